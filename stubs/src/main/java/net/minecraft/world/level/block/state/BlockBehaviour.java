// Stand-in for Minecraft's BlockBehaviour: a block's properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        boolean canOcclude = true;
        MapColor mapColor;

        public static Properties of() {
            return new Properties();
        }

        /**
         * Copies only occlusion and map colour; Minecraft's copies every property, hardness and
         * sound included.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.canOcclude = block.properties.canOcclude;
            copy.mapColor = block.properties.mapColor;
            return copy;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties mapColor(MapColor color) {
            mapColor = color;
            return this;
        }
    }
}
