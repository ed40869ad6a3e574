package com.dalvevan.surfproxy.api.rsp

/**
 * Per-language server names; each field is non-null and defaults to empty.
 */
class ServerNames {
    var pt: String = ""
    var en: String = ""
    var fr: String = ""
    var es: String = ""
    var sa: String = ""
    var id: String = ""
    var ir: String = ""
}
