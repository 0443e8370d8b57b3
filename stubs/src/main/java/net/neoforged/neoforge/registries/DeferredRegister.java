// Stand-in for NeoForge's DeferredRegister: entries named by id, made when their registry's RegisterEvent
// fires on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final String registry;
    protected final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(String registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static Blocks createBlocks(String modid) {
        return new Blocks(modid);
    }

    public static Items createItems(String modid) {
        return new Items(modid);
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<I> factory) {
        entries.put(holder, factory);
        return holder;
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (!event.registry.equals(registry)) return;
        entries.forEach((holder, factory) -> {
            T value = factory.get();
            ((DeferredHolder<T, T>) holder).value = value;
            event.entries.put(holder.getKey(), value);
        });
    }

    public static class Blocks extends DeferredRegister<Block> {

        Blocks(String modid) {
            super("block", modid);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name,
                Function<BlockBehaviour.Properties, ? extends B> factory, BlockBehaviour.Properties properties) {
            return add(new DeferredBlock<B>(namespace + ":" + name), () -> factory.apply(properties));
        }
    }

    public static class Items extends DeferredRegister<Item> {

        Items(String modid) {
            super("item", modid);
        }

        public DeferredItem<BlockItem> registerSimpleBlockItem(DeferredBlock<?> block) {
            return add(new DeferredItem<BlockItem>(block.getKey()), () -> new BlockItem(block.get()));
        }
    }
}
