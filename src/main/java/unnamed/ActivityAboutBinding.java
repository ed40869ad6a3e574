/*
 * Inflates the about layout with no parent and looks up its close and privacy-policy buttons and
 * its version and policy texts once, in the constructor. An instance comes only from inflate, and
 * callers use getRoot as the content view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvevan.surfproxy.R;

/** Binding of R.layout.activity_about (AboutActivity). */
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final View privacyPolicyButton;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView policyText;

    private ActivityAboutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.privacyPolicyButton = rootView.findViewById(R.id.privacy_policy_button);
        this.versionText = rootView.findViewById(R.id.version_text);
        this.policyText = rootView.findViewById(R.id.policy_text);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // The root of activity_about must be a LinearLayout, or this cast throws
        // ClassCastException.
        return new ActivityAboutBinding((LinearLayout) inflater.inflate(R.layout.activity_about, null, false));
    }
}
