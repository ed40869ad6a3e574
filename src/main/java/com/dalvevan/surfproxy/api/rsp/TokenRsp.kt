package com.dalvevan.surfproxy.api.rsp

import com.alibaba.fastjson.annotation.JSONField

/**
 * Fastjson response wrapping TokenInfo, with status read from turnBack and message from annotate.
 */
class TokenRsp {
    @JSONField(name = "turnBack")
    var status: Int = 0

    @JSONField(name = "annotate")
    var message: String = ""

    @JSONField(name = "detail")
    var data: TokenInfo? = null
}
