package org.zenvonix.constants.shop.represent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCLeftClickEvent;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.trait.LookClose;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.zenvonix.constants.gui.shopmain.ShopMainFrame;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;

/**
 * A representation of a shop using citizen API to show the player a NPC as a shop.
 *
 */
public class CitizenRepresentation extends Shop.ShopRepresentation implements Listener {

	static {
		// The remover thread starts 20 ticks (one second at the normal tick rate) after this class
		// is first loaded, so it runs even if no shop has been created yet.
		Bukkit.getScheduler().runTaskLater(ZenvoNix.getInstance(), new Runnable() {
			public void run() {
				NPCRemovingTask = new DuplicateNPCRemover();
				NPCRemovingTask.start();
			}
		}, 20L);
		// Assigned in the static block, so the list exists before any constructor or the delayed
		// remover can touch it. Its lock is the list itself, so the remover's size check is
		// locked too.
		registeredNPCs = Collections.synchronizedList(new ArrayList<NPC>());
	}

	private static Thread NPCRemovingTask;
	private NPC npc;
	private static final List<NPC> registeredNPCs;

	public CitizenRepresentation(Shop shop) {
		super(shop);
		// The shop name is the NPC name, and the remover treats any other NPC with this name as a
		// duplicate.
		this.npc = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, shop.getShopName());
		LookClose lookclose = CitizensAPI.getTraitFactory().getTrait(LookClose.class);
		lookclose.setRange(5);
		lookclose.setRealisticLooking(true);
		lookclose.lookClose(true);
		this.npc.addTrait(lookclose);
		this.npc.setProtected(true);
		String ownerName = shop.getOwnerName();
		// A missing owner is stored as the literal text "null".
		this.npc.data().setPersistent("player-skin-name", ownerName == null ? "null" : ownerName);
		synchronized (registeredNPCs) {
			registeredNPCs.add(this.npc);
			// Wakes the remover if it is waiting on the list, so a new NPC is checked without the
			// full one second wait.
			registeredNPCs.notifyAll();
		}
	}

	/**
	 * Low-priority background loop that runs while the plugin is enabled. For each registered NPC
	 * it waits up to one second, then queues a scan of every world on the main thread that
	 * destroys any other NPC with the same name.
	 */
	private static class DuplicateNPCRemover extends Thread {

		private DuplicateNPCRemover() {
			setPriority(Thread.MIN_PRIORITY);
		}

		public void run() {
			while (ZenvoNix.getInstance().isEnabled()) {
				// With no NPC registered it still waits once, so the loop does not spin.
				for (int i = 0; i == 0 || i < registeredNPCs.size(); i++) {
					try {
						synchronized (registeredNPCs) {
							// The one second timeout keeps the loop moving without a notify, and
							// an interrupt only ends the wait early.
							registeredNPCs.wait(1000);
						}
					} catch (InterruptedException e) {
						// Doesn't matter
					}
					final NPC npc;
					synchronized (registeredNPCs) {
						// NPCs removed during the wait can leave i past the end.
						if (i >= registeredNPCs.size()) {
							break;
						}
						npc = registeredNPCs.get(i);
					}
					for (final World world : Bukkit.getWorlds()) {
						if (!ZenvoNix.getInstance().isEnabled()) {
							return;
						}
						// World entities are read on the main thread through the scheduler rather
						// than on this thread.
						Bukkit.getScheduler().runTask(ZenvoNix.getInstance(), new Runnable() {
							public void run() {
								ArrayList<Entity> entities = new ArrayList<Entity>();
								entities.addAll(world.getEntities());

								for (Entity entity : entities) {
									if (!CitizensAPI.getNPCRegistry().isNPC(entity)) {
										continue;
									}
									NPC target = CitizensAPI.getNPCRegistry().getNPC(entity);
									if (target == npc) {
										continue;
									}
									if (target.getName().equals(npc.getName())) {
										// Another NPC with the same name exists, remove it.
										Bukkit.getScheduler().runTask(ZenvoNix.getInstance(), new Runnable() {
											public void run() {
												Entity entity = target.getEntity();
												if (entity != null && !entity.isDead()) {
													entity.remove();
												}
												target.despawn();
												target.destroy();
											}

										});
									}
								}
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Click listeners are registered only while the NPC is spawned, and despawn unregisters them.
	 */
	public void spawn(Location loc) {
		this.npc.spawn(loc);
		// Register events
		Bukkit.getPluginManager().registerEvents(this, ZenvoNix.getInstance());
	}

	public void despawn() {
		this.npc.despawn();
		// Unregister events
		HandlerList.unregisterAll(this);
	}

	@EventHandler
	public void onClick(NPCLeftClickEvent e) {
		// Every spawned instance receives every NPC click, so only clicks on this instance's NPC
		// open the shop.
		if (!e.getNPC().equals(this.npc)) {
			return;
		}
		Player player = e.getClicker();
		new ShopMainFrame(shop).showTo(player);
	}

	@EventHandler
	public void onClick(NPCRightClickEvent e) {
		if (!e.getNPC().equals(this.npc)) {
			return;
		}
		Player player = e.getClicker();
		new ShopMainFrame(shop).showTo(player);
	}

	private void showShopInfo(Player player, Shop shop) {

	}

	/**
	 * When the plugin is disabled, the NPC will be deleted. And check for the DuplicateNPCRemover thread whether we need
	 * do interrupt.
	 */
	@EventHandler
	public void onPluginDisable(PluginDisableEvent e) {
		// This event fires for every plugin that is disabled, not just this one.
		if (ZenvoNix.getInstance() == e.getPlugin()) {
			// We need to delete the NPC
			delete();

			// Check for thread
			synchronized (this) {
				if (NPCRemovingTask != null) {
					NPCRemovingTask.interrupt();
					NPCRemovingTask = null;
				}
			}
		}
	}

	/**
	 * Despawning first also unregisters the listeners, so spawn does not register this instance
	 * twice.
	 */
	public void teleport(Location loc) {
		despawn();
		spawn(loc);
	}

	public void delete() {
		despawn();
		npc.destroy();
		synchronized (registeredNPCs) {
			registeredNPCs.remove(this.npc);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// We need to delete the NPC if this object is deleted
		delete();

		// Check for thread
		synchronized (this) {
			if (NPCRemovingTask != null) {
				NPCRemovingTask.interrupt();
				NPCRemovingTask = null;
			}
		}

		super.finalize();
	}

}
