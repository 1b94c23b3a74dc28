// Stand-in for the Bukkit server API: only the members that this plugin and the stand-in server call.
package org.bukkit;

public enum ChatColor {
    RED('c'), GOLD('6'), GRAY('7'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
