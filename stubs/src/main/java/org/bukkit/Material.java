// Stand-in for the API's block and item types: those the plug-in names, and air and stone for the console.
package org.bukkit;

public enum Material {
	AIR, STONE, SIGN, SIGN_POST, WALL_SIGN, COOKIE, PUMPKIN, JACK_O_LANTERN, DIAMOND, EMERALD, IRON_INGOT, GOLD_INGOT, APPLE, DIAMOND_SWORD;

	public int getMaxStackSize() {
		return this == DIAMOND_SWORD ? 1 : 64;
	}
}
