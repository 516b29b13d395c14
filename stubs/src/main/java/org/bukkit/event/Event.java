// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.event;

public abstract class Event {
	public abstract HandlerList getHandlers();
}
