// Stand-in for UserInterfaceLib: frames shown as chest windows, buttons and their click handlers.
package org.userinterfacelib.constants.handlers.frame;

import org.bukkit.entity.Player;

public interface FrameCloseEventHandler {
	void onClose(Player player);
}
