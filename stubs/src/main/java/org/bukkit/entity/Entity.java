// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A thing standing in a world; it is in World.getEntities() until it is removed.
 */
public class Entity {
	private final Location location;
	private boolean dead;

	public Entity(Location location) {
		this.location = location;
		location.getWorld().addEntity(this);
	}

	public Location getLocation() {
		return location;
	}

	public boolean isDead() {
		return dead;
	}

	public void remove() {
		dead = true;
		location.getWorld().removeEntity(this);
	}
}
