/*
 * Builds one button in the shop frame for a single shop slot, showing a copy of its item with lore
 * for the prices, the click actions and, for admin shops, the stock. A click from the owner or
 * from a player holding the zenvonix.admin permission opens the modification menu for that slot.
 * Any other player gets an amount prompt: left click calls shop.sellTo (buying from the shop),
 * while right and shift-right click call shop.buyFrom (selling to it). Shift-right starts the
 * prompt at the amount of that item the player holds. After a trade, the result message is sent
 * and the shop frame reopens.
 */
package org.zenvonix.constants.gui.shopmain;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.zenvonix.constants.gui.confirm.IntegerAmountConfirmFrame;
import org.zenvonix.constants.gui.modify.ShopModificationMain;
import org.zenvonix.constants.shop.AdminShop;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;
import org.userinterfacelib.constants.button.Button;
import org.userinterfacelib.constants.handlers.button.ButtonLeftClickEventHandler;
import org.userinterfacelib.constants.handlers.button.ButtonRightClickEventHandler;
import org.userinterfacelib.constants.handlers.button.ButtonShiftRightClickEventHandler;

public class ShopMainItemButton extends Button{
	private Shop shop;
	private Shop.ShopItemSlot item;
	
	public ShopMainItemButton(ShopMainFrame parent, int index, Shop.ShopItemSlot item) {
		// The item is cloned so the lore added below changes only the button's copy and not the
		// item stored in the shop slot.
		super(parent, index, item.getIS() == null? null: item.getIS().clone());
		shop = parent.shop;
		this.item = item;
		
		// A slot without an item keeps a button with no item and no lore.
		if(this.getIS() != null){
			this.updateLore(buildLore(shop, item));
		}
		
		this.setLeftClickEventHandler(new LeftClickHandler());
		this.setRightClickEventHandler(new RightClickHandler());
		this.setShiftRightClickEventHandler(new SRightClickHandler());
		
	}

