// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * A copy: the entities alive now.
	 */
	public synchronized List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public synchronized void addEntity(Entity entity) {
		entities.add(entity);
	}

	public synchronized void removeEntity(Entity entity) {
		entities.remove(entity);
	}
}
