package com.dalvevan.surfproxy.api.rsp

/**
 * The answer of a geo-IP lookup, with the parsed location in localInfoFromMain.
 */
class IpInfo {
    var localInfoFromMain: LocalInfoFromMain = LocalInfoFromMain()

    /**
     * The JSON keys of the geo-IP service are the property names.
     */
    class LocalInfoFromMain {
        var ip: String? = null
        var country_code: String? = null
        var city: String? = null
        var region: String? = null
        var latitude: String? = null
        var longitude: String? = null
    }
}
