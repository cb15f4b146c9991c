/* Stand-in for TagAPI (org.kitteh.tag), the name-tag plugin HideHub depends on: refreshing a player asks every other online player's listeners for the tag and shows the answer. */
package org.kitteh.tag;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/** The receiver (getPlayer) is about to be sent the name tag of getNamedPlayer. */
public class AsyncPlayerReceiveNameTagEvent extends PlayerEvent {
    private final Player named;
    private String tag;

    public AsyncPlayerReceiveNameTagEvent(Player who, Player named, String initialName) {
        super(who);
        this.named = named;
        this.tag = initialName;
    }

    public Player getNamedPlayer() {
        return named;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
