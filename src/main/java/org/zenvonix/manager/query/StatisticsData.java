package org.zenvonix.manager.query;

import java.util.UUID;

import org.zenvonix.constants.shop.Shop;
import org.zenvonix.manager.PriceBalanceManager;

/**
 * One row of TransactionLogs. A query fills only the columns it selects; the others are null.
 * Rows are never equal to each other, so a set of them counts every row.
 */
public class StatisticsData {
	public enum Columns {
		TIME, TRANSACTION, SHOPTYPE, SHOPNAME, UUID, ITEM, PRICE, AMOUNT
	}

	private final Long time;
	private final Transaction transaction;
	private final String shopType;
	private final String shopName;
	private final UUID playerUUID;
	private final String item;
	private final Double price;
	private final Integer amount;

	public StatisticsData(Long time, Transaction transaction, String shopType, String shopName, UUID playerUUID,
			String item, Double price, Integer amount) {
		this.time = time;
		this.transaction = transaction;
		this.shopType = shopType;
		this.shopName = shopName;
		this.playerUUID = playerUUID;
		this.item = item;
		this.price = price;
		this.amount = amount;
	}

	/**
	 * A trade of amount of the slot's item, at the price per item the player paid or was paid.
	 */
	public StatisticsData(long time, Transaction transaction, Shop shop, UUID playerUUID, Shop.ShopItemSlot slot, int amount) {
		this(time, transaction, shop.getClass().getSimpleName(), shop.getShopName(), playerUUID,
				PriceBalanceManager.ISToString(slot.getIS()),
				transaction == Transaction.SOLD ? slot.getChangedBuyPrice() : slot.getChangedSellPrice(), amount);
	}

	public Long getTime() {
		return time;
	}

	public Transaction getTransaction() {
		return transaction;
	}

	public String getShopType() {
		return shopType;
	}

	public String getShopName() {
		return shopName;
	}

	public UUID getPlayerUUID() {
		return playerUUID;
	}

	public String getItem() {
		return item;
	}

	public Double getPrice() {
		return price;
	}

	public Integer getAmount() {
		return amount;
	}
}
