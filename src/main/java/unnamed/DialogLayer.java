/*
 * Shows a dialog-style layer over an activity's decor view, with a full-size child that holds a
 * background image view and a wrapper hosting the content view. onCreateChild inflates that child
 * and places the content view in the wrapper. onAttach then applies the content params, the
 * background and the child layout, in that order. The in and out animators run the background and
 * content animations together. Every step reads the same DialogConfig through getConfig, and
 * onDetach frees the layer's own blurred bitmap.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import per.goweii.anylayer.*;
import per.goweii.anylayer.DecorLayer;

public class DialogLayer extends DecorLayer
{

    public DialogLayer(Context context)
    {
        // Fails fast with "context == null" before LayerUtils resolves the Activity that owns the
        // context.
        this(LayerUtils.getActivity(LayerUtils.requireNonNull(context, "context == null")));
    }

    public DialogLayer(Activity activity)
    {
        super(activity);
        // Anchors the layer to the decor's android.R.id.content view, so applyLayout later sizes
        // the child to cover that area.
        this.getViewHolder().setAnchor(this.getViewHolder().getDecor().findViewById(android.R.id.content));
    }

    @Override
    public DialogLayer.DialogHolder onCreateViewHolder()
    {
        return new DialogLayer.DialogHolder();
    }

    @Override
    public Animator onCreateInAnimator(View root)
    {
        // Each of the two views uses its configured creator when one is set, and the default
        // animator otherwise, so the two can be overridden separately.
        Animator backgroundAnimator = getConfig().backgroundAnimatorCreator != null ? getConfig().backgroundAnimatorCreator.createInAnimator(getViewHolder().getBackgroundView()) : DefaultAnimators.createBackgroundInAnimator(getViewHolder().getBackgroundView());
        Animator contentAnimator = getConfig().contentAnimatorCreator != null ? getConfig().contentAnimatorCreator.createInAnimator(getViewHolder().getContentView()) : DefaultAnimators.createContentInAnimator(getViewHolder().getContentView());
        AnimatorSet inAnimatorSet = new AnimatorSet();
        // Both animations start at once, so the set lasts as long as the longer of the two.
        inAnimatorSet.playTogether(backgroundAnimator, contentAnimator);
        return inAnimatorSet;
    }

    @Override
    public Animator onCreateOutAnimator(View root)
    {
        Animator backgroundAnimator = getConfig().backgroundAnimatorCreator != null ? getConfig().backgroundAnimatorCreator.createOutAnimator(getViewHolder().getBackgroundView()) : DefaultAnimators.createBackgroundOutAnimator(getViewHolder().getBackgroundView());
        Animator contentAnimator = getConfig().contentAnimatorCreator != null ? getConfig().contentAnimatorCreator.createOutAnimator(getViewHolder().getContentView()) : DefaultAnimators.createContentOutAnimator(getViewHolder().getContentView());
        AnimatorSet outAnimatorSet = new AnimatorSet();
        outAnimatorSet.playTogether(backgroundAnimator, contentAnimator);
        return outAnimatorSet;
    }

    @Override
    public void onAttach()
    {
        // All three apply steps read the content, background and child views from the holder, so
        // they depend on onCreateChild having filled it.
        super.onAttach();
        this.applyContentLayout();
        this.applyBackground();
        this.applyLayout();
    }

    public void applyBackground()
    {
        // Blur takes priority when either blurRatio or blurRadius is positive. Otherwise the first
        // source that is set wins: bitmap, drawable, resource, color, then dim amount. -1 (null for
        // the color) means unset.
        if(!(getConfig().blurRatio > 0) && !(getConfig().blurRadius > 0))
        {
            if(getConfig().backgroundBitmap != null)
            {
                // When an image source is set, backgroundColor is applied as a colour filter over
                // it rather than as its own fill.
                getViewHolder().getBackgroundView().setImageBitmap(getConfig().backgroundBitmap);
                if(getConfig().backgroundColor != null)
                {
                    getViewHolder().getBackgroundView().setColorFilter(getConfig().backgroundColor);
                }
            }
            else if(getConfig().backgroundDrawable != null)
            {
                getViewHolder().getBackgroundView().setImageDrawable(getConfig().backgroundDrawable);
                if(getConfig().backgroundColor != null)
                {
                    getViewHolder().getBackgroundView().setColorFilter(getConfig().backgroundColor);
                }
            }
            else if(getConfig().backgroundRes != -1)
            {
                getViewHolder().getBackgroundView().setImageResource(getConfig().backgroundRes);
                if(getConfig().backgroundColor != null)
                {
                    getViewHolder().getBackgroundView().setColorFilter(getConfig().backgroundColor);
                }
            }
            else if(getConfig().backgroundColor != null)
            {
                getViewHolder().getBackgroundView().setImageDrawable(new ColorDrawable(getConfig().backgroundColor));
            }
            else if(getConfig().dimAmount != -1.0F)
            {
                // Example: a dimAmount of 0.5 gives alpha (int)(0.5 × 255) = 127, so the
                // background is black at about half opacity; the amount first passes through
                // LayerUtils.clampAmount.
                int alpha = (int)(LayerUtils.clampAmount(getConfig().dimAmount) * 255.0F);
                int color = Color.argb(alpha, 0, 0, 0);
                getViewHolder().getBackgroundView().setImageDrawable(new ColorDrawable(color));

            }
            else
            {
                getViewHolder().getBackgroundView().setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        else
        {
            // Blur needs the background view's measured size and a snapshot of what lies behind
            // it, so the work waits for the next pre-draw pass.
            getViewHolder().getBackgroundView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
            {
                public boolean onPreDraw()
                {
                    // The listener removes itself first, so the blur is computed once per attach
                    // and not on every frame.
                    getViewHolder().getBackgroundView().getViewTreeObserver().removeOnPreDrawListener(this);
                    float radius = getConfig().blurRadius;
                    // blurRatio wins over blurRadius: the radius becomes that fraction of the
                    // view's shorter side. For example, a 400×800 view at ratio 0.1 gives a radius
                    // of 40.
                    if(getConfig().blurRatio > 0)
                    {
                        int edge = Math.min(getViewHolder().getBackgroundView().getWidth(), getViewHolder().getBackgroundView().getHeight());
                        radius = edge * getConfig().blurRatio;
                    }

                    float scale = getConfig().blurScale;
                    // The radius is capped at 25, and the excess moves into the snapshot scale.
                    // For example, radius 40 with blurScale 2 gives extraScale 1.6, a scale of 3.2
                    // and a radius of 25.
                    if(radius > 25.0F)
                    {
                        float extraScale = radius / 25.0F;
                        scale *= extraScale;
                        radius = 25.0F;
                    }

                    // The snapshot of the decor is taken at the computed scale and at this layer's
                    // level, which getLevel fixes as DIALOG.
                    Bitmap screenShot = LayerUtils.snapshot(getViewHolder().getDecor(), getViewHolder().getBackgroundView(), scale, getLevel());
                    BlurBuilder.init(getContext());
                    // recycleInput(true) hands the screenshot to the builder to recycle, so only
                    // bgBitmap is kept, and onDetach later recycles it.
                    Bitmap bgBitmap = BlurBuilder.with(screenShot).recycleInput(true).keepSize(false).radius(radius).blur();
                    // CENTER_CROP lets the blurred bitmap fill the view whatever pixel size the
                    // builder returns.
                    getViewHolder().getBackgroundView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    getViewHolder().getBackgroundView().setImageBitmap(bgBitmap);
                    // null means no background color was set
                    if(getConfig().backgroundColor != null)
                    {
                        getViewHolder().getBackgroundView().setColorFilter(getConfig().backgroundColor);
                    }
                    // Returning true lets the current draw go ahead with the new bitmap.
                    return true;
                }
            });

        }
    }

    public void applyLayout()
    {
        // A clickable child takes in touches that fall outside the content, so they do not reach
        // views below the layer.
        getViewHolder().getChild().setClickable(true);
        // The content view is also made clickable in applyContentLayout, so only taps outside it
        // reach this dismiss listener. The flag is read only here, at attach time.
        if(getConfig().cancelableOnTouchOutside)
        {
            getViewHolder().getChild().setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    DialogLayer.this.dismiss();
                }
            });
        }

        if(getViewHolder().getAnchor() != null)
        {
            int[] location = new int[2];
            this.getViewHolder().getDecor().getLocationOnScreen(location);
            int[] anchorLocation = new int[2];
            this.getViewHolder().getAnchor().getLocationOnScreen(anchorLocation);
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)getViewHolder().getChild().getLayoutParams();
            // The child is placed at the anchor's offset from the decor, with its top kept at the
            // decor's top.
            param.leftMargin = anchorLocation[0] - location[0];
            param.topMargin = 0;
            param.width = getViewHolder().getAnchor().getWidth();
            // Since topMargin is 0, the height adds the anchor's vertical offset. For example, an
            // anchor at y = 72 with height 1000 in a decor at y = 0 gives a child 1072 tall,
            // starting at the top.
            param.height =getViewHolder().getAnchor().getHeight() + (anchorLocation[1] - location[1]);
            getViewHolder().getChild().setLayoutParams(param);
        }

        FrameLayout.LayoutParams wrapperParams = (FrameLayout.LayoutParams)getViewHolder().getContentWrapper().getLayoutParams();
        // The wrapper fills the child, so the gravity set in applyContentLayout positions the
        // content within the whole child area.
        wrapperParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wrapperParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getViewHolder().getContentWrapper().setLayoutParams(wrapperParams);
    }

    @Override
    public void onShow()
    {
        super.onShow();
    }

    @Override
    public View onCreateChild(LayoutInflater inflater, ViewGroup parent)
    {
        // The root is inflated without attaching it to the parent. setChild then looks up the
        // wrapper and background views in it, so they exist before the content is added.
        FrameLayout root = (FrameLayout) inflater.inflate(LayoutIds.anylayer_dialog_layer, parent, false);
        getViewHolder().setChild(root);
        if(getViewHolder().getContentView() != null)
        {
            // A view can have only one parent, so a content view that was set earlier is removed
            // from its old parent before addView below.
            ViewGroup viewParent = (ViewGroup)getViewHolder().getContentView().getParent();
            if(viewParent != null)
            {
                viewParent.removeView(getViewHolder().getContentView());
            }
        }
        else
        {
            // When no content view was given, one is inflated from layoutId using the wrapper for
            // its layout params, without attaching it there.
            getViewHolder().setContentView(inflater.inflate(getConfig().layoutId, getViewHolder().getContentWrapper(), false));
        }

        getViewHolder().getContentWrapper().addView(getViewHolder().getContentView());
        return root;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Runs after the base handling. Only a blurred background is the layer's own bitmap; the
        // others belong to the caller or the resources and stay usable.
        if(getConfig().blurRatio > 0 || getConfig().blurRadius > 0)
        {
            getViewHolder().recycleBackground();
        }
    }

    @Override
    public void onPreRemove()
    {
        super.onPreRemove();
    }

    @Override
    public void onPreDraw()
    {
        super.onPreDraw();
    }

    public void applyContentLayout()
    {
        getViewHolder().getContentView().setClickable(true);
        ViewGroup.LayoutParams contentLp = getViewHolder().getContentView().getLayoutParams();
        FrameLayout.LayoutParams flp;
        // With no params, the content wraps its size in both directions.
        if(contentLp == null)
        {
            // When the params are not FrameLayout params, only width and height carry over, so any
            // margins are dropped.
            flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else if(contentLp instanceof FrameLayout.LayoutParams)
        {
            flp = (FrameLayout.LayoutParams)contentLp;
        }
        else
        {
            flp = new FrameLayout.LayoutParams(contentLp.width, contentLp.height);
        }

        // A gravity of -1 keeps whatever gravity the params already had. The default is CENTER.
        if(getConfig().gravity != -1)
        {
            flp.gravity = getConfig().gravity;
        }

        getViewHolder().getContentView().setLayoutParams(flp);
        // A contentViewId above 0 names a view inside the content. That view gets the status bar's
        // height and is made visible.
        if(getConfig().contentViewId > 0)
        {
            View view = getViewHolder().getContentView().findViewById(this.getConfig().contentViewId);
            if(view != null)
            {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = LayerUtils.getStatusBarHeight(getContext());
                view.setLayoutParams(lp);
                view.setVisibility(View.VISIBLE);
            }
        }

    }

    public DialogLayer setCancelable(boolean cancelable)
    {
        // Maps to the base back-key setting only; touch-outside cancelling is set separately with
        // setCancelableOnTouchOutside.
        return (DialogLayer) super.cancelableOnKeyBack(cancelable);
    }

    public DialogLayer setBackgroundColorRes(int colorRes)
    {
        // The colour is resolved from resources right away and stored as backgroundColor, which
        // applyBackground uses as a fill or as a filter.
        this.getConfig().backgroundColor = getContext().getResources().getColor(colorRes);
        return this;
    }

    public DialogLayer setCancelableOnTouchOutside(boolean cancelableOnTouchOutside)
    {
        // applyLayout reads this flag only in onAttach, so changing it after attach has no effect
        // until the next attach.
        getConfig().cancelableOnTouchOutside = cancelableOnTouchOutside;
        return this;
    }

    public DialogLayer setLayoutId(int layoutId)
    {
        getConfig().layoutId = layoutId;
        return this;
    }

    @Override
    public DialogLayer.DialogHolder getViewHolder()
    {
        // The cast relies on the holder being the DialogHolder built in onCreateViewHolder.
        return (DialogLayer.DialogHolder) super.getViewHolder();
    }

    @Override
    public DecorLayer.Level getLevel()
    {
        // This level decides where the layer sits among decor layers, and it is also passed to the
        // blur snapshot.
        return DecorLayer.Level.DIALOG;
    }

    public DialogLayer.DialogConfig getConfig()
    {
        // The cast relies on the config being the DialogConfig built in onCreateConfig.
        return (DialogLayer.DialogConfig) super.getConfig();
    }

    @Override
    public DialogLayer.DialogConfig onCreateConfig()
    {
        return new DialogLayer.DialogConfig();
    }

    public static class DialogHolder extends DecorLayer.ViewHolder
    {
        /**
         * contentView is set either by the caller or by onCreateChild. contentWrapper and
         * backgroundView stay null until setChild runs.
         */
        public View contentView;
        public FrameLayout contentWrapper;
        public ImageView backgroundView;
        public FrameLayout anchorView;

        public DialogHolder()
        {
        }

        public void setAnchor(FrameLayout anchor)
        {
            anchorView = anchor;
        }

        public FrameLayout getAnchor()
        {
            return anchorView;
        }

        @Override
        public void setChild(View root)
        {
            super.setChild(root);
            // Both views are looked up in the inflated root, so the root layout must contain these
            // ids.
            this.contentWrapper = this.getChild().findViewById(ViewIds.fl_content_wrapper);
            this.backgroundView = this.getChild().findViewById(ViewIds.iv_background);
        }

        @Override
        public FrameLayout getChild()
        {
            return (FrameLayout) super.getChild();
        }

        public View getContentView()
        {
            return contentView;
        }

        public FrameLayout getContentWrapper()
        {
            return this.contentWrapper;
        }

        public ImageView getBackgroundView()
        {
            return this.backgroundView;
        }

        public void recycleBackground()
        {
            // Any BitmapDrawable is recycled, so the layer calls this only for its blurred bitmap.
            if (this.backgroundView .getDrawable() instanceof BitmapDrawable)
            {
                BitmapDrawable bd = (BitmapDrawable)this.backgroundView .getDrawable();
                bd.getBitmap().recycle();
            }
        }

        public void setContentView(View contentView)
        {
            this.contentView = contentView;
        }
    }

    /**
     * -1 marks backgroundRes, dimAmount and gravity as unset, null backgroundColor (any int is a
     * color); a blur value of 0 means no blur.
     */
    public static class DialogConfig extends DecorLayer.Config
    {
        /**
         * Null animator creators mean DefaultAnimators is used for that view.
         */
        public LayerAnimators.AnimatorCreator backgroundAnimatorCreator = null;
        public LayerAnimators.AnimatorCreator contentAnimatorCreator = null;
        public boolean cancelableOnTouchOutside = true;
        public int layoutId = 0;
        /**
         * 0 means no status-bar-height view is sized, because applyContentLayout checks for a
         * value above 0.
         */
        public int contentViewId = 0;
        public float blurRatio = 0.0F;
        public float blurRadius = 0.0F;
        /**
         * A base scale passed to the snapshot; blur radii above 25 multiply it further.
         */
        public float blurScale = 2.0F;
        public Bitmap backgroundBitmap = null;
        public int backgroundRes = -1;
        public Drawable backgroundDrawable = null;
        public float dimAmount = -1.0F;
        public Integer backgroundColor = null;
        public int gravity = Gravity.CENTER;

        public DialogConfig()
        {
        }
    }
}
