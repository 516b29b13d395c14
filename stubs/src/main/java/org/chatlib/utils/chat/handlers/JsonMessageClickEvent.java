// Stand-in for ChatLib: chat messages as JSON (text, hover, click), built with gson.
package org.chatlib.utils.chat.handlers;

public class JsonMessageClickEvent {
	public enum ClickAction {
		suggest_command
	}

	private final ClickAction action;
	private final String value;

	public JsonMessageClickEvent(ClickAction action, String value) {
		this.action = action;
		this.value = value;
	}
}
