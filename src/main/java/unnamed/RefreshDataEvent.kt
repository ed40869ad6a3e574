package unnamed

/** Asks Home to redraw the server panel from the stored server fields. */
class RefreshDataEvent
