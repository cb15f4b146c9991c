/*
 * Builds the vanish item from config and manages it around joins and drops. vi() creates a fresh
 * stack on each call from vanish-item, vanish-item-name and vanish-item-lore. The join handler
 * adds one to permitted players after a lowest-priority join handler may have cleared the
 * inventory, and the drop handler blocks throwing away any stack similar to a newly built one.
 */
package me.fenvabex.hidehub.HideHub.Listeners;

import java.util.Arrays;
import java.util.logging.Level;

import me.fenvabex.hidehub.HideHub.HideHub;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class VanishItemListener implements Listener {

	private HideHub plugin;

    public VanishItemListener(HideHub plugin) {
        this.plugin = plugin;

    }
    public ItemStack vi() {
        Material m = Material.getMaterial(plugin.getConfig().getString("vanish-item").toUpperCase());
        // An unknown material name falls back to WATCH with the same name and lore, logging at
        // SEVERE level.
        if (m == null) {
            Bukkit.getLogger().log(Level.SEVERE, "§cThe vanish item on item is wrong! Going to default WATCH");
            ItemStack t = new ItemStack(Material.WATCH);
            ItemMeta i = t.getItemMeta();
            i.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("vanish-item-name")));
            // The lore is a single line holding the whole colour-translated config string.
            i.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("vanish-item-lore"))));
            t.setItemMeta(i);
            return t;
        } else {
            ItemStack t = new ItemStack(m);
            ItemMeta i = t.getItemMeta();
            i.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("vanish-item-name")));
            i.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("vanish-item-lore"))));
            t.setItemMeta(i);
            return t;
        }
    }
    @EventHandler
    public void giveItemOnJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        if (plugin.getConfig().getBoolean("give-vanish-item-on-join") && p.hasPermission("hh.vi.on.spawn")) {
            // addItem places the item in free space, so a full inventory leaves the player without
            // it.
            p.getInventory().addItem(vi());
        }
    }
    /**
     * The lowest priority runs this before giveItemOnJoin, so the item given on join is not
     * cleared away.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void clearInvOnJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        if (plugin.getConfig().getBoolean("clear-inv-on-join") && !p.hasPermission("hh.bypass.invclear")) {
            p.getInventory().clear();
            p.getInventory().setArmorContents(null);
        }
    }

    @EventHandler
    public void dropVanishItem(PlayerDropItemEvent e) {
        Player p = e.getPlayer();

        // Dropping is allowed for everyone when drop-vanish-item is true, otherwise only for
        // holders of hh.drop.vi.
        if (plugin.getConfig().getBoolean("drop-vanish-item") || p.hasPermission("hh.drop.vi")) {
        	return;
        } else if (e.getItemDrop().getItemStack().isSimilar(vi())) {
            e.setCancelled(true);
        }
    }
}
