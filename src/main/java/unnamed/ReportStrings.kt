package unnamed

object ReportStrings {
    /** The running session time shown as the report title. */
    val REPORT_TITLE: String
        get() = ProxyStats.timeTextDetail
}
