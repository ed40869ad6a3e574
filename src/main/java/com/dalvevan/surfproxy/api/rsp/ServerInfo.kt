package com.dalvevan.surfproxy.api.rsp

import android.content.Context
import com.alibaba.fastjson.annotation.JSONField
import java.util.Locale
import unnamed.LocaleHelper

/**
 * One server entry parsed by fastjson, plus a lookup of the node name in the app's chosen
 * language.
 */
class ServerInfo {
    @JSONField(name = "proveNo")
    var id: String = ""

    @JSONField(name = "designationEn")
    var enSimpleName: String = ""

    @JSONField(name = "nodeTitle")
    var nodeNames: ServerNames? = null

    @JSONField(name = "nodeNumer")
    var nodeIp: String = ""

    /**
     * Has no JSONField rename, so it stays 460 unless a delay key or other code sets it.
     */
    var delay: Int = 460
    fun getServerNameByLang(context: Context?): String {
        // English name, or empty when nodeNames is null, is what the branches fall back to.
        var name: String = nodeNames?.en ?: ""
        val language = LocaleHelper.getSetLocale(context).language
        name = if (language == Locale.FRENCH.language){
            // The fallback fires only when nodeNames is null, since ServerNames fields are
            // non-null; with French chosen, fr empty and en set, the result is empty.
            nodeNames?.fr ?: return name
        } else if (language == LocaleHelper.LOCALE_ES.language){
            nodeNames?.es ?: return name
        } else if (language == LocaleHelper.LOCALE_PT.language) {
            nodeNames?.pt ?: return name
        } else if (language == LocaleHelper.LOCALE_SA.language) {
            nodeNames?.sa ?: return name
        } else if (language == LocaleHelper.LOCALE_IR.language) {
            nodeNames?.ir ?: return name
        } else if (language == LocaleHelper.LOCALE_ID.language) {
            nodeNames?.id ?: return name
        } else if (language == LocaleHelper.LOCALE_PT.language) {
            nodeNames?.pt ?: return name
        } else {
            nodeNames?.en ?: return name
        }
        return name
    }
}
