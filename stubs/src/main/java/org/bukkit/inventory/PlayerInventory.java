// Stand-in for a player's inventory: 36 slots and a helmet.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];
	private ItemStack helmet;

	/**
	 * Fills stacks of the same item up to their maximum first, then empty slots; returns, by argument
	 * index, what did not fit.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int amount = item.getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int s = 0; s < slots.length && amount > 0; s++) {
					if (pass == 0 ? !item.isSimilar(slots[s]) : slots[s] != null) {
						continue;
					}
					if (slots[s] == null) {
						slots[s] = item.withAmount(0);
					}
					int put = Math.min(amount, item.getType().getMaxStackSize() - slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() + put);
					amount -= put;
				}
			}
			if (amount > 0) {
				left.put(i, item.withAmount(amount));
			}
		}
		return left;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public List<ItemStack> getContents() {
		List<ItemStack> contents = new ArrayList<>();
		for (ItemStack item : slots) {
			if (item != null) {
				contents.add(item);
			}
		}
		return contents;
	}
}
