// Stand-in for NeoForge's DeferredHolder: a registry id whose value is bound when it is registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final String id;
    T value;

    public DeferredHolder(String id) {
        this.id = id;
    }

    public String getKey() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }
}
