/*
 * Contract for a store that groups many values under one key; callers close it when finished.
 */
package com.ralvevex.app6424.db.repository;

import java.io.Closeable;
import java.util.List;

public interface OneToManyRepository<K, V> extends Closeable {
    void add(K key, V value);
    void remove(V value);
    void update(V value);
    List<V> toValuesList(K key);
}
