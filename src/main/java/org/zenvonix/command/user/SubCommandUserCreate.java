/*
 * Handles the user "create" subcommand (alias "cr"), which makes a shop owned by the calling
 * player. The name is checked for allowed characters, then for length. The caller's current shop
 * count is then checked against the per-user limit. Only then is createUserShop called, and on
 * success the new shop's main menu opens. Every player path returns true, and the console is
 * refused.
 */
package org.zenvonix.command.user;

import java.util.Queue;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.generallib.strings.utils.EnglishChecker;
import org.zenvonix.constants.gui.shopmain.ShopMainFrame;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;

public class SubCommandUserCreate extends SubCommandUser {

	public SubCommandUserCreate() {
		super("create");
		// "cr" is added as an alias, so it works like "create".
		addAlias("cr");
		setArguments(1);
		setDescription(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Create_Desc));
		setUsage(new String[] { ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Create_Usage1),
								ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Create_Usage2) });
	}

	/**
	 * @return The function success or not. (For console only)
	 */
	@Override
	protected boolean executeConsole(CommandSender sender, Queue<String> args) {
		return false;
	}

	/**
	 * @return The function success or not. (For op only)
	 */
	@Override
	protected boolean executeOp(Player op, Queue<String> args) {
		return executeUser(op, args);
	}

	/**
	 * @return The function success or not. (For player only)
	 */
	@Override
	protected boolean executeUser(Player p, Queue<String> args) {
		String shopName = args.poll();
		
		// The name rules match the admin create command: characters are checked first, then
		// length, and the first failure ends the command.
		if (!EnglishChecker.isValidName(shopName)) {
			ZenvoNix.getLang().addString(shopName);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_InvalidShopName);
			return true;
		}
		else if (shopName.length() > ZenvoNix.config.maxShopNameLength) {
			ZenvoNix.getLang().addInteger(ZenvoNix.config.maxShopNameLength);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_ShopNameTooLong);
			return true;
		}

		// The owner lookup uses the player's UUID and may return null for a player with no shops.
		Set<Shop> shops = ZenvoNix.getShopManager().getShopsByOwner(p.getUniqueId());
		// A null set counts as zero shops, so a first-time creator is not blocked.
		int shopNum = shops == null ? 0 : shops.size();
		// The limit is checked against the count after creation. For example, with maxShopPerUser
		// 3, a player owning 3 gives 4 > 3 and is refused, while one owning 2 may create a shop.
		if (shopNum + 1 > ZenvoNix.config.maxShopPerUser) {
			ZenvoNix.getLang().addInteger(ZenvoNix.config.maxShopPerUser);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.Command_User_Create_MaxShopNum);
			return true;
		}

		// Name clashes are found only here, after the limits pass, and are reported as the shop
		// already existing.
		if (ZenvoNix.getShopManager().createUserShop(p, shopName)) {
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_ShopCreated);
			Shop shop = ZenvoNix.getShopManager().getShopByShopname(shopName);
			new ShopMainFrame(shop).showTo(p);
		} else {
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_ShopAlreadyExist);
		}
		return true;
	}

}
