/*
 * Builds a fixed table of 32 swatches when the class is first used, one concrete and one
 * terracotta for each of the 16 dyes. Each swatch pairs an average colour with the default state
 * of the block looked up by id in the Forge block registry. nearest answers colour queries by a
 * linear search over that table, so the registry lookups happen once, at class initialisation.
 */
package com.mirilor.skingenerator.statue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** Maps a texel colour to the nearest full, opaque vanilla block (concrete and dyed terracotta). */
public final class BlockPalette {

    private record Swatch(int rgb, BlockState state) {}

    private static final String[] DYES = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink",
            "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    // Average texture colours, in the order of DYES.
    private static final int[] CONCRETE = {0xCFD5D6, 0xE06101, 0xA9309F, 0x2489C7, 0xF1AF15, 0x5EA919, 0xD6658F,
            0x373A3E, 0x7D7D73, 0x157788, 0x64209C, 0x2D2F8F, 0x603C20, 0x495B24, 0x8E2121, 0x080A0F};
    /**
     * Index i of DYES, CONCRETE and TERRACOTTA must describe the same dye, and both colour arrays
     * need at least DYES.length entries or the static loop throws.
     */
    private static final int[] TERRACOTTA = {0xD1B2A1, 0xA15325, 0x95586C, 0x716C8A, 0xBA8523, 0x677535, 0xA14E4E,
            0x392A23, 0x876A61, 0x565B5B, 0x764656, 0x4A3B5B, 0x4D3323, 0x4C532A, 0x8F3D2E, 0x251610};

    private static final List<Swatch> TABLE = new ArrayList<>();

    static {
        for (int i = 0; i < DYES.length; i++) {
            // Concrete is added before the terracotta of the same dye, so on an exact tie in
            // distance the concrete wins, because nearest keeps only strictly smaller distances.
            TABLE.add(new Swatch(CONCRETE[i], block(DYES[i] + "_concrete")));
            TABLE.add(new Swatch(TERRACOTTA[i], block(DYES[i] + "_terracotta")));
        }
    }

    private BlockPalette() {}

    private static BlockState block(String name) {
        // Forms the id in the minecraft namespace, so "red" plus "_concrete" gives
        // minecraft:red_concrete, and takes that block's default state.
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", name)).m_49966_();
    }

    public static BlockState nearest(int argb) {
        Swatch best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (Swatch swatch : TABLE) {
            // Alpha is ignored and only the red, green and blue bytes are compared, so a
            // transparent texel still maps to a block by its colour.
            int dr = ((argb >> 16) & 0xFF) - ((swatch.rgb() >> 16) & 0xFF);
            int dg = ((argb >> 8) & 0xFF) - ((swatch.rgb() >> 8) & 0xFF);
            int db = (argb & 0xFF) - (swatch.rgb() & 0xFF);
            // Squared distance in RGB. The largest possible value is 3 * 255 * 255 = 195075, far
            // below Integer.MAX_VALUE, so the first swatch always becomes best and best is never
            // null. For example, 0xFF8E2121 matches red_concrete at distance 0.
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                best = swatch;
                bestDistance = distance;
            }
        }
        return best.state();
    }
}
