/*
 * Plugin entry point that owns the state shared by the command executor and the listeners: lists
 * of players who have toggled others off, who are vanished, who are on cooldowns or who have
 * popped someone, plus the chat prefix. onEnable logs config status and warns about a pop setup
 * with no way to reshow. It then registers three listeners, binds one Commands instance to both
 * hidehub and hh, and saves the default config. log() writes either colour-coded console output or
 * a plain logger line, depending on color-logs.
 */
package me.fenvabex.hidehub.HideHub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.fenvabex.hidehub.HideHub.Listeners.Clock;
import me.fenvabex.hidehub.HideHub.Listeners.PopListener;
import me.fenvabex.hidehub.HideHub.Listeners.VanishItemListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class HideHub
extends JavaPlugin {
    public Logger log = Logger.getLogger("Minecraft");
    FileConfiguration config;
    File configFile;
    /**
     * These players have others hidden from them, and unvanish skips them when showing a player
     * again.
     */
    public List<Player> toggled = new ArrayList<Player>();
    public List<Player> vanishCooldown = new ArrayList<Player>();
    /**
     * Players vanished through the vanish command. Commands checks contains before add, so each
     * player appears at most once from there.
     */
    public List<Player> vanished = new ArrayList<Player>();
    /**
     * Pairs of popper and popped player, so a popped player stays hidden only from the popper.
     */
    public List<List<Player>> popped = new ArrayList<List<Player>>();
    public List<Player> popCooldown = new ArrayList<Player>();
    /**
     * The prefix already holds ChatColor codes, so callers concatenate it directly before their
     * messages.
     */
    public String pre = ChatColor.LIGHT_PURPLE + "[" + ChatColor.GREEN + "HideHub" + ChatColor.LIGHT_PURPLE + "] ";

    public void onEnable() {
        this.configFile = new File(this.getDataFolder(), "config.yml");
        // Existence is checked before saveDefaultConfig runs later in this method, so the check
        // reflects startup. getConfig falls back to the bundled defaults, so debug-mode can be
        // read even with no file on disk.
        if (!this.configFile.exists()) {
            if (this.getConfig().getBoolean("debug-mode")) {
                this.log.info("[HideHub] Config file not found!");
                this.log.info("[HideHub] Generating Config...");
                this.log.info("[HideHub] Config generated!");
            }
        } else if (this.getConfig().getBoolean("debug-mode")) {
            this.log.info("[HideHub] Config file found");
        }
        // The warning is logged only when pop is enabled and both reshow options are off, since
        // then a popped player stays hidden from the popper.
        if (this.getConfig().getBoolean("enable-pop") && !this.getConfig().getBoolean("reshow-pop-timer") && !this.getConfig().getBoolean("reshow-pop-on-rejoin")) {
            this.log.warning(this.pre + "Warning! You disabled the options 'reshow-pop-timer' and 'reshow-pop-on-rejoin' in the config. If a player pops an other player, that player will not be visable for him again!");
        }
        Bukkit.getPluginManager().registerEvents(new VanishItemListener(this), this);
        Bukkit.getPluginManager().registerEvents(new Clock(this), this);
        Bukkit.getPluginManager().registerEvents(new PopListener(this), this);
        Commands commandHandler = new Commands(this);
        // One executor instance serves both command names, so they share the same plugin
        // reference.
        this.getCommand("hidehub").setExecutor(commandHandler);
        this.getCommand("hh").setExecutor(commandHandler);
        this.saveDefaultConfig();
        this.log(this.getName() + " is Enabled.");
    }

    public void onDisable() {
        this.log(this.getName() + " is Disabled.");
    }

    public void log(Object message) {
        // color-logs defaults to true when the key is missing.
        if (this.getConfig().getBoolean("color-logs", true)) {
            this.getServer().getConsoleSender().sendMessage(this.colorize("&d[&a" + this.getName() + "&d]&b " + message));
        } else {
            // The plain branch casts message to String, so non-String messages work only on the
            // coloured branch.
            Bukkit.getLogger().log(Level.INFO, "[" + this.getName() + "] " + ((String)message).replaceAll("(?)§([a-f0-9k-or])", ""));
        }
    }

    public String colorize(String text) {
        // Turns & colour codes into § codes, ignoring case: "&aHi &Zx" becomes "§aHi &Zx", because
        // only 0-9, a-f, k-o and r are matched.
        return text.replaceAll("(?i)&([a-f0-9k-or])", "§$1");
    }
}
