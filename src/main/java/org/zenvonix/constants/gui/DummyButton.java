package org.zenvonix.constants.gui;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.userinterfacelib.constants.button.Button;
import org.userinterfacelib.constants.frame.Frame;

/**
 * A filler pane that fills a slot and does nothing when clicked.
 */
public class DummyButton extends Button {
	public DummyButton(Frame parent, int index) {
		super(parent, index, new ItemStack(Material.STAINED_GLASS_PANE));
		updateDisplayName(" ");
	}
}
