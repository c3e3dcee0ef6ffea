// Stand-in for Minecraft's ServerData: a server's address and type.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String name, ip;
    private final Type type;

    public ServerData(String name, String ip, Type type) {
        this.name = name;
        this.ip = ip;
        this.type = type;
    }

    public Type type() {
        return type;
    }

    public enum Type {
        LAN,
        REALM,
        OTHER
    }
}
