/*
 * Opens the mod's two screens on the client by building a new screen and passing it to the
 * Minecraft instance's m_91152_; the build screen receives the anchor and facing it later sends
 * back to the server.
 */
package com.mirilor.skingenerator.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** Client-side entry points for opening the mod's screens. */
public final class ClientHooks {

    public static void openUsernameScreen() {
        Minecraft.m_91087_().m_91152_(new UsernameScreen());
    }

    public static void openBuildOptionsScreen(BlockPos anchor, Direction facing) {
        Minecraft.m_91087_().m_91152_(new BuildOptionsScreen(anchor, facing));
    }

    private ClientHooks() {}
}
