// Stand-in for the game server: one world, its players and console, and the plug-in it loads from plugin.yml.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private JavaPlugin plugin;

	/** The server console: it holds every permission. */
	public final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print("[console] " + message);
		}

		public boolean hasPermission(String node) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	};

	/** A server whose plug-ins keep their data under folder/plugins. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	/** What the server shows, with colour codes written as &. */
	public static void print(String text) {
		System.out.println(text.replace('\u00a7', '&'));
	}

	/**
	 * Loads the plug-in in a jar or classes folder as the server does: its own class loader,
	 * plugin.yml for its name, main class and commands, the data folder plugins/NAME; then enables it.
	 */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		URL descriptor = loader.findResource("plugin.yml");
		if (descriptor == null) {
			throw new IllegalArgumentException(jar + " holds no plugin.yml");
		}
		Map<String, Object> yml;
		try (InputStream in = descriptor.openStream()) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		Map<String, Command> commands = new HashMap<>();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		if (declared != null) {
			declared.forEach((command, keys) -> commands.put(command.toLowerCase(), new Command(command, keys == null ? null : (String) keys.get("usage"))));
		}
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins" + File.separator + name), commands);
		print("Enabling " + name + " v" + yml.get("version"));
		plugin.onEnable();
	}

	public void disable() {
		print("Disabling " + plugin.getName());
		plugin.onDisable();
		scheduler.cancelTasks(plugin);
	}

	/** A line such as "/toc join" typed by the sender; a false answer from the executor shows the usage. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").trim().split(" +");
		Command command = plugin.getCommand(words[0]);
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		if (!command.getExecutor().onCommand(sender, command, words[0], args) && command.getUsage() != null) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	public void addPlayer(String name) {
		players.put(name, new Player(name, world.getSpawnLocation()));
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public void removePlayer(Player player) {
		players.remove(player.getName());
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/** Every online player and the console get the message; it is shown once. */
	public int broadcastMessage(String message) {
		print("[broadcast] " + message);
		return players.size() + 1;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
