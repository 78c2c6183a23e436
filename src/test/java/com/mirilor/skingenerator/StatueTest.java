/*
 * Drives the builder item through the host. A stored skin plus a preview click opens
 * BuildOptionsScreen, and a click on FLOOR then starts a build. The build is ticked to completion
 * and compared block for block with StatuePlanner's plan. Other tests cover ghost box counts,
 * cancelling by swing, preview refusals, and the planner and palette on their own. ARMS is filled
 * once in loadMod and shared by every test.
 */
package com.mirilor.skingenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mirilor.skingenerator.build.BuildManager;
import com.mirilor.skingenerator.client.BuildOptionsScreen;
import com.mirilor.skingenerator.network.ModNetwork;
import com.mirilor.skingenerator.network.SetPreviewPacket;
import com.mirilor.skingenerator.skin.SkinStore;
import com.mirilor.skingenerator.statue.BlockPalette;
import com.mirilor.skingenerator.statue.StatueGeometry;
import com.mirilor.skingenerator.statue.StatuePlanner;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.ExampleHost;

class StatueTest {

    static final BlockPos FLOOR = new BlockPos(0, 0, -3);
    /**
     * One block above FLOOR, where a click on FLOOR's top face is expected to anchor the statue.
     */
    static final BlockPos ANCHOR = new BlockPos(0, 1, -3);
    /**
     * Exactly the table colours of red and blue concrete with alpha 0xFF, so nearest maps each one
     * to its own block at distance 0.
     */
    static final int RED = 0xFF8E2121;
    static final int BLUE = 0xFF2D2F8F;
    // transparent but for the front of the right arm (44, 20) in red and of the left arm (36, 52) in blue
    static final int[] ARMS = new int[64 * 64];

    final ExampleHost host = new ExampleHost();

    @BeforeAll
    static void loadMod() {
        new SkinGeneratorMod();
        for (int v = 0; v < 12; v++) {
            // A box's front face starts at (u + depth, v + depth). The right arm's texture starts
            // at (40, 16) with depth 4, giving (44, 20); the left arm's starts at (32, 48), giving
            // (36, 52). Each fill covers 4 texels of one of the 12 rows.
            Arrays.fill(ARMS, (20 + v) * 64 + 44, (20 + v) * 64 + 48, RED);
            Arrays.fill(ARMS, (52 + v) * 64 + 36, (52 + v) * 64 + 40, BLUE);
        }
    }

    static String text(String key, Object... args) {
        return Component.m_237110_(key, args).getString();
    }

    /** Stores the skin, then the host's preview: the builder's click opens the options screen. */
    static ItemStack preview(ExampleHost host, int[] skin, int[] cape) {
        // Stored under the name Steve, which every chat line below quotes.
        SkinStore.get(host.server.overworld).put(host.player.m_20148_(), "Steve", skin, cape);
        assertInstanceOf(BuildOptionsScreen.class, host.preview());
        return host.player.mainHand;
    }

    @Test
    void rightClickBuildsThePlannedStatueWithTheRightArmOnTheViewersLeft() {
        // the player faces north, then west: the statue faces south, then east, and the viewer's left is west, then south
        for (Direction statueFacing : new Direction[]{Direction.SOUTH, Direction.EAST}) {
            ExampleHost host = new ExampleHost();
            host.localPlayer.facing = statueFacing.m_122424_();
            // Emptied so the block count compared below holds only this build.
            host.server.overworld.blocks.clear();
            preview(host, ARMS, null);
            host.useOn(FLOOR, Direction.UP);
            host.tickUntilBuilt();

            // Replanned with both layer flags on and the third flag off; the world must match this
            // plan in count and in every block state.
            List<BuildManager.PlannedBlock> plan = StatuePlanner.plan(ARMS, null, ANCHOR, statueFacing, true, true, false);
            assertEquals(plan.size(), host.server.overworld.blocks.size());
            int[] sides = new int[4]; // red on the left, red on the right, blue on the left, blue on the right
            for (BuildManager.PlannedBlock block : plan) {
                assertEquals(block.state(), host.server.overworld.m_8055_(block.pos()));
                // A positive value means the viewer's left: west of the anchor for a south-facing
                // statue, south of it for an east-facing one. A block level with the anchor counts
                // as the right.
                int left = statueFacing == Direction.SOUTH ? ANCHOR.m_123341_() - block.pos().m_123341_()
                        : block.pos().m_123343_() - ANCHOR.m_123343_();
                // Any block that is not red concrete is counted as blue.
                sides[(block.state() == BlockPalette.nearest(RED) ? 0 : 2) + (left > 0 ? 0 : 1)]++;
            }
            // 88 blocks per arm: the 4x12 front gives 48, and the 2x10x2 inside adds 40. Red lands
            // only on the viewer's left and blue only on the right.
            assertEquals(List.of(88, 0, 0, 88), Arrays.stream(sides).boxed().toList()); // the fronts and the insides
            // The store held no cape, so no_cape comes before preview_set. 176 = 88 + 88, the size
            // of the plan.
            assertEquals(List.of(text("skingenerator.msg.no_cape", "Steve"), text("skingenerator.msg.preview_set", "Steve"),
                    text("skingenerator.msg.build_started", "Steve", 176)), host.player.chat);
        }
    }

