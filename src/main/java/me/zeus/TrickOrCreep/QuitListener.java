/*
 * Takes a player out of the game when they quit or die: it drops their name from TOC and every
 * level list, lowers the player count, and lets checkPlayers end the game if nobody is left. On
 * death the player is also sent to the spawn of the configured world.
 */
package me.zeus.TrickOrCreep;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener
{

	@EventHandler
	public void onRageQuit(PlayerQuitEvent e)
	{
		Player ragequitter = e.getPlayer();
		if(Main.TOC.containsKey(ragequitter.getName()))
		{
			Main.TOC.remove(ragequitter.getName());
			Main.Level1.remove(ragequitter.getName());
			Main.Level2.remove(ragequitter.getName());
			Main.Level3.remove(ragequitter.getName());
			// The count drops only inside the TOC check, so players who never joined do not change
			// it.
			Main.tocPlayers--;
			Main.checkPlayers();
		}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e)
	{
		if (e.getEntity() instanceof Player)
		{
			Player player = e.getEntity();
			if(Main.TOC.containsKey(player.getName()))
			{
				Main.TOC.remove(player.getName());
				Main.Level1.remove(player.getName());
				Main.Level2.remove(player.getName());
				Main.Level3.remove(player.getName());
				Main.tocPlayers--;
				// The teleport comes before checkPlayers, which may then reset the game.
				player.teleport(Bukkit.getWorld(Main.plugin.getConfig().getString("TrickOrCreep.WorldName")).getSpawnLocation());
				Main.checkPlayers();
			}
		}
	}
}
