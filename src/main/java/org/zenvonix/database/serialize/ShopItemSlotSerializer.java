/*
 * Converts a shop slot to and from a Gson JSON object holding the item stack under "IS" plus its
 * buy and sell prices; serialize and deserialize must use the same three keys to round-trip.
 */
package org.zenvonix.database.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import org.bukkit.inventory.ItemStack;
import org.generallib.database.serialize.Serializer;
import org.zenvonix.constants.shop.Shop.ShopItemSlot;

public class ShopItemSlotSerializer implements Serializer<ShopItemSlot>
{
    @Override
    public JsonElement serialize(ShopItemSlot shopItemSlot, Type type, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();
        // Passing ItemStack.class makes Gson pick the adapter registered for ItemStack itself.
        obj.add("IS", context.serialize(shopItemSlot.getIS(), ItemStack.class));
        obj.addProperty("buyprice", shopItemSlot.getBuyPrice());
        obj.addProperty("sellprice", shopItemSlot.getSellPrice());
        return obj;
    }

    @Override
    public ShopItemSlot deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A non-object element makes this cast throw ClassCastException.
        JsonObject obj = (JsonObject) json;
        ItemStack IS = context.deserialize(obj.get("IS"), ItemStack.class);
        // A missing key gives null here, so getAsDouble throws NullPointerException.
        double buyprice = obj.get("buyprice").getAsDouble();
        double sellprice = obj.get("sellprice").getAsDouble();
        return new ShopItemSlot(IS, buyprice, sellprice);
    }
}
