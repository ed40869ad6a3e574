/*
 * Holds typed references to the views of one inflated layout so callers reach them without
 * repeated lookups. An instance comes from inflate, which inflates layout a8 and passes its root
 * to bind, or from bind called directly on a view the caller already has. bind searches the root
 * for each required child in a fixed order and builds the binding only when every one is found.
 * The first absent view ends the search with a NullPointerException naming its resource. The
 * constructor only stores references, so an instance stays tied to the views it was built from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dalvevan.surfproxy.R;
import com.dalvevan.surfproxy.ads.wget.TemplateView;
import com.dalvevan.surfproxy.app.widget.ReportInfoItemView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot; every field is
 * final and set once in the constructor.
 */
public final class AdTemplateBinding implements ViewBinding {
    /**
     * Layout root; bind casts the view it receives to ConstraintLayout, so that view must be of
     * this type.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Found under id b9 and checked first by bind, so its absence is the error reported even when
     * other views are also missing.
     */
    @NonNull
    public final TemplateView templateView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final Guideline guideline;

    /**
     * Six report rows, bound in order to ids he, hf, hg, hh, hi and hj.
     */
    @NonNull
    public final ReportInfoItemView reportItemOne;

    @NonNull
    public final ReportInfoItemView reportItemTwo;

    @NonNull
    public final ReportInfoItemView reportItemThree;

    @NonNull
    public final ReportInfoItemView reportItemFour;

    @NonNull
    public final ReportInfoItemView reportItemFive;

    @NonNull
    public final ReportInfoItemView reportItemSix;

    /**
     * Four images, from ids i4, i5, in and iq.
     */
    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final TextView titleText;

    /**
     * Five text views from rb, rc, s0, s2 and s3, declared as AppCompatTextView, so the layout
     * must supply that type or a subclass, whereas titleText only needs to be a TextView.
     */
    @NonNull
    public final AppCompatTextView textOne;

    @NonNull
    public final AppCompatTextView textTwo;

    @NonNull
    public final AppCompatTextView textThree;

    @NonNull
    public final AppCompatTextView textFour;

    @NonNull
    public final AppCompatTextView textFive;

