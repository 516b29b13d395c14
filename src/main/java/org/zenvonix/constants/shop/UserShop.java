package org.zenvonix.constants.shop;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenvonix.main.ZenvoNix;

/**
 * A player's shop: it sells what its owner stocked in its slots, pays the owner, and buys nothing.
 */
public class UserShop extends Shop {

	public UserShop(String shopName, Location loc, UUID owner) {
		super(shopName, loc, owner, Bukkit.getOfflinePlayer(owner).getName());
	}

	@Override
	public int getStock(ItemStack item) {
		int stock = 0;
		for (ShopItemSlot slot : getItemSlots()) {
			if (item.isSimilar(slot.getIS())) {
				stock += slot.getIS().getAmount();
			}
		}
		return stock;
	}

	@Override
	protected boolean hasStock(ShopItemSlot slot, int amount) {
		return slot.getIS().getAmount() >= amount;
	}

	/**
	 * The owner is paid, and a slot sold out is emptied.
	 */
	@Override
	protected void sold(ShopItemSlot slot, int amount, double price) {
		ZenvoNix.getEcon().depositPlayer(Bukkit.getOfflinePlayer(getOwner()), price);
		int left = slot.getIS().getAmount() - amount;
		if (left == 0) {
			slot.setIS(null);
		} else {
			slot.getIS().setAmount(left);
		}
		setChanged();
	}

	@Override
	public ShopResponse buyFrom(Player player, int index, int amount) {
		return ShopResponse.NOT_BUYING;
	}
}
