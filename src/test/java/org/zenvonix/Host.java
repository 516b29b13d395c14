/*
 * Starts a test server in a given folder with the built plugin jar copied into plugins, then
 * drives it with console lines such as joins, clicks, puts and player commands. Read-back helpers
 * return what a player was told, what the top inventory of the open window holds, balances through
 * the log, and how many NPCs are spawned. stock and trade turn one call into the click sequence of
 * the shop window and its keypad. A second Host on the same folder finds the data and config the
 * first one left, and the restart tests rely on that.
 */
package org.zenvonix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import standin.Console;

/**
 * The server stand-in with the built plugin jar in folder/plugins, driven as its console is.
 */
public class Host implements AutoCloseable {
	/**
	 * YAML that turns MySQL off, so shops are saved as JSON files under shops/ and trades are
	 * logged to an H2 file.
	 */
	public static final String NO_MYSQL = "MySql:\n  Enabled: false\n";

	public final File folder;
	public final Console console;
	/**
	 * Every line the server prints ends up here. ByteArrayOutputStream locks on itself, so log()
	 * locks the same object to take a whole snapshot.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	/**
	 * Lets stop() and close() both be called while stopping the server only once.
	 */
	private boolean stopped;

	/**
	 * @param config written as config.yml when there is none yet
	 */
	public Host(File folder, String config, String... without) throws Exception {
		this.folder = folder;
		File data = new File(folder, "plugins/ZenvoNix");
		data.mkdirs();
		// The jar path comes from the zenvonix.jar system property. REPLACE_EXISTING lets a second
		// Host reuse a folder.
		Files.copy(Paths.get(System.getProperty("zenvonix.jar")), new File(folder, "plugins/ZenvoNix.jar").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// A config.yml left by an earlier run or edited by a test is kept. With null, none is
		// written here and the plugin makes its own.
		if (config != null && !new File(data, "config.yml").exists())
			Files.write(new File(data, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		// Each name in without is a plugin left off the server.
		console = new Console(folder, new PrintStream(log, true, "UTF-8"), Arrays.asList(without));
	}

	public void run(String... lines) {
		for (String line : lines)
			console.run(line);
	}

	public String log() {
		synchronized (log) {
			return log.toString();
		}
	}

	public Player player(String name) {
		return console.getServer().getPlayer(name);
	}

	public List<String> said(String name) {
		return player(name).getMessages();
	}

	public String last(String name) {
		List<String> messages = said(name);
		// Throws IndexOutOfBoundsException when the player has been told nothing, since the index
		// would be -1.
		return messages.get(messages.size() - 1);
	}

	public String title(String name) {
		// Colour codes are stripped, so a title compares as plain text such as "alice's shop".
		return ChatColor.stripColor(player(name).getOpenInventory().getTopInventory().getTitle());
	}

	public ItemStack slot(String name, int index) {
		return player(name).getOpenInventory().getTopInventory().getItem(index);
	}

	public String lore(String name, int index) {
		// Lore lines are joined with "|" and stripped of colour, which is the form the tests
		// compare against.
		return ChatColor.stripColor(String.join("|", slot(name, index).getItemMeta().getLore()));
	}

	public Plugin plugin() {
		return console.getServer().getPluginManager().getPlugin("ZenvoNix");
	}

	public int npcs(String name) {
		return CitizensAPI.getNPCRegistry().getSpawned(name).size();
	}

	/**
	 * Clicks slot times in a row, left.
	 */
	public void click(String name, int slot, int times) {
		for (int i = 0; i < times; i++)
			run("click " + name + " " + slot);
	}

	/**
	 * From the shop window, the owner or an admin stocks slot 0 and sets its prices (below 100).
	 */
	public void stock(String name, String material, int amount, int buy, int sell) {
		// Prices are entered with the tens on slot 7 and the units on slot 8, then confirmed with
		// 26; slot 2 sets the buy price and slot 3 the sell price. For buy 25 that is 2 clicks on
		// 7 and 5 on 8, which is why prices must stay below 100.
		run("click " + name + " 0", "put " + name + " 0 " + material + " " + amount, "click " + name + " 2");
		click(name, 7, buy / 10);
		click(name, 8, buy % 10);
		run("click " + name + " 26", "click " + name + " 3");
		click(name, 7, sell / 10);
		click(name, 8, sell % 10);
		run("click " + name + " 26", "click " + name + " 8");
	}

	/**
	 * Opens the shop by its NPC, clicks slot 0 and confirms amount (below 10000) on the keypad; a
	 * negative amount confirms what the keypad offers.
	 */
	public void trade(String name, String shop, String click, int amount) {
		run("npc " + name + " right " + shop, "click " + name + " 0 " + click);
		// A negative amount skips slot 16 and the digit clicks and goes straight to confirming
		// with 17.
		if (amount >= 0)
			run("click " + name + " 16");
		// Digit place p is clicked on slot 8 - p, units first. For 305 that is 5 clicks on 8, 0 on
		// 7, 3 on 6 and 0 on 5, so amounts must stay below 10000.
		for (int place = 0; place < 4 && amount >= 0; place++)
			click(name, 8 - place, amount / (int) Math.pow(10, place) % 10);
		run("click " + name + " 17");
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt becomes an unchecked exception, so callers need not declare it.
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		if (!stopped)
			console.getServer().stop();
		stopped = true;
	}

	@Override
	public void close() {
		stop();
	}
}
