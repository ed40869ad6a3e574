package unnamed

/**
 * Posted on the EventBus when a screen closes or an ad placement is passed: [target] is the screen's
 * class or the placement, [flag] whether what it stands for took place (a server was chosen, ...).
 */
class NavigationEvent(val flag: Boolean, val target: Any) {
    fun isFor(target: Any): Boolean {
        return flag && this.target == target
    }
}
