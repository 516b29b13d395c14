/*
 * Handles the user "list" subcommand (alias "l"), which shows the caller a header and then one
 * numbered line per shop they own, with its world and block coordinates. Each line is built by
 * queuing a number and two strings on the language helper, then sending the list format message. A
 * blank message ends the output.
 */
package org.zenvonix.command.user;

import java.util.Queue;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;

public class SubCommandUserList extends SubCommandUser {

	public SubCommandUserList() {
		super("list");
		addAlias("l");
		setArguments(0);
		setDescription(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_List_Desc));
		setUsage(new String[] { ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_List_Usage1),
								ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_List_Usage2) });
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
		// The header text is queued before sending the general header message.
		ZenvoNix.getLang().addString("Shop List");
		ZenvoNix.sendMessage(p, LanguageSupport.Languages.General_Header);
		// A null result means the player owns no shops, and only the header and blank line are
		// sent.
		Set<Shop> shops = ZenvoNix.getShopManager().getShopsByOwner(p.getUniqueId());

		if (shops != null) {
			// Numbering starts at 1 and goes up once per shop, in the set's iteration order.
			int i = 1;
			for (Shop shop : shops) {
				ZenvoNix.getLang().addInteger(i++);
				ZenvoNix.getLang().addString(shop.getShopName());
				// A shop without a stored location has no block and is shown as "[?]" instead of
				// coordinates.
				Block block = shop.getLoc() == null ? null : shop.getLoc().getBlock();
				// For example, a shop whose location is in block 10, 64, -5 of a world named
				// "world" is shown as "[world : 10 ,64 ,-5]".
				ZenvoNix.getLang().addString(
						block == null ? "[?]" : "[" + block.getWorld().getName() + " : " + block.getX() + " ," + block.getY() + " ," + block.getZ() + "]");
				ZenvoNix.sendMessage(p, LanguageSupport.Languages.Command_User_List_Format);
			}
		}

		// An empty line is sent after the list, whether or not any shops were listed.
		p.sendMessage("");
		return true;
	}

}
