/*
 * Manages the vanish item around joins and inventory use. On join, the inventory may first be
 * cleared at lowest priority; then the vanish item is placed in vanish-item-slot, and a leftover
 * unvanish item is swapped back for the vanish item. Further handlers stop the vanish item from
 * being dropped, cancel any click on the configured slot number while it is locked, and stop
 * either item from being placed as a block.
 */
package me.fenvabex.hidehub.listeners;

import java.util.Iterator;
import java.util.List;

import me.fenvabex.hidehub.HideHub;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class VanishItemListener implements Listener {

	private HideHub plugin;

	public VanishItemListener(HideHub plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void giveItemOnJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (plugin.getConfig().getBoolean("give-vanish-item-on-join")) {
			List<String> l = plugin.getConfig().getStringList("allowed-vanish-item-worlds");
			// Each configured world entry is checked until one matches.
			Iterator<String> worlds = l.iterator();
			while (worlds.hasNext()) {
				String s = worlds.next();
				// As in Clock, an empty entry matches any world and otherwise the entry must
				// contain the world name; the break means only the first match is used.
				if ((s.equalsIgnoreCase("") || s.contains(p.getWorld().getName()))) {
					if (p.hasPermission("hh.vi.on.spawn")) {
						if ((p.getInventory().contains(plugin.vi())) || (p.getInventory().contains(plugin.uvi()))) {
							// A player who joins holding the unvanish item gets the vanish item
							// instead, placed in the slot when it is empty or otherwise wherever
							// addItem puts it.
							if (p.getInventory().contains(plugin.uvi())) {
								p.getInventory().remove(plugin.uvi());
								if ((p.getInventory().getItem(plugin.getConfig().getInt("vanish-item-slot")) == null) || (p.getInventory().getItem(plugin.getConfig().getInt("vanish-item-slot")) == new ItemStack(Material.AIR))) {
									p.getInventory().setItem(plugin.getConfig().getInt("vanish-item-slot"), plugin.vi());
								} else {
									p.getInventory().addItem(plugin.vi());
								}
								return;
							}
						} else if ((p.getInventory().getItem(plugin.getConfig().getInt("vanish-item-slot")) == null) || (p.getInventory().getItem(plugin.getConfig().getInt("vanish-item-slot")) == new ItemStack(Material.AIR))) {
							p.getInventory().setItem(plugin.getConfig().getInt("vanish-item-slot"), plugin.vi());
						}
					}
					break;
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void clearInvOnJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Armour is cleared too. The lowest priority runs this before giveItemOnJoin, so the item
		// given on join is not cleared away.
		if ((plugin.getConfig().getBoolean("clear-inv-on-join")) && (!p.hasPermission("hh.bypass.invclear"))) {
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
		}
	}

	@EventHandler
	public void dropVanishItem(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if ((!plugin.getConfig().getBoolean("drop-vanish-item")) && (!p.hasPermission("hh.drop.vi"))) {
			// isSimilar ignores stack size, so the vanish item is kept at any stack size; the
			// unvanish item can still be dropped.
			if (e.getItemDrop().getItemStack().isSimilar(plugin.vi())) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onSlotChange(InventoryClickEvent e) {
		// Only the slot index is compared, so a click on that index in any inventory is cancelled.
		if ((e.getSlot() == plugin.getConfig().getInt("vanish-item-slot")) && (plugin.getConfig().getBoolean("lock-vanish-item"))) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		// Stops either item, such as the default redstone torch, from being placed as a block.
		if ((e.getPlayer().getItemInHand().equals(plugin.vi())) || (e.getPlayer().getItemInHand().equals(plugin.uvi()))) {
			e.setCancelled(true);
		}
	}
}
