// Stand-in game server's console: loads the plug-in named on the command line, then carries out one
// action a line from standard input until its end, and disables the plug-in.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.PlayerInventory;

public class Console {

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar server-standin.jar PLUGIN.jar < actions");
			System.exit(2);
		}
		Server server = new Server(new File("."));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			run(server, line);
		}
		server.disable();
	}

	/** Carries out one action; a faulty one is reported and the server goes on. */
	public static void run(Server server, String line) {
		try {
			act(server, line.trim().split(" +", 3));
		} catch (RuntimeException e) {
			Server.print("error: " + e);
		}
	}

	private static void act(Server server, String[] words) {
		String action = words[0];
		String rest = words.length > 2 ? words[2] : "";
		if (action.isEmpty()) {
			return;
		} else if (action.equals("tick")) {
			server.getScheduler().tick(Integer.parseInt(words[1]));
			return;
		} else if (action.equals("player")) {
			server.addPlayer(words[1]);
			Server.print(words[1] + " joined the server");
			return;
		} else if (action.equals("cmd") && words[1].equals("console")) {
			server.dispatch(server.console, rest);
			return;
		}
		Player player = server.getPlayer(words[1]);
		if (player == null) {
			Server.print("no player " + words[1] + " is online");
			return;
		}
		String name = player.getName();
		World world = server.getWorld("world");
		String[] fields = rest.split(" +", 4);
		String where = String.join(" ", Arrays.copyOf(fields, Math.min(fields.length, 3)));
		switch (action) {
		case "op":
			player.setOp(true);
			break;
		case "perm":
			player.grant(fields[0]);
			break;
		case "move":
			String[] coordinates = rest.split(" +");
			Location to = new Location(world, Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]), Double.parseDouble(coordinates[2]));
			to.setPitch(Float.parseFloat(coordinates[3]));
			to.setYaw(Float.parseFloat(coordinates[4]));
			player.setLocation(to);
			break;
		case "cmd":
			server.dispatch(player, rest);
			break;
		case "sign":
			String[] lines = Arrays.copyOf((fields.length > 3 ? fields[3] : "").split("\\|", -1), 4);
			for (int i = 0; i < lines.length; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			SignChangeEvent change = new SignChangeEvent(player, lines);
			server.getPluginManager().callEvent(change);
			if (change.isCancelled()) {
				Server.print("sign at " + where + " cancelled");
			} else {
				Block block = block(world, fields);
				block.setType(Material.SIGN_POST);
				block.setState(new Sign(lines));
				Server.print("sign at " + where + ": " + String.join(" | ", lines));
			}
			break;
		case "click":
			Block clicked = block(world, fields);
			boolean air = clicked.getType() == Material.AIR;
			Server.print(name + " clicked " + clicked.getType() + " at " + where);
			// Only right clicks are raised here, while a real server also raises left-click
			// actions for the same block or air.
			server.getPluginManager().callEvent(new PlayerInteractEvent(player, air ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, air ? null : clicked));
			break;
		case "break":
		case "place":
			boolean breaking = action.equals("break");
			Event event = breaking ? new BlockBreakEvent(player) : new BlockPlaceEvent(player);
			server.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				// A placed block here is always stone, whatever the player holds, while a real
				// server places the block from the player's hand.
				block(world, fields).setType(breaking ? Material.AIR : Material.STONE);
			}
			Server.print(action + " at " + where + (event.isCancelled() ? " cancelled" : " allowed"));
			break;
		case "die":
			Server.print(name + " died");
			server.getPluginManager().callEvent(new PlayerDeathEvent(player));
			break;
		case "quit":
			Server.print(name + " left the server");
			server.getPluginManager().callEvent(new PlayerQuitEvent(player));
			server.removePlayer(player);
			break;
		case "show":
			PlayerInventory inventory = player.getInventory();
			Server.print(name + " is at " + player.getLocation());
			Server.print(name + " helmet: " + inventory.getHelmet());
			Server.print(name + " inventory: " + inventory.getContents());
			break;
		default:
			Server.print("unknown action " + action);
		}
	}

	private static Block block(World world, String[] position) {
		return world.getBlockAt(Integer.parseInt(position[0]), Integer.parseInt(position[1]), Integer.parseInt(position[2]));
	}
}
