/*
 * Handles the user "move" subcommand (alias "m"), which moves a shop the caller owns to the
 * caller's position. The shop is looked up by name and its owner UUID is compared to the player's.
 * The stored location and the in-world representation are then both set to the player's location.
 * Unknown names and non-owners get messages and nothing moves.
 */
package org.zenvonix.command.user;

import java.util.Queue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;

public class SubCommandUserMove extends SubCommandUser {

	public SubCommandUserMove() {
		super("move");
		addAlias("m");
		setArguments(1);
		setDescription(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Move_Desc));
		setUsage(new String[] { ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Move_Usage1),
								ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Move_Usage2) });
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
		
		// Ownership is checked by comparing the player's UUID with the shop's owner, so a null
		// owner never matches and the caller is refused.
		if (!p.getUniqueId().equals(shop.getOwner())) {
			ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_NotOwner);
			return true;
		}

		// The stored location and the representation are both updated to the same spot so they do
		// not drift apart.
		shop.setLoc(p.getLocation());
		shop.getRepresentation().teleport(p.getLocation());
		return true;
	}

}
