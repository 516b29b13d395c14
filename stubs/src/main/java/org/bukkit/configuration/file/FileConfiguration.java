// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

/**
 * Values by dotted path ("Plugin.Enable" is key Enable in section Plugin); a value of the wrong
 * type reads as the default.
 */
public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public Object get(String path, Object def) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map))
				return def;
			node = ((Map<?, ?>) node).get(key);
		}
		return node == null ? def : node;
	}

	public boolean contains(String path) {
		return get(path, null) != null;
	}

	public String getString(String path, String def) {
		Object value = get(path, def);
		return value instanceof Map ? def : value == null ? null : String.valueOf(value);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path, def);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public int getInt(String path, int def) {
		Object value = get(path, def);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public double getDouble(String path, double def) {
		Object value = get(path, def);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		// Missing or non-map sections on the path are replaced by empty ones even when value is
		// null; Bukkit returns early then and leaves them untouched.
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map))
				node.put(keys[i], new LinkedHashMap<String, Object>());
			node = (Map<String, Object>) node.get(keys[i]);
		}
		if (value == null)
			node.remove(keys[keys.length - 1]);
		else
			node.put(keys[keys.length - 1], value);
	}

	public abstract void save(File file) throws IOException;

	public abstract void load(File file) throws IOException, InvalidConfigurationException;
}
