// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit;

/**
 * The 1.8-1.12 names the plugin uses, and a few common items to trade.
 */
public enum Material {
	AIR, STONE, DIRT, COBBLESTONE, LOG, WOOD, SAND, GLASS, WOOL, TNT, APPLE, BREAD, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND,
	EMERALD, BOOK_AND_QUILL, DOUBLE_PLANT, STAINED_GLASS_PANE;

	public int getMaxStackSize() {
		return this == BOOK_AND_QUILL ? 1 : 64;
	}
}
