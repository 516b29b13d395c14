/*
 * Starts the plugin and shuts it down. onEnable loads the YAML config and the language text,
 * checks which companion plugins are present, builds the four managers and registers them for
 * events. onDisable hands shutdown to each constructed manager. State lives in static fields, so
 * other classes reach the config, language, economy and managers through static getters. Those
 * getters return null until onEnable reaches the line that sets them, and the later ones stay null
 * if it stops early.
 */
package org.zenvonix.main;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.generallib.serializetools.exceptions.FileSerializeException;
import org.zenvonix.manager.ChartManager;
import org.zenvonix.manager.Manager;
import org.zenvonix.manager.PriceBalanceManager;
import org.zenvonix.manager.ShopManager;
import org.zenvonix.manager.StatisticsManager;

public class ZenvoNix extends JavaPlugin {

	private static Plugin instance;
	/**
	 * Holds the name and version from plugin.yml and is used as the log prefix. It stays null
	 * until onEnable sets it.
	 */
	private static String PLUGIN_NAME;
	public static ZenvoNixConfig config;
	private static LanguageSupport lang;
	private static CommandExecutor cmdExe;
	private static Economy econ;

	/**
	 * Each flag stays false unless onEnable finds the plugin loaded and enabled. Vault's flag also
	 * needs a registered Economy provider.
	 */
	private static boolean isChatLibEnabled = false;
	private static boolean isUserInterfaceLibEnabled = false;
	private static boolean isCitizensEnabled = false;
	private static boolean isSkillsLibEnabled = false;
	private static boolean isVaultEnabled = false;

	private static ShopManager shopManager;
	private static StatisticsManager statisticsManager;
	private static PriceBalanceManager priceBalanceManager;
	private static ChartManager chartManager;

