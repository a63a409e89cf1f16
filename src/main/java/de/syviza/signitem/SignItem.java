/*
 * Bukkit plugin that lets players sign the item in their hand with an extra lore block, rename it,
 * or strip the signature again. Every text the player sees comes from the plugin config, with &
 * colour codes turned into §. onEnable runs loadConfig before reading the prefix, so every default
 * key exists by then. onCommand picks a branch by command name; each item branch reads the held
 * item's ItemMeta, edits it and writes it back with setItemMeta. /sign and /name share the message
 * builder field: they join the arguments into it and empty it afterwards.
 */
package de.syviza.signitem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SignItem extends JavaPlugin implements CommandExecutor{
	
	PluginManager pm = Bukkit.getPluginManager();
	/**
	 * The prefix is read in onEnable, after loadConfig, so /signreload reads it again.
	 */
	String prefix;
	/**
	 * Shared buffer for the joined command arguments. It must be emptied after each use, or the
	 * next /sign or /name would carry the previous text.
	 */
	StringBuilder message = new StringBuilder();
	/**
	 * Set in onEnable, so getInstance returns null until the plugin has been enabled once.
	 */
	private static SignItem instance;
	/**
	 * Formats epoch milliseconds as day.month.year and 24-hour hour:minute:second in the JVM's
	 * default time zone; SimpleDateFormat accepts the Long because it is a Number.
	 */
	private String formatTime(Long zeit) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		return sdf.format(zeit);
	}
	
	public void onEnable() {
		System.out.println("SignItem wurde aktiviert");
		System.out.println("Nutze es mit /sign");
		loadConfig();
		// loadConfig has copied the defaults in, so the Prefix key exists here even in a fresh
		// config file.
		prefix = getConfig().getString("Prefix").replace("&","§");
		instance = this;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("sign")) {
			// Non-player senders fall through to return true with no message, so the console gets
			// no feedback for /sign, /name or /unsign.
			if(sender instanceof Player) {
				Player p = (Player)sender;
				if(!p.hasPermission("itemsign.use")){
					p.sendMessage(prefix + getConfig().getString("noPerms").replace("&", "§"));
					return true;
				}
				ItemStack hand = p.getItemInHand();
				ItemMeta meta = p.getItemInHand().getItemMeta();
				ArrayList<String> list = new ArrayList<String>();
				
				if(args.length == 0) {
					if(args.length == 0) {
						p.sendMessage(prefix + "§eUsage");
						p.sendMessage(getConfig().getString("Usage1").replace("&", "§"));
						p.sendMessage(getConfig().getString("Usage2").replace("&", "§"));
						p.sendMessage(getConfig().getString("Usage3").replace("&", "§"));
					}
				}
				else if(args.length >= 1) {
					if(hand.getType() == Material.AIR) {
						p.sendMessage(prefix + getConfig().getString("noItemHand").replace("&", "§"));
						return true;
					}
					else for (String arg : args) message.append(arg).append(" ");
						String nachricht = message.toString();
							list.add("§7");
							// Replaces [NAME] with the player's name and [TIME] with the current
							// time formatted by formatTime.
							list.add(getConfig().getString("signLayout").replace("&", "§").replace("[NAME]",p.getName()).replace("[TIME]",formatTime(System.currentTimeMillis())));
							list.add("§8• §r" + nachricht.replace("&","§"));
							list.add("§7");
							// StringBuilder.delete treats an end index past the length as the
							// length, so this empties the buffer whatever its size.
							message.delete(0, 202002);
							// setLore replaces any existing lore with the four signature lines: a
							// blank gray line, the layout line, the message and another blank gray
							// line.
							meta.setLore(list);
							// The enchantment serves as a visible mark; the true flag lets the
							// level bypass the normal level limits, and /unsign removes the same
							// enchantment.
							meta.addEnchant(Enchantment.DEPTH_STRIDER, 1, true);
							hand.setItemMeta(meta);
							list.clear();
							p.sendMessage(prefix + getConfig().getString("signedItem").replace("&", "§"));
							p.sendMessage("§8» §r" + nachricht.replace("&","§"));
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
					}
				}
				
			return true;
			}
		else if(cmd.getName().equalsIgnoreCase("name")) {
			if(sender instanceof Player) {
				Player p = (Player)sender;
				if(!p.hasPermission("itemsign.name")){
					p.sendMessage(prefix + getConfig().getString("noPerms").replace("&", "§"));
					return true;
				}
				ItemStack hand = p.getItemInHand();
				ItemMeta meta = p.getItemInHand().getItemMeta();
				if(hand.getType() == Material.AIR) {
					p.sendMessage(prefix + getConfig().getString("noItemHand").replace("&", "§"));
					return true;
				}
				else if(args.length >= 1) {
					for (String arg : args) message.append(arg).append(" ");
						String nachricht = message.toString();
						// The display name keeps the trailing space from the join loop.
						meta.setDisplayName(nachricht.replace("&", "§"));
						hand.setItemMeta(meta);
						message.delete(0, 202002);
						p.sendMessage(prefix + getConfig().getString("namedItem").replace("&", "§").replace("[RENAME]", nachricht.replace("&", "§")));
				}
				else {
						p.sendMessage(prefix + getConfig().getString("notEnoughArguments").replace("&", "§"));
						p.sendMessage(getConfig().getString("Usage1").replace("&", "§"));
						p.sendMessage(getConfig().getString("Usage2").replace("&", "§"));
						p.sendMessage(getConfig().getString("Usage3").replace("&", "§"));
				}
			}
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("unsign")){
			if(sender instanceof Player) {
				Player p = (Player)sender;
				if(!p.hasPermission("itemsign.unsign")){
					p.sendMessage(prefix + getConfig().getString("noPerms").replace("&", "§"));
					return true;
				}
				else if(args.length == 0) {
					ItemStack hand = p.getItemInHand();
					ItemMeta meta = p.getItemInHand().getItemMeta();
					ArrayList<String> list = new ArrayList<String>();
					if(hand.getType() == Material.AIR) {
						p.sendMessage(prefix + getConfig().getString("noItemHand").replace("&", "§"));
				        return true;
					}
					else {
						meta.removeEnchant(Enchantment.DEPTH_STRIDER);
						// Setting an empty list clears all lore on the item, not only the lines
						// that /sign added.
						meta.setLore(list);
						hand.setItemMeta(meta);
						p.sendMessage(prefix + getConfig().getString("unsignedItem").replace("&", "§"));
						}
					}
				else {
					p.sendMessage(prefix + getConfig().getString("tooManyArguments").replace("&", "§"));
					p.sendMessage(getConfig().getString("Usage1").replace("&", "§"));
					p.sendMessage(getConfig().getString("Usage2").replace("&", "§"));
					p.sendMessage(getConfig().getString("Usage3").replace("&", "§"));
				}
			}
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("signreload")) {
			if(sender.hasPermission("itemsign.reload")) {
				// Disabling and enabling the plugin runs onEnable again, which reloads the config
				// and re-reads the prefix.
				Bukkit.getServer().getPluginManager().disablePlugin(getPlugin(SignItem.class));
				sender.sendMessage(prefix + "§7Plugin has been reloaded");
				Bukkit.getServer().getPluginManager().enablePlugin(getPlugin(SignItem.class));
				reloadConfig();
				return true;
			}
		}
		// Reached for an unknown command name and for /signreload without permission; Bukkit then
		// shows the command's usage text.
		return false;
	}
	
	public void loadConfig() {
		// Reads the file from disk first, so values already saved there take precedence over the
		// defaults added below.
		reloadConfig();
		getConfig().options().header("ItemSignature");
		getConfig().addDefault("Prefix", "&8• &b&lSignItem &8» &7");
		getConfig().addDefault("noPerms", "&7Du hast &c&lkeine Rechte &7um diesen Befehl auszuführen");
		getConfig().addDefault("noItemHand", "§7Du hast &ckein &7Item in der Hand");
		getConfig().addDefault("tooManyArguments", "&7Bitte füge &ckeine &7weiteren Argumente hinzu.");
		getConfig().addDefault("notEnoughArguments", "&7Du musst etwas angeben!");
		getConfig().addDefault("signedItem" , "&7Dein &eItem &7wurde &b&lSigniert&7:");
		getConfig().addDefault("namedItem", "&7Das Item wurde &bumbennant &7in: &r[RENAME]");
		getConfig().addDefault("unsignedItem", "&7Die Signatur des Items wurde &centfernt");
		getConfig().addDefault("Usage1", " &7/sign &8[&e&oNachricht&8] &8- &7&oSigniert das Item in der Hand");
		getConfig().addDefault("Usage2", " &7/unsign &8- &7Entfernt die Signatur des Items in deiner Hand");
		getConfig().addDefault("Usage3", " &7/name &8[&e&oName&8] &8- &7&oÄndert den Namen des Items in der Hand");
		getConfig().addDefault("signLayout", "&8» &bSigniert &7von &e[NAME] &7am &b[TIME]");
		// copyDefaults writes only the keys that are missing, and saveConfig then persists them,
		// so a fresh install gets a complete file.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public static SignItem getInstance() {
		return instance;
	}

}
