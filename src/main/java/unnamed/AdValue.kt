package unnamed

/**
 * The paid value the ads SDK reports, under the names the paid-value upload sends.
 */
typealias AdValue = com.google.android.gms.ads.AdValue

val AdValue.stiff: String
    get() = currencyCode

val AdValue.accurateType: Int
    get() = precisionType

val AdValue.smallValue: Long
    get() = valueMicros
