/*
 * Collects three layer toggles for a build at a fixed anchor and facing, then sends them with that
 * anchor and facing to the server as a SetPreviewPacket. The anchor and facing come from the
 * constructor and cannot be changed here; the checkboxes are created each time m_7856_ runs and
 * are read only when the button fires confirm.
 */
package com.mirilor.skingenerator.client;

import com.mirilor.skingenerator.network.ModNetwork;
import com.mirilor.skingenerator.network.SetPreviewPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;

/**
 * Lets the builder pick which skin layers to include; on confirm it asks the
 * server to set up a preview of the resulting statue.
 */
public class BuildOptionsScreen extends Screen {

    private final BlockPos anchor;
    private final Direction facing;

    private Checkbox baseBox;
    private Checkbox overlayBox;
    private Checkbox capeBox;

    public BuildOptionsScreen(BlockPos anchor, Direction facing) {
        super(Component.m_237115_("screen.skingenerator.build_title"));
        this.anchor = anchor;
        this.facing = facing;
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // Layout is centred: 180-pixel-wide controls start 90 left of centre, rows are 24 pixels
        // apart starting 55 above the vertical centre, the button sits 80 below the first row, and
        // the title is drawn 25 above that row at height/2 - 80.
        int y = this.f_96544_ / 2 - 55;

        // All three layers start checked, so confirming without changes requests every layer.
        this.baseBox = new Checkbox(cx - 90, y, 180, 20,
                Component.m_237115_("screen.skingenerator.layer_base"), true);
        this.overlayBox = new Checkbox(cx - 90, y + 24, 180, 20,
                Component.m_237115_("screen.skingenerator.layer_overlay"), true);
        this.capeBox = new Checkbox(cx - 90, y + 48, 180, 20,
                Component.m_237115_("screen.skingenerator.layer_cape"), true);

        this.m_142416_(baseBox);
        this.m_142416_(overlayBox);
        this.m_142416_(capeBox);

        this.m_142416_(Button.m_253074_(
                        Component.m_237115_("screen.skingenerator.create_preview"), b -> confirm())
                .m_252987_(cx - 90, y + 80, 180, 20)
                .m_253136_());
    }

    private void confirm() {
        // The three booleans go in base, overlay, cape order, which has to match the order of
        // SetPreviewPacket's constructor parameters.
        ModNetwork.CHANNEL.sendToServer(new SetPreviewPacket(
                anchor, facing,
                baseBox.m_93840_(), overlayBox.m_93840_(), capeBox.m_93840_()));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_,
                this.f_96543_ / 2, this.f_96544_ / 2 - 80, 0x55FFE8);
        super.m_88315_(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
