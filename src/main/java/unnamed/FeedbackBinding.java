/*
 * Gives the feedback screen fixed references to the form's views, from the category choices to the
 * inputs, the screenshot preview and the submit button. inflate builds the layout tree, then the
 * private constructor resolves every reference once, so the screen reaches these views through the
 * fields and getRoot instead of repeated lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvevan.surfproxy.R;

/** Binding of R.layout.feedback (FeedBackActivity). */
public final class FeedbackBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final View closeButton;

    @NonNull
    public final EditText categoryView;

    @NonNull
    public final View optionsPanel;

    @NonNull
    public final View choiceOne;

    @NonNull
    public final View choiceTwo;

    @NonNull
    public final View choiceThree;

    @NonNull
    public final View choiceFour;

    @NonNull
    public final View choiceFive;

    @NonNull
    public final View choiceSix;

    @NonNull
    public final EditText contentInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final ImageView screenshotView;

    @NonNull
    public final View screenshotContainer;

    @NonNull
    public final View loadingIndicator;

    @NonNull
    public final TextView submitButton;

    /**
     * Each view is looked up by id under the ScrollView root, once, here; the fields keep those
     * references for the binding's whole life.
     */
    private FeedbackBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.categoryView = rootView.findViewById(R.id.category_view);
        this.optionsPanel = rootView.findViewById(R.id.options_panel);
        this.choiceOne = rootView.findViewById(R.id.choice_one);
        this.choiceTwo = rootView.findViewById(R.id.choice_two);
        this.choiceThree = rootView.findViewById(R.id.choice_three);
        this.choiceFour = rootView.findViewById(R.id.choice_four);
        this.choiceFive = rootView.findViewById(R.id.choice_five);
        this.choiceSix = rootView.findViewById(R.id.choice_six);
        this.contentInput = rootView.findViewById(R.id.content_input);
        this.emailInput = rootView.findViewById(R.id.email_input);
        this.screenshotView = rootView.findViewById(R.id.screenshot_view);
        this.screenshotContainer = rootView.findViewById(R.id.screenshot_container);
        this.loadingIndicator = rootView.findViewById(R.id.loading_indicator);
        this.submitButton = rootView.findViewById(R.id.submit_button);
    }

    /**
     * The ScrollView returned here is the top of the inflated tree, the view a screen shows as its
     * content.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToParent false, so the tree is not attached anywhere
        // and gets no layout params from a container; the layout's root must be a ScrollView, or
        // the cast throws ClassCastException.
        return new FeedbackBinding((ScrollView) inflater.inflate(R.layout.feedback, null, false));
    }
}
