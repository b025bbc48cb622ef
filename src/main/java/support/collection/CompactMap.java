package support.collection;

import androidx.collection.ArrayMap;

/**
 * Map for the few entries a screen caches (live items by id): kept in two packed arrays instead of
 * hash buckets, as androidx's ArrayMap does.
 */
public class CompactMap<K, V> extends ArrayMap<K, V> {

    public CompactMap() {
        super();
    }

    public CompactMap(int capacity) {
        super(capacity);
    }
}
