// Stand-in for NeoForge's FMLClientSetupEvent: client setup; the work queued in it runs after it.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    public void runQueuedWork() {
        work.forEach(Runnable::run);
    }
}
