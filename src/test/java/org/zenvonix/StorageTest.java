/*
 * Stores shops in one Host and reads them back in a second Host on the same folder, in files with
 * MySQL off and in MySQL when a MariaDB is there. The same scenario checks that moves, stock and
 * prices survive a restart, while a deleted shop does not come back.
 */
package org.zenvonix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Shops are stored and read back on start, in files or in MySQL.
 */
class StorageTest {
	/**
	 * The MariaDB that .ci/run starts, with -Dzenvonix.mysql=true.
	 */
	static final String MYSQL = "MySql:\n  Enabled: true\n  DBAddr: localhost\n  DBName: zenvonix_test\n  DBUser: zenvonix\n"
			+ "  DBPassword: zenvonix\n";

	@TempDir
	File dir;

	static Connection mysql() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://localhost/zenvonix_test?useSSL=false", "zenvonix", "zenvonix");
	}

	static void dropTables() throws Exception {
		// Without the zenvonix.mysql property, the test is aborted as skipped instead of failing.
		assumeTrue(Boolean.getBoolean("zenvonix.mysql"), "no MariaDB here");
		try (Connection conn = mysql()) {
			// Both tables are dropped so that each MySQL test starts empty.
			conn.prepareStatement("DROP TABLE IF EXISTS shops, TransactionLogs").executeUpdate();
		}
	}

	private void storeAndRestart(String config) throws Exception {
		try (Host host = new Host(dir, config)) {
			host.run("join alice", "join bob op", "give alice STONE 10", "give bob DIAMOND 1", "alice /shop create a");
			host.stock("alice", "STONE", 10, 2, 0);
			// "gone" is created and deleted before the restart, to check that a deletion is stored
			// as well.
			host.run("tp alice 5 70 5", "alice /shop move a", "alice /shop create gone", "alice /shop delete gone",
					"bob /shop admin create adm");
			host.stock("bob", "DIAMOND", 1, 10, 5);
		}
		try (Host host = new Host(dir, config)) {
			host.run("join alice", "join bob op", "alice /shop list", "bob /shop admin open gone", "npc bob right a");
			assertEquals("1. a [world : 5 ,70 ,5]", host.said("alice").get(1));
			// Three lines: the list header, the one shop, and one more line, so "gone" is not
			// listed.
			assertEquals(3, host.said("alice").size());
			assertEquals("gone is not a valid shop name.", host.said("bob").get(0));
			assertEquals("alice's shop", host.title("bob"));
			assertEquals(10, host.slot("bob", 0).getAmount());
			assertTrue(host.lore("bob", 0).contains("Buy: 2.00 / 1"));
			host.run("npc alice right adm");
			assertEquals("yourServer's shop", host.title("alice"));
			// The admin shop's prices of 10 and 5 were stored along with it.
			assertTrue(host.lore("alice", 0).startsWith("-= Shop =-|Buy: 10.00 / 1|Sell: 5.00 / 1"));
		}
	}

	@Test
	void aRestartKeepsTheShopsInFiles() throws Exception {
		storeAndRestart(Host.NO_MYSQL);
		assertTrue(new File(dir, "plugins/ZenvoNix/shops/adm.json").isFile());
	}

	@Test
	void aRestartKeepsTheShopsInMysql() throws Exception {
		dropTables();
		storeAndRestart(MYSQL);
		// With MySQL, nothing is written to the shops folder, whether or not that folder exists.
		assertTrue(!new File(dir, "plugins/ZenvoNix/shops").exists() || new File(dir, "plugins/ZenvoNix/shops").list().length == 0);
	}
}
