/*
 * Keeps every shop in a static map keyed by shop name, plus a static index from owner UUID to that
 * owner's shops, loads both from a database at construction and writes changes back in the
 * background. The constructor uses MySQL when the config enables it and falls back to a file
 * database under the plugin data folder if that fails. It then loads stored shops and starts two
 * low-priority threads: one saves changed shops every five seconds, the other every ten seconds
 * despawns representations of empty non-admin shops on the main server thread. Create and delete
 * methods keep both maps in step, and onDisable saves everything and deletes every representation.
 */
package org.zenvonix.manager;

import java.io.File;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.naming.NamingException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.generallib.database.Database;
import org.generallib.database.file.DatabaseFile;
import org.generallib.database.mysql.DatabaseMysql;
import org.generallib.database.tasks.DatabaseTransferTask;
import org.zenvonix.constants.shop.AdminShop;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.constants.shop.Shop.ShopItemSlot;
import org.zenvonix.constants.shop.Shop.ShopRepresentation;
import org.zenvonix.constants.shop.UserShop;
import org.zenvonix.database.serialize.ShopItemSlotSerializer;
import org.zenvonix.database.serialize.ShopSerializer;
import org.zenvonix.main.ZenvoNix;

public class ShopManager extends Manager implements Listener
{

	/**
	 * Registers the type adapters once per class load, before any Database is built for
	 * Shop.class; the maps are static, so every ShopManager instance shares them, and the
	 * constructor clears the name map before loading.
	 */
	static
	{
		Database.registerTypeAdapter(Shop.class, new ShopSerializer());
		Database.registerTypeAdapter(ShopItemSlot.class, new ShopItemSlotSerializer());
		shops = new ConcurrentHashMap<String, Shop>();
		userMap = new ConcurrentHashMap<UUID, Set<Shop>>();
	}

	private static Map<String, Shop> shops;
	private static Map<UUID, Set<Shop>> userMap;

	private Database<Shop> db;
	private Thread autoSaveThread;

