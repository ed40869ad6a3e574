/*
 * App settings parsed by fastjson from renamed JSON keys; the 60 and 20 minute defaults and a
 * proxy state of 0 stay when a key is absent.
 */
package com.dalvevan.surfproxy.api.rsp

import com.alibaba.fastjson.annotation.JSONField

class AppConfig {
    @JSONField(name = "autoDisassembleMinute")
    var autoDisconnectMinute: Int = 60

    @JSONField(name = "posterReviveTime")
    var adRefreshMinute: Int = 20

    @JSONField(name = "localAssignee")
    var proxyState: Int = 0

    @JSONField(name = "weakenCommonwealth")
    var blockedCountries: String? = null

    @JSONField(name = "contraptionAllowList")
    var deviceAllowList: String? = null
}
