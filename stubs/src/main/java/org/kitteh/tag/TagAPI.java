/* Stand-in for TagAPI (org.kitteh.tag), the name-tag plugin HideHub depends on: refreshing a player asks every other online player's listeners for the tag and shows the answer. */
package org.kitteh.tag;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import standin.StandInPlayer;

public final class TagAPI {
    private TagAPI() {
    }

    /** Sends player's name tag anew to each other online player, as the listeners of the tag event decide it. */
    public static void refreshPlayer(Player player) {
        for (Player receiver : Bukkit.getOnlinePlayers()) {
            if (receiver != player) {
                AsyncPlayerReceiveNameTagEvent event = new AsyncPlayerReceiveNameTagEvent(receiver, player, player.getName());
                Bukkit.getPluginManager().callEvent(event);
                ((StandInPlayer) receiver).showNameTag(player, event.getTag());
            }
        }
    }
}
