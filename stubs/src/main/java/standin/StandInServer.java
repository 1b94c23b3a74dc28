// Stand-in for a Minecraft server running Bukkit: it loads the plugin named by plugin.yml and runs it
// from a console, one line at a time. See the README for the console's line forms.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
    private final File pluginsFolder;
    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Consumer<Event>> handlers = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public boolean hasPermission(String name) {
            return true;
        }

        public void sendMessage(String message) {
            out.println(message);
        }
    };
    private JavaPlugin plugin;

    public StandInServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), System.out);
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            if (!line.trim().isEmpty()) {
                server.line(line);
            }
        }
        server.stop();
    }

    /** Reads plugin.yml from the class path, creates the plugin, hands it its parts and enables it. */
    @SuppressWarnings("unchecked")
    public void load() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
            commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, Logger.getLogger(name), new File(pluginsFolder, name), commands);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs one console line; an exception is printed and the console reads on. */
    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join":
                    StandInPlayer joining = player(words[1]);
                    callEvent(new PlayerJoinEvent(joining));
                    joining.lastPlayed = System.currentTimeMillis();
                    out.println(joining.describe());
                    break;
                case "perm":
                    player(words[1]).permissions.add(words[2]);
                    break;
                case "hold":
                    player(words[1]).setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase()).getId(), 1));
                    break;
                case "break":
                    StandInPlayer breaker = player(words[1]);
                    Material block = Material.valueOf(words[2].toUpperCase());
                    BlockBreakEvent breaking = new BlockBreakEvent(() -> block, breaker);
                    callEvent(breaking);
                    out.println(block + (breaking.isCancelled() ? " break cancelled; " : " broke; ") + breaker.describe());
                    break;
                case "hit":
                    EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(entity(words[1]), entity(words[2]), Double.parseDouble(words[3]));
                    callEvent(hit);
                    out.println(hit.isCancelled() ? "hit cancelled" : "damage dealt: " + hit.getDamage());
                    break;
                case "as":
                    command(player(words[1]), line.trim().split("\\s+", 3)[2]);
                    break;
                default:
                    command(console, line);
            }
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            // The usage text is sent unchanged, while Bukkit replaces <command> with the typed
            // label and sends each line of the usage separately.
            sender.sendMessage(command.getUsage());
        }
    }

    private Entity entity(String name) {
        for (EntityType type : EntityType.values()) {
            if (type != EntityType.PLAYER && type.name().equalsIgnoreCase(name)) {
                return () -> type;
            }
        }
        return player(name);
    }

    private StandInPlayer player(String name) {
        return players.computeIfAbsent(name, StandInPlayer::new);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, so a non-public handler is never called here; Bukkit also
        // registers declared non-public handlers and orders all handlers by priority, while these
        // run in registration order.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (InvocationTargetException e) {
                            // A failing handler stops the remaining handlers, and its exception
                            // reaches line, which prints it; Bukkit logs the failure and goes on
                            // to the next handler.
                            throw new IllegalStateException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }

    public void callEvent(Event event) {
        handlers.forEach(handler -> handler.accept(event));
    }

    /** A player, who is also its own inventory; an empty hand holds one AIR. */
    private class StandInPlayer implements Player, PlayerInventory {
        private final String name;
        private final Set<String> permissions = new HashSet<>();
        private ItemStack hand = new ItemStack(0, 1);
        private long lastPlayed;

        StandInPlayer(String name) {
            this.name = name;
        }

        String describe() {
            return name + " holds " + hand.getAmount() + " " + hand.getType() + " (durability " + hand.getDurability() + ")";
        }

        /**
         * Only nodes added exactly through perm count here, with no operators and no defaults;
         * Bukkit also grants the child nodes that plugin.yml declares under a granted node.
         */
        public boolean hasPermission(String node) {
            return permissions.contains(node);
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        public EntityType getType() {
            return EntityType.PLAYER;
        }

        public PlayerInventory getInventory() {
            return this;
        }

        public ItemStack getItemInHand() {
            return hand;
        }

        public void setItemInHand(ItemStack item) {
            hand = item == null ? new ItemStack(0, 1) : item;
        }

        public long getLastPlayed() {
            return lastPlayed;
        }
    }
}
