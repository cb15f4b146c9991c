/* Stand-in for TagAPI (org.kitteh.tag), the name-tag plugin HideHub depends on: refreshing a player asks every other online player's listeners for the tag and shows the answer. */
package org.kitteh.tag;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import standin.StandInPlayer;
import standin.StandInServer;

public final class TagAPI {
    private TagAPI() {
    }

    /**
     * Sends player's name tag anew to each other online player who sees them, as the listeners of the tag event
     * decide it. Like the real packets, this goes out once the server has finished the current action.
     */
    public static void refreshPlayer(final Player player) {
        ((StandInServer) Bukkit.getServer()).afterAction(new Runnable() {
            public void run() {
                for (Player receiver : Bukkit.getOnlinePlayers()) {
                    if (receiver != player && receiver.canSee(player)) {
                        AsyncPlayerReceiveNameTagEvent event = new AsyncPlayerReceiveNameTagEvent(receiver, player, player.getName());
                        Bukkit.getPluginManager().callEvent(event);
                        ((StandInPlayer) receiver).showNameTag(player, event.getTag());
                    }
                }
            }
        });
    }
}
