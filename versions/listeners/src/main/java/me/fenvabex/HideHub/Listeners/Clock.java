/*
 * Turns two configurable hand items into a per-player switch that hides or shows other online
 * players in the holder's own view. vi() and uvi() rebuild the vanish and unvanish items from
 * config on each call. onToggle compares the held item with fresh copies to choose a direction,
 * then swaps it for the other item. Shared plugin state links the pieces: toggled marks players
 * who currently have others hidden, vanishCooldown stores each player's last switch time, and
 * vanished and popped name players who must stay hidden. onPlayerJoin keeps toggled players from
 * seeing newcomers.
 */
package me.fenvabex.HideHub.Listeners;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import me.fenvabex.HideHub.HideHub;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Clock implements Listener {

    /**
     * Owning plugin; it supplies the config and the shared collections toggled, vanished, popped
     * and vanishCooldown.
     */
    private HideHub plugin;

    public Clock(HideHub plugin) {

        this.plugin = plugin;
    }

    /**
     * Builds the vanish item from the material named by vanish-item, uppercased so a lowercase
     * entry such as watch still resolves. The display name and a single lore line come from config
     * after & colour codes are translated. An unknown material name is logged and replaced by
     * WATCH, keeping the same name and lore.
     */
    public ItemStack vi() {

        Material material = Material.getMaterial(this.plugin.getConfig().getString("vanish-item").toUpperCase());

        if (material == null) {

            Bukkit.getLogger().log(Level.SEVERE, "§cThe vanish item on item is wrong! Going to default WATCH");

            ItemStack item = new ItemStack(Material.WATCH);

            ItemMeta meta = item.getItemMeta();

            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("vanish-item-name")));

            meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("vanish-item-lore"))));

            item.setItemMeta(meta);

            return item;
        }

        ItemStack item = new ItemStack(material);

        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("vanish-item-name")));

        meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("vanish-item-lore"))));

        item.setItemMeta(meta);

        return item;
    }

    /**
     * Built the same way as vi(), but from the unvanish-* keys, with REDSTONE_TORCH_ON as the
     * fallback material.
     */
    public ItemStack uvi() {

        Material material = Material.getMaterial(this.plugin.getConfig().getString("unvanish-item").toUpperCase());

        if (material == null) {

            Bukkit.getLogger().log(Level.SEVERE, "§cThe unvanish item on item is wrong! Going to default REDSTONE_TORCH_ON");

            ItemStack item = new ItemStack(Material.REDSTONE_TORCH_ON);

            ItemMeta meta = item.getItemMeta();

            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("unvanish-item-name")));

            meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("unvanish-item-lore"))));

            item.setItemMeta(meta);

            return item;
        }

        ItemStack item = new ItemStack(material);

        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("unvanish-item-name")));

        meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("unvanish-item-lore"))));

        item.setItemMeta(meta);

        return item;
    }

    /**
     * Only right-clicks with the vanish or unvanish item in hand are handled. Players without
     * permission get the no-permission message with no prefix.
     */
    @EventHandler
    public void onToggle(PlayerInteractEvent event) {

        Player player = event.getPlayer();

        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {

            // The held item must equal a freshly built vanish or unvanish item, so material,
            // display name and lore all have to match the current config; after those keys are
            // edited, items already in inventories are no longer recognised.
            if (player.getInventory().getItemInHand() == null || player.getInventory().getItemInHand().getType() == Material.AIR
                    || !(player.getInventory().getItemInHand().equals(vi()) || player.getInventory().getItemInHand().equals(uvi()))) {

                return;
            }

            if (player.hasPermission("hh.use.vi")) {

                // Delay in seconds; players with hh.bypass.cooldown skip the check entirely.
                int cooldownTime = this.plugin.getConfig().getInt("vanish-delay");

                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {

                    // The condition uses only the clicking player's entry; once it finds time
                    // left, the message is sent and the handler returns before any toggle.
                    if (!player.hasPermission("hh.bypass.cooldown") && this.plugin.vanishCooldown.containsKey(player.getName())) {

                        // Stored time and current time are each cut to whole seconds before
                        // subtracting. Example: last switch at 1,000,500 ms, delay 5, now
                        // 1,003,900 ms gives 1000 + 5 - 1003 = 2 seconds left; at 1,005,000 ms the
                        // result is 0 and the toggle proceeds.
                        long secondsLeft = this.plugin.vanishCooldown.get(player.getName()) / 1000 + cooldownTime - System.currentTimeMillis() / 1000;

                        if (secondsLeft > 0) {

                            player.sendMessage(this.plugin.pre + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("lang." +
                                    this.plugin.getConfig().getString("language") + "." + "vanish-cooldown-message").replaceAll("%time%", Long.toString(secondsLeft))));

                            return;
                        }
                    }
                }

                // Unvanish is tested first and always returns, so the vanish branch below runs
                // only for the vanish item.
                if (player.getInventory().getItemInHand().equals(uvi())) {

                    List<String> worlds = this.plugin.getConfig().getStringList("allowed-vanish-item-worlds");

                    // Each configured name is matched against the player's world. A name with no
                    // loaded world gives null, which never equals a world, so the item does
                    // nothing outside the listed worlds and sends no message.
                    for (String worldName : worlds) {

                        try {
                            World world = Bukkit.getWorld(worldName);

                            if (player.getWorld().equals(world)) {

                                // Only players marked as toggled are switched back; for anyone
                                // else the item has no effect.
                                if (this.plugin.toggled.contains(player)) {

                                    for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {

                                        // Players who are vanished or popped by this player stay
                                        // hidden even when everyone else is shown again.
                                        if (!(this.plugin.vanished.contains(onlinePlayer) | this.plugin.popped.contains(Arrays.asList(player, onlinePlayer)))) {

                                            player.showPlayer(onlinePlayer);

                                            // The cooldown timestamp and the swap back to the
                                            // vanish item sit inside the loop, so they happen only
                                            // if at least one online player is actually shown.
                                            this.plugin.vanishCooldown.put(player.getName(), System.currentTimeMillis());

                                            player.getInventory().setItemInHand(vi());
                                        }
                                    }

                                    // Clearing the mark stops onPlayerJoin from hiding newcomers
                                    // from this player.
                                    this.plugin.toggled.remove(player);

                                    player.sendMessage(this.plugin.pre + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("lang." +
                                            this.plugin.getConfig().getString("language") + "." + "show-player-message")));
                                }
                            }
                        } catch (Exception ex) {

                            this.plugin.log(this.plugin.pr + "One or more worlds in the option allowed-vanish-item-worlds is invalid!");
                        }
                    }

                    return;
                }

                if (player.getInventory().getItemInHand().equals(vi())) {

                    List<String> worlds = this.plugin.getConfig().getStringList("allowed-vanish-item-worlds");

                    for (String worldName : worlds) {

                        try {
                            World world = Bukkit.getWorld(worldName);

                            if (player.getWorld().equals(world)) {

                                // Every online player not in vanished is hidden from this player,
                                // with the timestamp and the swap to the unvanish item inside the
                                // loop, as in the branch above.
                                for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {

                                    if (!this.plugin.vanished.contains(onlinePlayer)) {

                                        player.hidePlayer(onlinePlayer);

                                        this.plugin.vanishCooldown.put(player.getName(), System.currentTimeMillis());

                                        player.getInventory().setItemInHand(uvi());
                                    }
                                }

                                // The mark makes onPlayerJoin hide later joiners as well, and lets
                                // the unvanish branch undo the toggle.
                                this.plugin.toggled.add(player);

                                player.sendMessage(this.plugin.pre + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("lang." +
                                        this.plugin.getConfig().getString("language") + "." + "hide-player-message")));
                            }
                        } catch (Exception ex) {

                            this.plugin.log(this.plugin.pr + "One or more worlds in the option allowed-vanish-item-worlds is invalid!");
                        }
                    }

                    return;
                }

                return;
            }

            player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("lang." +
                    this.plugin.getConfig().getString("language") + "." + "no-perms-message")));
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {

        // The joining player is hidden from every online player currently in toggled, so a toggle
        // also covers players who join after it.
        for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {

            if (this.plugin.toggled.contains(onlinePlayer)) {

                onlinePlayer.hidePlayer(event.getPlayer());
            }
        }
    }
}
