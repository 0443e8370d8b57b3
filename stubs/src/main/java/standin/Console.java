// The stand-in host's console: one command a line (README, "Play it"); a bad line answers with an error.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class Console implements Function<String, String> {
    private final String modId;
    private final Map<String, Block> blocks;
    private final Map<String, Object> items;
    private final Map<String, List<ItemLike>> tabs;
    private final Level level = new Level(false);

    Console(String modId, Map<String, Block> blocks, Map<String, Object> items, Map<String, List<ItemLike>> tabs) {
        this.modId = modId;
        this.blocks = blocks;
        this.items = items;
        this.tabs = tabs;
    }

    @Override
    public String apply(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            return switch (words[0]) {
                case "blocks" -> blocks();
                case "place" -> place(words);
                case "signal" -> signal(words);
                case "tick" -> tick(number(words, 1));
                case "speed" -> String.valueOf(kinetic(words).getSpeed());
                case "look" -> look(kinetic(words));
                case "reload" -> reload();
                default -> "error: unknown command " + words[0];
            };
        } catch (RuntimeException e) {
            return "error: " + e.getMessage();
        }
    }

    private String blocks() {
        List<String> lines = new ArrayList<>();
        blocks.forEach((id, block) -> {
            if (!id.startsWith(modId + ":")) return;
            String item = items.entrySet().stream()
                    .filter(e -> e.getValue() instanceof BlockItem blockItem && blockItem.getBlock() == block)
                    .map(Map.Entry::getKey).findFirst().orElse("none");
            List<String> inTabs = tabs.entrySet().stream().filter(e -> e.getValue().contains(items.get(item)))
                    .map(Map.Entry::getKey).toList();
            boolean accepted = AllBlockEntityTypes.CLUTCH.get().isValid(block.defaultBlockState());
            lines.add(String.format("%s \"%s\" item=%s tabs=%s layer=%s clutch_entity=%s", id,
                    Language.get("block." + id.replace(':', '.')), item, inTabs,
                    ItemBlockRenderTypes.getChunkRenderType(block.defaultBlockState()).name(),
                    accepted ? "accepted" : "refused"));
        });
        return String.join("\n", lines);
    }

    private String place(String[] words) {
        BlockPos pos = pos(words);
        String id = words.length > 4 ? words[4] : "(none)";
        Block block = blocks.get(id);
        if (block == null) throw new IllegalArgumentException("unknown block " + id);
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_CLIENTS);
        if (level.getBlockEntity(pos) instanceof KineticBlockEntity placed) {
            if (placed instanceof CreativeMotorBlockEntity) {
                placed.setSpeed(words.length > 5 ? number(words, 5) : 16);
                placed.attachKinetics();
            }
            // A placed block joins a running line through each turning neighbour.
            for (Direction face : Direction.values()) {
                if (level.getBlockEntity(pos.relative(face)) instanceof KineticBlockEntity next
                        && (next.hasSource() || next instanceof CreativeMotorBlockEntity)) {
                    next.attachKinetics();
                }
            }
            placed.sendData();
        }
        return "placed " + id;
    }

    private String signal(String[] words) {
        int power = number(words, 4);
        if (power < 0 || power > 15) throw new IllegalArgumentException("power must be 0 to 15");
        level.setEmitter(pos(words), power);
        return "signal " + power;
    }

    private String tick(int count) {
        for (int i = 0; i < count; i++) {
            for (BlockEntity entity : level.getBlockEntities()) {
                if (entity instanceof KineticBlockEntity kinetic) kinetic.tick();
            }
        }
        return "ticked " + count;
    }

    /** The goggle tooltip of a client copy, made as a client makes it, from the last packet sent. */
    private String look(KineticBlockEntity server) {
        BlockEntity client = server.getType().create(server.getBlockPos(), server.getBlockState());
        client.handleUpdateTag(server.lastPacket, null);
        List<Component> tooltip = new ArrayList<>();
        ((KineticBlockEntity) client).addToGoggleTooltip(tooltip, false);
        return tooltip.stream().map(Component::getString).collect(Collectors.joining("\n"));
    }

    /** Saves every block entity, makes it anew from its save, and turns the network again from the motors. */
    private String reload() {
        List<BlockEntity> saved = level.getBlockEntities();
        for (BlockEntity old : saved) {
            CompoundTag tag = old.saveWithoutMetadata(null);
            BlockEntity fresh = old.getType().create(old.getBlockPos(), old.getBlockState());
            level.setBlockEntity(fresh);
            fresh.loadWithComponents(tag, null);
        }
        // Clients get each block entity afresh with the reloaded world.
        for (BlockEntity entity : level.getBlockEntities()) {
            if (entity instanceof CreativeMotorBlockEntity motor) motor.attachKinetics();
            if (entity instanceof KineticBlockEntity kinetic) kinetic.sendData();
        }
        return "reloaded " + saved.size();
    }

    private KineticBlockEntity kinetic(String[] words) {
        BlockPos pos = pos(words);
        if (level.getBlockEntity(pos) instanceof KineticBlockEntity kinetic) return kinetic;
        throw new IllegalArgumentException("no block entity at " + words[1] + " " + words[2] + " " + words[3]);
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(number(words, 1), number(words, 2), number(words, 3));
    }

    private static int number(String[] words, int index) {
        if (index >= words.length) throw new IllegalArgumentException("missing number");
        try {
            return Integer.parseInt(words[index]);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + words[index]);
        }
    }
}
