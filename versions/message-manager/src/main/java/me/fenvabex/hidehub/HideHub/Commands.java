/*
 * Handles the hidehub and hh commands by branching on the first argument: an info banner when
 * there are no arguments, then reload, credits, help, vanish, unvanish and give. Vanish state
 * lives in the plugin's shared vanished list, and unvanish checks its toggled list so that players
 * who hide others keep this player hidden. The give branch builds the item through vi(), which
 * reads material, name and lore from the plugin config on each call, so a reload changes the next
 * item given. Every early return yields true, and the remaining paths fall through to false.
 */
package me.fenvabex.hidehub.HideHub;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Commands
implements CommandExecutor {
    /**
     * The plugin instance that supplies config, the message prefix and the shared player lists the
     * branches read and change.
     */
    private HideHub plugin;

    public Commands(HideHub plugin) {
        this.plugin = plugin;
    }

    /**
     * Builds one new item from config. vanish-item is upper-cased to match Material constant
     * names, so "compass" becomes COMPASS. vanish-item-name and vanish-item-lore go through &
     * colour-code translation, and the lore becomes a one-line list. Config is read on every call,
     * so the item follows the latest reload.
     */
    public ItemStack vi() {
        Material material = Material.getMaterial(this.plugin.getConfig().getString("vanish-item").toUpperCase());
        ItemStack itemStack = new ItemStack(material);
        ItemMeta itemStackMeta = itemStack.getItemMeta();
        itemStackMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("vanish-item-name")));
        itemStackMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("vanish-item-lore"))));
        itemStack.setItemMeta(itemStackMeta);
        return itemStack;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // null for the console; only used after the player checks below
        Player player = sender instanceof Player ? (Player)sender : null;
        // This branch runs when the command name is neither hidehub nor hh. It prints a fixed
        // banner and then ends at the final return false.
        if (!cmd.getName().equalsIgnoreCase("hidehub") && !cmd.getName().equalsIgnoreCase("hh")) {
            sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
            sender.sendMessage("");
            sender.sendMessage(ChatColor.DARK_AQUA + "HideHub v.2.1.1(.0)");
            sender.sendMessage(ChatColor.DARK_AQUA + "HideHub made by kestrelwood");
            sender.sendMessage(ChatColor.DARK_AQUA + "Type /hidehub help for the help menu");
            sender.sendMessage(ChatColor.DARK_AQUA + "Found a bug? Report it on the Bukkit Dev site!");
            sender.sendMessage("");
            sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
        } else {
            // With no arguments, the banner takes its version from the plugin description, so it
            // tracks plugin.yml rather than a fixed string.
            if (args.length == 0) {
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.DARK_AQUA + "HideHub v" + ChatColor.AQUA + this.plugin.getDescription().getVersion());
                sender.sendMessage(ChatColor.DARK_AQUA + "HideHub made by kestrelwood");
                sender.sendMessage(ChatColor.DARK_AQUA + "Type /hidehub help for the help menu");
                sender.sendMessage(ChatColor.DARK_AQUA + "Found a bug? Report it on the Bukkit Dev site!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                return true;
            }
            // Both reload and r reread the config. The hh.reload check comes first, so a sender
            // without the permission changes nothing and gets the configured no-perms-message.
            if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("r")) {
                if (!sender.hasPermission("hh.reload")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("no-perms-message")));
                    return true;
                }
                this.plugin.reloadConfig();
                sender.sendMessage(this.plugin.pre + "Config reloaded!");
                return true;
            }
            // credits and help have no permission or sender check, so the console can run them
            // too.
            if (args[0].equalsIgnoreCase("credits")) {
                sender.sendMessage(ChatColor.AQUA + "=====<" + ChatColor.GREEN + "HideHub by Kestrelwood" + ChatColor.AQUA + ">=====");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "     Credits    " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "     Coders     " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.GOLD + "Kestrelwood" + ChatColor.DARK_AQUA + " The encoder, creator and owner of HideHub!");
                sender.sendMessage(ChatColor.GOLD + "Quillstone" + ChatColor.DARK_AQUA + " The encoder of the auto-updater, Gravity's Updater v2.1!");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "   =====<" + ChatColor.GREEN + "  Translators  " + ChatColor.AQUA + ">=====");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.GOLD + "Lindenfox" + ChatColor.DARK_AQUA + " German translator!");
                sender.sendMessage(ChatColor.GOLD + "Marlowe42" + ChatColor.DARK_AQUA + " Latin American Spanish & Spanish translator!");
                sender.sendMessage(ChatColor.GOLD + "Tarnbeck" + ChatColor.DARK_AQUA + " Polish translator!");
                sender.sendMessage(ChatColor.GOLD + "NOTE:" + ChatColor.DARK_AQUA + " The translations will be added soon!");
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
            if (args[0].equalsIgnoreCase("vanish")) {
                // This sender check must run before any use of player, because player is null for
                // the console.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(this.plugin.pre + "You can only run this command as player!");
                    return true;
                }
                if (!player.hasPermission("hh.vanish")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("no-perms-message")));
                    return true;
                }
                // Only a player not already in vanished is hidden. Each player online right now
                // hides them, and then they are added to vanished, so a repeat call reaches the
                // already-vanished message instead of hiding them again.
                if (!this.plugin.vanished.contains(player)) {
                    for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
                        onlinePlayer.hidePlayer(player);
                    }
                    this.plugin.vanished.add(player);
                    player.sendMessage(this.plugin.pre + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("vanish-message")));
                    return true;
                }
                // This is reached only when the player is already vanished. There is no return
                // here, so the method ends with false.
                player.sendMessage(this.plugin.pre + "You are alreeady vanished");
            } else if (args[0].equalsIgnoreCase("unvanish")) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(this.plugin.pre + "You can only run this command as player!");
                    return true;
                }
                // Unvanish uses its own permission, hh.unvanish, separate from hh.vanish, so a
                // player may be allowed one without the other.
                if (!player.hasPermission("hh.unvanish")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("no-perms-message")));
                    return true;
                }
                // The player is shown to every online player who is not in toggled. A viewer in
                // toggled has the others hidden, so the player stays hidden from them.
                if (this.plugin.vanished.contains(player)) {
                    for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
                        if (this.plugin.toggled.contains(onlinePlayer)) {
                            continue;
                        }
                        onlinePlayer.showPlayer(player);
                    }
                    // The player is removed only after the show loop. vanish and unvanish both
                    // decide from this list, so the two steps must stay together to keep state and
                    // visibility in step.
                    this.plugin.vanished.remove(player);
                    player.sendMessage(this.plugin.pre + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("unvanish-message")));
                    return true;
                }
                player.sendMessage(this.plugin.pre + "You are alreeady unvanished");
            } else if (args[0].equalsIgnoreCase("give")) {
                // give checks only the permission, not the sender type, so the console can hand
                // out the item too.
                if (!sender.hasPermission("hh.give")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("no-perms-message")));
                } else {
                    // The switch counts give itself as an argument: "/hh give Steve vi" has length
                    // 3. Lengths 1 and 2 get the usage message. Lengths of 4 or more match no
                    // case, send nothing and end at return false.
                    switch (args.length) {
                        case 1: 
                        case 2: {
                            sender.sendMessage(this.plugin.pre + ChatColor.RED + "Invalid arguments! Use /hidehub give <Player> vanishitem");
                            break;
                        }
                        case 3: {
                            // Bukkit.getPlayer returns null when no online player matches the
                            // name, and that case is handled just below.
                            Player target = Bukkit.getPlayer(args[1]);
                            if (target == null) {
                                sender.sendMessage(this.plugin.pre + ChatColor.AQUA + args[1] + ChatColor.RED + " is not online!");
                                break;
                            }
                            // The third word may be vanishitem or vi in any case. Any other word
                            // gets the short usage line and no item.
                            if (args[2].equalsIgnoreCase("vanishitem") || args[2].equalsIgnoreCase("vi")) {
                                // A fresh item is built by vi() for each give, so it uses the
                                // current config values.
                                target.getInventory().addItem(this.vi());
                                // %reciever% is filled with the name exactly as typed in args[1],
                                // not the matched player's name. %giver% on the next line is
                                // filled with the sender's name.
                                sender.sendMessage(this.plugin.pre + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("give-vanish-item").replaceAll("%reciever%", args[1])));
                                target.sendMessage(this.plugin.pre + ChatColor.translateAlternateColorCodes('&', this.plugin.getConfig().getString("recieve-vanish-item").replaceAll("%giver%", sender.getName())));
                                break;
                            }
                            sender.sendMessage(ChatColor.RED + "/hidehub give <player> vanishitem");
                            break;
                        }
                    }
                }
            }
        }
        // This is reached by the non-hidehub branch and by vanish, unvanish and give paths that do
        // not return early. Bukkit treats false as a failed command and shows its usage.
        return false;
    }
}
