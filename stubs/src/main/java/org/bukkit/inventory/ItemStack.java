// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	/**
	 * Always 0 in this stub, which has no way to set it, unlike Bukkit, where setDurability and a
	 * constructor can set it.
	 */
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	/**
	 * A copy: changes show only once it is set back with setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		// Always true here, while Bukkit gives false when the meta does not fit the item's type.
		return true;
	}

	/**
	 * Same item, whatever the amount.
	 */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability
				&& hasItemMeta() == other.hasItemMeta() && (!hasItemMeta() || meta.equals(other.meta));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability);
	}

	@Override
	public ItemStack clone() {
		ItemStack stack = new ItemStack(type, amount);
		stack.durability = durability;
		stack.setItemMeta(meta);
		return stack;
	}

	@Override
	public String toString() {
		return type + " x " + amount + (hasItemMeta() ? " " + meta : "");
	}
}
