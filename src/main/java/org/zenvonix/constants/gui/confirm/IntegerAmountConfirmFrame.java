/*
 * Builds a two-row chest menu where a player enters a whole number as nine digits and confirms it
 * to a callback. Each PriceButton carries one decimal place, from 100,000,000 in slot 0 down to 1
 * in slot 8, and its stack size shows the digit. The constructor spreads the initial value over
 * the buttons, reset zeroes them, and confirm passes the sum of place value times digit to the
 * handler. The open and close handlers keep the player listed as a viewer of the shop while the
 * menu is open.
 */
package org.zenvonix.constants.gui.confirm;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;
import org.userinterfacelib.constants.button.Button;
import org.userinterfacelib.constants.frame.Frame;
import org.userinterfacelib.constants.handlers.button.ButtonLeftClickEventHandler;
import org.userinterfacelib.constants.handlers.frame.FrameCloseEventHandler;
import org.userinterfacelib.constants.handlers.frame.FrameOpenEventHandler;

public class IntegerAmountConfirmFrame extends Frame {
	public interface ConfirmHandlerInt {
		public void onConfirm(Player player, int amount);
	}

	public int currentValue = 0;

	private PriceButton[] numButtons = new PriceButton[9];
	private ConfirmHandlerInt handler;

	public IntegerAmountConfirmFrame(final Shop viewing, ConfirmHandlerInt handler, int initialValue, String title) {
		super(title, ChestSize.TWO);

		this.handler = handler;

		setOpenEventHandler(new FrameOpenEventHandler() {
			@Override
			public void onOpen(Player player) {
				viewing.addViewer(player);
			}
		});

		setCloseEventHandler(new FrameCloseEventHandler() {
			@Override
			public void onClose(Player player) {
				viewing.removeViewer(player);
			}
		});

		// Slot i gets 10^(8-i), so the leftmost slot holds the most significant digit.
		for (int i = 0; i < numButtons.length; i++) {
			numButtons[i] = new PriceButton(this, i, pow(10, numButtons.length - 1 - i));
			setButton(numButtons[i]);
		}

		// split the initial value into one digit per button
		for (int i = 0; i < numButtons.length; i++) {
			PriceButton btn = numButtons[i];

			// Integer division peels off one digit per place. For 4072, every place above 1000
			// gets 0, then 1000 gets 4 leaving 72, and the last three places get 0, 7 and 2.
			btn.setCurrentAmount(initialValue / btn.getValuePerAmount());
			initialValue -= btn.getCurrentAmount() * btn.getValuePerAmount();
		}

		setButton(new Button(this, getSize().getSize() - 2, new ItemStack(Material.TNT)) {
            {

				setLeftClickEventHandler(new ResetClickEvent());

				updateDisplayName(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Menu_Reset));
			}
		});

		setButton(new Button(this, getSize().getSize() - 1, new ItemStack(Material.BOOK_AND_QUILL)) {
            {

				setLeftClickEventHandler(new ConfirmClickEvent());
				updateDisplayName(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Menu_Confirm));
			}
		});

	}

	private class ResetClickEvent implements ButtonLeftClickEventHandler {
		@Override
		public void onClick(Player player) {
			for (PriceButton btn : numButtons) {
				btn.reset();
			}
			// Redraws so the zeroed stacks are shown.
			showTo(player);
		}
	}

	private class ConfirmClickEvent implements ButtonLeftClickEventHandler {
		@Override
		public void onClick(Player player) {
			player.closeInventory();
			int sum = getSum();

			handler.onConfirm(player, sum);
		}
	}

	/**
	 * Sums place value times digit over all nine buttons. With every digit at 9 the result is
	 * 999,999,999, which fits in an int.
	 */
	private int getSum() {
		int sum = 0;
		for (PriceButton btn : numButtons) {
			sum += btn.getValuePerAmount() * btn.getCurrentAmount();
		}
		return sum;
	}

	/**
	 * Computes a power by repeated multiplication. Power 0 returns 1, and pow(10, 2) multiplies 10
	 * by 10 once.
	 */
	private int pow(int value, int power) {
		if (power == 0) {
			return 1;
		}

		int result = value;
		for (int i = 1; i < power; i++) {
			result = result * value;
		}

		return result;
	}
}
