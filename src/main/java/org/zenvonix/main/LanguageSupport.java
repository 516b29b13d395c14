/*
 * Loads the plugin's message texts from a YAML file and fills in their placeholders. Callers queue
 * arguments with addString, addInteger and addDouble and then call parseFirstString, which uses
 * them in the order the placeholders appear and empties all three queues. The queues live on the
 * instance, so queuing for one text while another is parsed in between mixes their arguments. load
 * runs on construction and on reload, and swaps in the new texts only once reading and saving
 * succeed.
 */
package org.zenvonix.main;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.Queue;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.generallib.serializetools.exceptions.FileSerializeException;

/**
 * The texts the plugin sends, read from lang/<code>.yml in the data folder. The file is written
 * with every default that it lacks, so an admin can edit it and reload.
 */
public class LanguageSupport {

	/**
	 * Every text with its English default. ${string}, ${integer} and ${double} take the queued
	 * arguments of that type, in order.
	 */
	public enum Languages {
		General_Header("&7======== &6${string} &7========"),
		General_NotANumber("&c${string} is not a number."),
		General_OutOfBound("&c${string} is out of range."),
		/**
		 * Takes two queued integers: with 1 and 10 queued it reads "&7The range is &61 &7to
		 * &610&7." before colour codes are applied.
		 */
		General_OutOfBound_RangeIs("&7The range is &6${integer} &7to &6${integer}&7."),
		General_InvalidShopName("&c${string} is not a valid shop name."),
		General_ShopNameTooLong("&cA shop name can be at most ${integer} letters long."),
		General_ShopCreated("&aShop created."),
		General_ShopAlreadyExist("&cA shop with that name already exists."),
		General_NotOwner("&cYou are not the owner of that shop."),
		General_Buy("Buy"),
		General_Sell("Sell"),

		Plugin_NotEnabled("Plugin is not enabled."),
		Plugin_SetEnableToTrue("Set Plugin.Enable to true in config.yml to enable it."),
		Plugin_WillBeDisabled("The plugin will be disabled."),

		Command_Main_Help_Format("&6${string} &7- ${string}"),
		Command_Main_Help_Format_Admin("&c${string} &7- ${string}"),
		Command_Main_Help_PageDescription("&7Page &6${integer}&7/&6${integer}"),
		Command_Main_Help_TypeHelpToSeeMore("&7Type &6/shop help <page> &7to see more."),
		Command_Main_NoSuchCommand("&cNo such command: ${string}"),
		Command_Main_NoSuchCommand_Admin("&cNo such admin command: ${string}"),
		Command_Main_NotEnoughPermission("&cYou do not have permission to use ${string}."),
		Command_Main_ArgumentSizeNotMatch("&cWrong number of arguments for ${string}."),
		Command_Main_Usage("&7Usage:"),
		Command_Main_Usage_Format("&6${string}"),

		Command_User_Admin_Desc("Lists the admin commands."),
		Command_User_Admin_Usage1("/shop admin"),
		Command_User_Create_Desc("Creates a shop where you stand."),
		Command_User_Create_Usage1("/shop create <name>"),
		Command_User_Create_Usage2("/shop cr <name>"),
		Command_User_Create_MaxShopNum("&cYou can own at most ${integer} shops."),
		Command_User_Move_Desc("Moves your shop to where you stand."),
		Command_User_Move_Usage1("/shop move <name>"),
		Command_User_Move_Usage2("/shop m <name>"),
		Command_User_Delete_Desc("Deletes your shop."),
		Command_User_Delete_Usage1("/shop delete <name>"),
		Command_User_Delete_Usage2("/shop del <name>"),
		Command_User_List_Desc("Lists your shops."),
		Command_User_List_Usage1("/shop list"),
		Command_User_List_Usage2("/shop l"),
		Command_User_List_Format("&6${integer}. &f${string} &7${string}"),
		Command_User_Open_Desc("Opens your shop."),
		Command_User_Open_Usage1("/shop open <name>"),
		Command_User_Open_NotYourShop("&cThat is not your shop."),

		Command_Admin_Create_Desc("Creates an admin shop where you stand."),
		Command_Admin_Create_Usage1("/shop admin create <name>"),
		Command_Admin_Open_Desc("Opens any shop."),
		Command_Admin_Open_Usage1("/shop admin open <name>"),
		Command_Admin_Move_Desc("Moves any shop to where you stand."),
		Command_Admin_Move_Usage1("/shop admin move <name>"),
		Command_Admin_Delete_Desc("Deletes any shop."),
		Command_Admin_Delete_Usage1("/shop admin delete <name>"),
		Command_Admin_Delete_Deleted("&aShop deleted."),
		Command_Admin_Delete_NotExist("&cThere is no shop named ${string}."),

		Shop_Item_BuyPrice("&aBuy: &f${double}"),
		Shop_Item_SellPrice("&cSell: &f${double}"),
		Shop_Item_LeftClickToBuy("&7Left click to buy"),
		Shop_Item_RightClickToSell("&7Right click to sell"),
		Shop_Item_SRightClickToSellAll("&7Shift-right click to sell all"),
		Shop_Menu_Reset("&cReset"),
		Shop_Menu_Confirm("&aConfirm"),
		Shop_Modification_Menu_BuyPrice("&aBuy price"),
		Shop_Modification_Menu_SellPrice("&cSell price"),
		Shop_Modification_Title_SelectPrice("Select the price"),
		Shop_Modification_Title_SelectAmount("Amount to "),

