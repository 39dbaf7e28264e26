/*
 * Handles the game's signs in two steps. onSignUpdate lets only op players or those with the sign
 * permission create a sign whose first line is "[TrickOrCreep]", and it recolours a Level_Up or
 * Claim_Prize second line with a DARK_BLUE code. onSignClick compares against that coloured text,
 * so a sign works only if it was made through this handler, and only for players in TOC. Level_Up
 * moves a player to the next level list and teleports them to configured coordinates. Claim_Prize
 * gives items that grow with the level reached, removes the player, and sends them to world spawn.
 */
package me.zeus.TrickOrCreep;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SignListener implements Listener {

	@EventHandler
	public void onSignUpdate(SignChangeEvent e){
		Player placer = e.getPlayer();
		// The match ignores case, and signs with any other header pass through untouched.
		if(e.getLine(0).equalsIgnoreCase("[TrickOrCreep]"))
		{
			// Either the permission or op status is enough.
			if(!placer.hasPermission("TrickOrCreep.Admin.Signs") && !placer.isOp())
			{
				placer.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_RED + "You do not have permission to create TrickOrCreep signs.");
				e.setCancelled(true);
			}
			else
			{
				// A second line other than the two keywords is left as typed, so clicks will never
				// match it.
				if(e.getLine(1).equalsIgnoreCase(""))
					placer.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_RED + "Invalid Sign! Try Level_Up or Claim_Prize");
				if (e.getLine(1).equalsIgnoreCase("Level_Up"))
				{
					placer.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.GREEN + "You created a successful level up sign");
					// The colour prefix is what onSignClick compares, so the same word typed by
					// hand on a sign is ignored.
					e.setLine(1, ChatColor.DARK_BLUE + "Level_Up");
				}
				if(e.getLine(1).equalsIgnoreCase("Claim_Prize"))
				{
					placer.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.GREEN + "You created a successful Claim Prize sign");
					e.setLine(1, ChatColor.DARK_BLUE + "Claim_Prize");
				}

			}
			// This runs on both branches and rewrites the header to this exact spelling, for
			// example "[trickorcreep]" becomes "[TrickOrCreep]".
			e.setLine(0, "[TrickOrCreep]");
		}
	}

	@EventHandler
	public void onSignClick(PlayerInteractEvent e)
	{
		Block clicked = e.getClickedBlock();
		Player clicker = e.getPlayer();
		// The action is tested first, so getType on the clicked block is reached only when a block
		// was actually clicked.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && (clicked.getType() == Material.WALL_SIGN || clicked.getType() == Material.SIGN_POST || clicked.getType() == Material.SIGN))
		{
			// The material check above makes sure the block state is a Sign.
			Sign sign = (Sign) clicked.getState();
			if(Main.TOC.containsKey(e.getPlayer().getName()) && sign.getLine(0).equalsIgnoreCase("[TrickOrCreep]"))
			{
				if (sign.getLine(1).equalsIgnoreCase(ChatColor.DARK_BLUE + "Level_Up"))
				{
					if(Main.inProgress)
					{
						// The else-if means one click advances only one level, and a Level3 player
						// gets no branch.
						if(Main.Level1.contains(clicker.getName()))
						{
							Main.Level2.add(clicker.getName());
							Main.Level1.remove(clicker.getName());
							World world = Bukkit.getWorld(Main.plugin.getConfig().getString("TrickOrCreep.WorldName"));
							// getDouble gives 0.0 for missing keys, and onEnable writes no Level_2
							// defaults, so an unset location is 0,0,0 in the game world.
							Location level2location = new Location(world, Main.plugin.getConfig().getDouble("Level_2.X"), Main.plugin.getConfig().getDouble("Level_2.Y"), Main.plugin.getConfig().getDouble("Level_2.Z"));
							level2location.setPitch((float) Main.plugin.getConfig().getDouble("Level_2.PITCH"));
							level2location.setYaw((float) Main.plugin.getConfig().getDouble("Level_2.YAW"));
							clicker.teleport(level2location);
						}
						else if (Main.Level2.contains(clicker.getName()))
						{
							Main.Level2.remove(clicker.getName());
							Main.Level3.add(clicker.getName());
							World world = Bukkit.getWorld(Main.plugin.getConfig().getString("TrickOrCreep.WorldName"));
							// Only X, Y and Z are read for Level_3, so pitch and yaw stay at the
							// Location defaults.
							Location level3location = new Location(world, Main.plugin.getConfig().getDouble("Level_3.X"), Main.plugin.getConfig().getDouble("Level_3.Y"), Main.plugin.getConfig().getDouble("Level_3.Z"));
							clicker.teleport(level3location);
						}
					}
					else
					{
						clicker.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_RED + " Cheater cheater pumpkin-eater!");
					}
				}
				if (sign.getLine(1).equalsIgnoreCase(ChatColor.DARK_BLUE + "Claim_Prize"))
				{
					// Prizes grow with the level reached. Each claim takes the player off their
					// level list and out of TOC, and counts them as finished.
					if (Main.Level1.contains(clicker.getName()))
					{
						if(Main.inProgress)
						{
							World world = Bukkit.getWorld(Main.plugin.getConfig().getString("TrickOrCreep.WorldName"));
							Main.Level1.remove(clicker.getName());
							// If this was the last player, the count goes from 1 to 0 and
							// checkPlayers resets the game while the claimant is still in TOC.
							// They are then teleported and sent the stop message before the prize
							// code below runs.
							Main.tocPlayers--;
							Main.checkPlayers();
							Main.TOC.remove(clicker.getName());
							clicker.getInventory().addItem(new ItemStack(Material.COOKIE, 5));
							clicker.getInventory().addItem(new ItemStack(Material.PUMPKIN, 1));
							// setHelmet replaces whatever helmet the player wore.
							clicker.getInventory().setHelmet(new ItemStack(Material.JACK_O_LANTERN, 1));
							clicker.teleport(world.getSpawnLocation());
							clicker.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.AQUA + " Enjoy your prize :)");
							// Sends the changed inventory to the client.
							clicker.updateInventory();
						}
						else
						{
							clicker.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_RED + " WHY YOU TRYNA CHEAT YO");
						}
					}
					else if (Main.Level2.contains(clicker.getName()))
					{
						if(Main.inProgress)
						{
							Bukkit.broadcastMessage("Player is on Level 2 and game is started, sign was clicked");
							World world = Bukkit.getWorld(Main.plugin.getConfig().getString("TrickOrCreep.WorldName"));
							Main.Level2.remove(clicker.getName());
							Main.tocPlayers--;
							Main.checkPlayers();
							Main.TOC.remove(clicker.getName());
							clicker.getInventory().addItem(new ItemStack(Material.COOKIE, 5));
							clicker.getInventory().addItem(new ItemStack(Material.PUMPKIN, 1));
							clicker.getInventory().setHelmet(new ItemStack(Material.JACK_O_LANTERN, 1));
							// Level 2 gets the Level 1 prize plus 6 diamonds, 10 emeralds and 10
							// iron ingots.
							clicker.getInventory().addItem(new ItemStack(Material.DIAMOND, 6));
							clicker.getInventory().addItem(new ItemStack(Material.EMERALD, 10));
							clicker.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 10));
							clicker.teleport(world.getSpawnLocation());
							clicker.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.AQUA + " Enjoy your prize :)");
							clicker.updateInventory();
						}
						else
						{
							clicker.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.DARK_RED + " WHY YOU STILL TRYNA CHEAT YO?!");
						}
					}
					else if (Main.Level3.contains(clicker.getName()))
					{
						// A Level 3 claim while no game is running gets no message at all.
						if(Main.inProgress)
						{
							World world = Bukkit.getWorld(Main.plugin.getConfig().getString("TrickOrCreep.WorldName"));
							Main.Level3.remove(clicker.getName());
							Main.tocPlayers--;
							Main.checkPlayers();
							Main.TOC.remove(clicker.getName());
							clicker.getInventory().addItem(new ItemStack(Material.COOKIE, 5));
							clicker.getInventory().addItem(new ItemStack(Material.PUMPKIN, 1));
							clicker.getInventory().setHelmet(new ItemStack(Material.JACK_O_LANTERN, 1));
							clicker.getInventory().addItem(new ItemStack(Material.DIAMOND, 6));
							clicker.getInventory().addItem(new ItemStack(Material.EMERALD, 10));
							clicker.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 10));
							clicker.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 10));
							clicker.getInventory().addItem(new ItemStack(Material.APPLE, 10));
							// A second stack of 10 iron ingots, so Level 3 receives 20 iron in
							// total.
							clicker.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 10));
							ItemStack diamondSwordEnchanted = new ItemStack(Material.DIAMOND_SWORD);
							// addUnsafeEnchantment allows levels above the normal maximum, such as
							// Fire Aspect 4.
							diamondSwordEnchanted.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 4);
							diamondSwordEnchanted.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
							diamondSwordEnchanted.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5);
							clicker.getInventory().addItem(diamondSwordEnchanted);
							clicker.teleport(world.getSpawnLocation());
							clicker.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "TrickOrCreep" + ChatColor.BLACK + "] " + ChatColor.AQUA + " Enjoy your prize :)");
							clicker.updateInventory();
						}
					}
				}
			}
		}
	}
}
