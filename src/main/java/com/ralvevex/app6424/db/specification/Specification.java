package com.ralvevex.app6424.db.specification;

// Marker interface for query specifications.
public interface Specification {
}
