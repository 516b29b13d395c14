// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
