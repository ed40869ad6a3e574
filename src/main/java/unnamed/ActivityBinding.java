/*
 * Holds the views of the connect-error layout, including the TemplateView for its native ad. Both
 * inflate methods end in bind, which looks up the seven child views by ID through
 * FragmentHomeBinding.required and passes them to the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvevan.surfproxy.R;
import com.dalvevan.surfproxy.ads.wget.TemplateView;

/**
 * View binding for R.layout.activity_connect_error (ConnectErrorActivity).
 */
public final class ActivityBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView primaryButton;

    @NonNull
    public final TextView secondaryButton;

    @NonNull
    public final View adContainer;

    @NonNull
    public final TemplateView nativeAdView;

    /**
     * Public so that bind can pass in the views it has found; it stores them as given.
     */
    public ActivityBinding(@NonNull View rootView, @NonNull View closeButton, @NonNull TextView titleText,
                           @NonNull TextView messageText, @NonNull TextView primaryButton,
                           @NonNull TextView secondaryButton, @NonNull View adContainer,
                           @NonNull TemplateView nativeAdView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.adContainer = adContainer;
        this.nativeAdView = nativeAdView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The layout is always inflated with attachToParent false, so the call returns the layout
        // root rather than the parent. Attaching is then done by hand with addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_connect_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBinding bind(@NonNull View rootView) {
        // The views are fetched in the order of the constructor parameters. The root is kept as a
        // plain View, so this layout's root may be of any view type.
        return new ActivityBinding(rootView,
                FragmentHomeBinding.required(rootView, R.id.close_button),
                FragmentHomeBinding.required(rootView, R.id.title_text),
                FragmentHomeBinding.required(rootView, R.id.message_text),
                FragmentHomeBinding.required(rootView, R.id.primary_button),
                FragmentHomeBinding.required(rootView, R.id.secondary_button),
                FragmentHomeBinding.required(rootView, R.id.ad_container),
                FragmentHomeBinding.required(rootView, R.id.native_ad_view));
    }
}
