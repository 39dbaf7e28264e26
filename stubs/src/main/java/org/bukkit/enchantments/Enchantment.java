// Stand-in for the API's enchantments: those the plug-in names.
package org.bukkit.enchantments;

public enum Enchantment {
	FIRE_ASPECT, KNOCKBACK, DAMAGE_ALL
}
