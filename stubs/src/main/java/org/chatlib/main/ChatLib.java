// Stand-in for ChatLib: chat messages as JSON (text, hover, click), built with gson.
package org.chatlib.main;

import org.bukkit.plugin.java.JavaPlugin;

public class ChatLib extends JavaPlugin {
}
