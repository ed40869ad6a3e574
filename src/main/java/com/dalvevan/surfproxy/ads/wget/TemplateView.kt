/*
 * Builds a native-ad layout in code and fills it from a NativeAd. The constructor nests a row of
 * icon and titles, then the body and the call-to-action text, inside one NativeAdView. setStyles
 * only stores an AdStyles, and its templateId is read in setNativeAd, so it has to be called
 * before setNativeAd for the ad it should style. setNativeAd copies each asset into its view,
 * registers that view on the NativeAdView, and binds the ad last.
 */
package com.dalvevan.surfproxy.ads.wget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvevan.surfproxy.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import unnamed.AdStyles

/**
 * Lays out a native ad in a NativeAdView: icon, headline, advertiser, body and call to action, the
 * call to action styled by the template as on the home banner.
 */
class TemplateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var styles = AdStyles.Builder().build()
    private val adView = NativeAdView(context)
    private val iconView = ImageView(context)
    private val headlineView = TextView(context)
    private val advertiserView = TextView(context)
    private val bodyView = TextView(context)
    private val callToActionView = TextView(context)

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        val titles = LinearLayout(context)
        titles.orientation = LinearLayout.VERTICAL
        headlineView.setTextColor(Color.BLACK)
        headlineView.textSize = 16f
        advertiserView.textSize = 12f
        bodyView.textSize = 13f
        callToActionView.textSize = 15f
        titles.addView(headlineView)
        titles.addView(advertiserView)
        // LinearLayout.LayoutParams takes pixels, so the icon is a fixed 120 by 120 pixel square
        // to the left of the headline and advertiser column.
        row.addView(iconView, LinearLayout.LayoutParams(120, 120))
        row.addView(titles)
        column.addView(row)
        column.addView(bodyView)
        column.addView(callToActionView)
        adView.addView(column)
        addView(adView)
    }

    fun setStyles(styles: AdStyles) {
        this.styles = styles
    }

    fun setNativeAd(ad: NativeAd?) {
        // A null ad hides the whole ad view, but the texts of any earlier ad stay in their views.
        if (ad == null) {
            adView.visibility = View.GONE
            return
        }
        adView.visibility = View.VISIBLE
        headlineView.text = ad.headline
        adView.headlineView = headlineView
        // A non-empty store name wins over the advertiser. For example, store "S" with advertiser
        // "A" shows "S", while an empty store with advertiser "A" shows "A".
        val advertiser = if (!TextUtils.isEmpty(ad.store)) ad.store else ad.advertiser
        advertiserView.text = advertiser ?: ""
        // The same TextView is registered as storeView or as advertiserView, matching the text it
        // was just given.
        if (!TextUtils.isEmpty(ad.store)) adView.storeView = advertiserView else adView.advertiserView = advertiserView
        bodyView.text = ad.body
        adView.bodyView = bodyView
        val icon = ad.icon
        // Without an icon, the image view is hidden and is not registered as the icon view in this
        // call.
        if (icon != null) {
            iconView.visibility = View.VISIBLE
            iconView.setImageDrawable(icon.drawable)
            adView.iconView = iconView
        } else {
            iconView.visibility = View.GONE
        }
        callToActionView.text = ad.callToAction
        callToActionView.visibility = View.VISIBLE
        // templateId 1 gives the cm background with white text, and 2 gives the cl background with
        // the text colour unchanged. Any other id hides the call to action, though it is still
        // registered below.
        when (styles.templateId) {
            1 -> {
                callToActionView.setBackgroundResource(R.drawable.cm)
                callToActionView.setTextColor(Color.parseColor("#FFFFFF"))
            }
            2 -> callToActionView.setBackgroundResource(R.drawable.cl)
            else -> callToActionView.visibility = View.GONE
        }
        adView.callToActionView = callToActionView
        // Called after every asset view above is registered on adView.
        adView.setNativeAd(ad)
    }
}
