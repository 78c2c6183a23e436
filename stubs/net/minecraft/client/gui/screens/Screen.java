// Minecraft/Forge stand-in.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    public int f_96543_;
    public int f_96544_;
    protected final Font f_96547_ = new Font();
    protected final Component f_96539_;
    private final List<Object> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<Object> m_6702_() {
        return widgets;
    }

    protected void m_264313_(Object widget) {}

    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }

    /**
     * Renders nothing in this stub.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {}

    public void m_280273_(GuiGraphics graphics) {}

    /**
     * Always false here; Minecraft's screen handles keys such as Escape itself.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean m_7043_() {
        return true;
    }
}
