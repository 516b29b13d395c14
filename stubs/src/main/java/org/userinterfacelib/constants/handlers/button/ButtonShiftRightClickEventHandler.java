// Stand-in for UserInterfaceLib: frames shown as chest windows, buttons and their click handlers.
package org.userinterfacelib.constants.handlers.button;

import org.bukkit.entity.Player;

public interface ButtonShiftRightClickEventHandler {
	void onClick(Player player);
}
