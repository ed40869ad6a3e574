package com.dalvevan.surfproxy.api.rsp

import com.alibaba.fastjson.annotation.JSONField

/**
 * One ad slot entry from fastjson: id, position and type codes, show state, button state, and
 * click and show caps whose defaults apply when keys are missing.
 */
class SrufAdD {
    @JSONField(name = "posterId")
    var adId: String = ""

    @JSONField(name = "adsSeat")
    var adPst: Int = 0

    @JSONField(name = "mold")
    var adTp: Int = 0

    @JSONField(name = "state")
    var showState: Int = 1

    @JSONField(name = "advButtionCondition")
    var adBtnState: Int = 2

    @JSONField(name = "maxClickCount")
    var maxClickNum = 5

    @JSONField(name = "totalRevealCount")
    var maxShowNum = 1000
}
