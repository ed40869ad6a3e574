/*
 * Base for a multimap that keeps each key's values in their own collection inside a backing map.
 * totalSize counts the values across all keys. Subclasses supply the collection type and its
 * wrapped and unmodifiable forms. The key-set and map views are chosen by whether the backing map
 * is navigable, sorted or plain. The static helpers let other code adjust totalSize, and size
 * returns that field directly, so every change made to a value collection must be matched there.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SortedMap;

public abstract class MultimapBase extends MultimapSupport implements Serializable {

    public final transient Map map;
    public transient int totalSize;

    public MultimapBase(Map map) {
        // Requiring an empty map keeps totalSize, which starts at zero, in step with the map's
        // contents.
        Conditions.checkArgument(map.isEmpty());
        this.map = map;
    }

    public static int subtractTotalSize(MultimapBase multimap, int amount) {
        int newSize = multimap.totalSize - amount;
        multimap.totalSize = newSize;
        return newSize;
    }

    public final List wrapList(Object key, List list, WrappedValues ancestor) {
        List wrapped;
        if(list instanceof RandomAccess) {
            wrapped = new RandomAccessWrappedValueList(this, key, list, ancestor);
        } else {
            wrapped = new WrappedValueList(this, key, list, ancestor);
        }

        return wrapped;
    }

    public final Map createAsMap() {
        Map map = this.map;
        Map view;
        if(map instanceof NavigableMap) {
            view = new NavigableMapView(this, (NavigableMap)map);
        } else if(map instanceof SortedMap) {
            view = new SortedMapView(this, (SortedMap)map);
        } else {
            view = new MapView(this, map);
        }

        return view;
    }

    @Override
    public final boolean put(Object key, Object value) {
        Collection newList = (Collection) this.map.get(key);
        // A key is stored only after its new collection has accepted the value, so put never
        // leaves an empty collection in the map. For example, the first put("a", 1) creates a
        // collection and size becomes 1. If the collection rejects duplicates, repeating that put
        // returns false and size stays 1.
        if(newList == null) {
            newList = this.createCollection();
            if(newList.add(value)) {
                ++this.totalSize;
                this.map.put(key, newList);
                return true;
            } else {
                throw new AssertionError("New Collection violated the Collection spec");
            }
        } else if(newList.add(value)) {
            ++this.totalSize;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void clear() {
        Iterator iterator = this.map.values().iterator();

        // Each collection is cleared before the map is, so a collection still referenced elsewhere
        // is left empty too.
        while(iterator.hasNext()) {
            ((Collection)iterator.next()).clear();
        }

        this.map.clear();
        this.totalSize = 0;
    }

    public final Set keySet() {
        Map map = this.map;
        Set view;
        if(map instanceof NavigableMap) {
            view = new NavigableKeySetView(this, (NavigableMap)map);
        } else if(map instanceof SortedMap) {
            view = new SortedKeySetView(this, (SortedMap)map);
        } else {
            view = new KeySetView(this, map);
        }

        return view;
    }

    @Override
    public final Collection values() {
        return new ValuesCollection(this);
    }

    @Override
    public final Iterator entryIterator() {
        return new EntryIterator(this);
    }

    public abstract Collection createCollection();

    @Override
    public final int size() {
        return this.totalSize;
    }

    public static int incrementTotalSize(MultimapBase multimap) {
        // This is a postfix update, so it returns the count before the change, unlike
        // addTotalSize, which returns the new count.
        return multimap.totalSize++;
    }

    public static int decrementTotalSize(MultimapBase multimap) {
        return multimap.totalSize--;
    }

    public static int addTotalSize(MultimapBase multimap, int expectedChange) {
        return multimap.totalSize += expectedChange;
    }

    public static Map getMap(MultimapBase multimap) {
        return multimap.map;
    }

    public abstract Collection wrapCollection(Object key, Collection collection);
    public abstract Collection createUnmodifiableCollection(Collection collection);

    public static void removeValuesFor(MultimapBase multimap, Object key) {
        Object removed = null;
        Map map = getMap(multimap);

        try {
            // Maps that reject the key's type or null keys throw here, and that is treated as the
            // key having no values.
            removed = map.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            // The map rejects this key type or null keys; nothing to remove.
        }

        Collection values = (Collection) removed;
        if(values != null) {
            // The count is read before clear, since clear would make it zero.
            int count = values.size();
            values.clear();
            subtractTotalSize(multimap, count);
        }
    }

}
