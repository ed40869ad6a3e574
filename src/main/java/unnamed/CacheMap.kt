package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The map behind the ad cache, shared by the loaders (load callbacks) and the screens.
 */
class CacheMap<K : Any, V : Any> : ConcurrentHashMap<K, V>()
