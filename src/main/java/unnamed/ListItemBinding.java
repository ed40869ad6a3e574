/*
 * View binding for a list item with an icon, a Lottie animation, a title and a subtitle under a
 * ConstraintLayout root. inflate builds the layout and passes it to bind. bind finds each child by
 * ID and, if one is absent, throws with that ID's resource name, so a returned binding has all
 * four views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvevan.surfproxy.R;
import com.dalvevan.surfproxy.app.widget.AqumTextView;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final AqumTextView title;

    @NonNull
    public final TextView subtitle;

    public ListItemBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView icon,
                            @NonNull LottieAnimationView animation,
                            @NonNull AqumTextView title,
                            @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.animation = animation;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflating with attach set to false and then adding the view by hand keeps bind's input
        // the inflated root, not the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.b9, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID first, so when a result is null the labelled break leaves id
        // naming the view that was not found.
        missingId: {
            id = R.id.ie;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.jt;
            LottieAnimationView animation = (LottieAnimationView) rootView.findViewById(id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.r4;
            AqumTextView title = (AqumTextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.rr;
            TextView subtitle = (TextView) rootView.findViewById(id);
            if (subtitle == null) {
                break missingId;
            }

            // The cast expects a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new ListItemBinding((ConstraintLayout) rootView, icon, animation, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
