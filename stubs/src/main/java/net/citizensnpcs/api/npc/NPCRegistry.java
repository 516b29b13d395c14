// Stand-in for the Citizens API: NPCs as entities of the world, LookClose and NPC click events.
package net.citizensnpcs.api.npc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class NPCRegistry {
	private final List<NPC> npcs = new CopyOnWriteArrayList<NPC>();

	public NPC createNPC(EntityType type, String name) {
		NPC npc = new NPC(this, name);
		npcs.add(npc);
		return npc;
	}

	public boolean isNPC(Entity entity) {
		return getNPC(entity) != null;
	}

	public NPC getNPC(Entity entity) {
		for (NPC npc : npcs) {
			if (entity != null && npc.getEntity() == entity)
				return npc;
		}
		return null;
	}

	/**
	 * The spawned NPCs of that name, for the console's clicks.
	 */
	public List<NPC> getSpawned(String name) {
		List<NPC> found = new java.util.ArrayList<NPC>();
		for (NPC npc : npcs) {
			if (npc.isSpawned() && npc.getName().equals(name))
				found.add(npc);
		}
		return found;
	}

	void deregister(NPC npc) {
		npcs.remove(npc);
	}
}
