package gov.syreto.msdrg.access.util.map.impl;

import gov.syreto.msdrg.access.util.map.structure.bst.IntRangeTree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a key to values by version: each key has an IntRangeTree whose ranges are versions.
 *
 * @param <K> Type of the key
 * @param <V> Type of the values
 */
public class IntRangeMap<K, V> {
    private final Map<K, IntRangeTree<V>> map = new HashMap<>();

    /**
     * Stores value under key for each of the versions, replacing what those versions held.
     */
    public void put(K key, List<Integer> versions, V value) {
        for (int version : versions) {
            put(key, version, value);
        }
    }

    public void put(K key, int version, V value) {
        map.computeIfAbsent(key, k -> new IntRangeTree<>()).add(version, version, value);
    }

    /**
     * @return The value of key in version, or null if there is none
     */
    public V get(K key, int version) {
        IntRangeTree<V> tree = map.get(key);
        return tree == null ? null : tree.get(version);
    }

    public boolean containsRangeKey(K key, int version) {
        IntRangeTree<V> tree = map.get(key);
        return tree != null && tree.getNode(version) != null;
    }
}
