/*
 * Checks the plugin's whole life on a test server: the first start that writes config, language
 * and web files and logs the plugins it found, the ways it disables itself, a reload that reads
 * edited files, invokeJS, and a stop that saves shops, removes NPCs and frees the H2 file.
 */
package org.zenvonix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Start, reload, the web folder, invokeJS and disable.
 */
class StartTest {
	@TempDir
	File dir;

	@Test
	void startWritesConfigAndLanguageFindsPluginsAndCopiesWeb() throws Exception {
		// With no config.yml supplied, the plugin writes its own default, which the keys below are
		// read from.
		try (Host host = new Host(dir, null)) {
			assertTrue(host.plugin().isEnabled());
			for (String found : new String[] { "Vault", "ChatLib", "UserInterfaceLib", "Citizens" })
				assertTrue(host.log().contains(found + " found!"), found);
			File data = host.plugin().getDataFolder();
			YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(data, "config.yml"));
			for (String key : new String[] { "Plugin.Enable", "Plugin.Lang", "MySql.Enabled", "adminUUID", "maxShopPerUser",
					"Balancing.balancePriceEquation", "Balancing.balancingPeriodSec" })
				assertTrue(config.contains(key), key);
			YamlConfiguration lang = YamlConfiguration.loadConfiguration(new File(data, "lang/eng.yml"));
			// The language file keeps the raw & colour code, so it is stored as written and only
			// coloured when sent.
			assertEquals("&aShop created.", lang.getString("General_ShopCreated", null));
			assertTrue(new File(data, "web/index.html").isFile());
		}
	}

	@Test
	void notEnabledInConfigDisablesWithThreeMessages() throws Exception {
		// Enable false disables the plugin even though this config has no MySql section, logging
		// three lines first.
		try (Host host = new Host(dir, "Plugin:\n  Enable: false\n")) {
			assertFalse(host.plugin().isEnabled());
			assertTrue(host.log().contains("Plugin is not enabled."));
			assertTrue(host.log().contains("Set Plugin.Enable to true"));
			assertTrue(host.log().contains("The plugin will be disabled."));
		}
	}

	@Test
	void withoutUserInterfaceLibDisablesItself() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL, "UserInterfaceLib")) {
			assertFalse(host.plugin().isEnabled());
			assertTrue(host.log().contains("This plugin cannot operate without UserInterfaceLib!"));
		}
	}

	@Test
	void reloadReadsEditedConfigAndLanguage() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			File data = host.plugin().getDataFolder();
			File langFile = new File(data, "lang/eng.yml");
			String lang = new String(Files.readAllBytes(langFile.toPath()), StandardCharsets.UTF_8);
			// Edits the files on disk after start, so they take effect only once reload runs. Both
			// replace calls depend on the exact default texts, and a text that differs leaves the
			// file unchanged.
			Files.write(langFile.toPath(), lang.replace("'&cYou can own at most ${integer} shops.'", "Limit ${integer}")
					.getBytes(StandardCharsets.UTF_8));
			File configFile = new File(data, "config.yml");
			String config = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
			Files.write(configFile.toPath(), config.replace("maxShopPerUser: 5", "maxShopPerUser: 1").getBytes(StandardCharsets.UTF_8));

			// Both creates succeed even though the file now says 1, because the running config
			// still holds 5.
			host.run("join alice", "alice /shop create a", "alice /shop create b");
			assertEquals("Shop created.", host.last("alice"));
			host.run("console shop admin reload", "alice /shop create c");
			assertEquals("Limit 1", host.last("alice"));
		}
	}

	@Test
	void invokeJSRunsAScript() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			// invokeJS is looked up on the loaded plugin's class and invoked with a null target,
			// so it must be static.
			host.plugin().getClass().getMethod("invokeJS", String.class).invoke(null,
					"java.lang.System.setProperty('zenvonix.js', 'ran ' + (1 + 1))");
			assertEquals("ran 2", System.getProperty("zenvonix.js"));
		}
	}

	@Test
	void disableSavesShopsRemovesNpcsAndClosesStatistics() throws Exception {
		// No try-with-resources here, because the NPCs, files and database are checked after
		// stop().
		Host host = new Host(dir, Host.NO_MYSQL);
		host.run("join alice", "alice /shop create a");
		assertEquals(1, host.npcs("a"));
		host.stop();
		assertEquals(0, host.npcs("a"));
		assertTrue(new File(dir, "plugins/ZenvoNix/shops/a.json").isFile());
		assertTrue(host.log().contains("Disabling ZenvoNix"));
		// The pool is closed, so the H2 file can be opened again.
		try (Connection conn = StatisticsTest.h2(dir)) {
			// COUNT(*) always returns one row, so this checks that the table exists, not that it
			// holds any trades.
			assertTrue(conn.prepareStatement("SELECT COUNT(*) FROM TransactionLogs").executeQuery().next());
		}
	}
}
