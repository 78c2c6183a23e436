// Minecraft/Forge stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {}

    /**
     * Ignored here, so stored text is never cut to a limit.
     */
    public void m_94199_(int length) {}

    public void m_257771_(Component hint) {}

    public String m_94155_() {
        return value;
    }

    public void m_94144_(String text) {
        value = text;
    }
}
