package RalraRex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base class of both the command executor and the listener. The fields are static, so all
 * instances share one loaded config.yml and one language.yml. A value saved by a command is what
 * the listener reads, without any reload.
 */
public class RalraRexConfig  extends JavaPlugin {
	  private static FileConfiguration configFile = null;
	  private static File file = null;
	  private static FileConfiguration configFile2 = null;
	  private static File file2 = null;
	  Logger log = null;

	  public void reloadConfig() {
		// The path is fixed by whichever instance loads first; later instances reuse it.
		if (file == null) {
		  file = new File(this.getDataFolder(), "config.yml");
		}
	    this.configFile = YamlConfiguration.loadConfiguration(file);

		// Keys missing from the file fall back to the config.yml bundled in the jar.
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
	   * Does nothing until the config has been loaded at least once.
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
	  
	  public void reloadLang(String language) {
			if (file2 == null) {
			  file2 = new File(this.getDataFolder(), "language.yml");
			}
		    this.configFile2 = YamlConfiguration.loadConfiguration(file2);

			// Defaults come from language/<language>.yml in the jar. A language with no such
			// resource leaves the file without defaults.
			InputStream defConfigStream = this.getResource("language/"+language+".yml");
			if (defConfigStream != null) {
			  YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			  configFile2.setDefaults(defConfig);
			}
	  }
	  public void reloadLang() {
			if (file2 == null) {
			  file2 = new File(this.getDataFolder(), "language.yml");
			}
		    this.configFile2 = YamlConfiguration.loadConfiguration(file2);
	  }

	  /**
	   * The language only counts on the first load. After that the cached file is returned
	   * whatever language is passed.
	   */
	  public FileConfiguration getLang(String language) {
	    if (configFile2==null) {
	      this.reloadLang(language);
	    }
	    return configFile2;
	  }
	  /**
	   * If this loads first, the file has no bundled defaults.
	   */
	  public FileConfiguration getLang() {
		    if (configFile2==null) {
		      this.reloadLang();
		    }
		    return configFile2;
	  }

	  public void saveLang() {
	    if ((configFile2 == null) || (file2 == null)) {
	    return;
	    } else {
	      try {
	        configFile2.save(file2);
	      } catch (IOException ex) {
	        Logger.getLogger(JavaPlugin.class .getName()).log(Level.SEVERE, "Could not save config to "+file2, ex);
	      }
	    }
	  }
}
