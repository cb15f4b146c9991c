/* Stand-in for the Bukkit API 1.7.9-R0.2, for building and running HideHub without a real server: only the members it calls. */
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Team {
    String getName();

    void setCanSeeFriendlyInvisibles(boolean enabled);

    void addPlayer(OfflinePlayer player);

    boolean removePlayer(OfflinePlayer player);

    boolean hasPlayer(OfflinePlayer player);
}
