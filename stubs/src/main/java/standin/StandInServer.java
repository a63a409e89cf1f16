// Stand-in for the Minecraft server: loads one plug-in by its plugin.yml and runs one player's commands from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Arguments: jar, player, Material in hand, permissions.
public class StandInServer implements Server, Player {
	private final PluginManager pluginManager = new PluginManager();
	private final String[] args;
	private final ItemStack hand;

	StandInServer(String[] args) {
		this.args = args;
		hand = new ItemStack(Material.valueOf(args[2]));
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(args);
		Bukkit.setServer(server);
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
		Map<String, Map<String, Map<String, String>>> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin.setNextDataFolder(new File("plugins", String.valueOf(description.get("name"))));
		JavaPlugin plugin = (JavaPlugin)loader.loadClass(String.valueOf(description.get("main"))).newInstance();
		server.pluginManager.enablePlugin(plugin);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().replaceFirst("^/", "").split(" +");
			// Only names listed directly under commands in plugin.yml are found; aliases are not,
			// unlike Bukkit.
			Map<String, String> command = description.get("commands").get(words[0]);
			if(command == null) System.out.println("Unknown command");
			else if(!((CommandExecutor)plugin).onCommand(server, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				server.sendMessage(command.get("usage").replace("<command>", words[0]));
			}
			System.out.println("item: " + server.hand);
		}
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public String getName() { return args[1]; }
	public void sendMessage(String message) { System.out.println("message: " + message); }
	/**
	 * Only the exact words given after the Material count; plugin.yml permission defaults and
	 * operator status are not consulted, unlike Bukkit.
	 */
	public boolean hasPermission(String permission) { return Arrays.asList(args).subList(3, args.length).contains(permission); }
	public ItemStack getItemInHand() { return hand; }
	public Location getLocation() { return new Location(); }
	public void playSound(Location location, Sound sound, float volume, float pitch) { System.out.println("sound: " + sound); }
}
