package org.zenvonix.manager;

import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * Being a Listener, this manager is the kind ZenvoNix's registration loop actually registers for
 * events.
 */
public class PlayerManager extends Manager implements Listener {

	protected PlayerManager(Plugin plugin) {
		super(plugin);
	}

	@Override
	public void onDisable() {
	}
}
