/*
 * Adjusts admin-shop stock from trade statistics. updateShops takes every AdminShop transaction
 * row and, for each item, adds BOUGHT amounts and subtracts all others. It then pushes each total
 * to the admin shop slots holding that item and synchronizes each admin shop. It runs once at
 * construction and then on a repeating sync task, and each run rechecks enableBalancedPricing.
 * Statistics rows and shop slots are matched by a text key built with ISToString and trimISAmount.
 */
package org.zenvonix.manager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.zenvonix.constants.shop.AdminShop;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.manager.query.StatisticsData;
import org.zenvonix.manager.query.Transaction;

public class PriceBalanceManager extends Manager {
	public PriceBalanceManager(Plugin plugin) {
		super(plugin);
		init();
		// Both delay and period are balancingPeriodSec times 20 ticks, read only here. The task is
		// scheduled even when balancing is off, and updateShops then returns at once.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				updateShops();
			}
		}, ZenvoNix.config.balancingPeriodSec * 20L, ZenvoNix.config.balancingPeriodSec * 20L);
	}

	private void init() {
		if (!ZenvoNix.config.enableBalancedPricing) {
			return;
		}
		updateShops();
	}

	private synchronized void updateShops() {
		if (!ZenvoNix.config.enableBalancedPricing) {
			return;
		}
		List<StatisticsData.Columns> columns = new ArrayList<StatisticsData.Columns>();
		List<Map.Entry<StatisticsData.Columns, Object>> equals = new ArrayList<Map.Entry<StatisticsData.Columns, Object>>();

		columns.add(StatisticsData.Columns.TRANSACTION);
		columns.add(StatisticsData.Columns.ITEM);
		columns.add(StatisticsData.Columns.AMOUNT);

		equals.add(new AbstractMap.SimpleEntry<StatisticsData.Columns, Object>(StatisticsData.Columns.SHOPTYPE, AdminShop.class.getSimpleName()));
		Set<StatisticsData> query = ZenvoNix.getStatisticsManager().queryData(columns, equals, null);

		Map<String, Integer> amountSum = new HashMap<String, Integer>();
		for (StatisticsData data : query) {
			String item = trimISAmount(data.getItem());
			int amount = data.getAmount();
			Transaction transaction = data.getTransaction();

			if (!amountSum.containsKey(item))
				amountSum.put(item, 0);
			int original = amountSum.get(item);
			// Rows that are not BOUGHT subtract, so a BOUGHT row of 5 and another row of 3 for the
			// same item give 2.
			amountSum.put(item, (transaction == Transaction.BOUGHT) ? original + amount : original - amount);
		}

		for (Shop shop : ZenvoNix.getShopManager().getShops()) {
			if (!(shop instanceof AdminShop)) {
				continue;
			}
			AdminShop as = (AdminShop) shop;

			for (Shop.ShopItemSlot slot : as.getItemSlots()) {
				if (slot.getIS() != null) {
					String itemKey = trimISAmount(ISToString(slot.getIS()));
					if (amountSum.containsKey(itemKey)) {
						as.updateStocks(itemKey, amountSum.get(itemKey));
					}
				}
			}
			// Every admin shop is synchronized, even one with no matching slot.
			shop.synchronize();
		}
	}

	/**
	 * For example, a DIAMOND_SWORD with durability 5, amount 1 and no meta gives
	 * ItemStack{DIAMOND_SWORD @ 5 x 1}.
	 */
	public static String ISToString(ItemStack IS) {
		// Format: ItemStack{TYPE[ @ durability] x amount[, meta]}
		StringBuilder toString = new StringBuilder("ItemStack{").append(IS.getType().name());
		if(IS.getDurability() != 0){
			toString.append(" @ ").append(IS.getDurability());
		}
		toString.append(" x ").append(IS.getAmount());
		if (IS.hasItemMeta()) {
			toString.append(", ").append(IS.getItemMeta());
		}
		return toString.append('}').toString();
	}

	/**
	 * Lower-cases the text and drops the amount, so stacks of any size share one key.
	 * ItemStack{DIAMOND_SWORD @ 5 x 1} becomes itemstack{diamond_sword @ 5 }. With meta, the "x
	 * n," form is removed instead and the meta text stays.
	 */
	public static String trimISAmount(String IS) {
		return IS.trim().toLowerCase().replaceFirst("(x \\d+})", "}").replaceFirst("(x \\d+,)", ",");
	}

	@Override
	public void onDisable() {
	}

}
