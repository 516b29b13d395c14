// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.entity;

public enum EntityType {
	PLAYER
}
