package org.zenvonix.constants.shop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.InventoryHolder;
import org.zenvonix.constants.gui.shopmain.ShopMainFrame;
import org.zenvonix.constants.shop.represent.CitizenRepresentation;
import org.zenvonix.main.LanguageSupport.Languages;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.manager.event.ShopBoughtFromUserEvent;
import org.zenvonix.manager.event.ShopSoldToUserEvent;

/**
 * A shop: one item slot for each slot of its window, an owner, a location and the NPC that stands
 * there. A new shop starts changed, so that the next save writes it.
 */
public abstract class Shop {
	public static final int SIZE = 54;

	private final String shopName;
	private final UUID owner;
	private final String ownerName;
	private Location loc;
	private final ShopItemSlot[] itemSlots = new ShopItemSlot[SIZE];
	private final ShopRepresentation representation;
	private final Set<Player> viewers = new HashSet<Player>();
	private boolean changed = true;

	/**
	 * The item and prices of one slot. The changed prices differ from the base prices only once
	 * balancing has set a change.
	 */
	public static class ShopItemSlot {
		private ItemStack IS;
		private double buyPrice;
		private double sellPrice;
		private double buyPriceChange;
		private double sellPriceChange;

		public ShopItemSlot(ItemStack IS, double buyPrice, double sellPrice) {
			this.IS = IS;
			this.buyPrice = buyPrice;
			this.sellPrice = sellPrice;
		}

		public ItemStack getIS() {
			return IS;
		}

		public void setIS(ItemStack IS) {
			this.IS = IS;
		}

		public double getBuyPrice() {
			return buyPrice;
		}

		public void setBuyPrice(double buyPrice) {
			this.buyPrice = buyPrice;
		}

		public double getSellPrice() {
			return sellPrice;
		}

		public void setSellPrice(double sellPrice) {
			this.sellPrice = sellPrice;
		}

		public double getBuyPriceChange() {
			return buyPriceChange;
		}

		public double getSellPriceChange() {
			return sellPriceChange;
		}

		public void setPriceChanges(double buyPriceChange, double sellPriceChange) {
			this.buyPriceChange = buyPriceChange;
			this.sellPriceChange = sellPriceChange;
		}

		public double getChangedBuyPrice() {
			return buyPrice + buyPriceChange;
		}

		public double getChangedSellPrice() {
			return sellPrice + sellPriceChange;
		}
	}

	/**
	 * How a shop shows in the world. This one shows nothing; CitizenRepresentation is an NPC.
	 */
	public static class ShopRepresentation {
		protected final Shop shop;

		public ShopRepresentation(Shop shop) {
			this.shop = shop;
		}

		public void spawn(Location loc) {
		}

		public void despawn() {
		}

		public void teleport(Location loc) {
		}

		public void delete() {
		}
	}

	/**
	 * The outcome of a trade, with the text the player is sent.
	 */
	public enum ShopResponse {
		BOUGHT(Languages.Shop_Response_Bought),
		SOLD(Languages.Shop_Response_Sold),
		NO_ITEM(Languages.Shop_Response_NoItem),
		WRONG_AMOUNT(Languages.Shop_Response_WrongAmount),
		NOT_ENOUGH_MONEY(Languages.Shop_Response_NotEnoughMoney),
		NOT_ENOUGH_ITEMS(Languages.Shop_Response_NotEnoughItems),
		NOT_ENOUGH_STOCK(Languages.Shop_Response_NotEnoughStock),
		NOT_BUYING(Languages.Shop_Response_NotBuying),
		CANCELLED(Languages.Shop_Response_Cancelled),
		NO_ECONOMY(Languages.Shop_Response_NoEconomy);

		private final Languages message;

		private ShopResponse(Languages message) {
			this.message = message;
		}

		public Languages getMessage() {
			return message;
		}
	}

	/**
	 * With Citizens enabled, the shop's NPC is spawned at loc.
	 */
	protected Shop(String shopName, Location loc, UUID owner, String ownerName) {
		this.shopName = shopName;
		this.loc = loc;
		this.owner = owner;
		this.ownerName = ownerName;
		for (int i = 0; i < SIZE; i++) {
			itemSlots[i] = new ShopItemSlot(null, 0, 0);
		}
		representation = ZenvoNix.isCitizensEnabled() ? new CitizenRepresentation(this) : new ShopRepresentation(this);
		representation.spawn(loc);
	}

