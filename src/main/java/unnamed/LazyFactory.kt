/*
 * Builds a lazy value, backed by SafeLazy, from the given initializer.
 */
@file:JvmName("LazyFactory")

package unnamed

fun <T> lazy(initializer: Initializer<T>): LazyValue<T> = SafeLazy(initializer)