	/**
	 * Always reports the command as handled, so Bukkit never prints the plugin.yml usage text. All
	 * argument handling is left to the CommandExecutor.
	 */
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
			cmdExe.onCommand(sender, command, label, args);
			return true;
	}

	public void onDisable() {
		// Each manager shuts down in its own try block, so one failure is printed and the
		// remaining managers still run.
		for (Manager manager : Manager.getModules()) {
			try {
				manager.onDisable();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onEnable() {
		instance = this;
		PLUGIN_NAME = getDescription().getFullName();

		// The config comes first because both the language file name and the enable switch are
		// read from it.
		config = new ZenvoNixConfig(this);
		try {
			lang = new LanguageSupport(this, config.lang);
		} catch (FileSerializeException e) {
			e.printStackTrace();
			setEnabled(false);
			return;
		}

		cmdExe = new CommandExecutor(this);

		// When the config switches the plugin off, it logs the localized reason and disables
		// itself before any manager is built.
		if (!config.isPluginEnabled) {
			setEnabled(false);
			logInfo("[" + PLUGIN_NAME + "] "
					+ lang.parseFirstString(LanguageSupport.Languages.Plugin_NotEnabled));
			logInfo(lang.parseFirstString(LanguageSupport.Languages.Plugin_SetEnableToTrue));
			logInfo(lang.parseFirstString(LanguageSupport.Languages.Plugin_WillBeDisabled));
			return;
		}

		PluginManager pm = getServer().getPluginManager();

		// Vault support needs three things: the Vault plugin, a registered Economy service and a
		// non-null provider. vault is dereferenced only when the flag survives all three checks,
		// so it is non-null there.
		isVaultEnabled = true;
		Plugin vault = null;
		if ((vault = pm.getPlugin("Vault")) == null) {
			isVaultEnabled = false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			isVaultEnabled = false;
		}
		econ = rsp == null ? null : rsp.getProvider();
		if (econ == null) {
			isVaultEnabled = false;
		}
		if (isVaultEnabled) {
			logInfo("Vault found! " + vault.getDescription().getVersion());
			logInfo("Enabling support for Vault");
		}

		Plugin chatlib = pm.getPlugin("ChatLib");
		if ((chatlib != null) && chatlib.isEnabled()) {
			isChatLibEnabled = true;
			logInfo("ChatLib found! " + chatlib.getDescription().getVersion());
			logInfo("Enabling support for ChatLib");
		}

		// UserInterfaceLib is the one hard dependency. Without it enabled, onEnable stops before
		// any manager exists.
		Plugin uil = pm.getPlugin("UserInterfaceLib");
		if ((uil != null) && uil.isEnabled()) {
			isUserInterfaceLibEnabled = true;
			logInfo("UserInterfaceLib found! " + uil.getDescription().getVersion());
			logInfo("Enabling support for UserInterfaceLib");
		} else {
			setEnabled(false);
			logInfo("This plugin cannot operate without UserInterfaceLib!");
			logInfo("Disabling Plugin...");
			return;
		}

		Plugin citizens = pm.getPlugin("Citizens");
		if ((citizens != null) && citizens.isEnabled()) {
			isCitizensEnabled = true;
			logInfo("Citizens found! " + citizens.getDescription().getVersion());
			logInfo("Enabling support for Citizens");
		}

		Plugin skillslib = pm.getPlugin("SkillsLib");
		if ((skillslib != null) && skillslib.isEnabled()) {
			isSkillsLibEnabled = true;
			logInfo("SkillsLib found! " + skillslib.getDescription().getVersion());
			logInfo("Enabling support for SkillsLib");
		}

		// Order matters here. PriceBalanceManager's constructor may call updateShops at once, and
		// that reads the statistics and shop managers built just before it. Each constructor also
		// appends itself to Manager.getModules().
		shopManager = new ShopManager(this);
		statisticsManager = new StatisticsManager(this);
		priceBalanceManager = new PriceBalanceManager(this);
		chartManager = new ChartManager(this);

		// Each module is cast to Listener for registration. A module that is not a Listener throws
		// here, the catch logs it only when debugging, and that module simply gets no event
		// handlers.
		for (Manager manager : Manager.getModules()) {
			if (manager == null) {
				logDebug("Null manager found. skipped.");
				continue;
			}
			try {
				pm.registerEvents((Listener) manager, this);
			} catch (Exception e) {
				logDebug("Exception : " + manager.getClass().getSimpleName());
			} catch (Error e) {
				logDebug("Error : " + manager.getClass().getSimpleName());
			}
		}

		super.onEnable();
	}

	public static Economy getEcon() {
		return econ;
	}

	public static boolean isChatLibEnabled() {
		return isChatLibEnabled;
	}

	public static boolean isUserInterfaceLibEnabled() {
		return isUserInterfaceLibEnabled;
	}

	public static boolean isCitizensEnabled() {
		return isCitizensEnabled;
	}

	public static boolean isSkillsLibEnabled() {
		return isSkillsLibEnabled;
	}

	/**
	 * Debug lines go out at warning level, so they show under default logging. Calling this before
	 * onEnable sets config throws a NullPointerException.
	 */
	public static void logDebug(String message) {
		if (!config.isDebugging) return;
		Bukkit.getLogger().warning("[" + PLUGIN_NAME + "(Debug)] " + message);
	}

	public static StatisticsManager getStatisticsManager() {
		return statisticsManager;
	}

	public static PriceBalanceManager getPriceBalanceManager() {
		return priceBalanceManager;
	}

	public static void logInfo(String message) {
		Bukkit.getLogger().info("[" + PLUGIN_NAME + "] " + message);
	}

	/**
	 * A new engine is built on every call, so no script state carries between calls. Script errors
	 * are printed, not thrown. The engine is looked up in the plugin's own jar.
	 */
	public static void invokeJS(String js) {
		ScriptEngineManager manager = new ScriptEngineManager(ZenvoNix.class.getClassLoader());
		ScriptEngine engine = manager.getEngineByName("nashorn");
		try {
			engine.eval(js);
		} catch (ScriptException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first string of the localized entry is sent.
	 */
	public static void sendMessage(Player player, LanguageSupport.Languages lang) {
		player.sendMessage(ZenvoNix.getLang().parseFirstString(lang));
	}

	public static Plugin getInstance() {
		return instance;
	}

	public static LanguageSupport getLang() {
		return lang;
	}

	public static CommandExecutor getCmdExe() {
		return cmdExe;
	}

	public static ShopManager getShopManager() {
		return shopManager;
	}
}
