// Stand-in for GeneralLib: stores of JSON values by key (files or MySQL), a connection pool and helpers.
package org.generallib.database;

import java.lang.reflect.Type;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Values of one type by key, as JSON; the type adapters registered here serve every store.
 */
public abstract class Database<T> {
	private static final GsonBuilder builder = new GsonBuilder();
	protected final Class<T> type;

	protected Database(Class<T> type) {
		this.type = type;
	}

	public static synchronized void registerTypeAdapter(Type type, Object adapter) {
		builder.registerTypeAdapter(type, adapter);
	}

	protected static synchronized Gson gson() {
		return builder.create();
	}

	public abstract Set<String> getKeys();

	/**
	 * The value stored under key, or def when there is none.
	 */
	public abstract T load(String key, T def);

	/**
	 * Stores value under key; null deletes the key.
	 */
	public abstract void save(String key, T value);
}
