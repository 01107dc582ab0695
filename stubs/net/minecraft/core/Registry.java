package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.Identifier;

/** Stand-in for a game registry: its entries by id. */
public class Registry<T> {
    private final Map<Identifier, T> entries;

    public Registry(Map<Identifier, T> entries) {
        this.entries = entries;
    }

    /** The entry with this id, or {@code null}. */
    public T getValue(Identifier id) {
        return entries.get(id);
    }

    /** The id of this entry, or {@code null}. */
    public Identifier getKey(T value) {
        return entries.keySet().stream().filter(id -> entries.get(id) == value).findFirst().orElse(null);
    }
}