    @Test
    void ghostDrawsABoxAtEachPositionAndMoreWithTheCape() {
        // A blank 64x32 cape is enough to add the cape plate to the ghost.
        preview(host, ARMS, new int[64 * 32]);
        ExampleHost noCape = new ExampleHost();
        preview(noCape, ARMS, null);
        int withCape = host.renderGhost();
        int withoutCape = noCape.renderGhost();
        // One box per position. The six parts give 512 + 384 + 4 * 192 = 1664 positions, and the
        // cape plate adds 10 * 16 = 160, for 1824.
        assertEquals(StatueGeometry.ghostPositions(ANCHOR, Direction.SOUTH, true).size(), withCape);
        assertEquals(StatueGeometry.ghostPositions(ANCHOR, Direction.SOUTH, false).size(), withoutCape);
        assertTrue(withCape > withoutCape);
    }

    @Test
    void swingCancelsThePreviewAndTheNextClickOpensTheScreen() {
        ItemStack builder = preview(host, ARMS, null);
        // Calls the item's swing hook directly. It must clear the Preview flag and add a third
        // chat line after no_cape and preview_set.
        builder.m_41720_().onEntitySwing(builder, host.player);
        assertFalse(builder.m_41783_().m_128471_("Preview"));
        assertEquals(text("skingenerator.msg.preview_cancelled"), host.player.chat.get(2));
        // Closes the options screen first, so the next assertion can pass only if the click opens
        // it again.
        Minecraft.m_91087_().m_91152_(null);
        host.useOn(FLOOR, Direction.UP);
        assertInstanceOf(BuildOptionsScreen.class, Minecraft.m_91087_().f_91080_);
        // Opening the screen again sends no further chat line.
        assertEquals(3, host.player.chat.size());
    }

    @Test
    void previewNeedsASkinAndALayer() {
        host.hold(ModItems.SKIN_BUILDER.get());
        // Sent before any skin is stored, so its only reply is no_skin. The second packet has a
        // skin but both layer flags off, and gets no_layers.
        ModNetwork.CHANNEL.sendToServer(new SetPreviewPacket(ANCHOR, Direction.SOUTH, true, true, false));
        SkinStore.get(host.server.overworld).put(host.player.m_20148_(), "Steve", ARMS, null);
        ModNetwork.CHANNEL.sendToServer(new SetPreviewPacket(ANCHOR, Direction.SOUTH, false, false, false));
        assertEquals(List.of(text("skingenerator.msg.no_skin"), text("skingenerator.msg.no_layers")), host.player.chat);
        // m_41783_ stays null, so neither refused packet wrote to the held stack.
        assertNull(host.player.mainHand.m_41783_());
    }

    @Test
    void plannerSkipsTransparentTexelsAndWrapsTheOverlayAroundTheBase() {
        int[] skin = new int[64 * 64];
        for (int v = 8; v < 16; v++) { // only the head's front is opaque: base (8, 8) red, overlay (40, 8) blue
            Arrays.fill(skin, v * 64 + 8, v * 64 + 16, RED);
            Arrays.fill(skin, v * 64 + 40, v * 64 + 48, BLUE);
        }
        List<BuildManager.PlannedBlock> base = StatuePlanner.plan(skin, null, ANCHOR, Direction.SOUTH, true, false, false);
        List<BuildManager.PlannedBlock> overlay = StatuePlanner.plan(skin, null, ANCHOR, Direction.SOUTH, false, true, false);
        // The 8x8 front plus the 6x6x6 inside of the 8x8x8 head: 64 + 216 = 280.
        assertEquals(8 * 8 + 6 * 6 * 6, base.size()); // the front, and the inside that takes its colour
        assertEquals(10 * 10, overlay.size());
        // For SOUTH, frame z maps to world -z. The head's front sits at frame z = -2, so its
        // overlay one block out at -3 lands at world z anchor + 3, and the 8x8 front grows by one
        // block on each side to 10x10.
        assertTrue(overlay.stream().allMatch(b -> b.pos().m_123343_() == ANCHOR.m_123343_() + 3));
    }

    @Test
    void paletteGivesTheBlockOfATableColour() {
        assertEquals("minecraft:red_concrete", BlockPalette.nearest(RED).m_60734_().toString());
    }
}
