/*
 * Keeps an animator update listener and X and Y scale values, both starting at 1.0; the getters
 * return the public fields, which nothing here changes.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class ValueAnimatorHolder {
    public ValueAnimator.AnimatorUpdateListener updateListener;
    public float scaleX = 1.0f, scaleY = 1.0f;

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public ValueAnimatorHolder(ValueAnimator.AnimatorUpdateListener listener) {
        this.updateListener = listener;
    }


    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }
}
