// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

/**
 * Slots of item stacks. setItem stores a copy, as a server does.
 */
public class Inventory {
	private final InventoryHolder holder;
	private final String title;
	private final ItemStack[] items;

	public Inventory(InventoryHolder holder, int size, String title) {
		this.holder = holder;
		this.title = title;
		this.items = new ItemStack[size];
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null ? null : item.clone();
	}

	public HashMap<Integer, ItemStack> all(Material material) {
		HashMap<Integer, ItemStack> found = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == material)
				found.put(i, items[i]);
		}
		return found;
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		int sum = 0;
		for (ItemStack stack : items) {
			// A null item throws here; Bukkit returns false.
			if (item.isSimilar(stack))
				sum += stack.getAmount();
		}
		return sum >= amount;
	}

	/**
	 * Fills similar stacks, then empty slots; what does not fit is returned by slot of the argument.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int a = 0; a < add.length; a++) {
			int amount = add[a].getAmount();
			for (int pass = 0; pass < 2 && amount > 0; pass++) {
				for (int i = 0; i < items.length && amount > 0; i++) {
					if (pass == 0 ? !add[a].isSimilar(items[i]) : items[i] != null)
						continue;
					if (items[i] == null) {
						items[i] = add[a].clone();
						items[i].setAmount(0);
					}
					// Only the item's own limit caps a slot here; Bukkit also caps it at the
					// inventory's maximum stack size.
					int moved = Math.min(amount, add[a].getMaxStackSize() - items[i].getAmount());
					items[i].setAmount(items[i].getAmount() + Math.max(moved, 0));
					amount -= Math.max(moved, 0);
				}
			}
			if (amount > 0) {
				ItemStack rest = add[a].clone();
				rest.setAmount(amount);
				left.put(a, rest);
			}
		}
		return left;
	}

	public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int a = 0; a < remove.length; a++) {
			int amount = remove[a].getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (!remove[a].isSimilar(items[i]))
					continue;
				int taken = Math.min(amount, items[i].getAmount());
				amount -= taken;
				items[i].setAmount(items[i].getAmount() - taken);
				if (items[i].getAmount() == 0)
					items[i] = null;
			}
			if (amount > 0) {
				ItemStack rest = remove[a].clone();
				rest.setAmount(amount);
				left.put(a, rest);
			}
		}
		return left;
	}

	public Map<Integer, ItemStack> contents() {
		// Not in Bukkit, whose getContents gives an array with null for empty slots; this map
		// holds only filled slots, in slot order.
		Map<Integer, ItemStack> map = new java.util.TreeMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null)
				map.put(i, items[i]);
		}
		return map;
	}
}
