/*
 * Turns a 64x64 ARGB skin array, and optionally a 64x32 cape array, into a list of block
 * placements that form a statue. One position-keyed map is filled in up to three passes: the solid
 * volume of each part, a one-block shell around each part for the overlay layer, and a flat cape
 * plane. Each pass samples one texel per block, drops texels with alpha below 128 and picks a
 * block with BlockPalette.nearest. The base pass uses put, while the overlay and cape passes use
 * putIfAbsent and so never replace a block already in the map.
 */
package com.mirilor.skingenerator.statue;

import com.mirilor.skingenerator.build.BuildManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public final class StatuePlanner {

    private StatuePlanner() {}

    public static List<BuildManager.PlannedBlock> plan(int[] skin, int[] cape, BlockPos anchor, Direction facing,
                                                       boolean baseOn, boolean overlayOn, boolean capeOn) {
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

        if (baseOn) {
            for (StatueGeometry.Part part : StatueGeometry.PARTS) {
                planBase(skin, part, anchor, facing, blocks);
            }
        }
        if (overlayOn) {
            for (StatueGeometry.Part part : StatueGeometry.PARTS) {
                planOverlayShell(skin, part, anchor, facing, blocks);
            }
        }
        // A null cape skips this pass even when capeOn is true.
        if (capeOn && cape != null) {
            planCape(cape, anchor, facing, blocks);
        }

        List<BuildManager.PlannedBlock> plan = new ArrayList<>(blocks.size());
        blocks.forEach((pos, state) -> plan.add(new BuildManager.PlannedBlock(pos, state)));
        // The keys are m_123342_, then m_123341_, then m_123343_. Positions are unique map keys,
        // so no two entries tie.
        plan.sort(Comparator.comparingInt((BuildManager.PlannedBlock p) -> p.pos().m_123342_())
                .thenComparingInt(p -> p.pos().m_123341_())
                .thenComparingInt(p -> p.pos().m_123343_()));
        return plan;
    }

    private static void planBase(int[] skin, StatueGeometry.Part part, BlockPos anchor, Direction facing,
                                 Map<BlockPos, BlockState> blocks) {
        int w = part.width();
        int h = part.height();
        int d = part.depth();
        for (int px = 0; px < w; px++) {
            for (int py = 0; py < h; py++) {
                for (int pz = 0; pz < d; pz++) {
                    // Block and texture coordinates are the same here. A block on no face falls
                    // through to face 0. For an 8x8x8 part, block (3,2,0) has bz 0, so it reads
                    // face 0 at u 3 and v 8-1-2 = 5.
                    int[] fuv = faceUV(part, px, py, pz, px, py, pz);
                    int argb = pixel(skin,
                            part.baseUV()[fuv[0]][0] + fuv[1],
                            part.baseUV()[fuv[0]][1] + fuv[2]);
                    // Texels with alpha below 128 are skipped, including the 0 that pixel returns
                    // outside the texture.
                    if (((argb >>> 24) & 0xFF) < 128) {
                        continue;
                    }
                    BlockPos pos = StatueGeometry.toWorld(anchor, facing,
                            part.minX() + px, part.minY() + py, part.minZ() + pz);
                    blocks.put(pos, BlockPalette.nearest(argb));
                }
            }
        }
    }

    private static void planOverlayShell(int[] skin, StatueGeometry.Part part, BlockPos anchor, Direction facing,
                                         Map<BlockPos, BlockState> blocks) {
        int w = part.width();
        int h = part.height();
        int d = part.depth();
        // The shell adds one cell on every side. An 8x8x8 part gives 10x10x10 = 1000 cells, and
        // 488 of them remain after the 512 interior cells are skipped.
        int shellW = w + 2;
        int shellH = h + 2;
        int shellD = d + 2;
        for (int ex = 0; ex < shellW; ex++) {
            for (int ey = 0; ey < shellH; ey++) {
                for (int ez = 0; ez < shellD; ez++) {
                    boolean surface = ex == 0 || ex == shellW - 1
                            || ey == 0 || ey == shellH - 1
                            || ez == 0 || ez == shellD - 1;
                    if (!surface) {
                        continue;
                    }
                    // Clamping maps each shell cell to the nearest cell of the part, so edge and
                    // corner cells reuse edge texels. With shellW 10, ex 0 gives ix 0 and ex 9
                    // gives ix 7.
                    int ix = clamp(ex - 1, 0, w - 1);
                    int iy = clamp(ey - 1, 0, h - 1);
                    int iz = clamp(ez - 1, 0, d - 1);

                    int[] fuv = faceUVShell(part, ex, ey, ez, shellW, shellH, shellD, ix, iy, iz);
                    int argb = pixel(skin,
                            part.overlayUV()[fuv[0]][0] + fuv[1],
                            part.overlayUV()[fuv[0]][1] + fuv[2]);
                    if (((argb >>> 24) & 0xFF) < 128) {
                        continue;
                    }
                    BlockPos pos = StatueGeometry.toWorld(anchor, facing,
                            part.minX() - 1 + ex, part.minY() - 1 + ey, part.minZ() - 1 + ez);
                    blocks.putIfAbsent(pos, BlockPalette.nearest(argb));
                }
            }
        }
    }

    private static void planCape(int[] cape, BlockPos anchor, Direction facing, Map<BlockPos, BlockState> blocks) {
        // The cape is 10 cells wide and 16 tall. u = 1 + (9 - i) mirrors it, so i 0 reads u 10 and
        // i 9 reads u 1. Row j 0 is placed at height 23 and later rows go downward.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 16; j++) {
                int argb = capePixel(cape, 1 + (9 - i), 1 + j);
                if (((argb >>> 24) & 0xFF) < 128) continue;

                BlockPos pos = StatueGeometry.toWorld(anchor, facing, -5 + i, 23 - j, 6);
                blocks.putIfAbsent(pos, BlockPalette.nearest(argb));
            }
        }
    }

    // Returns {face index, u offset, v offset} for a block of the part.
    private static int[] faceUV(StatueGeometry.Part part, int bx, int by, int bz, int ix, int iy, int iz) {
        int w = part.width();
        int h = part.height();
        int d = part.depth();
        // The checks run front, back, the two sides, top, then bottom, so a block on several faces
        // takes the first match. v uses h - 1 - iy because texture rows grow downward while py
        // grows upward.
        if (bz == 0)           return new int[]{0, ix,         h - 1 - iy};
        if (bz == d - 1)       return new int[]{1, w - 1 - ix, h - 1 - iy};
        if (bx == 0)           return new int[]{2, d - 1 - iz, h - 1 - iy};
        if (bx == w - 1)       return new int[]{3, iz,         h - 1 - iy};
        if (by == h - 1)       return new int[]{4, ix,         d - 1 - iz};
        if (by == 0)           return new int[]{5, ix,         iz};
        return new int[]{0, ix, h - 1 - iy};
    }

    private static int[] faceUVShell(StatueGeometry.Part part, int ex, int ey, int ez,
                                     int shellW, int shellH, int shellD, int ix, int iy, int iz) {
        int w = part.width();
        int h = part.height();
        int d = part.depth();
        if (ez == 0)               return new int[]{0, ix,         h - 1 - iy};
        if (ez == shellD - 1)      return new int[]{1, w - 1 - ix, h - 1 - iy};
        if (ex == 0)               return new int[]{2, d - 1 - iz, h - 1 - iy};
        if (ex == shellW - 1)      return new int[]{3, iz,         h - 1 - iy};
        if (ey == shellH - 1)      return new int[]{4, ix,         d - 1 - iz};
        // Only surface cells reach this method, so the remaining case is ey 0, the bottom face.
        return new int[]{5, ix, iz};
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static int pixel(int[] skin, int u, int v) {
        // Coordinates outside the texture give 0, which the callers treat as transparent.
        if (u < 0 || u >= 64 || v < 0 || v >= 64) {
            return 0;
        }
        // Rows are 64 texels wide, so skin needs at least 4096 entries.
        return skin[v * 64 + u];
    }

    private static int capePixel(int[] cape, int u, int v) {
        if (u < 0 || u >= 64 || v < 0 || v >= 32) {
            return 0;
        }
        // The cape uses the same 64-wide rows but only 32 of them.
        return cape[v * 64 + u];
    }
}
