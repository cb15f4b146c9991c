/*
 * Builds the configured vanish item and manages it around joins and drops. The join handlers can
 * first clear the inventory and then hand out the item, and the drop handler can keep the item
 * from being thrown away. vi() builds a fresh stack on each call, so the drop check compares
 * against a new copy by type, name and lore.
 */
package me.fenvabex.HideHub.Listeners;

import java.util.Arrays;
import java.util.logging.Level;

import me.fenvabex.HideHub.HideHub;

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

    /**
     * Falls back to WATCH when the configured name matches no material. Both branches set the
     * display name and a one-line lore, with & colour codes translated.
     */
    public ItemStack vi() {
        Material m = Material.getMaterial(plugin.getConfig()
                .getString("vanish-item").toUpperCase());
        if (m == null) {
            Bukkit.getLogger().log(Level.SEVERE,
                    "§cThe vanish item on item is wrong! Going to default WATCH");

            ItemStack t = new ItemStack(Material.WATCH);

            ItemMeta i = t.getItemMeta();
            i.setDisplayName(ChatColor.translateAlternateColorCodes('&',
                    plugin.getConfig().getString("vanish-item-name")));
            i.setLore(Arrays.asList(
                    ChatColor.translateAlternateColorCodes('&', plugin
                            .getConfig().getString("vanish-item-lore"))));

            t.setItemMeta(i);

            return t;
        }
        ItemStack t = new ItemStack(m);

        ItemMeta i = t.getItemMeta();
        i.setDisplayName(ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("vanish-item-name")));
        i.setLore(Arrays.asList(ChatColor
                .translateAlternateColorCodes('&',
                        plugin.getConfig().getString("vanish-item-lore"))));

        t.setItemMeta(i);

        return t;
    }

    @EventHandler
    public void giveItemOnJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Both the give-vanish-item-on-join flag and hh.vi.on.spawn are required before the item
        // is added.
        if ((plugin.getConfig().getBoolean("give-vanish-item-on-join"))
                && (p.hasPermission("hh.vi.on.spawn")))
            p.getInventory().addItem(vi());
    }

    /**
     * The lowest priority clears the inventory before giveItemOnJoin gives the vanish item.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void clearInvOnJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if ((plugin.getConfig().getBoolean("clear-inv-on-join"))
                && (!(p.hasPermission("hh.bypass.invclear")))) {
            p.getInventory().clear();
            // Armor slots are emptied along with the main inventory.
            p.getInventory().setArmorContents(null);
        }
    }

    @EventHandler
    public void dropVanishItem(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        // The drop is cancelled only when drops are disabled and the player lacks hh.drop.vi. Only
        // the vanish item itself counts, with its name and lore.
        if ((!(plugin.getConfig().getBoolean("drop-vanish-item")))
                && (!(p.hasPermission("hh.drop.vi")))
                && (e.getItemDrop().getItemStack().isSimilar(vi())))
            e.setCancelled(true);
    }
}
