/*
 * Inflates the settings layout with no parent and finds its close button and four switches (LAN,
 * push, auto connect, auto retry) once, in the constructor. An instance comes only from inflate,
 * and callers use getRoot as the content view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvevan.surfproxy.R;

/** Binding of R.layout.activity_settings (SettingsActivity). */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final CompoundButton allowLanSwitch;

    @NonNull
    public final CompoundButton allowPushSwitch;

    @NonNull
    public final CompoundButton autoConnectSwitch;

    @NonNull
    public final CompoundButton autoRetrySwitch;

    private ActivitySettingsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.closeButton = rootView.findViewById(R.id.close_button);
        // The switch fields are typed CompoundButton, so any checkable view type under these IDs
        // fits.
        this.allowLanSwitch = rootView.findViewById(R.id.allow_lan_switch);
        this.allowPushSwitch = rootView.findViewById(R.id.allow_push_switch);
        this.autoConnectSwitch = rootView.findViewById(R.id.auto_connect_switch);
        this.autoRetrySwitch = rootView.findViewById(R.id.auto_retry_switch);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // activity_settings must have a LinearLayout root for this cast.
        return new ActivitySettingsBinding((LinearLayout) inflater.inflate(R.layout.activity_settings, null, false));
    }
}
