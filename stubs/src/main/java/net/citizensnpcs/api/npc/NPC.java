// Stand-in for the Citizens API: NPCs as entities of the world, LookClose and NPC click events.
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.citizensnpcs.api.trait.Trait;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class NPC {
	private final NPCRegistry registry;
	private final String name;
	private final List<Trait> traits = new ArrayList<Trait>();
	private final MetadataStore data = new MetadataStore();
	private boolean isProtected;
	private Entity entity;

	public static class MetadataStore {
		private final Map<String, Object> values = new HashMap<String, Object>();

		public void setPersistent(String key, Object value) {
			values.put(key, value);
		}
	}

	NPC(NPCRegistry registry, String name) {
		this.registry = registry;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public MetadataStore data() {
		return data;
	}

	public void addTrait(Trait trait) {
		traits.add(trait);
	}

	/**
	 * In this stub the flag is only stored; in Citizens a protected NPC is kept from damage and
	 * from changes by players and mobs.
	 */
	public void setProtected(boolean isProtected) {
		this.isProtected = isProtected;
	}

	/**
	 * Puts the NPC's entity into the location's world; false when it is spawned already.
	 */
	public synchronized boolean spawn(Location location) {
		if (entity != null)
			return false;
		entity = new Entity(location);
		return true;
	}

	public synchronized boolean despawn() {
		if (entity == null)
			return false;
		entity.remove();
		entity = null;
		return true;
	}

	public void destroy() {
		despawn();
		registry.deregister(this);
	}

	public synchronized Entity getEntity() {
		return entity;
	}

	public synchronized boolean isSpawned() {
		return entity != null;
	}
}
