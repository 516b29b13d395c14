/*
 * Turns a shop into one JSON object and back, choosing AdminShop or UserShop from the stored kind.
 * The world is kept by name and looked up again on read. A shop that is read back is built through
 * its constructor, so it spawns its representation and starts changed like a new shop.
 */
package org.zenvonix.database.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.generallib.database.serialize.Serializer;
import org.zenvonix.constants.shop.AdminShop;
import org.zenvonix.constants.shop.Shop;
import org.zenvonix.constants.shop.Shop.ShopItemSlot;
import org.zenvonix.constants.shop.UserShop;

/**
 * A shop whole: its kind, name, owner, location (world by name) and item slots.
 */
public class ShopSerializer implements Serializer<Shop>
{
    @Override
    public JsonElement serialize(Shop shop, Type type, JsonSerializationContext context) {
        JsonObject obj = new JsonObject();
        // getSimpleName gives "AdminShop" or "UserShop"; on read, any kind other than "AdminShop"
        // becomes a UserShop.
        obj.addProperty("kind", shop.getClass().getSimpleName());
        obj.addProperty("name", shop.getShopName());
        obj.addProperty("owner", shop.getOwner().toString());
        obj.addProperty("world", shop.getLoc().getWorld().getName());
        obj.addProperty("x", shop.getLoc().getX());
        obj.addProperty("y", shop.getLoc().getY());
        obj.addProperty("z", shop.getLoc().getZ());
        // The slots go through the context, so the ShopItemSlot serializer applies.
        obj.add("slots", context.serialize(shop.getItemSlots(), ShopItemSlot[].class));
        return obj;
    }

    @Override
    public Shop deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        String name = obj.get("name").getAsString();
        // Bukkit.getWorld returns null when no world of that name is loaded, and the location then
        // holds no world.
        Location loc = new Location(Bukkit.getWorld(obj.get("world").getAsString()), obj.get("x").getAsDouble(),
                obj.get("y").getAsDouble(), obj.get("z").getAsDouble());
        // An AdminShop ignores the stored owner and takes its owner from the config; a UserShop
        // parses the stored owner and looks up that player's name.
        Shop shop = AdminShop.class.getSimpleName().equals(obj.get("kind").getAsString()) ? new AdminShop(name, loc)
                : new UserShop(name, loc, UUID.fromString(obj.get("owner").getAsString()));
        ShopItemSlot[] slots = context.deserialize(obj.get("slots"), ShopItemSlot[].class);
        // Copies over the constructor's empty slots: with 40 stored slots, slots 40 to 53 stay
        // empty; with more than 54 stored, the extra ones are dropped.
        System.arraycopy(slots, 0, shop.getItemSlots(), 0, Math.min(slots.length, Shop.SIZE));
        return shop;
    }
}
