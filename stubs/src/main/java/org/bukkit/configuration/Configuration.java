// Stand-in for the Bukkit server API: only the members that this plugin and the stand-in server call.
package org.bukkit.configuration;

public interface Configuration {
}
