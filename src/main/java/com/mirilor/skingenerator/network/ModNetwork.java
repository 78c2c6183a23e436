/*
 * Creates the mod's single network channel and assigns its message ids. Client and server must
 * both report the protocol string "1" to connect on this channel. register hands out ids in call
 * order, 0 for FetchSkinPacket and 1 for SetPreviewPacket, so both sides must register in that
 * same order.
 */
package com.mirilor.skingenerator.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {

    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("skingenerator", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    public static void register() {
        int id = 0;
        CHANNEL.registerMessage(id++, FetchSkinPacket.class,
                FetchSkinPacket::encode, FetchSkinPacket::decode, FetchSkinPacket::handle);
        CHANNEL.registerMessage(id++, SetPreviewPacket.class,
                SetPreviewPacket::encode, SetPreviewPacket::decode, SetPreviewPacket::handle);
    }

    private ModNetwork() {
    }
}
