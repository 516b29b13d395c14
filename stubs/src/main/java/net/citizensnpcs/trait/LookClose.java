// Stand-in for the Citizens API: NPCs as entities of the world, LookClose and NPC click events.
package net.citizensnpcs.trait;

import net.citizensnpcs.api.trait.Trait;

/**
 * Makes the NPC face players within range; the stand-in world has no heads to turn.
 */
public class LookClose extends Trait {
	private int range;
	private boolean realistic;
	private boolean enabled;

	public void setRange(int range) {
		this.range = range;
	}

	public void setRealisticLooking(boolean realistic) {
		this.realistic = realistic;
	}

	public void lookClose(boolean enabled) {
		this.enabled = enabled;
	}
}
