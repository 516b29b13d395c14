/*
 * Plays whole shop scenarios on a test server: players create, move, open and delete shops, owners
 * stock slot 0 and set its prices through the window, and other players trade by clicking the
 * shop's NPC. Checks read chat, window slots and lore, items held, balances printed to the log,
 * and NPC counts. One test edits the saved JSON between two Hosts on the same folder. The NPC
 * tests poll with sleeps because NPCs are hidden and removed some time after the triggering
 * action, not at once.
 */
package org.zenvonix;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.citizensnpcs.api.CitizensAPI;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Shops made, moved, opened and deleted, their windows, trades and NPCs.
 */
class ShopTest {
	@TempDir
	File dir;

	/**
	 * Raises the count until containsAtLeast fails: with 3 stone, 1, 2 and 3 pass and 4 fails,
	 * giving 3. With none it gives 0.
	 */
	private static int held(Host host, String name, Material material) {
		ItemStack probe = new ItemStack(material);
		int held = 0;
		while (host.player(name).getInventory().containsAtLeast(probe, held + 1))
			held++;
		return held;
	}

	@Test
	void createChecksTheNameAndCountThenOpensTheShop() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL + "maxShopPerUser: 1\n")) {
			// a-b fails on its characters and abcdefghijk on its 11 letters, over the limit of 10.
			// bob cannot reuse "a", so names are unique across owners. alice's second shop goes
			// over maxShopPerUser 1.
			host.run("join alice", "join bob", "alice /shop create a-b", "alice /shop create abcdefghijk", "alice /shop create a",
					"bob /shop create a", "alice /shop create b");
			assertEquals(Arrays.asList("a-b is not a valid shop name.", "A shop name can be at most 10 letters long.",
					"Shop created.", "You can own at most 1 shops."), host.said("alice"));
			assertEquals("A shop with that name already exists.", host.last("bob"));
			assertEquals("alice's shop", host.title("alice"));
			assertEquals(54, host.player("alice").getOpenInventory().getTopInventory().getSize());
			// substring(2) drops the two-character colour code in front of the name of the last
			// slot, 53.
			assertEquals("X", host.slot("alice", 53).getItemMeta().getDisplayName().substring(2));
		}
	}

	@Test
	void onlyTheOwnerMovesOpensAndDeletesButAnAdminMay() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			// Moving or deleting another player's shop gives one reply, opening it another. A name
			// with no shop is answered as an invalid name.
			host.run("join alice", "join bob", "join carol op", "alice /shop create a", "bob /shop move a", "bob /shop open a",
					"bob /shop delete a", "bob /shop open zz");
			assertEquals(Arrays.asList("You are not the owner of that shop.", "That is not your shop.",
					"You are not the owner of that shop.", "zz is not a valid shop name."), host.said("bob"));
			host.run("tp carol 9 64 9", "carol /shop admin move a", "carol /shop admin open a");
			assertEquals("alice's shop", host.title("carol"));
			assertEquals(9, host.player("carol").getLocation().getBlock().getX());
			// The NPC stands at the block centre, 9.5; the delta of 0.6 accepts anything from 8.9
			// to 10.1.
			assertEquals(9.5, net.citizensnpcs.api.CitizensAPI.getNPCRegistry().getSpawned("a").get(0).getEntity().getLocation().getX(), 0.6);
			host.run("carol /shop admin delete a", "carol /shop admin create adm");
			// Admin move and open told carol nothing, so the delete's reply is her first line.
			assertEquals("Shop deleted.", host.said("carol").get(0));
			assertEquals("yourServer's shop", host.title("carol"));
		}
	}

	@Test
	void theOwnerStocksASlotAndABuyerPaysHim() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			host.run("join alice", "join bob", "give alice STONE 64", "money bob 100", "alice /shop create a");
			// 10 stone at buy price 2 and sell price 0.
			host.stock("alice", "STONE", 10, 2, 0);
			assertEquals("alice's shop", host.title("alice"));
			// With sell price 0 the lore has no Sell line, only Buy and a blank line before the
			// click hint.
			assertEquals("-= Shop =-|Buy: 2.00 / 1||Left click to buy|-= Shop =-", host.lore("alice", 0));
			// bob buys 3 at 2 each: he goes from 100 to 94, alice from 0 to 6, and the slot drops
			// from 10 to 7.
			host.trade("bob", "a", "left", 3);
			assertEquals("You bought the items.", host.last("bob"));
			assertEquals(3, held(host, "bob", Material.STONE));
			assertEquals(7, host.slot("bob", 0).getAmount());
			host.run("money bob", "money alice");
			// The money command prints each balance to the console log, which is where they are
			// read.
			assertTrue(host.log().contains("[bob] balance: 94.0") && host.log().contains("[alice] balance: 6.0"));
		}
	}

	@Test
	void aStoredNullSlotKeepsTheItemsAfterItInTheirOwnSlots() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			host.run("join alice", "give alice STONE 5", "alice /shop create a");
			host.stock("alice", "STONE", 5, 2, 0);
		}
		Path file = new File(dir, "plugins/ZenvoNix/shops/a.json").toPath();
		// A null is put first in the saved slots array, and the stone then shows in window slot 1
		// instead of moving up into slot 0.
		Files.write(file, new String(Files.readAllBytes(file), UTF_8).replace("\"slots\":[", "\"slots\":[null,").getBytes(UTF_8));
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			host.run("join bob", "money bob 10", "npc bob right a");
			assertEquals(Material.STONE, host.slot("bob", 1).getType());
			// One click on slot 8 sets the amount to 1 before 17 confirms.
			host.run("click bob 1 left", "click bob 16", "click bob 8", "click bob 17");
			assertEquals("You bought the items.", host.last("bob"));
			assertEquals(1, held(host, "bob", Material.STONE));
		}
	}

	@Test
	void aTradeThatCannotBeDoneIsRefused() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			host.run("join alice", "join bob", "give alice STONE 5", "give bob STONE 5", "money bob 10", "alice /shop create a");
			// Buy 3, sell 1, 5 in stock, and bob holds 10 money. Then 4 × 3 = 12 is more than 10
			// and is refused, while 3 × 3 = 9 goes through and leaves 2 in stock, so 6 is more
			// than the shop has.
			host.stock("alice", "STONE", 5, 3, 1);
			host.trade("bob", "a", "left", 4);
			host.trade("bob", "a", "left", 3);
			host.run("money bob 100");
			host.trade("bob", "a", "left", 6);
			host.trade("bob", "a", "left", 0);
			// A right click sells to the shop, and this player shop refuses it even though its
			// sell price is 1.
			host.trade("bob", "a", "right", 1);
			// Window slot 1 is empty, so the trade stops there and the keypad clicks add no
			// further message.
			host.run("click bob 1", "click bob 8", "click bob 17");
			assertEquals(Arrays.asList("You do not have enough money.", "You bought the items.",
					"The shop does not have that many in stock.", "The amount must be at least 1.", "This shop does not buy items.",
					"There is no item in that slot."), host.said("bob"));
		}
	}

	@Test
	void aPlayerSellsToAnAdminShopAndShiftRightOffersAllHeHolds() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			host.run("join bob op", "join carol", "give bob DIAMOND 1", "give carol DIAMOND 20", "bob /shop admin create adm");
			// The admin shop buys diamonds at 5 each.
			host.stock("bob", "DIAMOND", 1, 10, 5);
			host.trade("carol", "adm", "right", 4);
			// carol sold 4 of her 20, leaving 16, and got 4 × 5 = 20.
			assertEquals(16, held(host, "carol", Material.DIAMOND));
			host.run("npc carol left adm", "click carol 0 shift_right");
			assertEquals(1, host.slot("carol", 7).getAmount());
			// Shift-right fills the keypad with all 16 she holds: 1 on the tens slot 7 and 6 on
			// the units slot 8.
			assertEquals(6, host.slot("carol", 8).getAmount());
			host.run("click carol 17", "money carol");
			assertEquals(0, held(host, "carol", Material.DIAMOND));
			// Selling the 16 at 5 adds 80 to the earlier 20, giving 100.
			assertTrue(host.log().contains("[carol] balance: 100.0"));
			host.trade("carol", "adm", "right", 1);
			assertEquals("You do not have that many of the item.", host.last("carol"));
		}
	}

	@Test
	void withoutAnEconomyNothingIsTraded() throws Exception {
		// Vault is left off the server, so there is no economy and trades are refused.
		try (Host host = new Host(dir, Host.NO_MYSQL, "Vault")) {
			host.run("join bob op", "join carol", "give bob DIAMOND 1", "bob /shop admin create adm");
			host.stock("bob", "DIAMOND", 1, 10, 5);
			host.trade("carol", "adm", "left", 1);
			assertEquals("There is no economy to pay with.", host.last("carol"));
		}
	}

	@Test
	void npcsOpenTheShopAndHideWhileEmpty() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			// Shop a is created with nothing stocked, and its NPC still opens the window for bob.
			host.run("join alice", "join bob", "give alice STONE 1", "alice /shop create a", "npc bob left a");
			assertEquals("alice's shop", host.title("bob"));
			assertEquals(1, host.npcs("a"));
			// Waits up to 15 seconds, in steps of 100 ms, for the NPC of the empty shop to be
			// removed.
			for (int i = 0; i < 150 && host.npcs("a") > 0; i++)
				Host.sleep(100);
			assertEquals(0, host.npcs("a"));
			host.run("alice /shop open a");
			host.stock("alice", "STONE", 1, 1, 0);
			// Stocking brings the NPC back at once, with no wait.
			assertEquals(1, host.npcs("a"));
		}
	}

	@Test
	void aRecreatedShopKeepsItsNpc() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL)) {
			host.run("join alice", "join bob", "alice /shop create a");
			Host.sleep(2000);
			// The shop is deleted and created again under the same name while the first NPC still
			// exists.
			host.run("alice /shop delete a", "alice /shop create a");
			Host.sleep(3000);
			host.run("npc bob right a", "view bob");
			assertEquals(1, host.npcs("a"));
			// The recreated shop is empty: slot 0 shows a glass pane, not stock.
			assertEquals(Material.STAINED_GLASS_PANE, host.slot("bob", 0).getType());
		}
	}

	@Test
	void theNpcRemoverOutlivesDeletedShopsAndStillRemovesDuplicates() throws Exception {
		try (Host host = new Host(dir, Host.NO_MYSQL + "maxShopPerUser: 5\n")) {
			// create opens each new shop, so the stock() that follows goes into e, the only shop
			// whose NPC stays spawned.
			host.run("join alice", "give alice STONE 1", "alice /shop create a", "alice /shop create b", "alice /shop create c",
					"alice /shop create d", "alice /shop create e");
			host.stock("alice", "STONE", 1, 1, 0);
			Host.sleep(2000);
			for (String shop : new String[] { "a", "b", "c", "d" }) {
				host.run("alice /shop delete " + shop);
				Host.sleep(1000);
			}
			// A second NPC named e is made on the server thread through call(), after four shops
			// have been deleted one second apart.
			host.console.getServer().call(() -> CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, "e")
					.spawn(host.player("alice").getLocation()));
			assertEquals(2, host.npcs("e"));
			// Within 5 seconds one of the two is removed, so removal still runs after the
			// deletions.
			for (int i = 0; i < 50 && host.npcs("e") != 1; i++)
				Host.sleep(100);
			assertEquals(1, host.npcs("e"));
		}
	}
}
