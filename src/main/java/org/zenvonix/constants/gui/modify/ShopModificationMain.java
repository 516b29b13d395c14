/*
 * Builds a one-row chest menu where a shop owner or admin edits one shop slot: the slot's item
 * sits in the first inventory slot, with buttons for the buy price, the sell price and confirming.
 * Each way out of the menu (closing it, confirming, or opening a price prompt) first runs update,
 * which copies whatever item is in the first slot back into the shop slot and saves and
 * synchronizes the shop. After a price prompt confirms, the menu reopens and lateUpdate puts the
 * item back into the first slot a tick later.
 */
package org.zenvonix.constants.gui.modify;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zenvonix.constants.gui.DummyButton;
import org.zenvonix.constants.gui.confirm.DecimalAmountConfirmFrame;
import org.zenvonix.constants.gui.shopmain.ShopMainFrame;
import org.zenvonix.constants.shop.AdminShop;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.zenvonix.main.LanguageSupport;
import org.userinterfacelib.constants.button.Button;
import org.userinterfacelib.constants.frame.Frame;
import org.userinterfacelib.constants.handlers.button.ButtonLeftClickEventHandler;
import org.userinterfacelib.constants.handlers.frame.FrameCloseEventHandler;
import org.userinterfacelib.constants.handlers.frame.FrameOpenEventHandler;

/**
 * Holds the main frame it was opened from, which supplies the shop and is reopened on confirm, and
 * the shop slot being edited.
 */
public class ShopModificationMain extends Frame{
	private ShopMainFrame caller;
	Shop.ShopItemSlot target;
	public ShopModificationMain(ShopMainFrame caller, final Shop.ShopItemSlot target){
		super(ChatColor.AQUA + "Modification", Frame.ChestSize.ONE);
		this.caller = caller;
		this.target = target;
		this.setOpenEventHandler(new OpenEventHandler());
		this.setCloseEventHandler(new CloseEventHandler());
		// The item slot 0 has no button, so a player can put an item there, while dummy buttons
		// fill the slots that should not take items.
		setButton(new DummyButton(this, 1));
		setButton(new Button(this, 2, new ItemStack(Material.DIAMOND)){
			{
				this.setLeftClickEventHandler(new PriceChangeBuyClickHandler());
				this.updateDisplayName(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Modification_Menu_BuyPrice));
			}
		});
		setButton(new Button(this, 3, new ItemStack(Material.DIAMOND)){
			{
				this.setLeftClickEventHandler(new PriceChangeSellClickHandler());
				this.updateDisplayName(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Modification_Menu_SellPrice));
			}
		});
		setButton(new DummyButton(this, 4));
		setButton(new DummyButton(this, 5));
		setButton(new DummyButton(this, 6));
		setButton(new DummyButton(this, 7));
		// The confirm button always goes in the last slot of the chest, whatever its size.
		setButton(new Button(this, getSize().getSize() - 1, new ItemStack(Material.BOOK_AND_QUILL)){
			{
				this.setLeftClickEventHandler(new ConfirmClickHandler());
				this.updateDisplayName(ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Menu_Confirm));
			}
		});
		lateUpdate();
	}
	
	private final int TARGETINDEX = 0;
	
	// Puts the edited item into its slot on the next tick
	private void lateUpdate(){
		Bukkit.getScheduler().runTask(ZenvoNix.getInstance(), new Runnable(){
			public void run(){
				// The inventory instance can be absent when the task runs, and there is nothing to
				// fill.
				if(getInstance() == null) return;
				if(target.getIS() == null) return;
				getInstance().setItem(TARGETINDEX, target.getIS());
			}
		});
	}
	
	class OpenEventHandler implements FrameOpenEventHandler{
		public void onOpen(Player player) {
			caller.getShop().addViewer(player);
		}
	}
	
	class CloseEventHandler implements FrameCloseEventHandler{
		/**
		 * Closing the menu also saves the edit, so leaving without confirming does not drop a
		 * changed item.
		 */
		public void onClose(Player player) {
			caller.getShop().removeViewer(player);
			update();
		}
	}
	
	class ConfirmClickHandler implements ButtonLeftClickEventHandler{
		public void onClick(Player player) {
			update();
			caller.showTo(player);
		}
	}
	
	/**
	 * Reads the first slot and writes it into the shop slot when the slot was empty or the item
	 * differs, so an emptied first slot sets the shop slot's item to null. An admin shop gets
	 * updateStocks called with 0 for the item before the shop is marked changed and synchronized.
	 */
	private void update(){
		ItemStack newTarget = this.getInstance().getItem(TARGETINDEX);
		if(target.getIS() == null || !target.getIS().equals(newTarget))
			target.setIS(newTarget);
		if(caller.getShop() instanceof AdminShop){
			((AdminShop)caller.getShop()).updateStocks(target.getIS(), 0);
		}
		caller.getShop().setChanged();
		caller.getShop().synchronize();
	}
	
	class PriceChangeBuyClickHandler implements ButtonLeftClickEventHandler{
		public void onClick(Player player) {
			// Saves the item first, since opening the price prompt replaces this menu and what
			// sits in the first slot would otherwise be lost.
			update();
			// The prompt starts at the current buy price; after it confirms, this menu reopens and
			// the item is put back a tick later.
			new DecimalAmountConfirmFrame(caller.getShop(), new DecimalAmountConfirmFrame.ConfirmHandlerDecimal(){
				@Override
				public void onConfirm(Player player, double amount) {
					target.setBuyPrice(amount);
					showTo(player);
					lateUpdate();
				}
			}, target.getBuyPrice(), ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Modification_Title_SelectPrice)).showTo(player);
		}
	}
	
	class PriceChangeSellClickHandler implements ButtonLeftClickEventHandler{
		public void onClick(Player player) {
			// Works like the buy-price handler, but starts the prompt at the sell price and stores
			// the result as the sell price.
			update();
			new DecimalAmountConfirmFrame(caller.getShop(), new DecimalAmountConfirmFrame.ConfirmHandlerDecimal(){
				@Override
				public void onConfirm(Player player, double amount) {
					target.setSellPrice(amount);
					showTo(player);
					lateUpdate();
				}
				
			}, target.getSellPrice(), ZenvoNix.getLang().parseFirstString(LanguageSupport.Languages.Shop_Modification_Title_SelectPrice)).showTo(player);
		}
	}
	

}
