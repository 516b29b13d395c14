// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugins by name, and the @EventHandler methods of registered listeners by event class.
 */
public class PluginManager {
	private final Map<String, Plugin> plugins = new ConcurrentHashMap<String, Plugin>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler info;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.info = method.getAnnotation(EventHandler.class);
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here, inherited ones included, while Bukkit also finds the
		// non-public handlers the listener class declares.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0]))
				handlers.add(new Handler(plugin, listener, method));
		}
	}

	public void unregisterAll(Listener listener) {
		handlers.removeIf(handler -> handler.listener == listener);
	}

	/**
	 * Handlers run from LOWEST to MONITOR; one with ignoreCancelled skips a cancelled event.
	 */
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Handler handler : handlers) {
				if (handler.info.priority() != priority || !handler.method.getParameterTypes()[0].isInstance(event))
					continue;
				if (handler.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
					continue;
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * An exception in onEnable is printed and the plugin disabled.
	 */
	public void enablePlugin(Plugin plugin) {
		Bukkit.getServer().print("[Server] Enabling " + plugin.getDescription().getFullName());
		// No PluginEnableEvent is fired here, while Bukkit fires one once onEnable has run.
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable e) {
			e.printStackTrace();
			disablePlugin(plugin);
		}
	}

	/**
	 * Fires PluginDisableEvent, runs onDisable, then drops the plugin's listeners and tasks.
	 */
	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			Bukkit.getServer().print("[Server] Disabling " + plugin.getDescription().getFullName());
			callEvent(new PluginDisableEvent(plugin));
			try {
				((JavaPlugin) plugin).setEnabled(false);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Unlike Bukkit, this stub leaves the plugin's services registered, and it drops listeners
		// and tasks even for a plugin that was not enabled.
		handlers.removeIf(handler -> handler.plugin == plugin);
		Bukkit.getScheduler().cancelTasks(plugin);
	}
}
