/*
 * Handles a player's move to another world in one of two ways, driven by config flags and the
 * plugin's shared vanished and toggled player sets. If unvanishing on world change is enabled and
 * the player is in vanished, it makes them visible again, drops them from the set, sends the
 * unvanish message and stops. Otherwise it may place the vanish item when the new world matches an
 * entry in allowed-vanish-item-worlds.
 */
package me.fenvabex.hidehub.listeners;

import java.util.List;

import me.fenvabex.hidehub.HideHub;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.ItemStack;
import org.kitteh.tag.TagAPI;

public class WorldListener implements Listener {
	
	public HideHub plugin;
	
	public WorldListener(HideHub instance) {
		plugin = instance;
	}

	@EventHandler
	public void onWorldChange(PlayerChangedWorldEvent e){
		// A player who is not in vanished falls through to the item-giving block below.
		if(plugin.getConfig().getBoolean("unvanish-on-world-change")) {
			Player p = e.getPlayer();
			if(plugin.vanished.contains(p)){
				// TagAPI integration
				if(plugin.getConfig().getBoolean("tagapi")){
					TagAPI.refreshPlayer(p);
				}
				plugin.factory.setGhost(p, false);
				// A viewer in toggled has the others hidden, so p stays hidden from them
				for(Player online : Bukkit.getServer().getOnlinePlayers()){
					if(!plugin.toggled.contains(online)) {
						online.showPlayer(p);
					}
				}
				// The entry in vanished is cleared only after visibility has been restored.
				plugin.vanished.remove(p);
				p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "other-unvanish-message")));
				// Returning here means an unvanished player's inventory is left alone during this
				// event.
				return;
			}
		}
		if (plugin.getConfig().getBoolean("give-on-world-change")) {
			List<String> l = plugin.getConfig().getStringList("allowed-vanish-item-worlds");
			// Each configured world entry is checked until one matches
			for(String s : l) {
				Player p = e.getPlayer();
				// An empty entry matches every world. The test is a substring check on the entry,
				// so an entry "world_nether" also matches a world named "world".
				if(s.equalsIgnoreCase("") || s.contains(p.getWorld().getName())) {
					// Without the vanish item, it is placed only if the configured slot holds
					// nothing.
					if(!p.getInventory().contains(plugin.vi())) {
						if(p.getInventory().getItem(plugin.getConfig().getInt("vanish-item-slot")) == null || p.getInventory().getItem(plugin.getConfig().getInt("vanish-item-slot")) == new ItemStack(Material.AIR)) {
							p.getInventory().setItem(plugin.getConfig().getInt("vanish-item-slot"), plugin.vi());
						}
					} else {
						// When the item returned by uvi() is present, it is removed and the vanish
						// item goes back into the slot, or into the first free space if the slot
						// is taken.
						if(p.getInventory().contains(plugin.uvi())) {
							p.getInventory().remove(plugin.uvi());
							if(p.getInventory().getItem(plugin.getConfig().getInt("vanish-item-slot")) == null || p.getInventory().getItem(plugin.getConfig().getInt("vanish-item-slot")) == new ItemStack(Material.AIR)) {
								p.getInventory().setItem(plugin.getConfig().getInt("vanish-item-slot"), plugin.vi());
							} else {
								p.getInventory().addItem(plugin.vi());
							}
						}
					}
					// Stops at the first matching entry so later entries cannot act again.
					return;
				}
			}
		}
	}
	
}
