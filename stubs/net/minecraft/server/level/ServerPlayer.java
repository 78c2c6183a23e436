// Minecraft/Forge stand-in.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<String> chat = new ArrayList<>();
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server) {
        this.server = server;
    }

    public ServerLevel m_284548_() {
        return server.overworld;
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    public void m_213846_(Component message) {
        chat.add(message.getString());
        System.out.println("[chat] " + chat.get(chat.size() - 1));
    }

    /**
     * Measures from the feet with a fixed 4.5 reach, while Forge uses the eye position and the
     * reach attribute.
     */
    public boolean canReach(BlockPos pos, double padding) {
        double dx = pos.m_123341_() + 0.5 - position.f_82479_;
        double dy = pos.m_123342_() + 0.5 - position.f_82480_;
        double dz = pos.m_123343_() + 0.5 - position.f_82481_;
        double reach = 4.5 + padding;
        return dx * dx + dy * dy + dz * dz <= reach * reach;
    }
}
