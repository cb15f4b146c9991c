/*
 * Main plugin class. On enable it runs the update check, logs the config state and a warning about
 * pop settings, registers five event listeners and one command executor, and then writes the
 * default config. It also holds the state shared across the plugin: lists of toggled, vanished,
 * popped and pop-cooldown players, a vanish cooldown map, and the chat and console prefixes. A
 * logging helper either colors & codes or strips formatting codes, depending on config.
 */
package me.fenvabex.HideHub;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.fenvabex.HideHub.Listeners.Clock;
import me.fenvabex.HideHub.Listeners.PopListener;
import me.fenvabex.HideHub.Listeners.TagAPIListener;
import me.fenvabex.HideHub.Listeners.UpdateListener;
import me.fenvabex.HideHub.Listeners.VanishItemListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class HideHub extends JavaPlugin {

    public Logger log = Logger.getLogger("Minecraft");
    /**
     * Built together with the plugin object with NO_DOWNLOAD, so onEnable can read its result
     * right away.
     */
    public Updater updater = new Updater(this, 69676, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
    FileConfiguration config;
    File cfile;
    /**
     * Viewers listed here are not shown a player again when that player unvanishes.
     */
    public List<Player> toggled = new ArrayList<Player>();
    public HashMap<String, Long> vanishCooldown = new HashMap<String, Long>();
    public List<Player> vanished = new ArrayList<Player>();
    /**
     * Pairs of popper and popped player, so a popped player stays hidden only from the popper.
     */
    public List<List<Player>> popped = new ArrayList<List<Player>>();
    public List<Player> popCooldown = new ArrayList<Player>();
    /**
     * True until onLoad reads debug-mode, so it governs the update and config messages in
     * onEnable.
     */
    private boolean debugMode = true;
    /**
     * pre is the colored prefix for chat messages. pr is the plain prefix for console log lines.
     */
    public String pre = (ChatColor.LIGHT_PURPLE + "[" + ChatColor.GREEN + "HideHub" + ChatColor.LIGHT_PURPLE + "] ");
    public String pr = "[HideHub] ";

    @Override
    public void onLoad() {
        debugMode = getConfig().getBoolean("debug-mode");
    }

    @Override
    public void onEnable() {
        // Update stuff
        if (getConfig().getBoolean("auto-update")) {
            // When auto-download is on, a second Updater is created with NO_VERSION_CHECK. Its
            // last flag is true only in debug mode, and only debug mode logs the version and
            // reload hints.
            if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
                if (getConfig().getBoolean("auto-download")) {
                    if (debugMode) {
                        log.info(this.pr + updater.getLatestName() + " is available");
                        new Updater(this, 69676, this.getFile(), Updater.UpdateType.NO_VERSION_CHECK, true);
                        log.info(this.pr + "Reload your server to enable " + updater.getLatestName());
                    } else
                        new Updater(this, 69676, this.getFile(), Updater.UpdateType.NO_VERSION_CHECK, false);
                } else {
                    log.info(this.pr + updater.getLatestName() + " is availible for download");
                    log.info(this.pr + "Get it now from: " + updater.getLatestFileLink());
                }
            } else if (updater.getResult() == Updater.UpdateResult.NO_UPDATE) {
                if (debugMode)
                    log.info(this.pr + "You are running on the latest version of HideHub");
            }
        }

        // Config stuff
        cfile = new File(getDataFolder(), "config.yml");
        // This check runs before saveDefaultConfig at the end of onEnable, so on a first start the
        // "generated" lines are logged before the bundled default file is actually written.
        if (!cfile.exists()) {
            if (debugMode) {
                log.info(this.pr + "Config file not found!");
                log.info(this.pr + "Generating Config...");
                log.info(this.pr + "Config generated!");
            }
        } else if (debugMode)
            log.info(this.pr + "Config file found");

        // Warnings
        if (getConfig().getBoolean("enable-pop") && !getConfig().getBoolean("reshow-pop-timer") && !getConfig().getBoolean("reshow-pop-on-rejoin"))
            log.warning(this.pr + "Warning! You disabled the options 'reshow-pop-timer' and 'reshow-pop-on-rejoin' in the config. If a player pops an other player, that player will not be visable for him again!");

        // Register Listeners
        Bukkit.getPluginManager().registerEvents(new VanishItemListener(this), this);
        Bukkit.getPluginManager().registerEvents(new Clock(this), this);
        Bukkit.getPluginManager().registerEvents(new PopListener(this), this);
        Bukkit.getPluginManager().registerEvents(new TagAPIListener(this), this);
        Bukkit.getPluginManager().registerEvents(new UpdateListener(this), this);

        //Register Commands
        Commands cmds = new Commands(this);
        // The same executor instance serves both command names.
        this.getCommand("hidehub").setExecutor(cmds);
        this.getCommand("hh").setExecutor(cmds);

        // Config
        saveDefaultConfig();

        // Done
        log(getName() + " is Enabled.");
    }

    @Override
    public void onDisable() {
        log(getName() + " is Disabled.");
    }

    // Logs to the console, colored unless color-logs is off
    public void log(Object obj) {
        // color-logs defaults to true when the key is absent.
        if (getConfig().getBoolean("color-logs", true))
            getServer().getConsoleSender().sendMessage(colorize("&d[&a" + getName() + "&d]&b " + obj));
        else Bukkit.getLogger().log(Level.INFO, "[" + getName() + "] " + ((String) obj).replaceAll("(?)§([a-f0-9k-or])", ""));
    }

    // Colorize string
    public String colorize(String string) {
        // Case-insensitive: "&aHi" and "&AHi" both become "§aHi" or "§AHi", keeping the letter as
        // typed.
        return string.replaceAll("(?i)&([a-f0-9k-or])", "§$1");
    }
}
