// Stand-in for UserInterfaceLib: frames shown as chest windows, buttons and their click handlers.
package org.userinterfacelib.constants.frame;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.userinterfacelib.constants.button.Button;
import org.userinterfacelib.constants.handlers.frame.FrameCloseEventHandler;
import org.userinterfacelib.constants.handlers.frame.FrameOpenEventHandler;

public class Frame implements InventoryHolder {
	public enum ChestSize {
		ONE, TWO, THREE, FOUR, FIVE, SIX;

		public int getSize() {
			return (ordinal() + 1) * 9;
		}
	}

	private final String title;
	private final ChestSize size;
	private final Button[] buttons;
	private Inventory instance;
	private FrameOpenEventHandler openHandler;
	private FrameCloseEventHandler closeHandler;

	public Frame(String title, ChestSize size) {
		this.title = title;
		this.size = size;
		this.buttons = new Button[size.getSize()];
	}

	public ChestSize getSize() {
		return size;
	}

	public void setButton(Button button) {
		buttons[button.getIndex()] = button;
	}

	public void setOpenEventHandler(FrameOpenEventHandler handler) {
		openHandler = handler;
	}

	public void setCloseEventHandler(FrameCloseEventHandler handler) {
		closeHandler = handler;
	}

	/**
	 * The window open now, or null when the frame is closed.
	 */
	public Inventory getInstance() {
		return instance;
	}

	/**
	 * Closes the player's window, runs the open handler, then shows the buttons in a new window.
	 */
	public void showTo(Player player) {
		player.closeInventory();
		instance = new Inventory(this, size.getSize(), title);
		if (openHandler != null)
			openHandler.onOpen(player);
		for (Button button : buttons) {
			if (button != null)
				instance.setItem(button.getIndex(), button.getIS());
		}
		player.openInventory(instance);
	}

	/**
	 * A click on a button is cancelled and goes to its handler; a slot with no button takes items.
	 */
	public void click(InventoryClickEvent e) {
		Button button = e.getSlot() < buttons.length ? buttons[e.getSlot()] : null;
		if (button == null)
			return;
		e.setCancelled(true);
		button.click(e.getWhoClicked(), e.getClick());
	}

	public void closed(Player player, Inventory inventory) {
		if (closeHandler != null)
			closeHandler.onClose(player);
		if (instance == inventory)
			instance = null;
	}
}
