// Minecraft/Forge stand-in.
package net.minecraft;

/**
 * Only six of Minecraft's formatting codes exist here.
 */
public enum ChatFormatting { RED, GREEN, YELLOW, AQUA, GRAY, DARK_AQUA }
