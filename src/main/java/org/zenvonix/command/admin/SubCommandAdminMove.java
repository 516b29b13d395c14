/*
 * Handles the admin "move" subcommand, which moves any named shop to where the calling player
 * stands. Both the shop's stored location and its in-world representation are updated, so the two
 * stay in step. Unknown names get the invalid-name message, ops share the player path and the
 * console is refused.
 */
package org.zenvonix.command.admin;

import java.util.Queue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;

public class SubCommandAdminMove extends SubCommandAdmin {

	public SubCommandAdminMove() {
		super("move");
		setArguments(1);
		setDescription(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_Admin_Move_Desc));
		setUsage(new String[] { ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_Admin_Move_Usage1) });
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
		// The shop is looked up by the one name argument, and null means no shop has that name.
		Shop shop = ZenvoNix.getShopManager().getShopByShopname(shopName);
		if (shop == null) {
			ZenvoNix.getLang().addString(shopName);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_InvalidShopName);
			return true;
		}

		// The stored location is set first, then the representation is teleported to the same
		// player location so the two agree.
		shop.setLoc(p.getLocation());
		shop.getRepresentation().teleport(p.getLocation());
		return true;
	}

}
