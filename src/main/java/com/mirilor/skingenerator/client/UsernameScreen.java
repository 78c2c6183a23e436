/*
 * Collects a username, checks it locally and sends it to the server in a FetchSkinPacket. The
 * button and the Enter keys both go through confirm, which only sends when the trimmed text is 1
 * to 16 letters, digits or underscores.
 */
package com.mirilor.skingenerator.client;

import com.mirilor.skingenerator.network.FetchSkinPacket;
import com.mirilor.skingenerator.network.ModNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Prompt asking for a Minecraft username. */
public class UsernameScreen extends Screen {

    private EditBox nameBox;

    public UsernameScreen() {
        super(Component.m_237115_("screen.skingenerator.title"));
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        this.nameBox = new EditBox(this.f_96547_, cx - 100, cy - 20, 200, 20,
                Component.m_237115_("screen.skingenerator.username"));
        this.nameBox.m_94199_(16);
        this.nameBox.m_257771_(Component.m_237115_("screen.skingenerator.hint"));
        this.m_142416_(nameBox);

        this.m_142416_(Button.m_253074_(
                        Component.m_237115_("screen.skingenerator.confirm"), b -> confirm())
                .m_252987_(cx - 100, cy + 10, 200, 20)
                .m_253136_());

        this.m_264313_(nameBox);
    }

    private void confirm() {
        String name = nameBox.m_94155_().trim();
        // Surrounding spaces are stripped first, so " Steve " is sent as "Steve"; input such as
        // "ab c", "a-b" or an empty box sends nothing and leaves the screen open for correction.
        if (name.matches("[A-Za-z0-9_]{1,16}")) {
            ModNetwork.CHANNEL
                    .sendToServer(new FetchSkinPacket(name));
            this.m_7379_();
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 257 || keyCode == 335) { // ENTER / KP_ENTER
            confirm();
            // The key is reported as handled even when the name was rejected, so Enter never
            // reaches the superclass handler.
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_,
                this.f_96543_ / 2, this.f_96544_ / 2 - 45, 0x55FFE8);
        super.m_88315_(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
