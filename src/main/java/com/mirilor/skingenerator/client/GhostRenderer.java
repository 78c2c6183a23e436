/*
 * Draws the pending statue as pulsing translucent boxes while the player holds a SkinBuilderItem
 * whose tag has the preview flag set. At the after-translucent-blocks stage it reads anchor,
 * facing and cape flag from that tag, recomputes positions through StatueGeometry only when one of
 * them changed, and draws a shrunken box per position in camera-relative space. The four static
 * cache fields persist across frames, and setting cachedPositions to null forces the next
 * recompute.
 */
package com.mirilor.skingenerator.client;

import com.mirilor.skingenerator.item.SkinBuilderItem;
import com.mirilor.skingenerator.statue.StatueGeometry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Draws the pending-build preview as translucent boxes in the world. */
@Mod.EventBusSubscriber(modid = "skingenerator", value = Dist.CLIENT)
public final class GhostRenderer {

    private static BlockPos cachedAnchor;
    private static Direction cachedFacing;
    private static boolean cachedCape;
    private static List<BlockPos> cachedPositions;

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }

        CompoundTag tag = findActivePreviewTag(player);
        if (tag == null) {
            // Dropping the cache means a preview that reappears later with the same values is
            // rebuilt rather than reused.
            cachedPositions = null;
            return;
        }

        BlockPos anchor = new BlockPos(tag.m_128451_(SkinBuilderItem.TAG_ANCHOR_X),
                tag.m_128451_(SkinBuilderItem.TAG_ANCHOR_Y), tag.m_128451_(SkinBuilderItem.TAG_ANCHOR_Z));
        Direction facing = Direction.m_122402_(tag.m_128461_(SkinBuilderItem.TAG_FACING));
        // A facing name that does not resolve skips drawing but leaves the cache as it was.
        if (facing == null) {
            return;
        }
        boolean hasCape = tag.m_128471_(SkinBuilderItem.TAG_CAPE);

        // Recompute only when the target actually changes.
        if (cachedPositions == null || !anchor.equals(cachedAnchor)
                || facing != cachedFacing || hasCape != cachedCape) {
            cachedAnchor = anchor;
            cachedFacing = facing;
            cachedCape = hasCape;
            cachedPositions = StatueGeometry.ghostPositions(anchor, facing, hasCape);
        }

        PoseStack poseStack = event.getPoseStack();
        Vec3 cam = event.getCamera().m_90583_();

        poseStack.m_85836_();
        // Boxes are given in world coordinates, so the pose is shifted by the negative camera
        // position; the push above and the pop at the end keep this shift out of later rendering.
        poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_269313_());

        // Pulsing alpha over time.
        float pulse = (float) Math.sin((player.f_19797_ + event.getPartialTick()) * 0.15F);
        // Since pulse lies between -1 and 1, alpha swings between 0.18 and 0.38; the 0.15 factor
        // on ticks plus partial tick sets the pulse speed.
        float alpha = 0.28F + 0.10F * pulse;
        float r = 0.15F;
        float g = 0.95F;
        float b = 0.75F;

        for (BlockPos pos : cachedPositions) {
            // Shrinking each side by 0.06 leaves a box 0.88 wide, so neighbouring ghost boxes show
            // a gap instead of merging.
            float inset = 0.06F;
            LevelRenderer.m_269282_(poseStack, consumer,
                    pos.m_123341_() + inset, pos.m_123342_() + inset, pos.m_123343_() + inset,
                    pos.m_123341_() + 1 - inset, pos.m_123342_() + 1 - inset, pos.m_123343_() + 1 - inset,
                    r, g, b, alpha);
        }

        buffer.m_109912_(RenderType.m_269313_());
        poseStack.m_85849_();
    }

    private static CompoundTag findActivePreviewTag(LocalPlayer player) {
        // The two held stacks are checked in order and the first builder with the preview flag
        // wins; a builder with no tag or with the flag false is passed over.
        for (ItemStack stack : new ItemStack[]{player.m_21205_(), player.m_21206_()}) {
            if (stack.m_41720_() instanceof SkinBuilderItem) {
                CompoundTag tag = stack.m_41783_();
                if (tag != null && tag.m_128471_(SkinBuilderItem.TAG_PREVIEW)) {
                    return tag;
                }
            }
        }
        return null;
    }

    private GhostRenderer() {}
}
