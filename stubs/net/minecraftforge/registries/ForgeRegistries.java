// Minecraft/Forge stand-in.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    private static final Map<ResourceLocation, Block> VANILLA_BLOCKS = new HashMap<>();
    /**
     * Unknown keys create blocks here, while Forge gives air.
     */
    public static final IForgeRegistry<Block> BLOCKS = key -> VANILLA_BLOCKS.computeIfAbsent(key, Block::new);
    public static final IForgeRegistry<Item> ITEMS = key -> null;
}
