// Stand-in for the Bukkit API: only the members ZenvoNix and the other stand-ins call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

import org.bukkit.plugin.Plugin;

/**
 * Tasks run on the server's main thread, at the tick they are due; any thread may schedule.
 */
public class BukkitScheduler {
	private final PriorityQueue<Task> queue = new PriorityQueue<Task>();
	private long tick;
	private int ids;

	private class Task implements Comparable<Task> {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		final int id = ++ids;
		long due;

		Task(Plugin plugin, Runnable runnable, long delay, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.period = period;
			this.due = tick + Math.max(1, delay);
		}

		public int compareTo(Task other) {
			return due != other.due ? Long.compare(due, other.due) : Integer.compare(id, other.id);
		}
	}

	public synchronized int runTask(Plugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 1);
	}

	public synchronized int runTaskLater(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		Task t = new Task(plugin, task, delay, period);
		queue.add(t);
		return t.id;
	}

	public synchronized void cancelTasks(Plugin plugin) {
		queue.removeIf(task -> task.plugin == plugin);
	}

	/**
	 * One tick of the main thread: runs the tasks now due, of enabled plugins.
	 */
	public void tick() {
		List<Task> due = new ArrayList<Task>();
		synchronized (this) {
			tick++;
			while (!queue.isEmpty() && queue.peek().due <= tick)
				due.add(queue.poll());
		}
		for (Task task : due) {
			if (!task.plugin.isEnabled())
				continue;
			try {
				task.runnable.run();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (task.period > 0) {
				synchronized (this) {
					task.due = tick + task.period;
					queue.add(task);
				}
			}
		}
	}
}