    /**
     * Bound as plain View, so any view type in the layout satisfies them; bind checks only that
     * they are present.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    /**
     * Stores the given views with no checks or lookups; when called outside bind, nothing here
     * checks that the views belong to one layout.
     */
    public AdTemplateBinding(@NonNull ConstraintLayout rootLayout, @NonNull TemplateView templateView,
                              @NonNull FrameLayout adContainer, @NonNull Guideline guideline,
                              @NonNull ReportInfoItemView reportItemOne, @NonNull ReportInfoItemView reportItemTwo,
                              @NonNull ReportInfoItemView reportItemThree, @NonNull ReportInfoItemView reportItemFour,
                              @NonNull ReportInfoItemView reportItemFive, @NonNull ReportInfoItemView reportItemSix,
                              @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
                              @NonNull ImageView iconFour, @NonNull LinearLayout linearContainer,
                              @NonNull TextView titleText, @NonNull AppCompatTextView textOne,
                              @NonNull AppCompatTextView textTwo, @NonNull AppCompatTextView textThree,
                              @NonNull AppCompatTextView textFour, @NonNull AppCompatTextView textFive,
                              @NonNull View dividerOne, @NonNull View dividerTwo) {
        this.rootLayout = rootLayout;
        this.templateView = templateView;
        this.adContainer = adContainer;
        this.guideline = guideline;
        this.reportItemOne = reportItemOne;
        this.reportItemTwo = reportItemTwo;
        this.reportItemThree = reportItemThree;
        this.reportItemFour = reportItemFour;
        this.reportItemFive = reportItemFive;
        this.reportItemSix = reportItemSix;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.linearContainer = linearContainer;
        this.titleText = titleText;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    /**
     * Returns the same ConstraintLayout that bind received, not a new view.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shortcut with no parent: the root gets no layout params from a parent and is left unattached
     * for the caller to add.
     */
    @NonNull
    public static AdTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout a8 and binds it; when attachToParent is true, parent must be non-null
     * because it is dereferenced to add the root, and when it is false parent may be null.
     */
    @NonNull
    public static AdTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // parent, while a non-null parent still lets the root's layout params be generated;
        // attaching is then done by hand below.
        View root = inflater.inflate(R.layout.a8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a child is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    /**
     * Pulls each required child out of rootView with findViewById, which searches rootView and its
     * descendants. Throws NullPointerException on the first missing view, and ClassCastException
     * if rootView is not a ConstraintLayout or a child has an incompatible type.
     */
    @NonNull
    public static AdTemplateBinding bind(@NonNull View rootView) {
        // id always holds the id of the view about to be looked up, so when the chain of null
        // checks falls through, it names the first view that was not found.
        int id = R.id.b9;
        TemplateView templateView = rootView.findViewById(R.id.b9);
        if (templateView != null) {
            // Example: if b9 is found but bc is not, id is bc when the chain exits, and the
            // message names that resource.
            id = R.id.bc;
            FrameLayout adContainer = rootView.findViewById(R.id. bc);
            if (adContainer != null) {
                id = R.id.gv;
                Guideline guideline = rootView.findViewById(R.id.gv);
                if (guideline != null) {
                    id = R.id.he;
                    ReportInfoItemView reportItemOne = rootView.findViewById(R.id.he);
                    if (reportItemOne != null) {
                        id =R.id.hf;
                        ReportInfoItemView reportItemTwo = rootView.findViewById(R.id.hf);
                        if (reportItemTwo != null) {
                            id = R.id.hg;
                            ReportInfoItemView reportItemThree = rootView.findViewById(R.id.hg);
                            if (reportItemThree != null) {
                                id = R.id.hh;
                                ReportInfoItemView reportItemFour = rootView.findViewById(R.id.hh);
                                if (reportItemFour != null) {
                                    id = R.id.hi;
                                    ReportInfoItemView reportItemFive = rootView.findViewById(R.id.hi);
                                    if (reportItemFive != null) {
                                        id = R.id.hj;
                                        ReportInfoItemView reportItemSix = rootView.findViewById(R.id.hj);
                                        if (reportItemSix != null) {
                                            id = R.id.i4;
                                            ImageView iconOne = rootView.findViewById(R.id.i4);
                                            if (iconOne != null) {
                                                id = R.id.i5;
                                                ImageView iconTwo = rootView.findViewById(R.id.i5);
                                                if (iconTwo != null) {
                                                    id = R.id.in;
                                                    ImageView iconThree = rootView.findViewById(R.id.in);
                                                    if (iconThree != null) {
                                                        id = R.id.iq;
                                                        ImageView iconFour = rootView.findViewById(R.id.iq);
                                                        if (iconFour != null) {
                                                            id = R.id.o6;
                                                            LinearLayout linearContainer = rootView.findViewById(R.id.o6);
                                                            if (linearContainer != null) {
                                                                id = R.id.r_;
                                                                TextView titleText = rootView.findViewById(R.id.r_);
                                                                if (titleText != null) {
                                                                    id = R.id.rb;
                                                                    AppCompatTextView textOne = rootView.findViewById(R.id.rb);
                                                                    if (textOne != null) {
                                                                        id = R.id.rc;
                                                                        AppCompatTextView textTwo = rootView.findViewById(R.id.rc);
                                                                        if (textTwo != null) {
                                                                            id = R.id.s0;
                                                                            AppCompatTextView textThree = rootView.findViewById(R.id.s0);
                                                                            if (textThree != null) {
                                                                                id = R.id.s2;
                                                                                AppCompatTextView textFour = rootView.findViewById(R.id.s2);
                                                                                if (textFour != null) {
                                                                                    id = R.id.s3;
                                                                                    AppCompatTextView textFive = rootView.findViewById(R.id.s3);
                                                                                    if (textFive != null) {
                                                                                        id = R.id.sj;
                                                                                        View dividerOne = rootView.findViewById(R.id.sj);
                                                                                        if (dividerOne != null) {
                                                                                            id = R.id.sq;
                                                                                            View dividerTwo = rootView.findViewById(R.id.sq);
                                                                                            if (dividerTwo != null) {
                                                                                                // Reached only when all twenty-two lookups succeed;
                                                                                                // the root cast happens here, after the lookups, so
                                                                                                // a wrong root type surfaces only once every child
                                                                                                // exists.
                                                                                                return new AdTemplateBinding((ConstraintLayout) rootView, templateView, adContainer, guideline,
                                                                                                        reportItemOne, reportItemTwo, reportItemThree, reportItemFour,
                                                                                                        reportItemFive, reportItemSix, iconOne, iconTwo, iconThree,
                                                                                                        iconFour, linearContainer, titleText, textOne, textTwo,
                                                                                                        textThree, textFour, textFive, dividerOne, dividerTwo);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message; it can
        // itself throw if the id has no entry in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed directly by the resource name, and nothing here
        // catches the exception, so it reaches the caller of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
