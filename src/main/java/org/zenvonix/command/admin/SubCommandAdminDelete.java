/*
 * Handles the admin "delete" subcommand, which removes any shop by name with no owner check. The
 * name is first looked up so an unknown name gets the invalid-name message. Only then is
 * deleteShop called, and its result picks the deleted or not-exist message. Ops share the player
 * path and the console is refused.
 */
package org.zenvonix.command.admin;

import java.util.Queue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;

public class SubCommandAdminDelete extends SubCommandAdmin {

	public SubCommandAdminDelete() {
		super("delete");
		setArguments(1);
		setDescription(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_Admin_Delete_Desc));
		setUsage(new String[] { ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_Admin_Delete_Usage1) });
		setPermission("zenvonix.admin");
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
		// Looking the shop up first separates an unknown name from a delete that fails later.
		Shop shop = ZenvoNix.getShopManager().getShopByShopname(shopName);

		// A missing shop ends the command here and echoes the name back, so deleteShop is never
		// called for it.
		if (shop == null) {
			ZenvoNix.getLang().addString(shopName);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_InvalidShopName);
			return true;
		}

		// If deleteShop returns false even though the lookup found the shop, the not-exist message
		// is sent with the name.
		if (ZenvoNix.getShopManager().deleteShop(shopName)) {
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.Command_Admin_Delete_Deleted);
		} else {
			ZenvoNix.getLang().addString(shopName);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.Command_Admin_Delete_NotExist);
		}
		return true;
	}

}
