// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface Plugin {
	PluginDescriptionFile getDescription();

	File getDataFolder();

	boolean isEnabled();

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