	public String getShopName() {
		return shopName;
	}

	public UUID getOwner() {
		return owner;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public Location getLoc() {
		return loc;
	}

	public void setLoc(Location loc) {
		this.loc = loc;
		setChanged();
	}

	public ShopRepresentation getRepresentation() {
		return representation;
	}

	public ShopItemSlot[] getItemSlots() {
		return itemSlots;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged() {
		changed = true;
	}

	public void clearChanged() {
		changed = false;
	}

	public void addViewer(Player player) {
		viewers.add(player);
	}

	public void removeViewer(Player player) {
		viewers.remove(player);
	}

	public boolean isEmpty() {
		for (ShopItemSlot slot : itemSlots) {
			if (slot.getIS() != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Viewers of this shop's window see it afresh; a stocked user shop shows its NPC again, which
	 * the tracking task hid while the shop was empty.
	 */
	public void synchronize() {
		for (Player viewer : new ArrayList<Player>(viewers)) {
			InventoryHolder holder = viewer.getOpenInventory().getTopInventory().getHolder();
			if (holder instanceof ShopMainFrame && ((ShopMainFrame) holder).getShop() == this) {
				new ShopMainFrame(this).showTo(viewer);
			}
		}
		if (this instanceof UserShop && !isEmpty()) {
			representation.teleport(loc);
		}
	}

	public abstract int getStock(ItemStack item);

	/**
	 * Whether the shop has amount of the slot's item to sell.
	 */
	protected abstract boolean hasStock(ShopItemSlot slot, int amount);

	/**
	 * Takes what was sold out of stock; price is what the player paid.
	 */
	protected abstract void sold(ShopItemSlot slot, int amount, double price);

	/**
	 * Why no trade of amount of the slot's item can be done either way, or null.
	 */
	private static ShopResponse refuse(ShopItemSlot slot, int amount, Economy econ) {
		if (slot.getIS() == null) {
			return ShopResponse.NO_ITEM;
		} else if (amount < 1) {
			return ShopResponse.WRONG_AMOUNT;
		} else if (econ == null) {
			return ShopResponse.NO_ECONOMY;
		}
		return null;
	}

	/**
	 * The player buys amount of the slot's item at its changed buy price per item.
	 */
	public ShopResponse sellTo(Player player, int index, int amount) {
		ShopItemSlot slot = itemSlots[index];
		Economy econ = ZenvoNix.getEcon();
		ShopResponse refused = refuse(slot, amount, econ);
		if (refused != null) {
			return refused;
		}
		double price = slot.getChangedBuyPrice() * amount;
		if (!econ.has(player, price)) {
			return ShopResponse.NOT_ENOUGH_MONEY;
		} else if (!hasStock(slot, amount)) {
			return ShopResponse.NOT_ENOUGH_STOCK;
		}
		ShopSoldToUserEvent event = new ShopSoldToUserEvent(this, player, slot, amount);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return ShopResponse.CANCELLED;
		}
		ItemStack items = slot.getIS().clone();
		items.setAmount(amount);
		econ.withdrawPlayer(player, price);
		sold(slot, amount, price);
		player.getInventory().addItem(items);
		return ShopResponse.BOUGHT;
	}

	/**
	 * The player sells amount of the slot's item at its changed sell price per item.
	 */
	public ShopResponse buyFrom(Player player, int index, int amount) {
		ShopItemSlot slot = itemSlots[index];
		Economy econ = ZenvoNix.getEcon();
		ShopResponse refused = refuse(slot, amount, econ);
		if (refused != null) {
			return refused;
		} else if (!player.getInventory().containsAtLeast(slot.getIS(), amount)) {
			return ShopResponse.NOT_ENOUGH_ITEMS;
		}
		ShopBoughtFromUserEvent event = new ShopBoughtFromUserEvent(player, this, slot, amount);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return ShopResponse.CANCELLED;
		}
		ItemStack items = slot.getIS().clone();
		items.setAmount(amount);
		player.getInventory().removeItem(items);
		econ.depositPlayer(player, slot.getChangedSellPrice() * amount);
		return ShopResponse.SOLD;
	}
}
