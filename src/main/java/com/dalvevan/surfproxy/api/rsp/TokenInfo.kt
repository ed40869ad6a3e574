package com.dalvevan.surfproxy.api.rsp

import com.alibaba.fastjson.annotation.JSONField

/**
 * A token and its expiry time; the expiry stays 0 when lapseTime is missing.
 */
class TokenInfo {
    @JSONField(name = "encrypt")
    var token: String? = null

    @JSONField(name = "lapseTime")
    var expireTime: Long = 0
}
