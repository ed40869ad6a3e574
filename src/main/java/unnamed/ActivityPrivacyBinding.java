/*
 * Inflates the privacy layout with no parent and finds its accept and decline buttons once, in the
 * constructor. An instance comes only from inflate, and getRoot gives the content view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvevan.surfproxy.R;

/** Binding of R.layout.activity_privacy (PrivacyActivity). */
public final class ActivityPrivacyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View acceptButton;

    @NonNull
    public final View declineButton;

    private ActivityPrivacyBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Both buttons are typed View, so any view type under these IDs fits.
        this.acceptButton = rootView.findViewById(R.id.accept_button);
        this.declineButton = rootView.findViewById(R.id.decline_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityPrivacyBinding((LinearLayout) inflater.inflate(R.layout.activity_privacy, null, false));
    }
}
