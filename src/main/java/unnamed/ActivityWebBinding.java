/*
 * Inflates the web layout with no parent and finds its close button and the web_container
 * FrameLayout once, in the constructor. Callers use inflate and then getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvevan.surfproxy.R;

/** Binding of R.layout.activity_web (WebActivity). */
public final class ActivityWebBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final FrameLayout webContainer;

    private ActivityWebBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.webContainer = rootView.findViewById(R.id.web_container);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the root of activity_web to be a LinearLayout.
        return new ActivityWebBinding((LinearLayout) inflater.inflate(R.layout.activity_web, null, false));
    }
}
