/*
 * Sets up the plugin on enable by saving default settings and the selected language file, then
 * wiring the rtools command and event listener.
 */
package RalraRex;

import java.util.logging.Logger;

public class RalraRexMain extends RalraRexConfig {
    Logger log = null;

    public void onEnable() {
    	log = this.getLogger();
        getConfig().options().copyDefaults(true);
        saveConfig();
        // Relies on the config saved just above, since its "language" value picks which language
        // file gets defaults.
        getLang(getConfig().getString("language")).options().copyDefaults(true);
        saveLang();
        getCommand("rtools").setExecutor(new RalraRexCommands());
        log.info("plugin Enabled.");
        new RalraRexListener(this);
    }
    public void onDisable() {
        log.info("plugin Disabled.");
    }
}
