// Stand-in for the Bukkit API and a game server, which loads the plug-in of plugin.yml.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

    private static Bukkit server;

    public final Map<String, Player> players = new HashMap<>();
    public final File dataFolder;
    private final Map<String, ?> description;
    private final JavaPlugin plugin;
    private Listener listener;

    // Holds every permission.
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message.replaceAll("\u00a7.", ""));
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Bukkit(String root) throws Exception {
        description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        dataFolder = new File(root, "plugins/" + description.get("name"));
        dataFolder.getParentFile().mkdirs();
        server = this;
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public static Bukkit getServer() {
        return server;
    }

    public static Player getPlayer(String name) {
        return server.players.get(name.toLowerCase());
    }

    // This stand-in is its own plug-in manager, for one listener.
    public Bukkit getPluginManager() {
        return this;
    }

    /**
     * Unlike Bukkit, which keeps every registered listener with its plug-in, this stub keeps only
     * the last listener and ignores the plugin argument.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listener = listener;
    }

    // Reads "join NAME IP", "as NAME COMMAND..." or a command, until "stop" or the end.
    public void run(Scanner in) {
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            String[] words = line.split(" +", 3);
            try {
                if (words[0].equals("join")) {
                    join(words[1], words[2]);
                } else if (words[0].equals("as")) {
                    dispatch(getPlayer(words[1]), words[2]);
                } else {
                    dispatch(console, line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }

    private void join(String name, String ip) throws Exception {
        Player player = new Player(name, ip);
        players.put(name.toLowerCase(), player);
        // Every @EventHandler method of the listener gets a PlayerJoinEvent, whatever its
        // parameter type, whereas Bukkit calls only handlers whose parameter matches the event.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.invoke(listener, new PlayerJoinEvent(player));
            }
        }
        if (players.containsValue(player)) {
            System.out.println(name + " stayed");
        }
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" +");
        if (((Map<?, ?>) description.get("commands")).containsKey(words[0].toLowerCase())) {
            plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            System.out.println("Unknown command");
        }
    }

    public static void main(String[] args) throws Exception {
        new Bukkit(".").run(new Scanner(System.in));
    }
}
