/*
 * Keeps a statue-build preview in the item stack's own NBT and turns it into a build. While no
 * preview flag is set, a client-side use on a block face takes an anchor from the clicked position
 * and face and a facing from the player, then hands both to ClientHooks to open the options
 * screen. SetPreviewPacket later writes the preview keys declared here. Once the flag is set, a
 * server-side use on a block or in the air runs startBuild, which reads the keys, clears them and
 * passes the player's stored skin to StatuePlanner and BuildManager, while a server player's swing
 * clears the preview instead.
 */
package com.mirilor.skingenerator.item;

import com.mirilor.skingenerator.build.BuildManager;
import com.mirilor.skingenerator.client.ClientHooks;
import com.mirilor.skingenerator.skin.SkinStore;
import com.mirilor.skingenerator.statue.StatuePlanner;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Wand. Right-click a face with a skin fetched:
 *   - 1st click : open client-side options screen, then start a preview.
 *   - subsequent clicks while a preview is active : confirm & start building.
 * Swinging the item (left click) cancels the preview.
 */
public class SkinBuilderItem extends Item {

    /**
     * Key names shared with SetPreviewPacket, which writes them; renaming one here also changes
     * what that packet writes, so both sides stay in step.
     */
    public static final String TAG_PREVIEW = "Preview";
    public static final String TAG_ANCHOR_X = "AnchorX";
    public static final String TAG_ANCHOR_Y = "AnchorY";
    public static final String TAG_ANCHOR_Z = "AnchorZ";
    public static final String TAG_FACING = "Facing";
    /**
     * The three layer keys are read by startBuild but not removed by clearPreview, so the last
     * layer choice stays on the stack between previews.
     */
    public static final String TAG_BASE = "LayerBase";
    public static final String TAG_OVERLAY = "LayerOverlay";
    public static final String TAG_CAPE = "LayerCape";

    public SkinBuilderItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        Player player = ctx.m_43723_();
        // Without a player there is no skin to look up and no screen to open, so the use passes.
        if (player == null) return InteractionResult.PASS;
        ItemStack stack = ctx.m_43722_();
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag at all counts as having no preview.
        boolean preview = tag != null && tag.m_128471_(TAG_PREVIEW);

        if (preview) {
            // Building runs only when f_46443_ is false, where the level can be cast to
            // ServerLevel; the other side does nothing while a preview is pending.
            if (!level.f_46443_ && player instanceof ServerPlayer sp) {
                startBuild((ServerLevel) level, sp, stack);
            }
        } else if (level.f_46443_) {
            // Anchor and facing are computed here only to seed the options screen; the server
            // checks the anchor again when SetPreviewPacket arrives.
            BlockPos anchor = ctx.m_8083_().m_121945_(ctx.m_43719_());
            Direction facing = player.m_6350_().m_122424_();
            // The nested supplier keeps ClientHooks from being loaded unless running on the client
            // distribution.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.openBuildOptionsScreen(anchor, facing));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41783_();
        boolean preview = tag != null && tag.m_128471_(TAG_PREVIEW);
        // Using the item in the air also confirms a pending preview, so confirming does not need a
        // block target.
        if (preview && !level.f_46443_ && player instanceof ServerPlayer sp) {
            startBuild((ServerLevel) level, sp, stack);
            return InteractionResultHolder.m_19090_(stack);
        }
        return preview
                ? InteractionResultHolder.m_19092_(stack, level.f_46443_)
                : InteractionResultHolder.m_19098_(stack);
    }

    /** Reads the per-item NBT and kicks off the build using the stored skin + layer choice. */
    private void startBuild(ServerLevel level, ServerPlayer player, ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        SkinStore.Entry entry = SkinStore.get(level).get(player.m_20148_());

        BlockPos anchor = new BlockPos(tag.m_128451_(TAG_ANCHOR_X), tag.m_128451_(TAG_ANCHOR_Y), tag.m_128451_(TAG_ANCHOR_Z));
        Direction facing = Direction.m_122402_(tag.m_128461_(TAG_FACING));
        // Base and overlay are on unless their key is present and reads false, while the cape is
        // on only when its key reads true; for example, a tag with no LayerBase key builds the
        // base layer.
        boolean base = !tag.m_128441_(TAG_BASE) || tag.m_128471_(TAG_BASE);
        boolean overlay = !tag.m_128441_(TAG_OVERLAY) || tag.m_128471_(TAG_OVERLAY);
        boolean cape = tag.m_128471_(TAG_CAPE);

        // The preview is cleared before the skin check, so even a refused build needs a fresh
        // preview through the options screen.
        clearPreview(tag); // consume the preview state

        // A missing skin entry and a facing that fails to resolve both end with the same no-skin
        // message.
        if (entry == null || facing == null) {
            player.m_213846_(Component.m_237115_("skingenerator.msg.no_skin").m_130940_(ChatFormatting.RED));
            return;
        }

        // The chat reply reports plan.size(), the number of planned blocks handed to BuildManager.
        List<BuildManager.PlannedBlock> plan = StatuePlanner.plan(entry.pixels(), entry.cape(),
                anchor, facing, base, overlay, cape);
        BuildManager.start(level, plan);
        player.m_213846_(Component.m_237110_("skingenerator.msg.build_started", entry.username(), plan.size())
                .m_130940_(ChatFormatting.GREEN));
    }

    /** Left-click anywhere (or on air) cancels a pending preview. */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        // Only a server player's swing clears the preview, so the stack change and the chat
        // message both happen on the server.
        if (entity instanceof ServerPlayer sp) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128471_(TAG_PREVIEW)) {
                clearPreview(tag);
                sp.m_213846_(Component.m_237115_("skingenerator.msg.preview_cancelled").m_130940_(ChatFormatting.YELLOW));
            }
        }
        return false; // not consumed -> normal arm swing animation
    }

    /**
     * The flag is set to false rather than removed, and the anchor and facing keys are dropped;
     * the layer keys are left for SetPreviewPacket to overwrite next time.
     */
    private static void clearPreview(CompoundTag tag) {
        tag.m_128379_(TAG_PREVIEW, false);
        tag.m_128473_(TAG_ANCHOR_X);
        tag.m_128473_(TAG_ANCHOR_Y);
        tag.m_128473_(TAG_ANCHOR_Z);
        tag.m_128473_(TAG_FACING);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_(TAG_PREVIEW);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The three mod lines come before anything the superclass adds.
        tooltip.add(Component.m_237115_("item.skingenerator.skin_builder.tooltip").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("item.skingenerator.skin_builder.tooltip2").m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("item.skingenerator.skin_builder.tooltip3").m_130940_(ChatFormatting.YELLOW));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
