/*
 * Recolours the name tag of each player in plugin.vanished: the tag becomes the tagapi-color text,
 * with & codes translated, followed by the player's name. Other players' tags are left unchanged.
 */
package me.fenvabex.hidehub.listeners;

import me.fenvabex.hidehub.HideHub;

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
		if (plugin.vanished.contains(e.getNamedPlayer())) {
			e.setTag(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("tagapi-color") + e.getNamedPlayer().getName()));
		}
	}
}
