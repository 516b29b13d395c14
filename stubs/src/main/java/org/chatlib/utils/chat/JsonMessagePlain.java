// Stand-in for ChatLib: chat messages as JSON (text, hover, click), built with gson.
package org.chatlib.utils.chat;

public class JsonMessagePlain extends JsonMessage {
	private final String text;

	public JsonMessagePlain(String text) {
		this.text = text;
	}
}
