/*
 * Handles the /toc command for players. It picks a branch by argument count and first argument to
 * show help, start or stop a round, join or leave, print debug state, broadcast an invitation, and
 * save or teleport to lobby and level positions. Game state lives in static fields of Main (the
 * TOC name map, the tocPlayers count, inProgress and the Level1 to Level3 collections), which
 * join, leave and stop keep in step. Positions are stored in the plugin config as X, Y, Z, PITCH
 * and YAW keys and are turned back into Locations when needed. Start hands off to
 * GameCountdownTimer, whose repeating task stop cancels.
 */
package me.zeus.TrickOrCreep;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GameCommands implements CommandExecutor{
	
	final ChatColor black = ChatColor.BLACK;
	final ChatColor gold = ChatColor.GOLD;
	final ChatColor darkaqua = ChatColor.DARK_AQUA;
	/**
	 * Resolved once, when this executor is constructed, from TrickOrCreep.WorldName, and
	 * reload-config does not refresh it. If no loaded world has that name, Bukkit.getWorld returns
	 * null and every Location built from it carries a null world.
	 */
	final World world = Bukkit.getWorld(Main.plugin.getConfig().getString("TrickOrCreep.WorldName"));
	
	/**
	 * Returns true on every path, so Bukkit never prints the command's usage text, even for an
	 * empty or unknown argument list.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Rebuilt on every command, so a level 1 set by set-level is used by tp-lvl 1 at once.
		final Location level1location = new Location(world,
				Main.plugin.getConfig().getDouble("Level_1.X"),
				Main.plugin.getConfig().getDouble("Level_1.Y"),
				Main.plugin.getConfig().getDouble("Level_1.Z"));
		// The config holds pitch and yaw as doubles while Location takes floats, hence the casts.
		// The lobby and levels 2 and 3 follow the same pattern, and a key that was never set reads
		// as 0.
		level1location.setPitch((float) Main.plugin.getConfig().getDouble("Level_1.PITCH"));
		level1location.setYaw((float) Main.plugin.getConfig().getDouble("Level_1.YAW"));
		
		// Every subcommand below casts sender to Player or uses its location, so the console and
		// command blocks only get this message.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + " You must be a player to use TrickOrCreep commands!");
		} else {
			if (cmd.getName().equalsIgnoreCase("TOC")) {
				// The argument-count checks are separate ifs, not else-ifs, but at most one count
				// can match, so one branch or none runs.
				if (args.length == 0) {
					sender.sendMessage(black + "[" + gold + "TrickOrCreep" + black + "] " + darkaqua + " You must specify a command afterwords, such as start or stop, or join or leave.");
					sender.sendMessage(gold + "/toc start (admin)");
					sender.sendMessage(gold + "/toc stop (admin)");
					sender.sendMessage(gold + "/toc join (anyone)");
					sender.sendMessage(gold + "/toc leave (anyone)");
					sender.sendMessage(gold + "/toc broadcast (admin)");
					sender.sendMessage(gold + "/toc debug (owner/developer)");
					sender.sendMessage(gold + "/toc tp-lvl [number] (admin)");
					sender.sendMessage(gold + "/toc set-level (admin)");
					sender.sendMessage(gold + "/toc reload-config (admin)");
				} if (args.length == 1) {
					// Subcommand names are compared case-insensitively, and each is its own if.
					// Because the names differ, only one can match a given argument. Start needs
					// TOC.Admin.Start.
					if (args[0].equalsIgnoreCase("start")) {
						if (sender.hasPermission("TOC.Admin.Start")) {
							Main.checkPlayers();
							// Does nothing but log to the console when Main.inProgress is already
							// true. Otherwise its repeating task counts Main.gameCountdownTimer
							// down once a second from 30 and, at 1, teleports each online
							// participant to level 1 and sets inProgress.
							GameCountdownTimer.beginGameCountdown();
						} else {
							sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] "+ ChatColor.DARK_RED + " You don't have permission to start the game");
						}
					} if (args[0].equalsIgnoreCase("stop")) {
						Main.checkPlayers();
						if (sender.hasPermission("TOC.Admin.stop")) {
							// The loop sends back and removes online participants only, and the
							// clear calls below also drop the names of participants who have gone
							// offline.
							for (Player p : Bukkit.getOnlinePlayers()) {
								if (Main.TOC.containsKey(p.getName())) {
									p.teleport(world.getSpawnLocation());
									p.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] "+ ChatColor.DARK_AQUA + " The games have been stopped... Happy Halloween.");
									Main.TOC.remove(p.getName());
								}
							}
							// Resetting the count to 0 and inProgress to false, instead of
							// decrementing per player, leaves the state matching the emptied
							// collections and lets a later join or start go through.
							Main.tocPlayers = 0;
							Main.inProgress = false;
							Main.TOC.clear();
							Main.Level1.clear();
							Main.Level2.clear();
							Main.Level3.clear();
							// Cancels every scheduled task of this plugin and resets
							// Main.gameCountdownTimer to 30, so a countdown still running stops
							// and the next start counts from the full length.
							GameCountdownTimer.countdownTimerStop();
							sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.GRAY + "Games have been stopped");
						} else {
							sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] "+ ChatColor.DARK_RED + " You don't have permission to stop the game");
						}
					} if (args[0].equalsIgnoreCase("join")) {
						// Built on each join from the config, so a setlobby takes effect for the
						// next player who joins without a restart.
						Location lobbyLocation = new Location(world,
								Main.plugin.getConfig().getDouble("Lobby_Location.X"),
								Main.plugin.getConfig().getDouble("Lobby_Location.Y"),
								Main.plugin.getConfig().getDouble("Lobby_Location.Z"));
						lobbyLocation.setPitch((float) Main.plugin.getConfig().getDouble("Lobby_Location.PITCH"));
						lobbyLocation.setYaw((float) Main.plugin.getConfig().getDouble("Lobby_Location.YAW"));
						Main.checkPlayers();
						// These three checks are independent. A player already in the game while
						// one is running gets both refusal messages, and only a sender who is
						// neither in TOC nor facing a running game is added.
						if (Main.TOC.containsKey(sender.getName())) {
							sender.sendMessage(black + "[" + gold + "TrickOrCreep" + black + "] " + ChatColor.RED + " You are already in the game!");
						} if (Main.inProgress == true) {
							sender.sendMessage(black + "[" + gold + "TrickOrCreep" + black + "] " + ChatColor.RED + " The game is already in progress");
					    } if (!(Main.TOC.containsKey(sender.getName()))) {
					    	if (!(Main.inProgress == true)) {
					    		// Joining registers the name in TOC, counts it and starts the
					    		// player on level 1. For example, a tocPlayers of 0 becomes 1, and
					    		// the name is added to Level1 before the teleport to the lobby.
					    		Main.TOC.put(sender.getName(), true);
					    		Main.tocPlayers++;
					    		Main.Level1.add(sender.getName());
					    		((Player) sender).teleport(lobbyLocation);
					    	    sender.sendMessage(black + "[" + gold + "TrickOrCreep" + black + "] " + darkaqua + " You successfully joined the game");
					    	}
					    }
					  } if (args[0].equalsIgnoreCase("leave")) {
						  Main.checkPlayers();
							if (Main.TOC.containsKey(sender.getName())) {
								// The count is lowered only when the name is in TOC, matching the
								// single increment on join. The name is removed from all three
								// levels because the player may be on any of them.
								Main.tocPlayers--; Main.TOC.remove(sender.getName());
								Main.Level1.remove(sender.getName());
								Main.Level2.remove(sender.getName());
								Main.Level3.remove(sender.getName());
								((Player) sender).teleport(world.getSpawnLocation());
								sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " +ChatColor.RED + " You left the game! Happy Halloween! :)");
							} else {
								sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.RED + " You can not leave the game, because you are not in it!");
							}
					  } if (args[0].equalsIgnoreCase("debug")) {
						  // Either the permission node or operator status is enough. The state
						  // dump goes to the server console through System.out, not to the sender,
						  // who sees nothing on success.
						  if (sender.hasPermission("TOC.Admin.debug") || sender.isOp()) {
							  System.out.println("=======================================");
							  System.out.println("Countdown time: " + Main.plugin.getConfig().get("TrickOrCreep.CountdownTime"));
							  System.out.println("Game in progress: " + Main.inProgress);
							  System.out.println("Names of Players in game: " + Main.TOC);
							  System.out.println("Number of players in game: " + Main.tocPlayers);
							  System.out.println("World name: " + Main.plugin.getConfig().getString("TrickOrCreep.WorldName"));
							  System.out.println("Level 1 players: " + Main.Level1);
							  System.out.println("Level 2 players: " + Main.Level2);
							  System.out.println("Level 3 players: " + Main.Level3);
							  System.out.println("=======================================");
					  } else {
						  sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_RED + " You don't have permission to debug this plugin! ");
					  }
				 } if (args[0].equalsIgnoreCase("broadcast")) {
					 // Sent to every online player, not just participants, as an invitation to
					 // join. The striped border alternates black and white equals signs.
					 if (sender.hasPermission("TOC.Admin.broadcast")) {
						 Bukkit.broadcastMessage(black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=");
						 Bukkit.broadcastMessage("                                               ");
						 Bukkit.broadcastMessage(gold + "           Trick or Creep         ");
						 Bukkit.broadcastMessage("                                               ");
						 Bukkit.broadcastMessage(ChatColor.YELLOW + "  Do /toc join to participate in the fun!  ");
						 Bukkit.broadcastMessage(ChatColor.YELLOW + "  First one to the end of the maze gets a prize!  ");
						 Bukkit.broadcastMessage("                                               ");
						 Bukkit.broadcastMessage(black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=" + ChatColor.WHITE + "=" + black + "=");
					 } else {
						 sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_RED + " You don't have permission to broadcast a message for the game");
					 }
				 } if (args[0].equalsIgnoreCase("setlobby") && (sender.hasPermission("TrickOrCreep.Admin.setlobby"))) {
					 Main.plugin.getConfig().set("Lobby_Location.X", ((Player) sender).getLocation().getBlockX());
					 Main.plugin.getConfig().set("Lobby_Location.Y", ((Player) sender).getLocation().getBlockY());
					 Main.plugin.getConfig().set("Lobby_Location.Z", ((Player) sender).getLocation().getBlockZ());
					 Main.plugin.getConfig().set("Lobby_Location.PITCH", ((Player) sender).getLocation().getPitch());
					 Main.plugin.getConfig().set("Lobby_Location.YAW", ((Player) sender).getLocation().getYaw());
					 Main.plugin.saveConfig();
					 sender.sendMessage(black + "[" + gold + "TrickOrCreep" + black + "] " + ChatColor.GREEN + " Lobby location has been set.");
				 } if (args[0].equalsIgnoreCase("reload-config") && (sender.hasPermission("TrickOrCreep.Admin.reloadconfig"))) {
					 // Rereads the config file. Positions read per command pick up the new values,
					 // but the world field above keeps the world resolved at construction.
					 Main.plugin.reloadConfig();
					 sender.sendMessage(black + "[" + gold + "TrickOrCreep" + black + "] " + ChatColor.GREEN + " Configuration file has been reloaded.");
				 }
			  } if (args.length == 2) {
				  // As with setlobby, a missing permission gets no reply. Unlike setlobby, the
				  // level position keeps the sender's exact double coordinates. Only 1, 2 and 3
				  // match, and any other second argument does nothing.
				  if (args[0].equalsIgnoreCase("set-level") && (sender.hasPermission("TrickOrCreep.Admin.SetLevel"))) {
					  if (args[1].equalsIgnoreCase("1")) {
						  Main.plugin.getConfig().set("Level_1.X", ((Player) sender).getLocation().getX());
						  Main.plugin.getConfig().set("Level_1.Y", ((Player) sender).getLocation().getY());
						  Main.plugin.getConfig().set("Level_1.Z", ((Player) sender).getLocation().getZ());
						  Main.plugin.getConfig().set("Level_1.PITCH", ((Player) sender).getLocation().getPitch());
						  Main.plugin.getConfig().set("Level_1.YAW", ((Player) sender).getLocation().getYaw());
						  sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] "+ ChatColor.GREEN + "Level 1 location set, check config.");
						  // Saving after each set keeps the file in step, so a later reload-config
						  // does not undo a level just set.
						  Main.plugin.saveConfig();
					  } if (args[1].equalsIgnoreCase("2")) {
						  Main.plugin.getConfig().set("Level_2.X", ((Player) sender).getLocation().getX());
						  Main.plugin.getConfig().set("Level_2.Y", ((Player) sender).getLocation().getY());
						  Main.plugin.getConfig().set("Level_2.Z", ((Player) sender).getLocation().getZ());
						  Main.plugin.getConfig().set("Level_2.PITCH", ((Player) sender).getLocation().getPitch());
						  Main.plugin.getConfig().set("Level_2.YAW", ((Player) sender).getLocation().getYaw());
						  sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] "+ ChatColor.GREEN + "Level 2 location set, check config.");
						  Main.plugin.saveConfig();
					  } if (args[1].equalsIgnoreCase("3")) {
						  Main.plugin.getConfig().set("Level_3.X", ((Player) sender).getLocation().getX());
						  Main.plugin.getConfig().set("Level_3.Y", ((Player) sender).getLocation().getY());
						  Main.plugin.getConfig().set("Level_3.Z", ((Player) sender).getLocation().getZ());
						  Main.plugin.getConfig().set("Level_3.PITCH", ((Player) sender).getLocation().getPitch());
						  Main.plugin.getConfig().set("Level_3.YAW", ((Player) sender).getLocation().getYaw());
						  sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] "+ ChatColor.GREEN + "Level 3 location set, check config.");
						  Main.plugin.saveConfig();
					  }
				  } if (args[0].equalsIgnoreCase("tp-lvl") && sender.hasPermission("TrickOrCreep.Admin.TPlvl")) {
					 // Level 1 reuses the Location built at the top of the method, while levels 2
					 // and 3 are built here from the config on demand. Any other level number does
					 // nothing.
					 if (args[1].equalsIgnoreCase("1")) {
						 ((Player) sender).teleport(level1location);
					 } if (args[1].equalsIgnoreCase("2")) {
						 Location level2location = new Location(world,
									Main.plugin.getConfig().getDouble("Level_2.X"),
									Main.plugin.getConfig().getDouble("Level_2.Y"),
									Main.plugin.getConfig().getDouble("Level_2.Z"));
							level2location.setPitch((float) Main.plugin.getConfig().getDouble("Level_2.PITCH"));
							level2location.setYaw((float) Main.plugin.getConfig().getDouble("Level_2.YAW"));
						 ((Player) sender).teleport(level2location);
					 } if (args[1].equalsIgnoreCase("3")) {
						 Location level3location = new Location(world,
									Main.plugin.getConfig().getDouble("Level_3.X"),
									Main.plugin.getConfig().getDouble("Level_3.Y"),
									Main.plugin.getConfig().getDouble("Level_3.Z"));
							level3location.setPitch((float) Main.plugin.getConfig().getDouble("Level_3.PITCH"));
							level3location.setYaw((float) Main.plugin.getConfig().getDouble("Level_3.YAW"));
						 ((Player) sender).teleport(level3location);
					 } 
				 }
		     }
		   }
		} return true;
	}
}
