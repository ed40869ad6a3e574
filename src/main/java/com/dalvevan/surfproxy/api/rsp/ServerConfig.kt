package com.dalvevan.surfproxy.api.rsp

import com.alibaba.fastjson.annotation.JSONField

/**
 * One server's setup from fastjson: an id string, a numeric type and a client string, each under a
 * renamed key.
 */
class ServerConfig {
    @JSONField(name = "servernum")
    var serverId: String = ""

    @JSONField(name = "pactType")
    var serverType: Int = 0

    @JSONField(name = "clientBase")
    var serverClient: String = ""
}
