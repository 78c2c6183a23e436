// Minecraft/Forge stand-in.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = new RandomSource();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public int sounds;
    private final ResourceKey<Level> dimension;

    public Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public void m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
    }

    public BlockState m_8055_(BlockPos pos) {
        // Unset positions give null here, not air.
        return blocks.get(pos);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only counts calls, unlike Minecraft, which sends the sound to nearby players.
        sounds++;
    }
}
