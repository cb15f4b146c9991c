/*
 * Lets a player right-click a configured vanish item to switch between hiding and showing the
 * other online players. The interact handler filters by click action, item type, a per-player
 * cooldown and an allowed-world list. It then flips the player's membership in the plugin's shared
 * toggled set and stores a millisecond timestamp in vanishCooldown for the next cooldown check. It
 * also sends a message read from lang.<language> in the config. The join handler reads the same
 * toggled set, so hiding also reaches players who join later.
 */
package me.fenvabex.HideHub.Listeners;

import java.util.Arrays;
import java.util.List;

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

public class Clock implements Listener {

    /**
     * Gives access to the config and to shared plugin state: the toggled, vanished and popped
     * collections and the vanishCooldown map keyed by player name.
     */
    private HideHub plugin;

    public Clock(HideHub plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        // Only a right click, in the air or on a block, with an item in hand goes on.
        if ((e.getAction() != Action.RIGHT_CLICK_AIR)
                && (e.getAction() != Action.RIGHT_CLICK_BLOCK))
            return;
        if (e.getItem() == null)
            return;
        // The configured vanish-item name is uppercased before lookup, so watch and WATCH both
        // match. A name that matches no material never equals the held type, so the click is
        // ignored.
        if (e.getItem().getType() != Material.getMaterial(plugin.getConfig()
                .getString("vanish-item").toUpperCase()))
            return;

        int cooldownTime = plugin.getConfig().getInt("vanish-delay");
        // A clicking player with the bypass permission skips this check. Otherwise the first pass
        // that finds time left sends the message and ends the handler.
        for (Player pl : Bukkit.getOnlinePlayers()) {
            if (p.hasPermission("hh.bypass.cooldown"))
                continue;
            if ((plugin.vanishCooldown.containsKey(p.getName()))) {
                // Each term is cut to whole seconds first: a stamp of 1,000,500 ms, a delay of 5
                // and a current time of 1,002,900 ms give 1000 + 5 - 1002 = 3, shown in place of
                // %time%.
                long secondsLeft = plugin.vanishCooldown.get(p.getName()) / 1000L
                        + cooldownTime
                        - System.currentTimeMillis() / 1000L;
                if (secondsLeft > 0L) {
                    p.sendMessage(plugin.pre
                            + ChatColor.translateAlternateColorCodes('&',
                            plugin.getConfig()
                                    .getString(
                                            "lang."
                                                    + plugin.getConfig()
                                                    .getString(
                                                            "language")
                                                    + "."
                                                    + "vanish-cooldown-message")
                                    .replaceAll("%time%",
                                            Long.toString(secondsLeft))));
                    return;
                }
            }
        }
        // Toggling happens only in worlds whose names are listed; a name with no world gives null,
        // which the player's world never equals.
        List<String> l = plugin.getConfig().getStringList(
                "allowed-vanish-item-worlds");
        for (String s : l) {
            try {
                World w = Bukkit.getWorld(s);
                if (p.getWorld().equals(w)) {
                    // Without hh.use.vi the player gets only the no-perms message for this
                    // world, and nothing is toggled.
                    if (!(p.hasPermission("hh.use.vi"))) {
                        p.sendMessage(plugin.pre
                                + ChatColor.translateAlternateColorCodes('&',
                                plugin.getConfig().getString(
                                        "lang."
                                                + plugin.getConfig()
                                                .getString("language")
                                                + "."
                                                + "no-perms-message")));
                        continue;
                    }
                    // Being in toggled means this player currently hides the others, so this click
                    // reveals them and the next one hides them again.
                    if (plugin.toggled.contains(p)) {
                        // A player stays hidden if vanished, or if the list of this player and
                        // that player is in popped; the cooldown stamp is refreshed only when
                        // someone is shown.
                        for (Player pl : Bukkit.getOnlinePlayers())
                            if (!plugin.vanished.contains(pl)
                                    & !plugin.popped.contains(Arrays.asList(p, pl))) {
                                p.showPlayer(pl);
                                plugin.vanishCooldown.put(p.getName(),
                                        System.currentTimeMillis());
                            }

                        plugin.toggled.remove(p);

                        p.sendMessage(plugin.pre
                                + ChatColor.translateAlternateColorCodes('&',
                                plugin.getConfig().getString(
                                        "lang."
                                                + plugin.getConfig()
                                                .getString("language")
                                                + "."
                                                + "show-player-message")));
                    } else {
                        // Every online player not in vanished is hidden from the clicker.
                        for (Player pl : Bukkit.getOnlinePlayers())
                            if (!(plugin.vanished.contains(pl))) {
                                p.hidePlayer(pl);
                                plugin.vanishCooldown.put(p.getName(),
                                        System.currentTimeMillis());
                            }
                        plugin.toggled.add(p);

                        p.sendMessage(plugin.pre
                                + ChatColor.translateAlternateColorCodes('&',
                                plugin.getConfig().getString(
                                        "lang."
                                                + plugin.getConfig()
                                                .getString("language")
                                                + "."
                                                + "hide-player-message")));
                    }
                }
            } catch (Exception ex) {
                // Any exception in the block for one list entry is logged with this message, and
                // the loop goes on with the next world name.
                plugin.log(plugin.pr
                        + "One or more worlds in the option allowed-vanish-item-worlds is wrong!");
            }
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // Each player still in toggled has the newcomer hidden as well.
        for (Player pl : Bukkit.getServer().getOnlinePlayers())
            if (plugin.toggled.contains(pl))
                pl.hidePlayer(e.getPlayer());
    }
}
