// Stand-in for the dialog library's animator-creator type (not served).
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerAnimators {

    private LayerAnimators() {
    }

    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }
}
