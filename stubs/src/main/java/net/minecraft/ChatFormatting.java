// Stand-in for Minecraft's ChatFormatting: the colours the mod's tooltips use.
package net.minecraft;

public enum ChatFormatting {
    GRAY, DARK_GRAY
}
