// Minecraft/Forge stand-in.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    public static MinecraftServer current;

    public static MinecraftServer getCurrentServer() {
        return current;
    }
}
