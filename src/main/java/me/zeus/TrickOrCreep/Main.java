/*
 * Runs the TrickOrCreep plugin and holds the game state that every listener reads and changes: TOC
 * holds the names of players in the game, three lists track which level each one has reached, and
 * there is a running flag, a player count and a countdown. onEnable writes a default config if
 * none exists, clears the state, and registers the listeners and the toc command. onDisable clears
 * the state and cancels scheduled tasks. Listeners call checkPlayers each time a player leaves the
 * game, and it resets everything once no players remain.
 */
package me.zeus.TrickOrCreep;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set in onEnable, so it is null until then; static code reaches the config and scheduler
	 * through it.
	 */
	public static Main plugin;

	/**
	 * Membership is tested only by key with containsKey, and the keys are player names.
	 */
	public static HashMap<String, Boolean> TOC = new HashMap<String, Boolean>();
	/**
	 * A name moves from Level1 to Level2 to Level3 through Level_Up signs, and is removed on quit,
	 * death or prize claim.
	 */
	public static ArrayList<String>Level1 = new ArrayList<String>();
	public static ArrayList<String>Level2 = new ArrayList<String>();
	public static ArrayList<String>Level3 = new ArrayList<String>();
	public static boolean inProgress = false;
	/**
	 * Decremented once for each joined player who quits, dies or claims a prize.
	 */
	public static int tocPlayers = 0;
	public static int gameCountdownTimer = 30;

	@Override
	public void onEnable()
	{
		plugin = this;
		System.out.println("[TrickOrCreep] Enabled! Happy Horrors!");
		Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_AQUA + " TrickOrCreep is ready to run. Do /TOC start to begin the fun! (reload message)");
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new BlockListener(), this);
		pm.registerEvents(new SignListener(), this);
		pm.registerEvents(new QuitListener(), this);
		File config = new File(getDataFolder() + File.separator +  "config.yml");
		// Defaults are added and saved only when config.yml is missing, so an existing file keeps
		// its values.
		if(!config.exists())
		{
			System.out.println("[TrickOrCreep] Generating config. . .");
			getConfig().addDefault("TrickOrCreep.WorldName", "world");
			getConfig().addDefault("TrickOrCreep.CountdownTime", "30");
			getConfig().options().copyDefaults(true);
			saveConfig();
		}
		// Resets the static state so that enabling the plugin starts with no game running.
		TOC.clear();
		Level1.clear();
		Level2.clear();
		Level3.clear();
		inProgress = false;
		tocPlayers = 0;
		this.getCommand("toc").setExecutor(new GameCommands());
	}

	@Override
	public void onDisable()
	{
		TOC.clear();
		inProgress = false;
		tocPlayers = 0;
		// Cancels every task this plugin scheduled, such as a countdown.
		plugin.getServer().getScheduler().cancelTasks(plugin);
		Level1.clear();
		Level2.clear();
		Level3.clear();
	}

	public static void checkPlayers()
	{
		World world = Bukkit.getWorld(plugin.getConfig().getString("TrickOrCreep.WorldName"));
		// For example, with two players, one dies (count 1) and the other claims (count 0), and
		// the reset runs.
		if (tocPlayers < 1)
		{
			for (Player p : Bukkit.getOnlinePlayers())
			{
				if(Main.TOC.containsKey(p.getName()))
				{
					p.teleport(world.getSpawnLocation());
					p.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_AQUA + " The games have been stopped... Happy Halloween.");
					Main.TOC.remove(p.getName());
					Main.Level1.remove(p.getName());
					Main.Level2.remove(p.getName());
					Main.Level3.remove(p.getName());
				}
			}
			tocPlayers = 0;
			TOC.clear();
			inProgress = false;
			tocPlayers = 0;
			plugin.getServer().getScheduler().cancelTasks(plugin);
			// Reset to 30 here, whatever CountdownTime the config holds.
			gameCountdownTimer = 30;
			Level1.clear();
			Level2.clear();
			Level3.clear();
			Bukkit.broadcastMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.GRAY + " All players are finished! Happy Halloween.");
		}
	}
}
