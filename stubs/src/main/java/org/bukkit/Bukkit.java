// Stand-in for the Bukkit API's entry point: holds the running server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }
	public static void setServer(Server running) { server = running; }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
}
