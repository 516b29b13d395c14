// Stand-in for the Citizens API: NPCs as entities of the world, LookClose and NPC click events.
package net.citizensnpcs.api.trait;

public abstract class Trait {
}
