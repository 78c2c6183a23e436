// Minecraft/Forge stand-in.
package net.minecraft.client.renderer;

public class RenderType {

    public static RenderType m_269313_() {
        return new RenderType();
    }
}
