/*
 * Sends configured chat messages either in each player's client locale or in one server-wide
 * language. getLanguage reads the locale from the server's internal player object by reflection
 * and limits it to a fixed list. sendMessage turns that locale into a lang section key, falling
 * back to lang.enUS when that section is missing.
 */
package me.fenvabex.HideHub.Util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import me.fenvabex.HideHub.HideHub;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MessageManager
{
	// Reads the client locale from the server-side player handle via reflection
	public static String getLanguage(Player p)
	{
		try
		{
			// getMethod searches only the runtime class's declared methods; if none matches,
			// invoking on null throws and the catch returns en_US.
			Object entityPlayer = getMethod("getHandle", p.getClass()).invoke(p, (Object[]) null);
			Field f = entityPlayer.getClass().getDeclaredField("locale");
			f.setAccessible(true);
			String language = (String) f.get(entityPlayer);
			
			String languages = "en_US,fr_FR,de_DE,es_MX,pl_PL,zh_CN,es_ES,nl_NL";
			List<String> languageList = Arrays.asList(languages.split(","));
			// Any other locale, including null, becomes en_US; for example "ja_JP" yields "en_US".
			if (!languageList.contains(language))
			{
				return "en_US";
			}
			else
			{
				return language;
			}
		}
		catch (Exception ex)
		{
			return "en_US";
		}
	}
	
	private static Method getMethod(String name, Class<?> clazz)
	{
		for (Method m : clazz.getDeclaredMethods())
		{
			if (m.getName().equals(name))
			{
				return m;
			}
		}
		return null;
	}
	
	public static void sendMessage(Player p, String path)
	{
		if (HideHub.staticHH.getConfig().getBoolean("player-language"))
		{
			// Dropping underscores forms the config key, so "de_DE" selects lang.deDE.
			String pLang = getLanguage(p).replace("_", "");
			if (HideHub.staticHH.getConfig().getConfigurationSection("lang." + pLang) != null)
			{
				p.sendMessage(HideHub.spre + ChatColor.translateAlternateColorCodes('&', HideHub.staticHH.getConfig().getString("lang." + pLang + "." + path)));
			}
			else
			{
				p.sendMessage(HideHub.spre + ChatColor.translateAlternateColorCodes('&', HideHub.staticHH.getConfig().getString("lang.enUS." + path)));
			}
		}
		else if (HideHub.staticHH.getConfig().getBoolean("player-language"))
		{
			return;
		}
		else
		{
			p.sendMessage(HideHub.spre + ChatColor.translateAlternateColorCodes('&', HideHub.staticHH.getConfig().getString("lang." + HideHub.staticHH.getConfig().getString("language") + "." + path)));
		}
	}
}
