/*
 * Carries a username from client to server, where it is checked, fetched through SkinFetcher and
 * saved in SkinStore under the sender's m_20148_ value. The fetch finishes off the server's work
 * queue, so its callback goes back through player.m_20194_().execute before it touches SkinStore
 * or sends chat. The player gets a chat line at each stage: invalid name, fetching, failure with a
 * reason, or success that says whether a cape came back.
 */
package com.mirilor.skingenerator.network;

import com.mirilor.skingenerator.skin.SkinFetcher;
import com.mirilor.skingenerator.skin.SkinStore;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server: download a premium player's skin. The server fetches it
 * asynchronously, stores it per-player, and chats the result back.
 */
public class FetchSkinPacket {

    private final String username;

    public FetchSkinPacket(String username) {
        this.username = username;
    }

    public static void encode(FetchSkinPacket msg, FriendlyByteBuf buf) {
        // Both encode and decode cap the string at 16, the longest name the pattern in handle
        // accepts.
        buf.m_130072_(msg.username, 16);
    }

    public static FetchSkinPacket decode(FriendlyByteBuf buf) {
        return new FetchSkinPacket(buf.m_130136_(16));
    }

    public static void handle(FetchSkinPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Trimming comes before the pattern check, so " Steve " passes as "Steve", while
            // "a-b", an empty name or a 17-character name is refused.
            String name = msg.username.trim();
            if (!name.matches("[A-Za-z0-9_]{1,16}")) {
                player.m_213846_(Component.m_237115_("skingenerator.msg.invalid_name")
                        .m_130940_(ChatFormatting.RED));
                return;
            }

            player.m_213846_(Component.m_237110_("skingenerator.msg.fetching", name)
                    .m_130940_(ChatFormatting.AQUA));

            // whenComplete can run on whatever thread completes the future, hence the execute hop
            // before any world or chat access.
            SkinFetcher.fetchAsync(name).whenComplete((result, error) ->
                    player.m_20194_().execute(() -> {
                        if (error != null || result == null) {
                            // A null result with no exception reports "?" as the reason.
                            String reason = error == null ? "?" : String.valueOf(error.getMessage());
                            player.m_213846_(Component.m_237110_("skingenerator.msg.fetch_failed", name, reason)
                                    .m_130940_(ChatFormatting.RED));
                            return;
                        }
                        SkinStore.get(player.m_284548_()).put(player.m_20148_(), name, result.skin(), result.cape());
                        boolean hasCape = result.cape() != null;
                        player.m_213846_(Component.m_237110_(
                                        hasCape ? "skingenerator.msg.fetched_cape" : "skingenerator.msg.fetched", name)
                                .m_130940_(ChatFormatting.GREEN));
                    }));
        });
        // The packet is marked handled at once, even though the queued work and the fetch finish
        // later.
        ctx.get().setPacketHandled(true);
    }
}
