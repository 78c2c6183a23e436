package com.mirilor.skingenerator.statue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * The statue's boxes in its own frame: y up from the anchor, x across with the
 * wearer's right at low x, z from the front (low z) to the back.
 */
public final class StatueGeometry {

    /** baseUV / overlayUV[face] = {u, v} of the face's top-left texel: front, back, right, left, top, bottom. */
    public record Part(int width, int height, int depth, int minX, int minY, int minZ,
                       int[][] baseUV, int[][] overlayUV) {}

    /**
     * Units are texels, one block each. The anchor is at the bottom of the legs, and the head
     * spans y 24-31 and z -2 to 5. The total is 512 + 384 + 4 * 192 = 1664 blocks.
     */
    public static final List<Part> PARTS = List.of(
            part(8, 8, 8, -4, 24, -2, 0, 0, 32, 0),    // head
            part(8, 12, 4, -4, 12, 0, 16, 16, 16, 32), // body
            part(4, 12, 4, -8, 12, 0, 40, 16, 40, 32), // right arm
            part(4, 12, 4, 4, 12, 0, 32, 48, 48, 48),  // left arm
            part(4, 12, 4, -4, 0, 0, 0, 16, 0, 32),    // right leg
            part(4, 12, 4, 0, 0, 0, 16, 48, 0, 48));   // left leg

    private StatueGeometry() {}

    private static Part part(int w, int h, int d, int minX, int minY, int minZ, int u, int v, int overlayU, int overlayV) {
        return new Part(w, h, d, minX, minY, minZ, faces(u, v, w, d), faces(overlayU, overlayV, w, d));
    }

    // The classic skin layout of a box whose texture starts at (u, v).
    private static int[][] faces(int u, int v, int w, int d) {
        // For the head (u 0, v 0, w 8, d 8), this gives front (8,8), back (24,8), right (0,8),
        // left (16,8), top (8,0) and bottom (16,0).
        return new int[][]{{u + d, v + d}, {u + 2 * d + w, v + d}, {u, v + d}, {u + d + w, v + d},
                {u + d, v}, {u + d + w, v}};
    }

    /**
     * The world position of (x, y, z) in the statue's frame, its front toward facing.
     * The frame is mirrored against a real body, so the map is a turn plus a flip of x:
     * seen from the front, the wearer's right stands on the viewer's left.
     */
    public static BlockPos toWorld(BlockPos anchor, Direction facing, int x, int y, int z) {
        int dx;
        int dz;
        switch (facing) {
            // Facing SOUTH, the right arm at x = -8 lands 8 blocks west, which is on the left of a
            // viewer looking north. Facing EAST, it lands 8 blocks south, again on the viewer's
            // left.
            case NORTH -> { dx = -x; dz = z; }
            case EAST -> { dx = -z; dz = -x; }
            case WEST -> { dx = z; dz = x; }
            default -> { dx = x; dz = -z; } // SOUTH
        }
        return new BlockPos(anchor.m_123341_() + dx, anchor.m_123342_() + y, anchor.m_123343_() + dz);
    }

    /** Every block of the six parts, plus the 10x16 cape plate behind the back. */
    public static List<BlockPos> ghostPositions(BlockPos anchor, Direction facing, boolean cape) {
        List<BlockPos> positions = new ArrayList<>();
        for (Part part : PARTS) {
            for (int x = 0; x < part.width(); x++) {
                for (int y = 0; y < part.height(); y++) {
                    for (int z = 0; z < part.depth(); z++) {
                        positions.add(toWorld(anchor, facing, part.minX() + x, part.minY() + y, part.minZ() + z));
                    }
                }
            }
        }
        if (cape) {
            for (int x = -5; x <= 4; x++) {
                for (int y = 8; y <= 23; y++) {
                    // z = 6 is the first layer behind the head's back at z = 5. The plate has 10 *
                    // 16 = 160 blocks, 1824 with the parts.
                    positions.add(toWorld(anchor, facing, x, y, 6));
                }
            }
        }
        return positions;
    }
}
