// Minecraft/Forge stand-in.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {

    /**
     * Draws nothing in this stub.
     */
    public void m_280653_(Font font, Component text, int x, int y, int colour) {}
}
