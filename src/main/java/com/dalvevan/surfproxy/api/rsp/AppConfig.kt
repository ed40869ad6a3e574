package com.dalvevan.surfproxy.api.rsp

import com.alibaba.fastjson.annotation.JSONField

class AppConfig {
    /**
     * Defaults apply when the key is missing: 60 and 20 minutes.
     */
    @JSONField(name = "autoDisassembleMinute")
    var autoDisMinute: Int = 60

    @JSONField(name = "posterReviveTime")
    var bRefreshMinute: Int = 20

    @JSONField(name = "localAssignee")
    var proxyState: Int = 0

    @JSONField(name = "weakenCommonwealth")
    var disCtys: String? = null

    @JSONField(name = "contraptionAllowList")
    var devWhite: String? = null
}
