/*
 * Gives typed access to the views of an already inflated native ad layout whose root is a
 * NativeAdView. bind looks up each required child in a fixed order and returns a binding only when
 * all are present; otherwise it throws a NullPointerException naming the first missing id. The
 * root is stored twice, as rootView and as adView, and both come from the same cast when the
 * binding is built through bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvevan.surfproxy.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; when built through bind, this is the very object also stored in adView.
     */
    @NonNull
    public final NativeAdView rootView;

    @NonNull
    public final TextView headlineText;

    @NonNull
    public final ConstraintLayout mediaContainer;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final ConstraintLayout centerContainer;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final TextView advertiserText;

    @NonNull
    public final LinearLayout ratingLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ConstraintLayout ctaContainer;

    /**
     * Not looked up by id: bind sets it to the root itself, so it holds no separate view.
     */
    @NonNull
    public final NativeAdView adView;

    @NonNull
    public final TextView secondaryText;

    /**
     * Found under id n2 and must be a RatingBar in the layout; any other type makes the assignment
     * fail with ClassCastException.
     */
    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView priceText;

    /**
     * Stores the references as given; when called directly, nothing checks that adView is the same
     * object as rootView.
     */
    public NativeAdLayoutBinding(@NonNull NativeAdView rootView, @NonNull TextView headlineText,
                                  @NonNull ConstraintLayout mediaContainer, @NonNull TextView bodyText,
                                  @NonNull ConstraintLayout centerContainer,
                                  @NonNull ConstraintLayout contentContainer,
                                  @NonNull TextView advertiserText, @NonNull LinearLayout ratingLayout,
                                  @NonNull ImageView iconImage,
                                  @NonNull ConstraintLayout ctaContainer,
                                  @NonNull NativeAdView adView, @NonNull TextView secondaryText,
                                  @NonNull RatingBar ratingBar, @NonNull LinearLayout footerLayout,
                                  @NonNull TextView priceText) {
        this.rootView = rootView;
        this.headlineText = headlineText;
        this.mediaContainer = mediaContainer;
        this.bodyText = bodyText;
        this.centerContainer = centerContainer;
        this.contentContainer = contentContainer;
        this.advertiserText = advertiserText;
        this.ratingLayout = ratingLayout;
        this.iconImage = iconImage;
        this.ctaContainer = ctaContainer;
        this.adView = adView;
        this.secondaryText = secondaryText;
        this.ratingBar = ratingBar;
        this.footerLayout = footerLayout;
        this.priceText = priceText;
    }

    /**
     * Returns the NativeAdView root, the object that was passed to bind.
     */
    @NonNull
    @Override
    public NativeAdView getRoot() {
        return rootView;
    }

    /**
     * Expects a view already inflated from the native ad layout. Lookups run through b8, cb, co,
     * center, content, el, gz, icon, kn, mw, n2, ng and o2, with the root cast placed between kn
     * and mw.
     */
    @NonNull
    public static NativeAdLayoutBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so on fall-through it holds the first id that was not
        // found; for example, with b8 and cb present but co absent, the message names co.
        int id = R.id.b8;
        TextView headlineText = rootView.findViewById(R.id.b8);
        if (headlineText != null) {
            id = R.id.cb;
            ConstraintLayout mediaContainer = rootView.findViewById(R.id.cb);
            if (mediaContainer != null) {
                id = R.id.co;
                TextView bodyText = rootView.findViewById(R.id.co);
                if (bodyText != null) {
                    id = R.id.center;
                    ConstraintLayout centerContainer = rootView.findViewById(R.id.center);
                    if (centerContainer != null) {
                        id = R.id.content;
                        ConstraintLayout contentContainer = rootView.findViewById(R.id.content);
                        if (contentContainer != null) {
                            id = R.id.el;
                            TextView advertiserText = rootView.findViewById(R.id.el);
                            if (advertiserText != null) {
                                id = R.id.gz;
                                LinearLayout ratingLayout = rootView.findViewById(R.id.gz);
                                if (ratingLayout != null) {
                                    id = R.id.icon;
                                    ImageView iconImage = rootView.findViewById(R.id.icon);
                                    if (iconImage != null) {
                                        id = R.id.kn;
                                        ConstraintLayout ctaContainer = rootView.findViewById(R.id.kn);
                                        if (ctaContainer != null) {
                                            // The root cast sits mid-chain: if the first nine
                                            // children exist but the root is not a NativeAdView, a
                                            // ClassCastException is thrown here and no id is
                                            // reported, while a missing earlier child produces the
                                            // NullPointerException first.
                                            NativeAdView adView = (NativeAdView) rootView;
                                            id = R.id.mw;
                                            TextView secondaryText = rootView.findViewById(R.id.mw);
                                            if (secondaryText != null) {
                                                id = R.id.n2;
                                                RatingBar ratingBar = rootView.findViewById(R.id.n2);
                                                if (ratingBar != null) {
                                                    id = R.id.ng;
                                                    LinearLayout footerLayout = rootView.findViewById(R.id.ng);
                                                    if (footerLayout != null) {
                                                        id = R.id.o2;
                                                        TextView priceText = rootView.findViewById(R.id.o2);
                                                        if (priceText != null) {
                                                            // Reached only after all thirteen id lookups
                                                            // succeed; rootView is cast again here, which gives
                                                            // the same object as adView.
                                                            return new NativeAdLayoutBinding((NativeAdView) rootView, headlineText, mediaContainer,
                                                                    bodyText, centerContainer, contentContainer, advertiserText,
                                                                    ratingLayout, iconImage, ctaContainer, adView, secondaryText,
                                                                    ratingBar, footerLayout, priceText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the id into its full resource name; an id unknown to these
        // resources makes it throw instead of producing the message below.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches this, so the caller of bind receives it directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
