/*
 * Cancels every block break and block place by a player whose name is a key in Main.TOC, so
 * players in the game cannot change the world while everyone else is left alone.
 */
package me.zeus.TrickOrCreep;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockListener implements Listener {
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player BreakPlayer = e.getPlayer();
		if (Main.TOC.containsKey(BreakPlayer.getName())) {
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		Player PlacePlayer = e.getPlayer();
		if (Main.TOC.containsKey(PlacePlayer.getName())) {
			e.setCancelled(true);
		}
	}

}
