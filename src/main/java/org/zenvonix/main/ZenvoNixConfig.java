/*
 * Holds the plugin's settings as public fields, backed by config.yml in the plugin's data folder.
 * The constructor creates the folder and file when they are missing. It then reads every key with
 * a default through load() and writes all fields back through save(), so a first run leaves a
 * fully populated file. save() copies the fields into the in-memory YAML before writing it to
 * disk, and reload() re-reads the file and refreshes the fields.
 */
package org.zenvonix.main;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ZenvoNixConfig {

	private ZenvoNix plugin;
	private FileConfiguration config;
	private File saveFile;

	public boolean isPluginEnabled = true;
	public boolean isDebugging = false;

	public String lang = "eng";

	public boolean mysqlEnabled = false;
	public String serverName = "yourServer";
	public String dbAddress = "localhost";
	public String dbName = "somedb";
	public String dbUser = "root";
	public String dbPassword = "1234";

	/**
	 * load() replaces this initial value. A missing adminUUID key yields a fresh random UUID,
	 * which the constructor's save() then persists, so the value stays stable after the first run.
	 */
	public String adminUUID = "99999999-9999-3999-8999-999999999999";
	public int maxShopNameLength = 10;
	public int maxShopPerUser = 5;
	public boolean enableBalancedPricing;
	/**
	 * The equation is kept as text with [current] and [stock] placeholders; nothing in this class
	 * evaluates it.
	 */
	public String balancePriceEquation;
	public double balanceCeiling = 5.0;
	public double balanceFloor = 0.2;
	/**
	 * This is the period between balancing runs in seconds. PriceBalanceManager converts it to
	 * ticks at 20 per second, so 3600 becomes 72000.
	 */
	public int balancingPeriodSec = 3600;

	ZenvoNixConfig(Plugin plugin) {
		this.plugin = (ZenvoNix) plugin;
		if (!this.plugin.getDataFolder().exists())
			this.plugin.getDataFolder().mkdirs();
		this.saveFile = new File(this.plugin.getDataFolder(), "config.yml");
		if (!this.saveFile.exists())
			try {
				this.saveFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		this.config = YamlConfiguration.loadConfiguration(this.saveFile);
		load();
		save();
	}

	public void load() {
		this.isPluginEnabled = this.config.getBoolean("Plugin.Enable", true);
		this.isDebugging = this.config.getBoolean("Plugin.Debug", false);

		this.lang = this.config.getString("Plugin.Lang", "eng");
		this.serverName = this.config.getString("Plugin.serverName", "yourServer");

		this.mysqlEnabled = this.config.getBoolean("MySql.Enabled", false);
		this.dbAddress = this.config.getString("MySql.DBAddr", "localhost");
		this.dbName = this.config.getString("MySql.DBName", "somedb");
		this.dbUser = this.config.getString("MySql.DBUser", "root");
		this.dbPassword = this.config.getString("MySql.DBPassword", "1234");

		this.adminUUID = this.config.getString("adminUUID", UUID.randomUUID().toString());
		this.maxShopNameLength = this.config.getInt("maxShopNameLength", 10);
		this.maxShopPerUser = this.config.getInt("maxShopPerUser", 5);

		this.enableBalancedPricing = this.config.getBoolean("Balancing.enableBalancedPricing", false);
		this.balancePriceEquation = this.config.getString("Balancing.balancePriceEquation",
				"[current] * (1+(((0-[stock]) ^ 3)/(10 ^ 8))*0.01)");
		// These three defaults come from the fields' current values. A missing key therefore keeps
		// 5.0, 0.2 and 3600 on the first load, or whatever value an earlier load set.
		this.balanceCeiling = this.config.getDouble("Balancing.balanceCeiling", balanceCeiling);
		this.balanceFloor = this.config.getDouble("Balancing.balanceFloor", balanceFloor);
		this.balancingPeriodSec = this.config.getInt("Balancing.balancingPeriodSec", balancingPeriodSec);
	}

	public void save() {
		this.config.set("Plugin.Enable", this.isPluginEnabled);
		this.config.set("Plugin.Debug", this.isDebugging);

		this.config.set("Plugin.Lang", this.lang);
		this.config.set("Plugin.serverName", this.serverName);

		this.config.set("MySql.Enabled", this.mysqlEnabled);
		this.config.set("MySql.DBAddr", this.dbAddress);
		this.config.set("MySql.DBName", this.dbName);
		this.config.set("MySql.DBUser", this.dbUser);
		this.config.set("MySql.DBPassword", this.dbPassword);

		this.config.set("adminUUID", this.adminUUID);
		this.config.set("maxShopNameLength", this.maxShopNameLength);
		this.config.set("maxShopPerUser", this.maxShopPerUser);

		this.config.set("Balancing.enableBalancedPricing", this.enableBalancedPricing);
		this.config.set("Balancing.balancePriceEquation", this.balancePriceEquation);
		this.config.set("Balancing.balanceCeiling", this.balanceCeiling);
		this.config.set("Balancing.balanceFloor", this.balanceFloor);
		this.config.set("Balancing.balancingPeriodSec", this.balancingPeriodSec);

		try {
			this.config.save(this.saveFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the file into the in-memory YAML, writes it back and then refreshes the fields. Keys
	 * absent from the file fall back to defaults in the fields but are not written, because save()
	 * is not called. A missing adminUUID therefore gets a new random value on each reload.
	 */
	public void reload() {
		try {
			this.config.load(this.saveFile);
			this.config.save(this.saveFile);
			load();
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
}
