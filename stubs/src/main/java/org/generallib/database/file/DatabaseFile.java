// Stand-in for GeneralLib: stores of JSON values by key (files or MySQL), a connection pool and helpers.
package org.generallib.database.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.generallib.database.Database;

/**
 * One JSON file a key, key.json, in a folder.
 */
public class DatabaseFile<T> extends Database<T> {
	private final File folder;

	public DatabaseFile(File folder, Class<T> type) {
		super(type);
		this.folder = folder;
		folder.mkdirs();
	}

	public Set<String> getKeys() {
		Set<String> keys = new HashSet<String>();
		for (String name : folder.list()) {
			if (name.endsWith(".json"))
				keys.add(name.substring(0, name.length() - 5));
		}
		return keys;
	}

	public T load(String key, T def) {
		File file = new File(folder, key + ".json");
		try {
			return file.exists() ? gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type) : def;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(String key, T value) {
		File file = new File(folder, key + ".json");
		try {
			if (value == null)
				Files.deleteIfExists(file.toPath());
			else
				Files.write(file.toPath(), gson().toJson(value, type).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
