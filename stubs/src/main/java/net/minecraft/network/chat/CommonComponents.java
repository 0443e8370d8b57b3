// Stand-in for Minecraft's CommonComponents: the empty line.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component EMPTY = () -> "";
}
