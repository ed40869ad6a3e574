/*
 * Binds the map screen: back and refresh buttons, a content column with a flag image and IP, city,
 * region, latitude and longitude texts, a WebView, and a loading mask with a progress bar. inflate
 * inflates activity_map, optionally adds it to parent, and hands the root to bind. bind looks up
 * each view by ID in a fixed order. It either returns a binding holding all of them or throws with
 * the name of the first ID it could not find, so a caller gets every field or none.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvevan.surfproxy.R;

public final class ActivityMapBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button backButton;

    @NonNull
    public final Button refreshButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView flagImage;

    @NonNull
    public final TextView ipText;

    @NonNull
    public final TextView cityText;

    @NonNull
    public final TextView regionText;

    @NonNull
    public final TextView latitudeText;

    @NonNull
    public final TextView longitudeText;

    @NonNull
    public final WebView mapWebView;

    @NonNull
    public final View loadingMask;

    @NonNull
    public final ProgressBar loadingProgress;

    /**
     * Stores the views that bind found, and is reached only after every lookup has succeeded.
     */
    public ActivityMapBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
                              @NonNull Button refreshButton, @NonNull LinearLayout contentLayout,
                              @NonNull ImageView flagImage, @NonNull TextView ipText,
                              @NonNull TextView cityText, @NonNull TextView regionText,
                              @NonNull TextView latitudeText, @NonNull TextView longitudeText,
                              @NonNull WebView mapWebView, @NonNull View loadingMask,
                              @NonNull ProgressBar loadingProgress) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.refreshButton = refreshButton;
        this.contentLayout = contentLayout;
        this.flagImage = flagImage;
        this.ipText = ipText;
        this.cityText = cityText;
        this.regionText = regionText;
        this.latitudeText = latitudeText;
        this.longitudeText = longitudeText;
        this.mapWebView = mapWebView;
        this.loadingMask = loadingMask;
        this.loadingProgress = loadingProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // With attachToParent false, inflate returns the layout root rather than parent. The
        // optional attach follows by hand and needs a non-null parent when it is true.
        View root = inflater.inflate(R.layout.activity_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMapBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so after a break it names the view
        // that was not found.
        int id;
        // Any failed lookup breaks out of this labelled block to the error path below. Only a full
        // pass reaches the return inside it.
        missingId: {
            id = R.id.back_button;
            // findViewById searches rootView and its descendants. A view of another type under
            // this ID fails with ClassCastException at the assignment, not with the missing-view
            // error.
            Button backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.refresh_button;
            Button refreshButton = rootView.findViewById(id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.flag_image;
            ImageView flagImage = rootView.findViewById(id);
            if (flagImage == null) {
                break missingId;
            }

            id = R.id.ip_text;
            TextView ipText = rootView.findViewById(id);
            if (ipText == null) {
                break missingId;
            }

            id = R.id.city_text;
            TextView cityText = rootView.findViewById(id);
            if (cityText == null) {
                break missingId;
            }

            id = R.id.region_text;
            TextView regionText = rootView.findViewById(id);
            if (regionText == null) {
                break missingId;
            }

            id = R.id.latitude_text;
            TextView latitudeText = rootView.findViewById(id);
            if (latitudeText == null) {
                break missingId;
            }

            id = R.id.longitude_text;
            TextView longitudeText = rootView.findViewById(id);
            if (longitudeText == null) {
                break missingId;
            }

            id = R.id.map_web_view;
            WebView mapWebView = rootView.findViewById(id);
            if (mapWebView == null) {
                break missingId;
            }

            id = R.id.loading_mask;
            View loadingMask = rootView.findViewById(id);
            if (loadingMask == null) {
                break missingId;
            }

            id = R.id.loading_progress;
            ProgressBar loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout here, so a layout with another root type fails with
            // ClassCastException after all lookups pass.
            return new ActivityMapBinding((LinearLayout) rootView, backButton, refreshButton,
                    contentLayout, flagImage, ipText, cityText, regionText, latitudeText,
                    longitudeText, mapWebView, loadingMask, loadingProgress);
        }
        // getResourceName turns the numeric ID into its package:type/entry name. For example, it
        // gives a name ending in id/map_web_view when the WebView is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The lookups stop at the first gap. If only the loading mask is absent, the message ends
        // in id/loading_mask, and it is thrown as a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
