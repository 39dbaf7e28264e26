package me.zeus.TrickOrCreep;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Runs the pre-game countdown on the server scheduler and teleports joined players to level 1 when
 * it ends.
 */
public class GameCountdownTimer {
	
	static final World world = Bukkit.getWorld(Main.plugin.getConfig().getString("TrickOrCreep.WorldName"));
	
	/**
	 * Built once, when the class is first used, and with no pitch or yaw. Later set-level or
	 * reload-config changes are not seen here.
	 */
	final static Location level1location = new Location(world,
			Main.plugin.getConfig().getDouble("Level_1.X"),
			Main.plugin.getConfig().getDouble("Level_1.Y"),
			Main.plugin.getConfig().getDouble("Level_1.Z"));
	
	public static void beginGameCountdown() {
		// Only inProgress is checked here.
		if (Main.inProgress == false) {
			// Runs at once and then every 20 ticks, one second at the normal tick rate. The first
			// run takes 30 to 29, which is why 29 announces "30 seconds". The task id is
			// discarded, so stopping cancels all of this plug-in's tasks.
			Main.plugin.getServer().getScheduler().scheduleSyncRepeatingTask(Main.plugin, new Runnable() {

				@Override
				public void run() {
					
					Main.gameCountdownTimer--;
					
					// Below zero, the timer is stopped and reset to 30, which the switch below
					// does not match.
					if (Main.gameCountdownTimer < 0) {
						countdownTimerStop();
						System.out.println("Countdown finished");
					}
					
					System.out.println(Main.gameCountdownTimer);
					
					switch (Main.gameCountdownTimer) {
					case 29:
						Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_AQUA + " The games begin in 30 seconds! Do /toc join !");
						break;
					case 15:
						Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_AQUA + " The games begin in 15 seconds! Do /toc join !");
						break;	
					case 10:
						Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_AQUA + " The games begin in 10 seconds! Do /toc join !");
						break;	
					case 5:
						Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_AQUA + " The games begin in 5 seconds! Do /toc join !");
						break;	
					// The game starts at 1, not 0. inProgress becomes true only if at least one
					// joined player is online. The start message is broadcast once for each such
					// player.
					case 1: 
						for (Player p : Bukkit.getOnlinePlayers()) {
							if (Main.TOC.containsKey(p.getName())) {
								p.teleport(level1location);
								Main.inProgress = true;
								Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] "+ ChatColor.DARK_AQUA + " The games have begun! Happy Trick or Creeping!");
							}
						}
						countdownTimerStop();
						break;	
					}
				}	
			}, 0L, 20L);
		} else {
			System.out.println("[Error] Game can not start because one is already in progress!");
		}
	}
	
	public static void countdownTimerStop() {
		// Cancels this plug-in's tasks, which are countdowns only. Resetting to 30 gives the next
		// start its full length.
		Main.plugin.getServer().getScheduler().cancelTasks(Main.plugin);
		Main.gameCountdownTimer = 30;
	}
}
