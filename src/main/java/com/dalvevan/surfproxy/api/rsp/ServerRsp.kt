package com.dalvevan.surfproxy.api.rsp

import com.alibaba.fastjson.annotation.JSONField

/**
 * Fastjson response mapping state, gloss and intel onto status, message and servers.
 */
class ServerRsp {
    @JSONField(name = "state")
    var status: Int = 0

    @JSONField(name = "gloss")
    var message: String = ""

    @JSONField(name = "intel")
    var data: List<ServerInfo>? = null
}
