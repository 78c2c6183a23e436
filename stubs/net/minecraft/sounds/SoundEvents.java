// Minecraft/Forge stand-in.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_12447_ = new SoundEvent();
}
