// Minecraft/Forge stand-in.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        // Always 427 x 240 here, not the window's scaled size as in Minecraft.
        if (screen != null) screen.m_6575_(this, 427, 240);
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }
}
