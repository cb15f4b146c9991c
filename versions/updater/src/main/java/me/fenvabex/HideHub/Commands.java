/*
 * Handles the hidehub and hh commands: with no argument it prints an info banner, the first
 * argument picks a subcommand (reload, credits, help, vanish, unvanish, give), and anything else
 * gets a not-found banner. Vanish and unvanish change which online players can see the sender and
 * record this in the plugin's shared vanished list; unvanish also reads the shared toggled list.
 * Player-facing texts are looked up in the config under lang.<language>.<key> on every call, so
 * edits take effect right after a reload. The give subcommand hands out the item built by vi().
 */
package me.fenvabex.HideHub;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.kitteh.tag.TagAPI;

public class Commands implements CommandExecutor{

    /**
     * Gives access to the config, the chat and console prefixes, the logging helper and the shared
     * player lists.
     */
    private HideHub plugin;

    public Commands(HideHub plugin){
        this.plugin = plugin;
    }
    /**
     * Builds a new vanish item from the config on every call. The vanish-item value is upper-cased
     * to match a Material constant name, so "compass" becomes "COMPASS". The name and the
     * single-line lore have & color codes translated, so config edits apply to the next item
     * given.
     */
    public ItemStack vi(){
        final Material material = Material.getMaterial(plugin.getConfig().getString("vanish-item").toUpperCase());
        final ItemStack item = new ItemStack(material);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("vanish-item-name")));
        meta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("vanish-item-lore"))));
        item.setItemMeta(meta);
        return item;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Console senders have no player; the player-only subcommands check this before use
        Player p = sender instanceof Player ? (Player) sender : null;
        // HideHub registers this executor under both command names, so either name arrives here.
        if(cmd.getName().equalsIgnoreCase("hidehub") || cmd.getName().equalsIgnoreCase("hh")) {
            if (args.length == 0) {
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.DARK_AQUA + "HideHub v" + ChatColor.AQUA + plugin.getDescription().getVersion());
                sender.sendMessage(ChatColor.DARK_AQUA + "HideHub made by kestrelwood");
                sender.sendMessage(ChatColor.DARK_AQUA + "Type /hidehub help for the help menu");
                sender.sendMessage(ChatColor.DARK_AQUA + "Found a bug? Report it on the Bukkit Dev site!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                return true;
            }
            // reloadConfig re-reads the file, so every later getConfig lookup, including the
            // language keys and allowed-vanish-worlds, uses the new values.
            if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r")) {
                if (sender.hasPermission("hh.reload")) {
                    plugin.reloadConfig();
                    sender.sendMessage(plugin.pre + "Config reloaded!");
                } else {
                    // The key is built from the configured language: with language "en" it reads
                    // "lang.en.no-perms-message".
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "no-perms-message")));
                    return true;
                }
                return true;
            }
            if (args[0].equalsIgnoreCase("credits")) {
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "     Credits    " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "     Coders     " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.GOLD + "Kestrelwood" + ChatColor.DARK_AQUA + " The encoder, creator and owner of HideHub!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "  Translators  " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.GOLD + "Larkfield" + ChatColor.DARK_AQUA + " German translator!");
                sender.sendMessage(ChatColor.GOLD + "Torvane42" + ChatColor.DARK_AQUA + " Latin American Spanish & Spanish translator!");
                sender.sendMessage(ChatColor.GOLD + "marrowby88" + ChatColor.DARK_AQUA + " Polish translator!");
                sender.sendMessage(ChatColor.GOLD + "Quillon12" + ChatColor.DARK_AQUA + " French translator!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "     Credits    " + ChatColor.AQUA + ">=====");
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                return true;
            }
            if (args[0].equalsIgnoreCase("help")) {
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "    Help Menu   " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.GOLD + "/hidehub" + ChatColor.DARK_AQUA + " Lets you see all the information about HideHub!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub help" + ChatColor.DARK_AQUA + " Lets you see all the commands of HideHub!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub reload" + ChatColor.DARK_AQUA + " Lets you reload the config of HideHub!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub give" + ChatColor.DARK_AQUA + " Gives you the vanish item!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub vanish" + ChatColor.DARK_AQUA + "  Vanish you for other players!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub unvaninsh" + ChatColor.DARK_AQUA + " Unvanish yourself!");
                sender.sendMessage(ChatColor.GOLD + "/hidehub credits" + ChatColor.DARK_AQUA + " Lets you see all the people that are involved in this project!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "    Help Menu   " + ChatColor.AQUA + ">=====");
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                return true;
            }
            if(args[0].equalsIgnoreCase("vanish") || args[0].equalsIgnoreCase("v")){
                // Needed before any use of p, which is null for the console.
                if (!(sender instanceof Player)){
                    sender.sendMessage(plugin.pre + "You can only run this command as player!");
                    return true;
                }
                // Only worlds listed under allowed-vanish-worlds allow vanishing. A world name
                // that does not resolve, or that differs from the player's current world, is
                // skipped by the equals check. If no entry matches, the loop ends at return false,
                // which Bukkit answers with the command's usage text.
                List<String> worldNames = plugin.getConfig().getStringList("allowed-vanish-worlds");
                for(String worldName : worldNames){
                    try{
                    World world = Bukkit.getWorld(worldName);
                    if(!p.getWorld().equals(world))continue;
                    // The permission is checked only after a world matches, so a player in an
                    // unlisted world gets the usage text instead of the no-permission message.
                    if(p.hasPermission("hh.vanish")){
                        if(!plugin.vanished.contains(p)){
                                // Hides p from each online player without hh.see.vanished, so
                                // holders of that permission keep seeing vanished players.
                                for(Player onlinePlayers : Bukkit.getServer().getOnlinePlayers()){
                                    if(!onlinePlayers.hasPermission("hh.see.vanished")) onlinePlayers.hidePlayer(p);
                                }
                                TagAPI.refreshPlayer(p);
                                // Unvanish and the repeat check above both rely on this entry, so
                                // it must be added whenever p is hidden.
                                plugin.vanished.add(p);
                                p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + ".vanish-message")));
                                return true;
                            } else{
                            // This branch does not return. The loop goes on through the remaining
                            // listed worlds and then ends at return false.
                            p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + ".already-vanish-message")));
                        }
                        }else{
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "no-perms-message")));
                        return true;
                    }
                    } catch(Exception ex){
                        // Logged to the console with the plain prefix, and the loop goes on with
                        // the next listed world.
                        plugin.log(plugin.pr + "One or more world in the option allowed-vanish-worlds is invalid!");
                    }
                }
                return false;
            }
            // Mirrors vanish: same player and world checks, but it needs hh.unvanish and needs p
            // to be in vanished.
            if(args[0].equalsIgnoreCase("unvanish") || args[0].equalsIgnoreCase("uv")){
                if (!(sender instanceof Player)){
                    sender.sendMessage(plugin.pre + "You can only run this command as player!");
                    return true;
                }
                List<String> worldNames = plugin.getConfig().getStringList("allowed-vanish-worlds");
                for(String worldName : worldNames){
                    try{
                        World world = Bukkit.getWorld(worldName);
                        if(!p.getWorld().equals(world))continue;
                        if(p.hasPermission("hh.unvanish")){if(plugin.vanished.contains(p)){
                            TagAPI.refreshPlayer(p);
                            Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();
                            if(onlinePlayers.length == 0) continue;
                            // Every online player sees p again, except a viewer in toggled, who
                            // has the others hidden.
                            for(Player onlinePlayer : onlinePlayers){
                                // Skipping toggled viewers keeps their choice to hide other
                                // players in place when p stops being vanished.
                                if(!plugin.toggled.contains(onlinePlayer)) onlinePlayer.showPlayer(p);
                            }
                            // Removed only after the players are shown again, so a second unvanish
                            // lands in the already-unvanish branch.
                            plugin.vanished.remove(p);
                            p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + ".unvanish-message")));
                            return true;
                        } else {
                            p.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + ".already-unvanish-message")));
                        }
                        }else{
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "no-perms-message")));
                            return true;
                        }
                    } catch(Exception ex){
                        plugin.log(plugin.pr + "One or more world in the option allowed-vanish-worlds is invalid!");
                    }
                }
                return false;
            }
            // Needs hh.give and exactly three arguments: give <player> vanishitem, or vi as the
            // short form.
            if(args[0].equalsIgnoreCase("give")) {
                if(sender.hasPermission("hh.give")) {
                    Player target;
                    // Lengths 1 and 2 send the usage hint. Longer argument lists match no case and
                    // fall through silently to the final return false.
                    switch (args.length) {
                        case 1:
                        case 2:
                            sender.sendMessage(plugin.pre + ChatColor.RED + "Invalid arguments! Use /hidehub give <Player> vanishitem");
                            break;
                        case 3:
                            // Returns null when no matching player is online, which the else
                            // branch reports.
                            target = Bukkit.getPlayer(args[1]);
                            if (target != null) {
                                if (args[2].equalsIgnoreCase("vanishitem") || args[2].equalsIgnoreCase("vi")) {
                                    target.getInventory().addItem(vi());
                                    // %receiver% becomes the name as typed and %giver% becomes the
                                    // sender's name. For "/hh give Sam vi", the giver's message
                                    // shows Sam.
                                    sender.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "give-vanish-item").replaceAll("%receiver%", args[1])));
                                    target.sendMessage(plugin.pre + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "receive-vanish-item").replaceAll("%giver%", sender.getName())));
                                    return true;
                                } else {
                                    sender.sendMessage(ChatColor.RED + "Invalid arguments! Use /hidehub give <Player> vanishitem");
                                }
                            } else {
                                sender.sendMessage(plugin.pre + ChatColor.AQUA + args[1] + ChatColor.RED + " is not online!");
                            }
                    }
                } else{
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("lang." + plugin.getConfig().getString("language") + "." + "no-perms-message")));
                }
            } else{
                // Any other first argument prints the banner with a not-found line in place of the
                // version line.
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                sender.sendMessage(plugin.pre + ChatColor.RED + "Command not found. Do /hidehub help to see all the HideHub commands");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.DARK_AQUA + "HideHub v" + plugin.getDescription().getVersion());
                sender.sendMessage(ChatColor.DARK_AQUA + "HideHub made by kestrelwood");
                sender.sendMessage(ChatColor.DARK_AQUA + "Type /hidehub help for the help menu");
                sender.sendMessage(ChatColor.DARK_AQUA + "Found a bug? Report it on the Bukkit Dev site!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
            }
        }
        // Reached by paths that did not return true, such as a failed give or a vanish or unvanish
        // with no matching world, and by commands with other names.
        return false;
    }
}
