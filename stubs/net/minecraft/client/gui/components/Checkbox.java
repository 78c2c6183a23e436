// Minecraft/Forge stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Checkbox {
    private final boolean selected;

    public Checkbox(int x, int y, int width, int height, Component message, boolean selected) {
        this.selected = selected;
    }

    /**
     * Fixed at construction here; Minecraft's checkbox toggles when pressed.
     */
    public boolean m_93840_() {
        return selected;
    }
}
