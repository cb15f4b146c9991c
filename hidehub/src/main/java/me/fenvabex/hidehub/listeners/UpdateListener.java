/*
 * Tells an operator who joins to reload the server to enable the updater's latest named version,
 * but only when the config enables both auto-update and auto-download and the updater reports an
 * available update.
 */
package me.fenvabex.hidehub.listeners;

import me.fenvabex.hidehub.HideHub;
import me.fenvabex.hidehub.updater.Updater;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateListener implements Listener {

    private HideHub plugin;

    public UpdateListener(HideHub plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        final Player p = e.getPlayer();
        // All four conditions must hold; with auto-download off, no message is sent even when an
        // update is available.
        if ((p.isOp())
                && (plugin.getConfig().getBoolean("auto-update"))
                && (plugin.updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE)
                && (plugin.getConfig().getBoolean("auto-download")))
            p.sendMessage(plugin.pre + "Reload your server to enable "
                    + plugin.updater.getLatestName());
    }
}
