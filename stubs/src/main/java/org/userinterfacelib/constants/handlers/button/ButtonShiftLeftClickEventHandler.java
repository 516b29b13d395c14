// Stand-in for UserInterfaceLib: frames shown as chest windows, buttons and their click handlers.
package org.userinterfacelib.constants.handlers.button;

import org.bukkit.entity.Player;

public interface ButtonShiftLeftClickEventHandler {
	void onClick(Player player);
}
