package unnamed

/**
 * One placement's ad config with its show and click counters, stored as JSON in
 * KV:key_position_ad_config under AdPlacementChecker.positionKey(adPst).
 */
class AdPositionConfig {
    var adId: String = ""
    var adTp: Int = 0
    var adPst: Int = 0
    var btnState: Int = 2
    var maxShowNum: Int = 0
    var maxClickNum: Int = 0
    var showCount: Int = 0
    var clickCount: Int = 0
    var lastShowTime: Long = 0
    var lastClickTime: Long = 0
}
