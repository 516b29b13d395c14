// Stand-in for UserInterfaceLib: frames shown as chest windows, buttons and their click handlers.
package org.userinterfacelib.constants.button;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.userinterfacelib.constants.frame.Frame;
import org.userinterfacelib.constants.handlers.button.ButtonLeftClickEventHandler;
import org.userinterfacelib.constants.handlers.button.ButtonRightClickEventHandler;
import org.userinterfacelib.constants.handlers.button.ButtonShiftLeftClickEventHandler;
import org.userinterfacelib.constants.handlers.button.ButtonShiftRightClickEventHandler;

public class Button {
	private final Frame parent;
	private final int index;
	private final ItemStack IS;
	private ButtonLeftClickEventHandler left;
	private ButtonRightClickEventHandler right;
	private ButtonShiftLeftClickEventHandler shiftLeft;
	private ButtonShiftRightClickEventHandler shiftRight;

	public Button(Frame parent, int index, ItemStack IS) {
		this.parent = parent;
		this.index = index;
		this.IS = IS;
	}

	public static int getIndex(int row, int column) {
		return row * 9 + column;
	}

	public Frame getParent() {
		return parent;
	}

	public int getIndex() {
		return index;
	}

	public ItemStack getIS() {
		return IS;
	}

	public void updateDisplayName(String name) {
		ItemMeta meta = IS.getItemMeta();
		meta.setDisplayName(name);
		IS.setItemMeta(meta);
	}

	public void updateLore(List<String> lore) {
		ItemMeta meta = IS.getItemMeta();
		meta.setLore(lore);
		IS.setItemMeta(meta);
	}

	public void setLeftClickEventHandler(ButtonLeftClickEventHandler handler) {
		left = handler;
	}

	public void setRightClickEventHandler(ButtonRightClickEventHandler handler) {
		right = handler;
	}

	public void setShiftLeftClickEventHandler(ButtonShiftLeftClickEventHandler handler) {
		shiftLeft = handler;
	}

	public void setShiftRightClickEventHandler(ButtonShiftRightClickEventHandler handler) {
		shiftRight = handler;
	}

	public void click(Player player, ClickType click) {
		if (click == ClickType.LEFT && left != null)
			left.onClick(player);
		else if (click == ClickType.RIGHT && right != null)
			right.onClick(player);
		else if (click == ClickType.SHIFT_LEFT && shiftLeft != null)
			shiftLeft.onClick(player);
		else if (click == ClickType.SHIFT_RIGHT && shiftRight != null)
			shiftRight.onClick(player);
	}
}
