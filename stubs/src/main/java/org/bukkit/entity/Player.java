// Stand-in for the Bukkit API: a player on the stand-in server, holding no permission.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final InetSocketAddress address;

    public Player(String name, String ip) {
        this.name = name;
        address = new InetSocketAddress(ip, 25565);
    }

    public String getName() {
        return name;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    // Goes offline; the reason is shown on the console.
    public void kickPlayer(String reason) {
        Bukkit.getServer().players.remove(name.toLowerCase());
        sendMessage(name + " was kicked: " + reason);
    }

    public void sendMessage(String message) {
        Bukkit.getServer().console.sendMessage(message);
    }

    public boolean hasPermission(String permission) {
        return false;
    }
}
