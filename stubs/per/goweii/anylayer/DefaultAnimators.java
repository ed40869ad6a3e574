// Stand-in for the dialog library's default animators (not served): the background fades, the
// content fades and zooms.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class DefaultAnimators {

    private static final long DURATION = 220L;

    private DefaultAnimators() {
    }

    public static Animator createBackgroundInAnimator(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f).setDuration(DURATION);
    }

    public static Animator createBackgroundOutAnimator(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0f).setDuration(DURATION);
    }

    public static Animator createContentInAnimator(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator createContentOutAnimator(View target) {
        return zoom(target, 1f, 0.9f, target.getAlpha(), 0f);
    }

    private static Animator zoom(View target, float fromScale, float toScale, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, View.SCALE_X, fromScale, toScale),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, fromScale, toScale),
                ObjectAnimator.ofFloat(target, View.ALPHA, fromAlpha, toAlpha));
        set.setDuration(DURATION);
        return set;
    }
}