	public ShopManager( Plugin plugin )
	{
		super( plugin );

		// try to create mysql db
		if (ZenvoNix.config.mysqlEnabled)
		{
			// If getMysqlDB throws, db stays null and the finally block switches to the file
			// database; finally also runs on success, so loading and thread start happen either
			// way.
			try
			{
				db = getMysqlDB();
			}
			catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException | NamingException e )
			{
				e.printStackTrace();
			}
			finally
			{
				if (db == null)
				{
					db = getFileDB();
					ZenvoNix.logInfo( "Using file db for shop info..." );
				}

				// all files stuff
				shops.clear();

				init();
				autoSaveThread = new Thread( new AutoSaveTask() );
				autoSaveThread.setPriority( Thread.MIN_PRIORITY );
				autoSaveThread.start();

				Thread tracker = new Thread( new ShopEntityTrackTask() );
				tracker.setPriority( Thread.MIN_PRIORITY );
				tracker.start();
			}
		}
		else
		{
			db = getFileDB();
			// all files stuff
			shops.clear();

			init();
			autoSaveThread = new Thread( new AutoSaveTask() );
			autoSaveThread.setPriority( Thread.MIN_PRIORITY );
			autoSaveThread.start();

			Thread tracker = new Thread( new ShopEntityTrackTask() );
			tracker.setPriority( Thread.MIN_PRIORITY );
			tracker.start();
		}
	}

	public DatabaseMysql<Shop> getMysqlDB() throws InstantiationException, IllegalAccessException, ClassNotFoundException,
			SQLException, NamingException
	{
		return new DatabaseMysql<Shop>( ZenvoNix.config.dbAddress, ZenvoNix.config.dbName, "shops", ZenvoNix.config.dbUser,
				ZenvoNix.config.dbPassword, Shop.class );
	}

	public DatabaseFile<Shop> getFileDB()
	{
		return new DatabaseFile<Shop>( new File( plugin.getDataFolder(), "shops" ), Shop.class );
	}

	/**
	 * The given database is the source and this manager's active db, chosen at construction, is
	 * the target.
	 */
	public DatabaseTransferTask.TransferPair<Shop> getImportPair( Database<Shop> from )
	{
		return new DatabaseTransferTask.TransferPair<Shop>( from, db );
	}

	private class AutoSaveTask implements Runnable
	{
		@Override
		public void run()
		{
			// Only a disabled plugin ends the loop; an interrupt is logged and falls through to
			// another save, so interrupting alone does not stop the thread.
			while (plugin.isEnabled())
			{
				try
				{
					Thread.sleep( 1000 * 5 );// 5 seconds
				}
				catch (InterruptedException e)
				{
					ZenvoNix.logInfo( "Shop auto save is interrupted." );
				}
				saveAll();
			}
		}
	}

	private class ShopEntityTrackTask implements Runnable
	{
		@Override
		public void run()
		{
			while (plugin.isEnabled())
			{
				try
				{
					Thread.sleep( 1000 * 10 );// 10 seconds
				}
				catch (InterruptedException e)
				{
					ZenvoNix.logInfo( "Shop Entity tracking is interrupted." );
				}

				// Keys whose shop throws are collected here and removed from the map after the
				// loop finishes.
				Set<String> failedShops = new HashSet<String>();
				for (Entry<String, Shop> entry : shops.entrySet())
				{
					String key = entry.getKey();

					Shop shop = entry.getValue();
					if (shop instanceof AdminShop) continue;
					try
					{
						// Non-empty shops are skipped, so only empty shops have their
						// representation despawned.
						if (!shop.isEmpty()) continue;
						final ShopRepresentation rep = shop.getRepresentation();
						if (plugin.isEnabled())
						{
							// The despawn runs through the Bukkit scheduler so it happens on the
							// main server thread rather than this one; the isEnabled check above
							// avoids scheduling once the plugin is disabled, which the scheduler
							// rejects.
							Bukkit.getScheduler().runTask( plugin, new Runnable()
							{
								@Override
								public void run()
								{
									rep.despawn();
								}
							} );
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						ZenvoNix.logInfo( "Shop [" + key + "] is broken! ignoring..." );
						failedShops.add( key );
					}
				}
				for (String key : failedShops)
				{
					shops.remove( key );
				}
			}
		}
	}

	/**
	 * The changed flag is cleared before writing, so a shop is written once per change; if the
	 * write throws, the shop is logged and dropped from memory.
	 */
	private synchronized void saveAll()
	{
		Set<String> failedShops = new HashSet<String>();
		for (Entry<String, Shop> entry : shops.entrySet())
		{
			String key = null;
			Shop shop = null;
			try
			{
				key = entry.getKey();
				shop = entry.getValue();

				if (shop.isChanged())
				{
					shop.clearChanged();

					// A shop with no owner is saved as null under its key, the same value
					// deleteShop saves for a removed shop.
					if (shop.getOwner() == null)
					{
						db.save( key, null );
					}
					else db.save( key, shop );
				}
			}
			catch (Exception e)
			{
				ZenvoNix.logInfo( "Shop [" + key + "] is broken! ignoring..." );
				failedShops.add( key );
			}
		}
		for (String key : failedShops)
		{
			shops.remove( key );
		}
	}

	private void init()
	{
		for (String key : db.getKeys())
		{
			try
			{
				Shop shop = db.load( key, null );

				// Entries that load as null or without an owner are logged and skipped but stay in
				// the store.
				if (shop != null && shop.getOwner() != null)
				{
					shops.put( key, shop );
					if (userMap.containsKey( shop.getOwner() ))
					{
						Set<Shop> shops = userMap.get( shop.getOwner() );
						shops.add( shop );
					}
					else
					{
						Set<Shop> shops = new HashSet<>();
						shops.add( shop );

						userMap.put( shop.getOwner(), shops );
					}
				}
				else
				{
					ZenvoNix.logInfo( "Shop [" + key + "] is broken! ignoring..." );
				}
			}
			catch (Exception e)
			{
				ZenvoNix.logInfo( "Could not initialize the shop [" + key + "]." );
				e.printStackTrace();
			}
		}
	}

	public boolean createAdminShop( Player player, String shopname )
	{
		// A name already used by any shop returns false with nothing changed; admin shops go only
		// into the name map, not the owner index.
		if (shops.containsKey( shopname )) return false;

		AdminShop shop = new AdminShop( shopname, player.getLocation() );

		shops.put( shopname, shop );
		return true;
	}

	public boolean createUserShop( Player player, String shopname )
	{
		if (shops.containsKey( shopname )) return false;

		UserShop shop = new UserShop( shopname, player.getLocation(), player.getUniqueId() );

		shops.put( shopname, shop );

		// The owner's set is created on their first shop and reused afterwards.
		if (userMap.containsKey( player.getUniqueId() ))
		{
			Set<Shop> shops = userMap.get( player.getUniqueId() );
			shops.add( shop );
		}
		else
		{
			Set<Shop> shops = new HashSet<>();
			shops.add( shop );

			userMap.put( shop.getOwner(), shops );
		}
		return true;
	}

	/**
	 * Removes the shop from memory, deletes its representation and saves null under its name. The
	 * save holds this manager's monitor, as saveAll does, so a save running then cannot write the
	 * shop back after it.
	 */
	public boolean deleteShop( String shopname )
	{
		if (!shops.containsKey( shopname )) return false;

		Shop shop = shops.remove( shopname );

		// The representation is deleted before the null save, while the shop is already out of the
		// map.
		shop.getRepresentation().delete();

		synchronized (this)
		{
			db.save( shopname, null );
		}

		UUID owner = shop.getOwner();
		Set<Shop> shops = userMap.get( owner );
		if (shops != null)
		{
			shops.remove( shop );

			// Empty sets are removed, so getShopsByOwner returns null rather than an empty set for
			// an owner with no shops left.
			if (shops.size() == 0)
			{
				userMap.remove( owner );
			}
		}
		return true;
	}

	public Shop getShopByShopname( String shopName )
	{
		return shops.get( shopName );
	}

	public Set<Shop> getShopsByOwner( final UUID uuid )
	{
		// Returns the live set held in the index, or null when the owner has none.
		return userMap.get( uuid );
	}

	Set<Shop> getShops()
	{
		// Copies the values, so callers get a snapshot they can change without touching the map.
		Set<Shop> shops = new HashSet<>();
		shops.addAll( ShopManager.shops.values() );
		return shops;
	}

	Lock lock = new ReentrantLock();

	@Override
	public void onDisable()
	{
		lock.lock();

		// Interrupting wakes the auto-save thread from its sleep; because saveAll is synchronized,
		// that thread's save and the one below run one after the other.
		autoSaveThread.interrupt();

		saveAll();

		// Every representation is deleted here, including those of admin shops, which the tracking
		// thread skips.
		for (Entry<String, Shop> entry : shops.entrySet())
		{
			entry.getValue().getRepresentation().delete();
		}

		lock.unlock();

	}

}
