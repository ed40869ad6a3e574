/*
 * Fastjson response mapping state, annotate and means onto status, message and ad entries.
 */
package com.dalvevan.surfproxy.api.rsp

import com.alibaba.fastjson.annotation.JSONField

class AdRsp {
    @JSONField(name = "state")
    var status: Int = 0

    @JSONField(name = "annotate")
    var message: String = ""

    @JSONField(name = "means")
    var data: List<SrufAdD>? = null
}
