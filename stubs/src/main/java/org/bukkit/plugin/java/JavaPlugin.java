// Stand-in for the Bukkit API's JavaPlugin: the one plug-in loaded, with its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private static JavaPlugin loaded;
	private static File nextDataFolder;
	private final File configFile = new File(nextDataFolder, "config.yml");
	private FileConfiguration config;

	protected JavaPlugin() { loaded = this; }

	public static void setNextDataFolder(File dataFolder) { nextDataFolder = dataFolder; }
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(loaded); }

	public void onEnable() {}
	public void onDisable() {}

	public FileConfiguration getConfig() {
		if(config == null) reloadConfig();
		return config;
	}

	/**
	 * Unlike Bukkit, no defaults are read from a config.yml inside the plug-in jar; only the file
	 * on disk is loaded.
	 */
	public void reloadConfig() {
		config = new FileConfiguration();
		try { config.load(configFile); } catch(IOException e) { e.printStackTrace(); }
	}

	public void saveConfig() {
		try { getConfig().save(configFile); } catch(IOException e) { e.printStackTrace(); }
	}
}
