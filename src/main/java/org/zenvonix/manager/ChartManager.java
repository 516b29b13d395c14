package org.zenvonix.manager;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.bukkit.plugin.Plugin;

/**
 * Copies the bundled /web resource into the plugin data folder under "web".
 */
public class ChartManager extends Manager {

	public ChartManager(Plugin plugin) {
		super(plugin);
	}

	private void init() {
		File folder = new File(this.plugin.getDataFolder(), "web");
		URL url = super.getClass().getResource("/web");
		copyWebFolder(new File(url.getFile()), folder);
	}

	/**
	 * Mirrors the directory tree recursively, overwriting same-named files. A failed file copy is
	 * printed and the remaining files are still copied.
	 */
	private void copyWebFolder(File directory, File destFolder) {
		if (!destFolder.exists())
			destFolder.mkdirs();
		File[] files;
		int length = (files = directory.listFiles()).length;
		for (int i = 0; i < length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				File sub = new File(destFolder, file.getName());
				sub.mkdir();
				copyWebFolder(file, sub);
			} else {
				try {
					Files.copy(file, new File(destFolder, file.getName()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onDisable() {
	}
}
