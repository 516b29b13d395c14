package org.zenvonix.manager.event;

import org.bukkit.entity.Player;
import org.zenvonix.constants.shop.Shop;

/**
 * The shop sells amount of the slot's item to the player.
 */
public class ShopSoldToUserEvent extends ShopTradeEvent {
	private final Shop from;
	private final Player to;

	public ShopSoldToUserEvent(Shop from, Player to, Shop.ShopItemSlot itemSlot, int amount) {
		super(itemSlot, amount);
		this.from = from;
		this.to = to;
	}

	public Shop getFrom() {
		return from;
	}

	public Player getTo() {
		return to;
	}
}
