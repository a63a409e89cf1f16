// Stand-in for the Bukkit API's Material: AIR is an empty hand.
package org.bukkit;

public enum Material { AIR, STICK, DIAMOND_SWORD }
