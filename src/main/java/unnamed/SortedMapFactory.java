/*
 * Creates a new, empty TreeMap sorted by the stored comparator on each createMap call; a null
 * comparator gives natural key order.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public final class SortedMapFactory extends MapFactory {

    @Override
    public final Map createMap() {
        return new TreeMap(comparator);
    }

    public final Comparator comparator;

    public SortedMapFactory(Comparator comparator) {
        super();
        this.comparator = comparator;
    }
}
