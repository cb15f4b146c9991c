package me.fenvabex.hidehub.util;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Players in the ghost team see its invisible members as ghosts. A ghost is a member with
 * endless invisibility, so only the team sees it.
 */
public class GhostFactory {

	private static final String TEAM_NAME = "Ghosts";

	private final Team team;
	/**
	 * Names of the players that setGhost put in the team, so setGhost(p, false) takes out only
	 * those.
	 */
	private final Set<String> ghosts = new HashSet<String>();

	public GhostFactory(Plugin plugin) {
		Scoreboard board = plugin.getServer().getScoreboardManager().getMainScoreboard();
		Team existing = board.getTeam(TEAM_NAME);
		team = existing != null ? existing : board.registerNewTeam(TEAM_NAME);
		team.setCanSeeFriendlyInvisibles(true);
	}

	public void addPlayer(Player player) {
		team.addPlayer(player);
	}

	public void removePlayer(Player player) {
		team.removePlayer(player);
	}

	public boolean hasPlayer(Player player) {
		return team.hasPlayer(player);
	}

	public void setGhost(Player player, boolean isGhost) {
		if (isGhost) {
			if (!hasPlayer(player)) {
				addPlayer(player);
				ghosts.add(player.getName());
			}
			if (!player.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 15, true));
			}
		} else {
			player.removePotionEffect(PotionEffectType.INVISIBILITY);
			if (ghosts.remove(player.getName())) {
				removePlayer(player);
			}
		}
	}
}
