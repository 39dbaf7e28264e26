// Stand-in for the API's listener type, whose @EventHandler methods the plug-in manager calls.
package org.bukkit.event;

public interface Listener {
}
