// The stand-in loader's part inside the game class loader, in FML's place: it registers Create's blocks,
// constructs the mod's @Mod class with the mod bus, registers its client @EventBusSubscriber classes, and
// fires registration, BlockEntityTypeAddBlocksEvent, the creative tab events and client setup.
package standin;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.transmission.ClutchBlock;

import net.minecraft.locale.Language;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    /** Create's base tab and one other; the tab event fires once for each. */
    private static final List<String> TABS = List.of("create:base", "minecraft:redstone_blocks");

    private ModLoader() {}

    public static Console load(String modId, String modRoot) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        try (Reader lang = new InputStreamReader(
                loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Language.load(new Gson().fromJson(lang, new TypeToken<Map<String, String>>() {}.getType()));
        }

        // Create's part: a speed source, a shaft and Create's own clutch.
        Map<String, Block> blocks = new LinkedHashMap<>();
        blocks.put("create:creative_motor", new KineticBlock(Properties.of(), AllBlockEntityTypes.MOTOR));
        blocks.put("create:shaft", new KineticBlock(Properties.of(), AllBlockEntityTypes.SHAFT));
        blocks.put("create:clutch", new ClutchBlock(Properties.of()));
        AllBlockEntityTypes.MOTOR.get().validBlocks.add(blocks.get("create:creative_motor"));
        AllBlockEntityTypes.SHAFT.get().validBlocks.add(blocks.get("create:shaft"));
        AllBlockEntityTypes.CLUTCH.get().validBlocks.add(blocks.get("create:clutch"));

        // Found as FML finds them, by their annotations, without loading the mixin classes.
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Path.of(URI.create(modRoot)))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of()
                        : node.visibleAnnotations) {
                    if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;")) {
                        mods.add(Class.forName(node.name.replace('/', '.'), true, loader));
                    } else if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                        subscribers.add(Class.forName(node.name.replace('/', '.'), true, loader));
                    }
                }
            }
        }
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> mod : mods) {
            // Only a public constructor taking exactly an IEventBus is found here, and any other
            // signature throws; NeoForge also accepts @Mod constructors that take other
            // combinations, such as the mod container or the Dist.
            mod.getConstructor(IEventBus.class).newInstance(modBus);
        }
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber info = subscriber.getAnnotation(EventBusSubscriber.class);
            // The host is a client, and only the mod bus is stood in for.
            if (info.bus() == EventBusSubscriber.Bus.MOD && List.of(info.value()).contains(Dist.CLIENT)) {
                modBus.register(subscriber);
            }
        }

        // Only the block and item registries get a RegisterEvent here, and in that order; NeoForge
        // posts one RegisterEvent for every registry. Mod code that registers into any other
        // registry sees no event.
        modBus.post(new RegisterEvent("block")).entries.forEach((id, block) -> blocks.put(id, (Block) block));
        Map<String, Object> items = modBus.post(new RegisterEvent("item")).entries;
        modBus.post(new BlockEntityTypeAddBlocksEvent());
        Map<String, List<ItemLike>> tabs = new LinkedHashMap<>();
        for (String tab : TABS) {
            tabs.put(tab, modBus.post(new BuildCreativeModeTabContentsEvent(tab)).entries);
        }
        modBus.post(new FMLClientSetupEvent()).runQueuedWork();
        return new Console(modId, blocks, items, tabs);
    }
}
