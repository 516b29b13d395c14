/*
 * Handles the user "open" subcommand (alias "o"), which opens the main menu of a shop only for its
 * owner. An unknown name gets the invalid-name message with the name echoed. A shop whose owner
 * UUID differs from the caller's gets a not-your-shop message. Ops share the player path and the
 * console is refused.
 */
package org.zenvonix.command.user;

import java.util.Queue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zenvonix.constants.gui.shopmain.ShopMainFrame;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;

public class SubCommandUserOpen extends SubCommandUser {

	public SubCommandUserOpen() {
		super("open");
		addAlias("o");
		setArguments(1);
		setDescription(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Open_Desc));
		setUsage(new String[] { ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Open_Usage1) });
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
		Shop shop = ZenvoNix.getShopManager().getShopByShopname(shopName);

		if (shop == null) {
			ZenvoNix.getLang().addString(shopName);
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_InvalidShopName);
			return true;
		}
		else if (!p.getUniqueId().equals(shop.getOwner())) {
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.Command_User_Open_NotYourShop);
			return true;
		}

		// The same main menu frame as the admin open command is shown, but only after the owner
		// check passes.
		new ShopMainFrame(shop).showTo(p);
		return true;
	}

}
