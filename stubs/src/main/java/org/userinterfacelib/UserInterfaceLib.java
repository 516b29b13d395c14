// Stand-in for UserInterfaceLib: frames shown as chest windows, buttons and their click handlers.
package org.userinterfacelib;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.userinterfacelib.constants.frame.Frame;

/**
 * Routes the clicks and closes of frame windows to their frames.
 */
public class UserInterfaceLib extends JavaPlugin implements Listener {
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if (e.getInventory().getHolder() instanceof Frame)
			((Frame) e.getInventory().getHolder()).click(e);
	}

	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		if (e.getInventory().getHolder() instanceof Frame)
			((Frame) e.getInventory().getHolder()).closed(e.getPlayer(), e.getInventory());
	}
}
