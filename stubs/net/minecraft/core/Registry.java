package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Stand-in for a game registry: its entries by id. */
public class Registry<T> {
    private final Map<Identifier, T> entries;

    public Registry(Map<Identifier, T> entries) {
        this.entries = new LinkedHashMap<>(entries);
    }

    public boolean containsKey(Identifier id) {
        return entries.containsKey(id);
    }
}
