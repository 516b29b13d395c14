package org.zenvonix.constants.shop;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.objecthunter.exp4j.ExpressionBuilder;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.manager.PriceBalanceManager;

/**
 * The server's shop: it never runs out, buys and sells, and its prices follow the stock that
 * balancing sets.
 */
public class AdminShop extends Shop {
	private final Map<String, Integer> stocks = new HashMap<String, Integer>();

	public AdminShop(String shopName, Location loc) {
		super(shopName, loc, UUID.fromString(ZenvoNix.config.adminUUID), ZenvoNix.config.serverName);
	}

	private static String key(ItemStack item) {
		return PriceBalanceManager.trimISAmount(PriceBalanceManager.ISToString(item));
	}

	public void updateStocks(ItemStack item, int stock) {
		if (item != null) {
			updateStocks(key(item), stock);
		}
	}

	/**
	 * Sets the stock of the item and the changed prices of each slot holding it.
	 */
	public void updateStocks(String itemKey, int stock) {
		stocks.put(itemKey, stock);
		for (ShopItemSlot slot : getItemSlots()) {
			if (slot.getIS() != null && key(slot.getIS()).equals(itemKey)) {
				slot.setPriceChanges(balance(slot.getBuyPrice(), stock) - slot.getBuyPrice(),
						balance(slot.getSellPrice(), stock) - slot.getSellPrice());
			}
		}
	}

	/**
	 * Balancing.balancePriceEquation with [current] and [stock], kept between balanceFloor and
	 * balanceCeiling times the current price.
	 */
	private static double balance(double current, int stock) {
		double price = new ExpressionBuilder(ZenvoNix.config.balancePriceEquation.replace("[current]", "current")
				.replace("[stock]", "stock")).variables("current", "stock").build()
				.setVariable("current", current).setVariable("stock", stock).evaluate();
		return Math.max(current * ZenvoNix.config.balanceFloor, Math.min(current * ZenvoNix.config.balanceCeiling, price));
	}

	@Override
	public int getStock(ItemStack item) {
		Integer stock = stocks.get(key(item));
		return stock == null ? 0 : stock;
	}

	@Override
	protected boolean hasStock(ShopItemSlot slot, int amount) {
		return true;
	}

	@Override
	protected void sold(ShopItemSlot slot, int amount, double price) {
	}
}
