// Minecraft/Forge stand-in.
package net.minecraft.world;

public enum InteractionResult {
    PASS, SUCCESS, CONSUME;

    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
