// Stand-in for the Citizens API: NPCs as entities of the world, LookClose and NPC click events.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;

public class NPCRightClickEvent extends NPCClickEvent {
	public NPCRightClickEvent(NPC npc, Player clicker) {
		super(npc, clicker);
	}
}
