/*
 * Replaces the name tag shown for a vanished player with the configured color prefix plus the
 * player's name whenever a name tag is sent.
 */
package me.fenvabex.HideHub.Listeners;

import me.fenvabex.HideHub.HideHub;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.kitteh.tag.AsyncPlayerReceiveNameTagEvent;

public class TagAPIListener implements Listener {

  private HideHub plugin;

  public TagAPIListener(HideHub plugin) {
    this.plugin = plugin;
  }

  @EventHandler
  public void tagAPI(AsyncPlayerReceiveNameTagEvent e) {
    // Players outside the vanished collection keep their default tag.
    if (plugin.vanished.contains(e.getNamedPlayer())) {
      // '&' codes in the tagapi-color setting become colors applied to the name.
      e.setTag(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tagapi-color") + e.getNamedPlayer().getName()));
    }
  }

}
