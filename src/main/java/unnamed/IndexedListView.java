/*
 * Iterates a BaseImmutableList by index from startIndex: the list's size, read once at
 * construction, bounds the iterator, and each element comes from list.get.
 */
package unnamed;

public final class IndexedListView extends AbstractIndexedIterator {

    public IndexedListView(BaseImmutableList list, int startIndex) {
        super(list.size(), startIndex);
        this.list = list;
    }

    @Override
    public final Object get(int index) {
        return list.get(index);
    }

    public final BaseImmutableList list;
}
