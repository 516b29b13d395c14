/*
 * Handles the admin "open" subcommand, which opens the main menu of any named shop for the calling
 * player without checking ownership. An unknown name gets the invalid-name message with the name
 * echoed. Ops use the player path and the console is refused.
 */
package org.zenvonix.command.admin;

import java.util.Queue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zenvonix.constants.gui.shopmain.ShopMainFrame;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;

public class SubCommandAdminOpen extends SubCommandAdmin {

	public SubCommandAdminOpen() {
		super("open");
		setArguments(1);
		setDescription(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_Admin_Open_Desc));
		setUsage(new String[] { ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_Admin_Open_Usage1) });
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
		// Any existing shop may be opened here, whoever owns it.
		Shop shop = ZenvoNix.getShopManager().getShopByShopname(shopName);

		if (shop == null) {
			ZenvoNix.getLang().addString(shopName);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_InvalidShopName);
			return true;
		}

		// A new menu frame is built around the found shop and shown to the caller.
		new ShopMainFrame(shop).showTo(p);
		return true;
	}

}
