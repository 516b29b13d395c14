// Stand-in for ChatLib: chat messages as JSON (text, hover, click), built with gson.
package org.chatlib.utils.chat;

import org.chatlib.utils.chat.handlers.JsonMessageClickEvent;
import org.chatlib.utils.chat.handlers.JsonMessageHoverEvent;

public abstract class JsonMessage {
	private JsonMessageHoverEvent hoverEvent;
	private JsonMessageClickEvent clickEvent;

	public void setHoverEvent(JsonMessageHoverEvent hoverEvent) {
		this.hoverEvent = hoverEvent;
	}

	public void setClickEvent(JsonMessageClickEvent clickEvent) {
		this.clickEvent = clickEvent;
	}
}
