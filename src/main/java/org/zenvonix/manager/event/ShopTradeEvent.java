/*
 * Carries the slot and amount of one pending trade to Bukkit listeners, which may cancel it; each
 * subclass adds which side gives and which receives.
 */
package org.zenvonix.manager.event;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.zenvonix.constants.shop.Shop;

/**
 * A trade about to happen between a shop and a player; cancelling it stops the trade.
 */
public abstract class ShopTradeEvent extends Event implements Cancellable {
	/**
	 * Bukkit expects getHandlers and getHandlerList to return the same static list.
	 */
	private static final HandlerList handlers = new HandlerList();
	/**
	 * Taken when the event is constructed, just before it is fired.
	 */
	private final long time = System.currentTimeMillis();
	/**
	 * Shop passes its own slot object, not a copy, so listeners see its current prices.
	 */
	private final Shop.ShopItemSlot itemSlot;
	private final int amount;
	/**
	 * Shop checks this after firing and, if it is set, returns CANCELLED before any money or items
	 * move.
	 */
	private boolean cancelled;

	protected ShopTradeEvent(Shop.ShopItemSlot itemSlot, int amount) {
		this.itemSlot = itemSlot;
		this.amount = amount;
	}

	/**
	 * Epoch milliseconds.
	 */
	public long getTime() {
		return time;
	}

	public Shop.ShopItemSlot getItemSlot() {
		return itemSlot;
	}

	public int getAmount() {
		return amount;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
