/*
 * Handles the user "delete" subcommand (alias "del"), which removes a named shop only if the
 * calling player owns it. The name is looked up first. Ownership is then checked by whether the
 * shop is in the caller's owned set, and only then is deleteShop called. The result messages use
 * the admin delete language keys.
 */
package org.zenvonix.command.user;

import java.util.Queue;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;

public class SubCommandUserDelete extends SubCommandUser {

	public SubCommandUserDelete() {
		super("delete");
		addAlias("del");
		setArguments(1);
		setDescription(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Delete_Desc));
		setUsage(new String[] { ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Delete_Usage1),
			ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Delete_Usage2) });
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
		// Resolving the name first lets an unknown name get the invalid-name message instead of
		// the not-owner one.
		Shop shop = ZenvoNix.getShopManager().getShopByShopname(shopName);

		if (shop == null) {
			ZenvoNix.getLang().addString(shopName);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_InvalidShopName);
			return true;
		}

		// Ownership is decided by whether the shop is in the player's owned set, not by comparing
		// owner IDs directly.
		Set<Shop> shops = ZenvoNix.getShopManager().getShopsByOwner(p.getUniqueId());
		// A player with no shops (a null set) or a set without this shop is refused as not the
		// owner.
		if (shops == null || !shops.contains(shop)) {
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_NotOwner);
			return true;
		}

		// The deleted and not-exist messages are the ones the admin delete command uses.
		if (ZenvoNix.getShopManager().deleteShop(shopName)) {
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.Command_Admin_Delete_Deleted);
		} else {
			ZenvoNix.getLang().addString(shopName);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.Command_Admin_Delete_NotExist);
		}
		return true;
	}

}