		Shop_Response_Bought("&aYou bought the items."),
		Shop_Response_Sold("&aYou sold the items."),
		Shop_Response_NoItem("&cThere is no item in that slot."),
		Shop_Response_WrongAmount("&cThe amount must be at least 1."),
		Shop_Response_NotEnoughMoney("&cYou do not have enough money."),
		Shop_Response_NotEnoughItems("&cYou do not have that many of the item."),
		Shop_Response_NotEnoughStock("&cThe shop does not have that many in stock."),
		Shop_Response_NotBuying("&cThis shop does not buy items."),
		Shop_Response_Cancelled("&cThe trade was cancelled."),
		Shop_Response_NoEconomy("&cThere is no economy to pay with.");

		/**
		 * The constant's name is its key in the file, so renaming a constant makes load write a
		 * new key with this default.
		 */
		private final String def;

		private Languages(String def) {
			this.def = def;
		}
	}

	/**
	 * Always two decimals: 3.14159 prints as 3.14 and 2 as 2.00; the decimal separator comes from
	 * the default locale.
	 */
	private static final DecimalFormat DOUBLE = new DecimalFormat("0.00");

	private final File file;
	private YamlConfiguration texts;
	private final Queue<String> strings = new LinkedList<String>();
	private final Queue<Integer> integers = new LinkedList<Integer>();
	private final Queue<Double> doubles = new LinkedList<Double>();

	/**
	 * @throws FileSerializeException when lang/<code>.yml can't be read or written
	 */
	public LanguageSupport(Plugin plugin, String code) throws FileSerializeException {
		this.file = new File(new File(plugin.getDataFolder(), "lang"), code + ".yml");
		try {
			load();
		} catch (IOException | InvalidConfigurationException e) {
			throw new FileSerializeException("Could not load the language file " + file, e);
		}
	}

	private void load() throws IOException, InvalidConfigurationException {
		// Creates the lang folder so that save can write the file even on first start.
		file.getParentFile().mkdirs();
		YamlConfiguration loaded = new YamlConfiguration();
		// With no file yet, loaded stays empty and the loop below fills in every default.
		if (file.exists())
			loaded.load(file);
		// Keys already in the file keep their edited text; only missing keys get their default.
		for (Languages lang : Languages.values()) {
			if (!loaded.contains(lang.name()))
				loaded.set(lang.name(), lang.def);
		}
		// Saving every time writes back any keys added to the enum since the file was made.
		loaded.save(file);
		// Assigned last; moving this before save would let a failed reload still replace the
		// texts.
		texts = loaded;
	}

	/**
	 * Re-reads the language file; on error the texts stay as they were.
	 */
	public void reload() {
		try {
			load();
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	public void addString(String value) {
		strings.add(value);
	}

	public void addInteger(int value) {
		integers.add(value);
	}

	public void addDouble(double value) {
		doubles.add(value);
	}

	/**
	 * The text with the queued arguments filled in and colour codes applied; the queues are then
	 * empty. A placeholder with no argument left stays as it is.
	 */
	public String parseFirstString(Languages lang) {
		// The default here applies only if the key is absent from the loaded configuration, since
		// load writes every key.
		String text = texts.getString(lang.name(), lang.def);
		StringBuilder result = new StringBuilder();
		int from = 0;
		// Each pass finds the next "${" at or after from and copies the literal text between from
		// and it.
		for (int at = text.indexOf("${", from); at >= 0; at = text.indexOf("${", from)) {
			int end = text.indexOf('}', at);
			// A "${" with no closing brace ends the scan, and the rest, including that "${", is
			// appended as literal text.
			if (end < 0)
				break;
			String type = text.substring(at + 2, end);
			Object value = null;
			// An unknown type such as ${name} polls nothing, so value stays null and the
			// placeholder is copied unchanged without using up an argument.
			if (type.equals("string")) {
				value = strings.poll();
			} else if (type.equals("integer")) {
				value = integers.poll();
			} else if (type.equals("double")) {
				value = doubles.poll();
			}
			// Doubles go through DOUBLE; integers and strings are appended with their toString. A
			// placeholder whose queue ran empty is copied as written, e.g. the second ${integer}
			// when only one was queued.
			result.append(text, from, at).append(value == null ? text.substring(at, end + 1)
					: value instanceof Double ? DOUBLE.format(value) : value);
			// Resumes after the closing brace so the same placeholder is not found again.
			from = end + 1;
		}
		result.append(text.substring(from));
		// Leftover arguments are discarded here, e.g. a third queued integer for a text with two
		// ${integer}, so they never carry into the next text.
		strings.clear();
		integers.clear();
		doubles.clear();
		// Colour codes are translated after filling, so an & code inside a queued argument becomes
		// colour too.
		return ChatColor.translateAlternateColorCodes('&', result.toString());
	}
}
