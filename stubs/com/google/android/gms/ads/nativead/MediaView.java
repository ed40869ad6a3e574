/*
 * Stand-in for the Google Mobile Ads SDK (not served): the view that holds an ad's media (the
 * stand-in's ads have none, so it stays empty).
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
