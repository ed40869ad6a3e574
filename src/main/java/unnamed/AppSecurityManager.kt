package unnamed

/** Takes the resource id that the application hands it at start; nothing in the app reads more. */
object AppSecurityManager {
    var resourceId: Int = 0
        private set

    fun initialize(id: Int) {
        resourceId = id
    }
}
