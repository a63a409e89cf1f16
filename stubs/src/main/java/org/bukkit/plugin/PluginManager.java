// Stand-in for the Bukkit API's PluginManager.
package org.bukkit.plugin;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	public void enablePlugin(JavaPlugin plugin) { plugin.onEnable(); }
	public void disablePlugin(JavaPlugin plugin) { plugin.onDisable(); }
}
