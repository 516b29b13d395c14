// Stand-in for the Citizens API: NPCs as entities of the world, LookClose and NPC click events.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;
import net.citizensnpcs.api.trait.TraitFactory;

public final class CitizensAPI {
	private static NPCRegistry registry = new NPCRegistry();
	private static final TraitFactory traits = new TraitFactory();

	public static NPCRegistry getNPCRegistry() {
		return registry;
	}

	public static void setNPCRegistry(NPCRegistry registry) {
		CitizensAPI.registry = registry;
	}

	public static TraitFactory getTraitFactory() {
		return traits;
	}
}
