/*
 * A text view that discards any typeface it is given and always shows the bundled fonts/Aqum.ttf
 * asset.
 */
package com.dalvevan.surfproxy.app.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class AqumTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The tf argument, null included, is ignored, and a new Typeface is created from assets on
     * every call.
     */
    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(Typeface.createFromAsset(context.assets, "fonts/Aqum.ttf"))
    }
}
