package org.zenvonix.manager.event;

import org.bukkit.entity.Player;
import org.zenvonix.constants.shop.Shop;

/**
 * The shop buys amount of the slot's item from the player.
 */
public class ShopBoughtFromUserEvent extends ShopTradeEvent {
	private final Player from;
	private final Shop to;

	public ShopBoughtFromUserEvent(Player from, Shop to, Shop.ShopItemSlot itemSlot, int amount) {
		super(itemSlot, amount);
		this.from = from;
		this.to = to;
	}

	public Player getFrom() {
		return from;
	}

	public Shop getTo() {
		return to;
	}
}
