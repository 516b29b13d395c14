// Stand-in host's console: starts the server stand-in in the current folder and reads player
// actions from standard input, one a line, printing what players receive.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.citizensnpcs.Citizens;
import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.chatlib.main.ChatLib;
import org.userinterfacelib.UserInterfaceLib;

public class Console implements CommandSender {
	public static final String HELP = String.join("\n", "Actions:", "  join <player> [op]", "  <player> /<command>",
			"  console <command>", "  click <player> <slot> [left|right|shift_left|shift_right]",
			"  put <player> <slot> <MATERIAL> [amount]    (from his inventory into the window)",
			"  take <player> <slot>                       (from the window into his inventory)",
			"  close <player>", "  view <player>", "  give <player> <MATERIAL> [amount]", "  money <player> [amount]",
			"  tp <player> <x> <y> <z>", "  npc <player> <left|right> <npc name>", "  stop");

	private final Server server;
	private final List<String> messages = new ArrayList<String>();

	/**
	 * Runs the server in folder with every stand-in plugin but those named in without.
	 */
	public Console(File folder, PrintStream out, Collection<String> without) throws Exception {
		List<JavaPlugin> standIns = new ArrayList<JavaPlugin>();
		for (JavaPlugin plugin : new JavaPlugin[] { new UserInterfaceLib(), new Citizens(), new Vault(), new ChatLib() }) {
			if (!without.contains(plugin.getClass().getSimpleName()))
				standIns.add(plugin);
		}
		server = new Server(folder, out, standIns);
	}

	/**
	 * java -jar server.jar [--without Plugin,Plugin]
	 */
	public static void main(String[] args) throws Exception {
		List<String> without = args.length == 2 && args[0].equals("--without") ? Arrays.asList(args[1].split(",")) : new ArrayList<String>();
		Console console = new Console(new File("."), System.out, without);
		System.out.println(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.trim().isEmpty())
				console.run(line);
		}
		console.getServer().stop();
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Carries out one action on the server's main thread; a mistyped one is answered, not thrown.
	 */
	public void run(String line) {
		server.call(() -> {
			try {
				act(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				server.print("[Console] cannot do \"" + line + "\": " + e);
			}
		});
	}

	private void act(String[] w) {
		if (w[0].equals("join")) {
			server.join(w[1], w.length > 2 && w[2].equals("op"));
			return;
		}
		if (w[0].equals("console")) {
			server.dispatchCommand(this, String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
			return;
		}
		boolean chat = w.length > 1 && w[1].startsWith("/");
		Player player = server.getPlayer(chat ? w[0] : w.length > 1 ? w[1] : "");
		if (player == null)
			throw new IllegalArgumentException("no such player");
		Inventory window = player.getOpenInventory().getTopInventory();
		switch (w[0]) {
		case "click":
			click(player, window, Integer.parseInt(w[2]), w.length > 3 ? ClickType.valueOf(w[3].toUpperCase()) : ClickType.LEFT);
			break;
		case "put":
			ItemStack put = new ItemStack(Material.valueOf(w[3].toUpperCase()), w.length > 4 ? Integer.parseInt(w[4]) : 1);
			int slot = Integer.parseInt(w[2]);
			ItemStack there = window.getItem(slot);
			if (window == player.getInventory() || !player.getInventory().containsAtLeast(put, put.getAmount())
					|| (there != null && !there.isSimilar(put)) || !click(player, window, slot, ClickType.LEFT))
				throw new IllegalArgumentException("nothing moved");
			// Unlike Bukkit, where the server moves the items itself once an InventoryClickEvent
			// stays uncancelled, here the console moves them only after the fired click has gone
			// through.
			player.getInventory().removeItem(put.clone());
			put.setAmount(put.getAmount() + (there == null ? 0 : there.getAmount()));
			window.setItem(slot, put);
			break;
		case "take":
			ItemStack taken = window.getItem(Integer.parseInt(w[2]));
			if (window == player.getInventory() || taken == null || !click(player, window, Integer.parseInt(w[2]), ClickType.LEFT))
				throw new IllegalArgumentException("nothing moved");
			window.setItem(Integer.parseInt(w[2]), null);
			player.getInventory().addItem(taken);
			break;
		case "close":
			player.closeInventory();
			break;
		case "view":
			view(player, window);
			break;
		case "give":
			player.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			break;
		case "money":
			RegisteredServiceProvider<Economy> rsp = server.getServicesManager().getRegistration(Economy.class);
			if (w.length > 2) {
				rsp.getProvider().withdrawPlayer(player, rsp.getProvider().getBalance(player));
				rsp.getProvider().depositPlayer(player, Double.parseDouble(w[2]));
			}
			server.print("[" + player.getName() + "] balance: " + rsp.getProvider().getBalance(player));
			break;
		case "tp":
			player.teleport(new Location(player.getLocation().getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			break;
		case "npc":
			String name = String.join(" ", Arrays.copyOfRange(w, 3, w.length));
			List<NPC> npcs = CitizensAPI.getNPCRegistry().getSpawned(name);
			if (npcs.isEmpty())
				throw new IllegalArgumentException("no NPC " + name + " is spawned");
			server.getPluginManager().callEvent(w[2].equals("left") ? new NPCLeftClickEvent(npcs.get(0), player) : new NPCRightClickEvent(npcs.get(0), player));
			break;
		default:
			if (!chat)
				throw new IllegalArgumentException("unknown action; " + HELP);
			w[1] = w[1].substring(1);
			server.dispatchCommand(player, String.join(" ", Arrays.copyOfRange(w, 1, w.length)));
		}
	}

	/**
	 * @return whether the click went through (no button cancelled it)
	 */
	private boolean click(Player player, Inventory window, int slot, ClickType type) {
		InventoryClickEvent e = new InventoryClickEvent(player, window, slot, type);
		server.getPluginManager().callEvent(e);
		return !e.isCancelled();
	}

	private void view(Player player, Inventory window) {
		StringBuilder text = new StringBuilder("[" + player.getName() + "] ");
		text.append(window == player.getInventory() ? "no window open" : "window \"" + ChatColor.stripColor(window.getTitle()) + "\"");
		for (Map.Entry<Integer, ItemStack> entry : window.contents().entrySet())
			text.append("\n  slot ").append(entry.getKey()).append(": ").append(describe(entry.getValue()));
		text.append("\n  inventory:");
		for (ItemStack stack : player.getInventory().contents().values())
			text.append(" ").append(describe(stack)).append(";");
		server.print(text.toString());
	}

	private static String describe(ItemStack stack) {
		ItemMeta meta = stack.getItemMeta();
		String text = stack.getType() + " x" + stack.getAmount();
		if (meta.getDisplayName() != null)
			text += " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"";
		if (meta.getLore() != null)
			text += " " + ChatColor.stripColor(String.join(" | ", meta.getLore()));
		return text;
	}

	public void sendMessage(String message) {
		// Unlike Bukkit's console, which only logs, each message is also kept without colour codes
		// so that getMessages can return a copy; the list is locked because actions run on the
		// server's thread.
		synchronized (messages) {
			messages.add(ChatColor.stripColor(message));
		}
		server.print("[Console] " + ChatColor.stripColor(message));
	}

	public List<String> getMessages() {
		synchronized (messages) {
			return new ArrayList<String>(messages);
		}
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public boolean isOp() {
		return true;
	}

	public String getName() {
		return "CONSOLE";
	}
}
