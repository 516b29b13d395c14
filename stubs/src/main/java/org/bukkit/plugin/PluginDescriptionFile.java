// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What plugin.yml says: name, version, main class, commands and the plugins to enable first.
 */
public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getFullName() {
		return getName() + " v" + getVersion();
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	public List<String> getDepend() {
		return list("depend");
	}

	public List<String> getSoftDepend() {
		return list("softdepend");
	}

	public boolean hasCommand(String name) {
		Object commands = yml.get("commands");
		return commands instanceof Map && ((Map<?, ?>) commands).containsKey(name);
	}

	@SuppressWarnings("unchecked")
	private List<String> list(String key) {
		Object value = yml.get(key);
		return value instanceof List ? (List<String>) value : Collections.<String>emptyList();
	}
}
