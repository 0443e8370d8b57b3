// Stand-in for Minecraft's HolderLookup: only the registry access that saving passes along, unread here.
package net.minecraft.core;

public interface HolderLookup {

    interface Provider {}
}
