/*
 * Shows a shop as a six-row chest with one button per shop slot, placed at that slot's index so
 * clicks and trades refer to the same slot. Opening the frame registers the player as a shop
 * viewer and closing it removes them again. A slot that exists but holds no item still gets its
 * button, and a white "X" glass pane is drawn into it a tick later. The shop reference is shared
 * with the buttons and with the modification menu opened from them.
 */
package org.zenvonix.constants.gui.shopmain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.main.ZenvoNix;
import org.userinterfacelib.constants.frame.Frame;
import org.userinterfacelib.constants.handlers.frame.FrameCloseEventHandler;
import org.userinterfacelib.constants.handlers.frame.FrameOpenEventHandler;

public class ShopMainFrame extends Frame{
	final Shop shop;
	public ShopMainFrame(Shop shop){
		super(ChatColor.GOLD+shop.getOwnerName()+ChatColor.DARK_GREEN+"'s shop", Frame.ChestSize.SIX);
		this.shop = shop;
		this.setOpenEventHandler(new OpenEventHandler());
		this.setCloseEventHandler(new CloseEventHandler());
	}

	private class OpenEventHandler implements FrameOpenEventHandler{
		public void onOpen(Player player) {
			shop.addViewer(player);
			// Every slot uses up its index, a null one too, so a button's index is its slot's index
			// in the shop, which the trades use.
			int index = 0;
			for(Shop.ShopItemSlot itemSlot: shop.getItemSlots()){
				// A null slot gets no button, so its chest slot stays empty.
				if(itemSlot != null){
					if(itemSlot.getIS() == null)
						Bukkit.getScheduler().runTask(ZenvoNix.getInstance(), new LateUpdateTask(index));
					setButton(new ShopMainItemButton(ShopMainFrame.this, index, itemSlot));
				}
				index++;
			}
		}
	}
	
	private class CloseEventHandler implements FrameCloseEventHandler{
		public void onClose(Player player) {
			shop.removeViewer(player);
		}
	}
	
	// Fills an empty slot with a placeholder pane on the next tick
	private class LateUpdateTask implements Runnable{
		private int index;
		public LateUpdateTask(int index){this.index = index;}
		public void run() {
			ItemStack stack = new ItemStack(Material.STAINED_GLASS_PANE);
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(ChatColor.WHITE+"X");
			stack.setItemMeta(meta);
			getInstance().setItem(index, stack);
		}
		
	}
	
	/**
	 * Used by the modification menu and the buttons to reach the shop this frame shows.
	 */
	public Shop getShop(){
		return shop;
	}

}
