/*
 * Binds lowercase player names to IP address strings kept in ips.yml in the plugin's data folder,
 * and kicks a joining player whose address differs from the stored one. The fields load the YAML
 * when the plugin object is built, onEnable registers the join listener and creates the folder and
 * file, and onCommand edits the name-to-address map. Each edit goes through saveConfig, which
 * writes the file and reloads it. The join check reads the same config field, so edits take effect
 * on the next join without a restart.
 */
package GarbeRo;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    public File dir = getDataFolder();
    public File data = new File(dir, "ips.yml");
    /**
     * Shared by onJoin, onCommand and getData, and replaced with a fresh object on every save or
     * reload.
     */
    public FileConfiguration config = YamlConfiguration.loadConfiguration(data);

    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        // mkdir creates only the last directory level and its result is ignored.
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (!data.exists()) {
            try {
                data.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onDisable() {

    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // Lowercased so it matches keys, which add and remove also lowercase.
        String p = e.getPlayer().getName().toLowerCase();

        if (this.config.isSet(p)) {
            if ((this.config.getString(p) != null) &&
                    (!Bukkit.getPlayer(p).getAddress().getAddress().getHostAddress().equals(this.config.getString(p).trim()))) {
                Bukkit.getPlayer(p).kickPlayer(ChatColor.translateAlternateColorCodes('&', "&cAccount protected!"));
            }
        }
    }

   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
       if (label.equalsIgnoreCase("garbero")) {
            if (sender.hasPermission("garbero.access")) {
                // With no arguments the help is shown, and any unknown subcommand shows the same
                // help below.
                if (args.length == 0) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aGarbeRo &6Made by SampleAuthor"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e /garbero &7> &bShows this message."));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e /garbero add ip name &7> &bAdd protection on account."));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e /garbero remove name &7> &bRemove protection on account."));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e /garbero reload &7> &bReload the configuration."));
                }
                if (args.length > 0) {
                    if (args[0].equalsIgnoreCase("add")) {
                        if (args.length == 3) {
                            this.config.set(args[2].toLowerCase(), args[1]);
                            saveConfig();
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aAccount &6\"" +args[2]+ "\"&a Successfully protected!"));
                        } else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUsage: /garbero add ip name"));
                        }
                    } else if (args[0].equalsIgnoreCase("remove")) {
                        if (args.length == 2) {
                            // Setting a key to null removes it from the configuration.
                            this.config.set(args[1].toLowerCase(), null);
                            saveConfig();
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aAccount &6\"" +args[1]+ "\"&a Successfully removed from protection!"));
                        } else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUsage: /garbero remove name"));
                        }
                    } else if (args[0].equalsIgnoreCase("reload")) {
                        // Rereads the file from disk, discarding nothing unsaved since every edit
                        // is already saved, then writes it back.
                        data = new File(dir, "ips.yml");
                        config = YamlConfiguration.loadConfiguration(this.data);
                        saveConfig();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aConfiguration reloaded!"));
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aGarbeRo &6Made by SampleAuthor"));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e /garbero &7> &bShows this message."));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e /garbero add ip name &7> &bAdd protection on account."));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e /garbero remove name &7> &bRemove protection on account."));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e /garbero reload &7> &bReload the configuration."));
                    }
                }
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cYou dont have permission to execute that command!"));
            }
        }
        // Returning true stops Bukkit from printing the command's usage text, even for other
        // labels.
        return true;
    }

    // Writes ips.yml and reloads it from disk
    public void saveConfig(){
        // If writing fails, only a stack trace is printed and the reload below replaces the
        // in-memory edit with what is on disk.
        try {
            this.config.save(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        config = YamlConfiguration.loadConfiguration(data);
    }

    /**
     * Returns the current object, and callers that keep it see stale data after the next save or
     * reload replaces the field.
     */
    public FileConfiguration getData(){
        return config;
    }
}
