// Stand-in for the Bukkit server API: only the members that this plugin and the stand-in server call.
package org.bukkit.command;

public interface CommandSender {
    boolean hasPermission(String name);

    void sendMessage(String message);
}
