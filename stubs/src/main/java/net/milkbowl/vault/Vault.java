// Stand-in for Vault: the Economy the shops call and an in-memory economy provider.
package net.milkbowl.vault;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

	/**
	 * Balances by player UUID, kept while the server runs; every player starts at 0.
	 */
	public static class MemoryEconomy implements Economy {
		private final Map<UUID, Double> balances = new ConcurrentHashMap<UUID, Double>();

		public double getBalance(OfflinePlayer player) {
			return balances.getOrDefault(player.getUniqueId(), 0.0);
		}

		public boolean has(OfflinePlayer player, double amount) {
			return getBalance(player) >= amount;
		}

		public void withdrawPlayer(OfflinePlayer player, double amount) {
			balances.merge(player.getUniqueId(), -amount, Double::sum);
		}

		public void depositPlayer(OfflinePlayer player, double amount) {
			balances.merge(player.getUniqueId(), amount, Double::sum);
		}
	}

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, new MemoryEconomy(), this);
	}
}
