/*
 * Checks that a trade with an admin shop is logged as one TransactionLogs row, in H2 when MySQL is
 * off or unreachable and in MySQL when it is reached, and that a trade cancelled by another
 * listener adds no row. The balancing test lets the one-second period pass between trades and
 * reads the new prices from the item lore.
 */
package org.zenvonix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.UUID;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each trade is a row of TransactionLogs, and admin-shop prices follow the stock.
 */
class StatisticsTest {
	@TempDir
	File dir;

	/**
	 * Another plugin's listener that cancels every sale to a player.
	 */
	public static class Canceller implements Listener {
		/**
		 * It matches the event by its simple class name and cancels it before the plugin acts on
		 * it, so the plugin's event class is not needed to compile this.
		 */
		@EventHandler(priority = EventPriority.LOWEST)
		public void on(Event e) {
			if (e.getClass().getSimpleName().equals("ShopSoldToUserEvent"))
				((Cancellable) e).setCancelled(true);
		}
	}

	private static Host adminShop(File dir, String config) throws Exception {
		Host host = new Host(dir, config);
		// carol holds 1000 diamonds and 30000 money, enough for every sale and purchase in these
		// tests.
		host.run("join bob op", "join carol", "give bob DIAMOND 1", "give carol DIAMOND 1000", "money carol 30000",
				"bob /shop admin create adm");
		host.stock("bob", "DIAMOND", 1, 10, 5);
		return host;
	}

	private static String trade(Connection conn) throws Exception {
		ResultSet rs = conn.prepareStatement("SELECT * FROM TransactionLogs").executeQuery();
		assertTrue(rs.next());
		String row = rs.getString("TRANSACTION") + " " + rs.getString("SHOPTYPE") + " " + rs.getString("SHOPNAME") + " "
				+ rs.getString("UUID") + " " + rs.getString("ITEM") + " " + rs.getDouble("PRICE") + " " + rs.getInt("AMOUNT");
		// Exactly one row is expected, so the cancelled purchase must have logged nothing.
		assertFalse(rs.next());
		return row;
	}

	private String tradeOnceAndCancelOnce(String config) throws Exception {
		try (Host host = adminShop(dir, config)) {
			// carol sells 5, which is logged. The Canceller is registered only afterwards, so just
			// the purchase that follows is cancelled.
			host.trade("carol", "adm", "right", 5);
			host.console.getServer().getPluginManager().registerEvents(new Canceller(), host.plugin());
			host.trade("carol", "adm", "left", 1);
			assertEquals("The trade was cancelled.", host.last("carol"));
			return host.log();
		}
	}

	/**
	 * The H2 file that the plugin logs trades to when MySQL is off or can't be reached.
	 */
	static Connection h2(File dir) throws Exception {
		// The path has no extension, and H2 adds its own to the file name.
		return DriverManager.getConnection("jdbc:h2:file:" + new File(dir, "plugins/ZenvoNix/TransactionLogs"));
	}

	/**
	 * BOUGHT is seen from the shop's side, because carol sold to it. The price is 5.0 a diamond
	 * and the amount is 5. The UUID is derived from the name, as an offline-mode server does.
	 */
	private static final String ROW = "BOUGHT AdminShop adm " + UUID.nameUUIDFromBytes("OfflinePlayer:carol".getBytes())
			+ " ItemStack{DIAMOND x 1} 5.0 5";

	@Test
	void withMysqlUnreachableATradeIsARowInH2AndACancelledOneIsNone() throws Exception {
		// Port 1 has nothing listening, so MySQL is enabled but unreachable and both stores fall
		// back.
		String log = tradeOnceAndCancelOnce(Host.NO_MYSQL.replace("false", "true\n  DBAddr: localhost:1"));
		assertTrue(log.contains("Using file db for shop info...") && log.contains("Using H2Database for transaction logging."));
		try (Connection conn = h2(dir)) {
			assertEquals(ROW, trade(conn));
		}
	}

	@Test
	void withMysqlATradeIsARowThere() throws Exception {
		// Skips the test when no MariaDB is available, and otherwise starts it from empty tables.
		StorageTest.dropTables();
		tradeOnceAndCancelOnce(StorageTest.MYSQL);
		try (Connection conn = StorageTest.mysql()) {
			assertEquals(ROW, trade(conn));
		}
	}

	@Test
	void balancingFollowsTheEquationBetweenFloorAndCeiling() throws Exception {
		String config = Host.NO_MYSQL + "Balancing:\n  enableBalancedPricing: true\n  balancingPeriodSec: 1\n"
				+ "  balanceFloor: 0.95\n  balanceCeiling: 1.05\n";
		try (Host host = adminShop(dir, config)) {
			// A user shop's trades leave the admin shop's stock alone.
			host.run("join alice", "give alice DIAMOND 100", "alice /shop create u");
			host.stock("alice", "DIAMOND", 100, 1, 0);
			host.trade("carol", "u", "left", 100);
			host.trade("carol", "adm", "right", 500);
			// 1.5 seconds is longer than the 1-second period, so prices are balanced before the
			// window is read.
			Host.sleep(1500);
			host.run("npc carol right adm");
			// After 500 sold, both prices dropped by 1.25%: 10 − 0.125 = 9.875, shown as 9.88, and
			// 5 − 0.0625 = 4.9375, shown as 4.94.
			assertTrue(host.lore("carol", 0).startsWith("-= Shop =-|Buy: 9.88 / 1 | -0.125|Sell: 4.94 / 1 | -0.0625|"));
			assertTrue(host.lore("carol", 0).endsWith("|\u25D4 500|-= Shop =-"));
			host.trade("carol", "adm", "right", 500);
			Host.sleep(1500);
			host.run("npc carol right adm");
			// After 1000 sold, both sit at the floor of 0.95: 9.50 and 4.75.
			assertTrue(host.lore("carol", 0).startsWith("-= Shop =-|Buy: 9.50 / 1 | -0.5|Sell: 4.75 / 1 | -0.25|"));
			host.trade("carol", "adm", "left", 2000);
			Host.sleep(1500);
			host.run("npc carol right adm");
			// Buying 2000 lifts both to the ceiling of 1.05: 10.50 and 5.25.
			assertTrue(host.lore("carol", 0).startsWith("-= Shop =-|Buy: 10.50 / 1 | +0.5|Sell: 5.25 / 1 | +0.25|"));
		}
	}
}
