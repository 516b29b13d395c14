/*
 * Copies the bundled web/ resources into a web folder inside the plugin's data folder each time
 * the manager is built, replacing files already there. init() picks how to copy from the protocol
 * of the /web resource URL. From a jar it streams the matching entries; otherwise it walks the
 * directory recursively with copyWebFolder.
 */
package org.zenvonix.manager;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.plugin.Plugin;

public class ChartManager extends Manager {

	public ChartManager(Plugin plugin) {
		super(plugin);
		init();
	}

	/**
	 * From the plugin's jar, as a server runs it, the entries under web/ are copied; from a classes
	 * folder, the folder.
	 */
	private void init() {
		File folder = new File(this.plugin.getDataFolder(), "web");
		URL url = getClass().getResource("/web");
		if (!"jar".equals(url.getProtocol())) {
			copyWebFolder(new File(url.getFile()), folder);
			return;
		}
		try {
			// With caching turned off, this connection gets its own JarFile, so closing it below
			// leaves any shared cached jar untouched.
			JarURLConnection connection = (JarURLConnection) url.openConnection();
			connection.setUseCaches(false);
			try (JarFile jar = connection.getJarFile()) {
				for (JarEntry entry : Collections.list(jar.entries())) {
					if (entry.isDirectory() || !entry.getName().startsWith("web/"))
						continue;
					// Stripping the prefix mirrors the jar layout, so web/js/chart.js lands at
					// js/chart.js under the data folder's web directory.
					File dest = new File(folder, entry.getName().substring("web/".length()));
					dest.getParentFile().mkdirs();
					try (InputStream in = jar.getInputStream(entry)) {
						java.nio.file.Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void copyWebFolder(File directory, File destFolder) {
		if (!destFolder.exists())
			destFolder.mkdirs();
		for (File file : directory.listFiles()) {
			if (file.isDirectory()) {
				File sub = new File(destFolder, file.getName());
				sub.mkdir();
				copyWebFolder(file, sub);
			} else {
				try {
					// Guava's copy overwrites an existing target file.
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
