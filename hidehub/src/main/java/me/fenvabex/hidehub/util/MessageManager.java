/*
 * Sends players message text looked up under lang sections of the plugin config, prefixed with
 * HideHub.spre. When player-language is on, the client locale is read by reflection and turned
 * into a section key. If no section exists for that key, it falls back to enUS. Otherwise the
 * fixed language key from config is used. HideHub.staticHH must be set before any call.
 */
package me.fenvabex.hidehub.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import me.fenvabex.hidehub.HideHub;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MessageManager {
	
	/**
	 * Any failure in the reflective lookup yields "en_US". This includes getMethod returning null,
	 * a missing locale field, or a wrong type.
	 */
	private static String getLanguage(Player p) {
        try {
            final Object entity = getMethod("getHandle", p.getClass()).invoke(p, (Object[]) null);
            final Field f = entity.getClass().getDeclaredField("locale");
            f.setAccessible(true);
            final String language = (String)f.get(entity);
            // Only these locales are kept. For example, "ja_JP" becomes "en_US".
            final String languages = "en_US,fr_FR,de_DE,es_MX,pl_PL,zh_CN,es_ES";
            final List<String> languageList = Arrays.asList(languages.split(","));
            if (!languageList.contains(language)) {
                return "en_US";
            }
            return language;
        }
        catch (Exception ex) {
            return "en_US";
        }
	}
	
	/**
	 * Searches only methods declared on c itself, not inherited ones, and returns the first whose
	 * name matches.
	 */
	private static Method getMethod(final String n, final Class<?> c) {
        for (final Method m : c.getDeclaredMethods()) {
            if (m.getName().equals(n)) {
                return m;
            }
        }
        return null;
	}
	
	/**
	 * Sends a message from the configuration file.
	 * 
	 * @param p The player to send the message to.
	 * @param path The name of the message as stored in the configuration file.
	 */
	public static void sendMessage(Player p, String path) {
		if(HideHub.staticHH.getConfig().getBoolean("player-language")) {
			// Section keys drop the underscore, so "de_DE" becomes "deDE" and resolves to
			// lang.deDE.
			String pLang = getLanguage(p).replace("_", "");
			if(HideHub.staticHH.getConfig().getConfigurationSection("lang." + pLang) != null) {
				p.sendMessage(HideHub.spre + ChatColor.translateAlternateColorCodes('&',HideHub.staticHH.getConfig().getString("lang." + pLang + "." + path)));
			} else {
				p.sendMessage(HideHub.spre + ChatColor.translateAlternateColorCodes('&',HideHub.staticHH.getConfig().getString("lang." + "enUS" + "." + path)));
			}
		} else {
			if(HideHub.staticHH.getConfig().getBoolean("player-language")) {
				return;
			} else {
				// Uses the server-wide language key, for example lang.<language>.<path>.
				p.sendMessage(HideHub.spre + ChatColor.translateAlternateColorCodes('&',HideHub.staticHH.getConfig().getString("lang." + HideHub.staticHH.getConfig().getString("language") + "." + path)));
			}
		}
		
	}

}
