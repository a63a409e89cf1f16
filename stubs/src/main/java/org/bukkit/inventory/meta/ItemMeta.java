// Stand-in for the Bukkit API's ItemMeta: display name, lore and enchantments of an item.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private String displayName;
	private List<String> lore = new ArrayList<>();
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public void setDisplayName(String name) { displayName = name; }
	/**
	 * setLore(null) throws here, where Bukkit clears the lore.
	 */
	public void setLore(List<String> lines) { lore = new ArrayList<>(lines); }
	/**
	 * The level restriction flag is ignored and nothing is returned; Bukkit returns whether the
	 * meta changed.
	 */
	public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { enchants.put(enchantment, level); }
	public void removeEnchant(Enchantment enchantment) { enchants.remove(enchantment); }

	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		copy.enchants.putAll(enchants);
		return copy;
	}

	public String toString() { return "name=" + displayName + " lore=" + lore + " enchants=" + enchants; }
}
