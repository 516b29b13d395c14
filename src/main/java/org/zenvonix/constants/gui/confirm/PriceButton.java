/*
 * Implements one digit of a numeric entry menu as a clickable slot with a whole-number place
 * value. The digit is kept in currentAmount and mirrored in the stack size of the slot's diamond
 * item, so the player reads the digit from the count. Click handlers step the digit up or down and
 * redraw the parent frame, while the owning frame reads getCurrentAmount and getValuePerAmount to
 * build its total.
 */
package org.zenvonix.constants.gui.confirm;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.userinterfacelib.constants.button.Button;
import org.userinterfacelib.constants.frame.Frame;
import org.userinterfacelib.constants.handlers.button.ButtonLeftClickEventHandler;
import org.userinterfacelib.constants.handlers.button.ButtonRightClickEventHandler;
import org.userinterfacelib.constants.handlers.button.ButtonShiftLeftClickEventHandler;
import org.userinterfacelib.constants.handlers.button.ButtonShiftRightClickEventHandler;

public class PriceButton extends Button {
	/**
	 * Kept equal to the item stack amount, since every setter and handler updates both.
	 */
	private int currentAmount = 0;
	private int valuePerAmount;

	public PriceButton(Frame parent, int index, int valuePerAmount) {
		// The stack starts at amount 0 to match the starting digit 0.
		super(parent, index, new ItemStack(Material.DIAMOND, 0));

		this.valuePerAmount = valuePerAmount;

		updateDisplayName(ChatColor.GOLD.toString() + valuePerAmount);

		setLeftClickEventHandler(new AddEventHandler(1));
		setShiftLeftClickEventHandler(new AddEventHandler(5));

		setRightClickEventHandler(new SubEventHandler(1));
		setShiftRightClickEventHandler(new SubEventHandler(5));
	}

	public int getCurrentAmount() {
		return currentAmount;
	}

	public int getValuePerAmount() {
		return valuePerAmount;
	}

	/**
	 * Unlike the click handlers, this does not clamp to 0..9. The frames pass in digits computed
	 * from their initial value.
	 */
	public void setCurrentAmount(int currentAmount) {
		this.currentAmount = currentAmount;
		getIS().setAmount(currentAmount);
	}

	public void reset() {
		currentAmount = 0;
		getIS().setAmount(currentAmount);
	}

	/**
	 * One class serves both plain and shift left clicks, with a step of 1 or 5. The result is
	 * capped at 9, so shift-left at 7 gives 12, which becomes 9.
	 */
	private class AddEventHandler implements ButtonLeftClickEventHandler, ButtonShiftLeftClickEventHandler {
		private int amount;

		public AddEventHandler(int amount) {
			this.amount = amount;
		}

		@Override
		public void onClick(Player player) {
			int amountAfter = PriceButton.this.currentAmount + amount;
			PriceButton.this.currentAmount = Math.min(9, amountAfter);
			getIS().setAmount(PriceButton.this.currentAmount);
			getParent().showTo(player);
		}
	}

	/**
	 * Steps down by 1 or 5 and floors at 0, so shift-right at 3 lands on 0.
	 */
	private class SubEventHandler implements ButtonRightClickEventHandler, ButtonShiftRightClickEventHandler {
		private int amount;

		public SubEventHandler(int amount) {
			this.amount = amount;
		}

		@Override
		public void onClick(Player player) {
			int amountAfter = PriceButton.this.currentAmount - amount;
			PriceButton.this.currentAmount = Math.max(0, amountAfter);
			getIS().setAmount(PriceButton.this.currentAmount);
			getParent().showTo(player);
		}
	}
}
