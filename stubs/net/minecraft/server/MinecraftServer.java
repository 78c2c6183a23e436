// Minecraft/Forge stand-in.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    public final ServerLevel overworld = new ServerLevel(new ResourceKey<>(new ResourceLocation("minecraft", "overworld")));
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer() {
        ServerLifecycleHooks.current = this;
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        // Only the overworld is known in this stub, while Minecraft's server holds a level for
        // each loaded dimension.
        return overworld.m_46472_().equals(dimension) ? overworld : null;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
