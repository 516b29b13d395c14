// Stand-in for ChatLib: chat messages as JSON (text, hover, click), built with gson.
package org.chatlib.utils.chat.handlers;

public class JsonMessageHoverEvent {
	public enum HoverAction {
		show_text
	}

	private final HoverAction action;
	private final String value;

	/**
	 * The lines are shown one under the other.
	 */
	public JsonMessageHoverEvent(HoverAction action, String[] lines) {
		this.action = action;
		this.value = String.join("\n", lines);
	}
}
