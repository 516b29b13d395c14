/*
 * Describes one sub-command and routes each call to it by the kind of sender. A subclass passes
 * its name to the constructor and sets the rest through the protected setters. A caller checks
 * canUse and then calls execute, which hands the argument queue to exactly one of the three
 * abstract handlers.
 */
package org.zenvonix.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * One sub-command of /shop: its name, aliases, argument count (-1 takes any), help texts and the
 * permission needed (none means anyone).
 */
public abstract class SubCommand {
	private final String name;
	private final List<String> aliases = new ArrayList<String>();
	/**
	 * Stays 0 unless a subclass calls setArguments, so by default the sub-command takes no
	 * arguments.
	 */
	private int arguments = 0;
	private String description = "";
	private String[] usage = new String[0];
	private String permission = null;
	/**
	 * Left false here; a subclass sets it directly, since it is protected and has no setter.
	 */
	protected boolean isAdminCommand = false;

	protected SubCommand(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the list itself, so a caller that adds to it changes this command's aliases.
	 */
	public List<String> getAliases() {
		return aliases;
	}

	protected void addAlias(String alias) {
		aliases.add(alias);
	}

	public int getArguments() {
		return arguments;
	}

	protected void setArguments(int arguments) {
		this.arguments = arguments;
	}

	public String getDescription() {
		return description;
	}

	protected void setDescription(String description) {
		this.description = description;
	}

	public String[] getUsage() {
		return usage;
	}

	protected void setUsage(String[] usage) {
		this.usage = usage;
	}

	protected void setPermission(String permission) {
		this.permission = permission;
	}

	public boolean isAdminCommand() {
		return isAdminCommand;
	}

	/**
	 * execute does not call this, so the permission only holds where a caller checks it first.
	 */
	public boolean canUse(CommandSender sender) {
		return permission == null || sender.hasPermission(permission);
	}

	/**
	 * A sender that is no player goes to executeConsole, an op to executeOp, anyone else to
	 * executeUser.
	 */
	public boolean execute(CommandSender sender, Queue<String> args) {
		if (!(sender instanceof Player)) {
			return executeConsole(sender, args);
		}
		Player player = (Player) sender;
		return player.isOp() ? executeOp(player, args) : executeUser(player, args);
	}

	protected abstract boolean executeConsole(CommandSender sender, Queue<String> args);

	protected abstract boolean executeOp(Player op, Queue<String> args);

	protected abstract boolean executeUser(Player p, Queue<String> args);
}
