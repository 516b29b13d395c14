// Stand-in for Vault: the Economy the shops call and an in-memory economy provider.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	double getBalance(OfflinePlayer player);

	boolean has(OfflinePlayer player, double amount);

	void withdrawPlayer(OfflinePlayer player, double amount);

	void depositPlayer(OfflinePlayer player, double amount);
}
