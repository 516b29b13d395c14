// Stand-in for ChatLib: chat messages as JSON (text, hover, click), built with gson.
package org.chatlib.main;

import org.bukkit.entity.Player;
import org.chatlib.utils.chat.JsonMessage;

import com.google.gson.Gson;

public final class ChatLibAPI {
	private static final Gson gson = new Gson();

	public static String toJsonString(JsonMessage message) {
		return gson.toJson(message);
	}

	/**
	 * The player gets the raw JSON, as a client does before it renders it.
	 */
	public static void sendJsonMessage(Player player, String json) {
		player.sendMessage(json);
	}
}
