// Stand-in for a block of the world: its type and, for a sign, the sign's text.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private Material type = Material.AIR;
	private Sign state;

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		state = null;
	}

	public Sign getState() {
		return state;
	}

	public void setState(Sign state) {
		this.state = state;
	}
}
