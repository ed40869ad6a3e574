/*
 * Adds every element, using the bulk addAll for Collections; returns true if any element was
 * added.
 */
package unnamed

public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    if (elements is Collection) return addAll(elements)
    var result = false
    for (item in elements) if (add(item)) result = true
    return result
}
