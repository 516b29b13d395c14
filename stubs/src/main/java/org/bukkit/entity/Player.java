// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

/**
 * A joined player: what he is sent is kept in order and printed by the server.
 */
public class Player extends OfflinePlayer implements CommandSender, InventoryHolder {
	private final boolean op;
	private final Set<String> permissions = new HashSet<String>();
	private final Inventory inventory = new Inventory(this, 36, "Inventory");
	private final List<String> messages = new ArrayList<String>();
	private Location location;
	private Inventory open;

	public Player(UUID uuid, String name, boolean op, Location location) {
		super(uuid, name);
		this.op = op;
		this.location = location;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		// Ops hold every permission here; Bukkit withholds from ops a permission defined with
		// default false or explicitly denied.
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public InventoryView getOpenInventory() {
		// With no window open, the top here is the player's own inventory; in Bukkit it is the
		// crafting grid.
		return new InventoryView(open == null ? inventory : open);
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		Bukkit.getServer().print("[" + getName() + "] opens window: " + ChatColor.stripColor(inventory.getTitle()));
	}

	public void closeInventory() {
		Inventory closed = open;
		if (closed == null)
			return;
		open = null;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
	}

	public void sendMessage(String message) {
		synchronized (messages) {
			messages.add(message);
		}
		Bukkit.getServer().print("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	/**
	 * All that the player was sent, colours stripped.
	 */
	public List<String> getMessages() {
		List<String> list = new ArrayList<String>();
		synchronized (messages) {
			for (String message : messages)
				list.add(ChatColor.stripColor(message));
		}
		return list;
	}
}
