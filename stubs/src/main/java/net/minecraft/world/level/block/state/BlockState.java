// Stand-in for Minecraft's BlockState: a block with its property values; a new value gives a new state.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class BlockState {
    private final Block block;
    private final Map<BooleanProperty, Boolean> values;

    public BlockState(Block block, Map<BooleanProperty, Boolean> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public Boolean getValue(BooleanProperty property) {
        Boolean value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property.name() + " of " + block);
        return value;
    }

    /**
     * Accepts any property, even one the block never declared; Minecraft's setValue throws
     * IllegalArgumentException then.
     */
    public BlockState setValue(BooleanProperty property, Boolean value) {
        Map<BooleanProperty, Boolean> next = new HashMap<>(values);
        next.put(property, value);
        return new BlockState(block, next);
    }
}
