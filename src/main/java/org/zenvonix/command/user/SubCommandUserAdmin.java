package org.zenvonix.command.user;

import java.util.Queue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zenvonix.command.SubCommand;
import org.zenvonix.main.CommandExecutor;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;

public class SubCommandUserAdmin extends SubCommandUser {

	public SubCommandUserAdmin() {
		super("admin");
		setArguments(0);
		setDescription(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Admin_Desc));
		setUsage(new String[] { ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_User_Admin_Usage1) });
		setPermission("zenvonix.admin");
	}

	/**
	 * @return The function success or not. (For console only)
	 */
	@Override
	protected boolean executeConsole(CommandSender sender, Queue<String> args) {
		return listAdminCommands(sender);
	}

	/**
	 * @return The function success or not. (For op only)
	 */
	@Override
	protected boolean executeOp(Player op, Queue<String> args) {
		return listAdminCommands(op);
	}

	/**
	 * @return The function success or not. (For player only)
	 */
	@Override
	protected boolean executeUser(Player p, Queue<String> args) {
		return listAdminCommands(p);
	}

	/**
	 * One help line for each admin command the sender may use.
	 */
	private boolean listAdminCommands(CommandSender sender) {
		for (SubCommand c : CommandExecutor.getAdmincommands()) {
			if (!c.canUse(sender)) {
				continue;
			}
			ZenvoNix.getLang().addString("/" + CommandExecutor.MAINCOMMAND + " admin " + c.getName());
			ZenvoNix.getLang().addString(c.getDescription());
			sender.sendMessage(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Command_Main_Help_Format_Admin));
		}
		return true;
	}

}
