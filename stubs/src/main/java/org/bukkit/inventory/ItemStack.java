// Stand-in for the Bukkit API's ItemStack: its meta goes in and out as copies.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
		meta = type == Material.AIR ? null : new ItemMeta();
	}

	public Material getType() { return type; }
	public ItemMeta getItemMeta() { return meta == null ? null : meta.clone(); }
	public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }
	public String toString() { return type + (meta == null ? "" : " " + meta); }
}
