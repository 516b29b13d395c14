package org.zenvonix.command.admin;

import java.util.Queue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zenvonix.main.ZenvoNix;

public class SubCommandAdminReload extends SubCommandAdmin {

	public SubCommandAdminReload() {
		super("reload");
		setArguments(0);
		setDescription("reload");
		setUsage(new String[] { "/... admin reload" });
	}

	/**
	 * @return The function success or not. (For console only)
	 */
	@Override
	protected boolean executeConsole(CommandSender sender, Queue<String> args) {
		// The config is reloaded first, then the language strings.
		ZenvoNix.config.reload();
		ZenvoNix.getLang().reload();
		return true;
	}

	/**
	 * @return The function success or not. (For op only)
	 */
	@Override
	protected boolean executeOp(Player op, Queue<String> args) {
		// Same steps as the console path.
		ZenvoNix.config.reload();
		ZenvoNix.getLang().reload();
		return true;
	}

	/**
	 * @return The function success or not. (For player only)
	 */
	@Override
	protected boolean executeUser(Player p, Queue<String> args) {
		// Plain players get false; only the console and ops reach a reload.
		return false;
	}

}
