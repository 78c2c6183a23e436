// Minecraft/Forge stand-in.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel(ResourceKey<Level> dimension) {
        super(false, dimension);
    }

    public boolean m_7966_(Player player, BlockPos pos) {
        return true;
    }
}
