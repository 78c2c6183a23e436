/*
 * Carries the anchor, facing and three layer choices picked on the client, and on the server
 * thread checks them before writing them as preview keys into the builder stack the sender holds.
 * The checks run in order: sender present, a builder in either hand, the anchor passing canReach
 * and the level's m_7966_ test, a stored skin, then at least one usable layer.
 * SkinBuilderItem.startBuild reads these keys when the preview is confirmed.
 */
package com.mirilor.skingenerator.network;

import com.mirilor.skingenerator.item.SkinBuilderItem;
import com.mirilor.skingenerator.skin.SkinStore;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: start a preview with the chosen options (validated and stored). */
public class SetPreviewPacket {

    private final BlockPos anchor;
    private final Direction facing;
    private final boolean baseLayer;
    private final boolean overlayLayer;
    private final boolean capeLayer;

    public SetPreviewPacket(BlockPos anchor, Direction facing, boolean baseLayer, boolean overlayLayer, boolean capeLayer) {
        this.anchor = anchor;
        this.facing = facing;
        this.baseLayer = baseLayer;
        this.overlayLayer = overlayLayer;
        this.capeLayer = capeLayer;
    }

    public static void encode(SetPreviewPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.anchor);
        // The facing travels as one byte, and decode rebuilds it from that byte.
        buf.writeByte(msg.facing.m_122416_());
        buf.writeBoolean(msg.baseLayer);
        buf.writeBoolean(msg.overlayLayer);
        buf.writeBoolean(msg.capeLayer);
    }

    public static SetPreviewPacket decode(FriendlyByteBuf buf) {
        return new SetPreviewPacket(buf.m_130135_(), Direction.m_122407_(buf.readByte()),
                buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(SetPreviewPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            ItemStack builder = findBuilder(player);
            // With no builder in either hand the packet is dropped without a message, as is an
            // anchor that fails the checks below.
            if (builder == null) return;

            // The anchor comes from the client, so reach and the level test are checked again
            // here; the 1.0 passed to canReach adds padding to the reach.
            if (!player.canReach(msg.anchor, 1.0D) || !player.m_284548_().m_7966_(player, msg.anchor)) return;

            SkinStore.Entry entry = SkinStore.get(player.m_284548_()).get(player.m_20148_());
            if (entry == null) {
                player.m_213846_(Component.m_237115_("skingenerator.msg.no_skin").m_130940_(ChatFormatting.RED));
                return;
            }
            // A requested cape is dropped with a warning when the stored skin has none, and the
            // preview still goes ahead if base or overlay is on.
            boolean hasCapeLayer = msg.capeLayer && entry.cape() != null;
            if (msg.capeLayer && entry.cape() == null) {
                player.m_213846_(Component.m_237110_("skingenerator.msg.no_cape", entry.username())
                        .m_130940_(ChatFormatting.YELLOW));
            }
            // For example, if only the cape is requested and no cape is stored, hasCapeLayer is
            // false, nothing would be built, and the packet is refused.
            if (!msg.baseLayer && !msg.overlayLayer && !hasCapeLayer) {
                player.m_213846_(Component.m_237115_("skingenerator.msg.no_layers").m_130940_(ChatFormatting.RED));
                return;
            }

            // The keys go onto the exact stack findBuilder returned, so the preview follows
            // whichever hand held the builder.
            CompoundTag tag = builder.m_41784_();
            tag.m_128379_(SkinBuilderItem.TAG_PREVIEW, true);
            tag.m_128405_(SkinBuilderItem.TAG_ANCHOR_X, msg.anchor.m_123341_());
            tag.m_128405_(SkinBuilderItem.TAG_ANCHOR_Y, msg.anchor.m_123342_());
            tag.m_128405_(SkinBuilderItem.TAG_ANCHOR_Z, msg.anchor.m_123343_());
            tag.m_128359_(SkinBuilderItem.TAG_FACING, msg.facing.m_122433_());
            tag.m_128379_(SkinBuilderItem.TAG_BASE, msg.baseLayer);
            tag.m_128379_(SkinBuilderItem.TAG_OVERLAY, msg.overlayLayer);
            // The checked cape value is stored rather than the requested one, so startBuild sees
            // false for a cape the skin lacked at this point.
            tag.m_128379_(SkinBuilderItem.TAG_CAPE, hasCapeLayer);

            player.m_213846_(Component.m_237110_("skingenerator.msg.preview_set", entry.username())
                    .m_130940_(ChatFormatting.AQUA));
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * The first hand checked wins when both hands hold a builder.
     */
    private static ItemStack findBuilder(ServerPlayer player) {
        if (player.m_21205_().m_41720_() instanceof SkinBuilderItem) return player.m_21205_();
        if (player.m_21206_().m_41720_() instanceof SkinBuilderItem) return player.m_21206_();
        return null;
    }
}
