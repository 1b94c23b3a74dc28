// Stand-in for the Bukkit server API: only the members that this plugin and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private Logger logger;
    private File dataFolder;
    private Map<String, PluginCommand> commands;

    /** Does nothing: the host hands the plugin its parts through init. */
    public JavaPlugin() {
    }

    /** Called by the host once, before onEnable. */
    public final void init(Server server, Logger logger, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.logger = logger;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
