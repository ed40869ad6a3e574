package com.dalvevan.surfproxy.api.rsp

import com.alibaba.fastjson.annotation.JSONField

/**
 * Fastjson wrapper around AppConfig; here status reads key status, message reads annotate.
 */
class AppConfigRsp {
    @JSONField(name = "status")
    var status: Int = 0

    @JSONField(name = "annotate")
    var message: String = ""

    @JSONField(name = "news")
    var data: AppConfig? = null
}
