// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.event;

import org.bukkit.Bukkit;

/**
 * The server's plugin manager keeps the handlers; an event's list only names its kind.
 */
public class HandlerList {
	public static void unregisterAll(Listener listener) {
		Bukkit.getPluginManager().unregisterAll(listener);
	}
}
