// Stand-in for the Bukkit API: set up before the plug-in's own fields.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {

    private final Bukkit server = Bukkit.getServer();

    public File getDataFolder() {
        return server.dataFolder;
    }

    public Bukkit getServer() {
        return server;
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
