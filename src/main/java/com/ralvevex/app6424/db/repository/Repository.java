/*
 * Base class for single-type repositories. Subclasses must implement add and remove. Unless
 * overridden, update does nothing and toList, query and first return null.
 */
package com.ralvevex.app6424.db.repository;

import com.ralvevex.app6424.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

public abstract class Repository<M> implements Closeable {

    public abstract void add(M object);

    public abstract void remove(M object);

    public void update(M object) {
        // not implemented
    }

    public List<M> toList() {
        return null;
    }

    public List<M> query(Specification specification) {
        return null;
    }

    public M first() {
        return null;
    }
}
