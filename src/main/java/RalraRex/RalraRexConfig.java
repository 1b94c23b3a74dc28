/*
 * Keeps the plugin's config.yml and language.yml in static fields, so every subclass instance,
 * including the command executor and the listener, reads and writes one shared loaded copy. Both
 * files load lazily on the first get and are written back only by an explicit save.
 */
package RalraRex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class RalraRexConfig  extends JavaPlugin {
	  private static FileConfiguration configFile = null;
	  private static File file = null;
	  private static FileConfiguration langConfigFile = null;
	  private static File langFile = null;
	  Logger log = null;

	  /**
	   * Reads config.yml from the data folder and layers the bundled config.yml under it as
	   * defaults, so keys missing on disk still return the bundled value.
	   */
	  public void reloadConfig() {
		if (file == null) {
		  file = new File(this.getDataFolder(), "config.yml");
		}
	    this.configFile = YamlConfiguration.loadConfiguration(file);

		InputStream defConfigStream = this.getResource("config.yml");
		if (defConfigStream != null) {
		  YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
		  configFile.setDefaults(defConfig);
		}
	  }

	  public FileConfiguration getConfig() {
	    if (configFile==null) {
	      this.reloadConfig();
	    }
	    return configFile;
	  }

	  /**
	   * Does nothing until getConfig or reloadConfig has loaded the file; a write error is logged,
	   * not thrown, so callers carry on.
	   */
	  public void saveConfig() {
	    if ((configFile == null) || (file == null)) {
	    return;
	    } else {
	      try {
	        configFile.save(file);
	      } catch (IOException ex) {
	        Logger.getLogger(JavaPlugin.class .getName()).log(Level.SEVERE, "Could not save config to "+file, ex);
	      }
	    }
	  }
	  
	  /**
	   * Defaults come from language/<language>.yml in the jar; the no-argument form below loads
	   * language.yml with no defaults.
	   */
	  public void reloadLang(String language) {
			if (langFile == null) {
			  langFile = new File(this.getDataFolder(), "language.yml");
			}
		    this.langConfigFile = YamlConfiguration.loadConfiguration(langFile);

			InputStream defConfigStream = this.getResource("language/"+language+".yml");
			if (defConfigStream != null) {
			  YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			  langConfigFile.setDefaults(defConfig);
			}
	  }
	  public void reloadLang() {
			if (langFile == null) {
			  langFile = new File(this.getDataFolder(), "language.yml");
			}
		    this.langConfigFile = YamlConfiguration.loadConfiguration(langFile);
	  }

	  /**
	   * The language argument matters only on the first load; after that, every call returns the
	   * cached file whatever language is passed.
	   */
	  public FileConfiguration getLang(String language) {
	    if (langConfigFile==null) {
	      this.reloadLang(language);
	    }
	    return langConfigFile;
	  }
	  public FileConfiguration getLang() {
		    if (langConfigFile==null) {
		      this.reloadLang();
		    }
		    return langConfigFile;
	  }

	  public void saveLang() {
	    if ((langConfigFile == null) || (langFile == null)) {
	    return;
	    } else {
	      try {
	        langConfigFile.save(langFile);
	      } catch (IOException ex) {
	        Logger.getLogger(JavaPlugin.class .getName()).log(Level.SEVERE, "Could not save config to "+langFile, ex);
	      }
	    }
	  }
}
