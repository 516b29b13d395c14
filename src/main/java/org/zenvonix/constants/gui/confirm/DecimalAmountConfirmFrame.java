/*
 * Builds a three-row chest menu where a player enters a decimal amount digit by digit and passes
 * it to a callback. Nine PriceButton slots hold the integer digits and two PriceButtonDecimal
 * slots hold tenths and hundredths, and each button's stack size shows its digit. The constructor
 * spreads the initial value over these buttons, reset zeroes them, and confirm sums place value
 * times digit for the handler. While the menu is open, the player is listed as a viewer of the
 * given shop.
 */
package org.zenvonix.constants.gui.confirm;

import org.bukkit.ChatColor;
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

public class DecimalAmountConfirmFrame extends Frame {
	public interface ConfirmHandlerDecimal {
		public void onConfirm(Player player, double amount);
	}

	/**
	 * Slot i gets place value 10^(8-i), so slot 0 is 100,000,000 and slot 8 is the units digit.
	 */
	private PriceButton[] numButtons = new PriceButton[9];
	private PriceButtonDecimal[] numDecimals = new PriceButtonDecimal[2];
	/**
	 * Receives the total once for each confirm click.
	 */
	private ConfirmHandlerDecimal handler;

	public DecimalAmountConfirmFrame(final Shop viewing, ConfirmHandlerDecimal handler, double initialValue, String title) {
		super(title, ChestSize.THREE);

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

		for (int i = 0; i < numButtons.length; i++) {
			numButtons[i] = new PriceButton(this, i, pow(10, numButtons.length - 1 - i));
			setButton(numButtons[i]);
		}

		// A static decimal-point marker placed between the integer digits and the two fraction
		// digits; it has no click handler.
		setButton(new Button(this, Button.getIndex(1, 6), new ItemStack(Material.DOUBLE_PLANT)) {
            {
				updateDisplayName(ChatColor.GOLD + ".");
			}
		});

		numDecimals[0] = new PriceButtonDecimal(this, Button.getIndex(1, 7), 0.1);
		numDecimals[1] = new PriceButtonDecimal(this, Button.getIndex(1, 8), 0.01);

		setButton(numDecimals[0]);
		setButton(numDecimals[1]);

		// split the integer part of the initial value into one digit per button
		for (int i = 0; i < numButtons.length; i++) {
			PriceButton btn = numButtons[i];

			// The value is split greedily from the largest place down. For 1234.56, the 1000
			// button gets (int)(1234.56/1000)=1 and 234.56 remains, and so on until the units
			// button takes 4 and about 0.56 is left.
			btn.setCurrentAmount((int) (initialValue / btn.getValuePerAmount()));
			initialValue -= btn.getCurrentAmount() * btn.getValuePerAmount();
		}

		// remaining fraction as two decimal digits
		int hundredths = (int) Math.round(initialValue * 100);

		// Rounding to hundredths absorbs floating error from the subtractions, so a remainder like
		// 0.5599… still yields 56. Then 56/10 gives tenths 5, and the remaining 6 goes to
		// hundredths.
		numDecimals[0].setCurrentAmount(hundredths / 10);
		hundredths -= (hundredths / 10) * 10;
		numDecimals[1].setCurrentAmount(hundredths);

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
			for (PriceButtonDecimal btn : numDecimals) {
				btn.reset();
			}
			// Redraws the frame so the emptied stacks are shown.
			showTo(player);
		}
	}

	private class ConfirmClickEvent implements ButtonLeftClickEventHandler {
		@Override
		public void onClick(Player player) {
			player.closeInventory();
			double sum = getSum();

			handler.onConfirm(player, sum);
		}
	}

	/**
	 * Adds place value times digit over all eleven buttons as a double. For example, units 4 and
	 * tenths 2 give 4 + 0.1*2 = 4.2, up to floating rounding.
	 */
	private double getSum() {
		double sum = 0;
		for (PriceButton btn : numButtons) {
			sum += btn.getValuePerAmount() * btn.getCurrentAmount();
		}
		for (PriceButtonDecimal btn : numDecimals) {
			sum += btn.getValuePerAmount() * btn.getCurrentAmount();
		}
		return sum;
	}

	/**
	 * Computes an integer power by repeated multiplication. Power 0 gives 1, and pow(10, 3) starts
	 * at 10 and multiplies twice to reach 1000.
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
