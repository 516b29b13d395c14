package org.zenvonix.manager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.zenvonix.main.ZenvoNix;

/**
 * Base of all managers. Constructing one appends it to the shared list that ZenvoNix walks, in
 * construction order, for event registration and shutdown.
 */
public abstract class Manager {
	private static List<Manager> modules = new ArrayList<Manager>();
	protected ZenvoNix plugin;

	protected Manager(Plugin plugin) {
		this.plugin = ((ZenvoNix) plugin);
		modules.add(this);
	}

	/**
	 * The live list, not a copy.
	 */
	public static List<Manager> getModules() {
		return modules;
	}

	public abstract void onDisable();
}
