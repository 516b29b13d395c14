// Stand-in for the Citizens API: NPCs as entities of the world, LookClose and NPC click events.
package net.citizensnpcs;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.plugin.java.JavaPlugin;

public class Citizens extends JavaPlugin {
	@Override
	public void onEnable() {
		CitizensAPI.setNPCRegistry(new NPCRegistry());
	}
}
