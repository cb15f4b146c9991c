/* Stand-in for the Bukkit API 1.7.9-R0.2, for building and running HideHub without a real server: only the members it calls. */
package org.bukkit.event;

/** Handlers run from the lowest priority to the highest. */
public enum EventPriority {
    LOWEST, NORMAL
}
