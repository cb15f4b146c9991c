/* Stand-in for the Bukkit API 1.7.9-R0.2, for building and running HideHub without a real server: only the members it calls. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();
}
