/*
 * Handles the admin "create" subcommand, which makes a new admin shop from one name argument and
 * opens its main menu for the caller. Ops are routed to the same player logic, and the console is
 * refused. A name that fails validation or is too long stops the command before the shop manager
 * is called.
 */
package org.zenvonix.command.admin;

import java.util.Queue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.generallib.strings.utils.EnglishChecker;
import org.zenvonix.constants.gui.shopmain.ShopMainFrame;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;

public class SubCommandAdminCreate extends SubCommandAdmin {

	public SubCommandAdminCreate() {
		super("create");
		// Exactly one argument is declared: the shop name, read in executeUser.
		setArguments(1);
		setDescription(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_Admin_Create_Desc));
		setUsage(new String[] { ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_Admin_Create_Usage1) });
		setPermission("zenvonix.admin");
	}

	/**
	 * @return The function success or not. (For console only)
	 */
	@Override
	protected boolean executeConsole(CommandSender sender, Queue<String> args) {
		// Console senders get false, since creating a shop needs a player to act for.
		return false;
	}

	/**
	 * @return The function success or not. (For op only)
	 */
	@Override
	protected boolean executeOp(Player op, Queue<String> args) {
		// Ops take the same path as ordinary players for this admin command.
		return executeUser(op, args);
	}

	/**
	 * @return The function success or not. (For player only)
	 */
	@Override
	protected boolean executeUser(Player p, Queue<String> args) {
		// The first queued argument is taken as the shop name.
		String shopName = args.poll();
		
		// The character check runs before the length check, so an invalid name reports only that
		// problem, never the length as well.
		if (!EnglishChecker.isValidName(shopName)) {
			// The name is added to the language helper before sending so the message can show it.
			ZenvoNix.getLang().addString(shopName);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_InvalidShopName);
			return true;
		}
		else if (shopName.length() > ZenvoNix.config.maxShopNameLength) {
			ZenvoNix.getLang().addInteger(ZenvoNix.config.maxShopNameLength);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_ShopNameTooLong);
			return true;
		}

		// A false result from createAdminShop is reported as the name already being taken.
		if (ZenvoNix.getShopManager().createAdminShop(p, shopName)) {
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_ShopCreated);
			// The new shop is looked up again by name so its main menu can be shown straight away.
			Shop shop = ZenvoNix.getShopManager().getShopByShopname(shopName);
			new ShopMainFrame(shop).showTo(p);
		} else {
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_ShopAlreadyExist);
		}
		return true;
	}

}
