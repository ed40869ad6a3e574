package com.dalvevan.surfproxy.api.rsp

import com.alibaba.fastjson.annotation.JSONField

/**
 * Response carrying one ServerConfig under the keys condition, explanatoryNote and record.
 */
class ServerConfigRsp {
    @JSONField(name = "condition")
    var status: Int = 0

    @JSONField(name = "explanatoryNote")
    var message: String = ""

    @JSONField(name = "record")
    var data: ServerConfig? = null
}
