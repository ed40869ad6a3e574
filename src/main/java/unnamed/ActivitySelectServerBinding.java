/*
 * Binds the server-selection screen under a FrameLayout root: close, sort and speed-test buttons,
 * a speed-test progress bar, a ViewPager2 for the pages and a loading progress bar. The
 * one-argument inflate inflates with no parent. The three-argument one can also add the root to
 * parent. Both end in bind, which looks up the six views in order and throws on the first one it
 * cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvevan.surfproxy.R;

public final class ActivitySelectServerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final Button sortButton;

    @NonNull
    public final Button speedTestIcon;

    @NonNull
    public final ProgressBar speedTestProgress;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ProgressBar loadingView;

    /**
     * Takes the views after bind has found each of them.
     */
    public ActivitySelectServerBinding(@NonNull FrameLayout rootView,
                                       @NonNull Button closeButton,
                                       @NonNull Button sortButton,
                                       @NonNull Button speedTestIcon,
                                       @NonNull ProgressBar speedTestProgress,
                                       @NonNull ViewPager2 viewPager,
                                       @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.sortButton = sortButton;
        this.speedTestIcon = speedTestIcon;
        this.speedTestProgress = speedTestProgress;
        this.viewPager = viewPager;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectServerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the return value the layout root. Attaching by
        // hand afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_server, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectServerBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup so the error path can name it.
        int id;
        // A break from this block skips the return and falls through to the exception. For
        // example, if view_pager is missing, the first four lookups pass and id is left at
        // R.id.view_pager.
        missingId: {
            id = R.id.close_button;
            Button closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.sort_button;
            Button sortButton = rootView.findViewById(id);
            if (sortButton == null) {
                break missingId;
            }

            id = R.id.speed_test_icon;
            // speed_test_icon is looked up as a Button. A view of another type under this ID fails
            // the assignment's cast rather than the null check.
            Button speedTestIcon = rootView.findViewById(id);
            if (speedTestIcon == null) {
                break missingId;
            }

            id = R.id.speed_test_progress;
            ProgressBar speedTestProgress = rootView.findViewById(id);
            if (speedTestProgress == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // The layout must use the androidx ViewPager2 class under view_pager for this
            // assignment to hold.
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ProgressBar loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast.
            return new ActivitySelectServerBinding((FrameLayout) rootView, closeButton, sortButton,
                    speedTestIcon, speedTestProgress, viewPager, loadingView);
        }
        // Turns the numeric ID into its resource name, so the message names the view rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