	private class LeftClickHandler implements ButtonLeftClickEventHandler{
		public void onClick(Player player) {
			if(player.hasPermission("zenvonix.admin") || player.getUniqueId().equals(shop.getOwner())){
				new ShopModificationMain((ShopMainFrame) getParent(), item).showTo(player);
				return;
			}
			// The prompt starts at 0; the confirmed amount goes to sellTo with this button's
			// index, which matches the slot's index in the shop.
			new IntegerAmountConfirmFrame(shop, new IntegerAmountConfirmFrame.ConfirmHandlerInt(){
				public void onConfirm(Player player, int amount){
					Shop.ShopResponse sr = shop.sellTo(player, getIndex(), amount);
					ZenvoNix.sendMessage(player, sr.getMessage());
					getParent().showTo(player);
				}
			}, 0, ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Modification_Title_SelectAmount) + ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.General_Buy)).showTo(player);
		}
	}
	private class RightClickHandler implements ButtonRightClickEventHandler{
		public void onClick(Player player) {
			if(player.hasPermission("zenvonix.admin") || player.getUniqueId().equals(shop.getOwner())){
				new ShopModificationMain((ShopMainFrame) getParent(), item).showTo(player);
				return;
			}
			new IntegerAmountConfirmFrame(shop, new IntegerAmountConfirmFrame.ConfirmHandlerInt(){
				public void onConfirm(Player player, int amount){
					Shop.ShopResponse sr = shop.buyFrom(player, getIndex(), amount);
					ZenvoNix.sendMessage(player, sr.getMessage());
					getParent().showTo(player);
				}
			}, 0, ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Modification_Title_SelectAmount) + ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.General_Sell)).showTo(player);
		}
	}
	private class SRightClickHandler implements ButtonShiftRightClickEventHandler{
		public void onClick(Player player) {
			if(player.hasPermission("zenvonix.admin") || player.getUniqueId().equals(shop.getOwner())){
				new ShopModificationMain((ShopMainFrame) getParent(), item).showTo(player);
				return;
			}
			new IntegerAmountConfirmFrame(shop, new IntegerAmountConfirmFrame.ConfirmHandlerInt(){
				public void onConfirm(Player player, int amount){
					Shop.ShopResponse sr = shop.buyFrom(player, getIndex(), amount);
					ZenvoNix.sendMessage(player, sr.getMessage());
					getParent().showTo(player);
				}
			}, getTotalAmountHas(player, item.getIS()),
			ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Modification_Title_SelectAmount) + ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.General_Sell)).showTo(player);
		}
	}
	
	/**
	 * Adds up the amounts of every stack of the same material that isSimilar to the slot's item,
	 * so amount does not count but other item data does. Example: stacks of 64 and 10 give 74. A
	 * null item gives 0.
	 */
	private int getTotalAmountHas(Player player, ItemStack stack){
		if(stack == null) return 0;
		Inventory inv = player.getInventory();
		int sum = 0;
		for(Map.Entry<Integer, ? extends ItemStack> entry: inv.all(stack.getType()).entrySet()){
			if(stack.isSimilar(entry.getValue())){
				sum += entry.getValue().getAmount();
			}
		}
		return sum;
	}
	
	/**
	 * Prints up to four decimals with trailing zeros dropped: 2.5 gives "2.5", 1.0 gives "1".
	 */
	private static final DecimalFormat format = new DecimalFormat("###.####");
	
	/**
	 * Appends shop lines to any lore the stored item already has, between two "-= Shop =-"
	 * markers. An admin shop shows the buy and sell prices after change, each followed by the
	 * change when it is not zero, and the stock. Any other shop shows only the buy price.
	 */
	private static List<String> buildLore(Shop shop, Shop.ShopItemSlot item){
		ItemStack stack = item.getIS();
		List<String> lore;
		if(stack.hasItemMeta() && stack.getItemMeta().getLore() != null){
			lore = stack.getItemMeta().getLore();
		} else {
			lore = new ArrayList<String>();
		}
		lore.add("-= Shop =-");
		if(shop instanceof AdminShop){
			String buyPriceChangeInfo = (item.getBuyPriceChange() == 0 ? "" : ChatColor.DARK_GRAY + " | ");
			if(buyPriceChangeInfo.length() != 0){
				// A lower buy price is green and a higher one red with a "+" sign: a change of
				// -2.5 shows as " | -2.5" in green. For the sell price below, the colours are
				// reversed.
				buyPriceChangeInfo += (item.getBuyPriceChange() < 0 ? ChatColor.GREEN : ChatColor.RED + "+");
				buyPriceChangeInfo += format.format(item.getBuyPriceChange());
			}
			ZenvoNix.getLang().addDouble(item.getChangedBuyPrice());
			lore.add(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Item_BuyPrice) + " / 1" + buyPriceChangeInfo);
			String sellPriceChangeInfo = (item.getSellPriceChange() == 0 ? "" : ChatColor.DARK_GRAY + " | ");
			if(sellPriceChangeInfo.length() != 0){
				sellPriceChangeInfo += (item.getSellPriceChange() < 0 ? ChatColor.RED : ChatColor.GREEN + "+");
				sellPriceChangeInfo += format.format(item.getSellPriceChange());
			}
			ZenvoNix.getLang().addDouble(item.getChangedSellPrice());
			lore.add(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Item_SellPrice) + " / 1" + sellPriceChangeInfo);
			
		} else {
			ZenvoNix.getLang().addDouble(item.getBuyPrice());
			lore.add(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Item_BuyPrice) + " / 1");
		}
		lore.add("");
		lore.add(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Item_LeftClickToBuy));
		if(shop instanceof AdminShop){
			lore.add(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Item_RightClickToSell));
			lore.add(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Item_SRightClickToSellAll));
			lore.add("\u25D4 " + shop.getStock(stack));
		}
		lore.add("-= Shop =-");
		return lore;
	}

}
