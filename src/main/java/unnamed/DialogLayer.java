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

/**
 * Dialog layer whose background, animations, gravity and outside-tap behaviour all come from
 * DialogConfig.
 */
public class DialogLayer extends DecorLayer
{

    public DialogLayer(Context context)
    {
        // A null context fails here with "context == null" before any activity lookup.
        this(LayerUtils.getActivity(LayerUtils.requireNonNull(context, "context == null")));
    }

    public DialogLayer(Activity activity)
    {
        super(activity);
        // The android.R.id.content frame becomes the anchor; applyLayout later fits the root view
        // to its position and size.
        this.ksixkkiI().setAnchor((FrameLayout)this.ksixkkiI().ikisIii().findViewById(android.R.id.content));
    }

    @Override
    public DialogLayer.DialogHolder xiIIii()
    {
        return new DialogLayer.DialogHolder();
    }

    @Override
    public android.animation.Animator Iixkix(View root)
    {
        // Background and content animators are chosen independently; a configured creator replaces
        // the default only for its own view.
        Animator backgroundAnimator = getConfig().backgroundAnimatorCreator != null ? getConfig().backgroundAnimatorCreator.createInAnimator(ksixkkiI().getBackgroundView()) : DefaultAnimators.createBackgroundInAnimator(ksixkkiI().getBackgroundView());
        Animator contentAnimator = getConfig().contentAnimatorCreator != null ? getConfig().contentAnimatorCreator.createInAnimator(ksixkkiI().getContentView()) : DefaultAnimators.createContentInAnimator(ksixkkiI().getContentView());
        AnimatorSet inAnimatorSet = new AnimatorSet();
        // Both run together, so the set lasts as long as the longer animator.
        inAnimatorSet.playTogether(new Animator[]{backgroundAnimator, contentAnimator});
        return (Animator)inAnimatorSet;
    }

    @Override
    public Animator xkIxskssxI(View root)
    {
        // Mirrors the in-animation choice, using the creators' out animators.
        Animator backgroundAnimator = getConfig().backgroundAnimatorCreator != null ? getConfig().backgroundAnimatorCreator.createOutAnimator(ksixkkiI().getBackgroundView()) : DefaultAnimators.createBackgroundOutAnimator(ksixkkiI().getBackgroundView());
        Animator contentAnimator = getConfig().contentAnimatorCreator != null ? getConfig().contentAnimatorCreator.createOutAnimator(ksixkkiI().getContentView()) : DefaultAnimators.createContentOutAnimator(ksixkkiI().getContentView());
        AnimatorSet outAnimatorSet = new AnimatorSet();
        outAnimatorSet.playTogether(new Animator[]{backgroundAnimator, contentAnimator});
        return (Animator)outAnimatorSet;
    }

    @Override
    public void iIiIsiss()
    {
        super.iIiIsiss();
        // Content layout and gravity are applied before the background and root layout; a blurred
        // background is only drawn at the next pre-draw.
        this.applyContentLayout();
        this.applyBackground();
        this.applyLayout();
    }

    public void applyBackground()
    {
        // Blur takes priority when either blurRatio or blurRadius is positive. Otherwise the first
        // source that is set wins: bitmap, drawable, resource, color, then dim amount. -1 (null for
        // the color) means unset.
        if(!(getConfig().blurRatio > (float)0) && !(getConfig().blurRadius > (float)0))
        {
            if(getConfig().backgroundBitmap != null)
            {
                ksixkkiI().getBackgroundView().setImageBitmap(getConfig().backgroundBitmap);
                // When a color is also set, it tints the image through a color filter instead of
                // replacing it.
                if(getConfig().backgroundColor != null)
                {
                    ksixkkiI().getBackgroundView().setColorFilter(getConfig().backgroundColor);
                }
            }
            else if(getConfig().backgroundDrawable != null)
            {
                ksixkkiI().getBackgroundView().setImageDrawable(getConfig().backgroundDrawable);
                if(getConfig().backgroundColor != null)
                {
                    ksixkkiI().getBackgroundView().setColorFilter(getConfig().backgroundColor);
                }
            }
            else if(getConfig().backgroundRes != -1)
            {
                ksixkkiI().getBackgroundView().setImageResource(getConfig().backgroundRes);
                if(getConfig().backgroundColor != null)
                {
                    ksixkkiI().getBackgroundView().setColorFilter(getConfig().backgroundColor);
                }
            }
            else if(getConfig().backgroundColor != null)
            {
                // With no image source, the color alone fills the background.
                ksixkkiI().getBackgroundView().setImageDrawable(new ColorDrawable(getConfig().backgroundColor));
            }
            else if(getConfig().dimAmount != -1.0F)
            {
                // For a clamped amount of 0.5, alpha is (int) 127.5 = 127, which gives black at
                // about half opacity.
                int alpha = (int)(LayerUtils.clampAmount(getConfig().dimAmount) * 255.0F);
                int color = Color.argb(alpha, 0, 0, 0);
                ksixkkiI().getBackgroundView().setImageDrawable(new ColorDrawable(color));

            }
            else
            {
                // Fully transparent when no background option is set.
                ksixkkiI().getBackgroundView().setImageDrawable(new ColorDrawable(0));
            }
        }
        else
        {
            // The blur waits for pre-draw so the background view already has a measured width and
            // height.
            ksixkkiI().getBackgroundView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
            {
                public boolean onPreDraw()
                {
                    // The listener removes itself first, so the snapshot and blur run only once.
                    ksixkkiI().getBackgroundView().getViewTreeObserver().removeOnPreDrawListener(this);
                    float radius = getConfig().blurRadius;
                    if(getConfig().blurRatio > (float)0)
                    {
                        // blurRatio overrides blurRadius. For example, a shorter edge of 1080 px
                        // and a ratio of 0.05 give a radius of 54.
                        int edge = Math.min(ksixkkiI().getBackgroundView().getWidth(), ksixkkiI().getBackgroundView().getHeight());
                        radius = (float)edge * getConfig().blurRatio;
                    }

                    float scale = getConfig().blurScale;
                    // Radii above 25 are capped at 25 and the excess moves into the scale. A
                    // radius of 54 becomes 25, and a scale of 2 becomes 2 × 2.16 = 4.32.
                    if(radius > 25.0F)
                    {
                        float extraScale = radius / 25.0F;
                        scale *= extraScale;
                        radius = 25.0F;
                    }

                    Bitmap screenShot = LayerUtils.snapshot(ksixkkiI().ikisIii(), ksixkkiI().getBackgroundView(), scale, kIkssk());
                    BlurBuilder.init(ixkxkI());
                    Bitmap bgBitmap = BlurBuilder.with(screenShot).recycleInput(true).keepSize(false).radius(radius).blur();
                    // CENTER_CROP fills the view with the blurred bitmap whatever its size.
                    ksixkkiI().getBackgroundView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ksixkkiI().getBackgroundView().setImageBitmap(bgBitmap);
                    // null means no background color was set
                    if(getConfig().backgroundColor != null)
                    {
                        ksixkkiI().getBackgroundView().setColorFilter(getConfig().backgroundColor);
                    }
                    // Returning true lets the current frame go ahead and draw.
                    return true;
                }
            });

        }
    }

    public void applyLayout()
    {
        // The root is always clickable, so touches never fall through to views beneath, even when
        // outside taps don't cancel.
        ksixkkiI().IxkxIII().setClickable(true);
        if(getConfig().cancelableOnTouchOutside)
        {
            // Taps on the content don't reach this listener, because applyContentLayout makes the
            // content view clickable.
            ksixkkiI().IxkxIII().setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    DialogLayer.this.sisx();
                }
            });
        }

        if(ksixkkiI().getAnchor() != null)
        {
            int[] location = new int[2];
            this.ksixkkiI().ikisIii().getLocationOnScreen(location);
            int[] anchorLocation = new int[2];
            this.ksixkkiI().getAnchor().getLocationOnScreen(anchorLocation);
            // The cast requires the root's layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)ksixkkiI().IxkxIII().getLayoutParams();
            // The root is aligned horizontally with the anchor and spans from the host's top to
            // the anchor's bottom. For example, an anchor at screen y 80 with height 1000, in a
            // host at y 0, gives height 1080.
            param.leftMargin = anchorLocation[0] - location[0];
            param.topMargin = 0;
            param.width = ksixkkiI().getAnchor().getWidth();
            param.height =ksixkkiI().getAnchor().getHeight() + (anchorLocation[1] - location[1]);
            ksixkkiI().IxkxIII().setLayoutParams(param);
        }

        FrameLayout.LayoutParams wrapperParams = (FrameLayout.LayoutParams)ksixkkiI().getContentWrapper().getLayoutParams();
        // The wrapper fills the root, so the content's gravity positions it within the whole
        // layer.
        wrapperParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wrapperParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ksixkkiI().getContentWrapper().setLayoutParams(wrapperParams);
    }

    @Override
    public void xkskIxIkkx()
    {
        super.xkskIxIkkx();
    }

    @Override
    public View ixxiiixsi(LayoutInflater inflater, ViewGroup parent)
    {
        // The root is not attached to parent here; it is only returned.
        FrameLayout root = (FrameLayout) inflater.inflate(LayoutIds.anylayer_dialog_layer, parent, false);
        ksixkkiI().iIiIsiss(root);
        if(ksixkkiI().getContentView() != null)
        {
            // A reused content view must leave its old parent, because addView throws
            // IllegalStateException for a view that already has one.
            ViewGroup viewParent = (ViewGroup)ksixkkiI().getContentView().getParent();
            if(viewParent != null)
            {
                viewParent.removeView(ksixkkiI().getContentView());
            }
        }
        else
        {
            // The wrapper is passed only to resolve layout params; attachment happens in the
            // addView below.
            ksixkkiI().setContentView(inflater.inflate(getConfig().layoutId, ksixkkiI().getContentWrapper(), false));
        }

        ksixkkiI().getContentWrapper().addView(ksixkkiI().getContentView());
        return root;
    }

    @Override
    public void IxkxIII()
    {
        super.IxkxIII();
        // Runs after the base handling. Only a blurred background is the layer's own bitmap; the
        // others belong to the caller or the resources and stay usable.
        if(getConfig().blurRatio > (float)0 || getConfig().blurRadius > (float)0)
        {
            ksixkkiI().recycleBackground();
        }
    }

    @Override
    public void xssIssiixI()
    {
        super.xssIssiixI();
    }

    @Override
    public void onPreDraw()
    {
        super.onPreDraw();
    }

    public void applyContentLayout()
    {
        // Clickable content consumes its own taps, so they never trigger the outside-tap cancel on
        // the root.
        ksixkkiI().getContentView().setClickable(true);
        ViewGroup.LayoutParams contentLp = ksixkkiI().getContentView().getLayoutParams();
        FrameLayout.LayoutParams flp;
        // With no params, the content wraps its size in both directions (-2 is WRAP_CONTENT).
        if(contentLp == null)
        {
            flp = new FrameLayout.LayoutParams(-2, -2);
        }
        else if(contentLp instanceof FrameLayout.LayoutParams)
        {
            flp = (FrameLayout.LayoutParams)contentLp;
        }
        else
        {
            // Params of another layout type keep only their width and height; margins and other
            // fields are dropped.
            FrameLayout.LayoutParams onlySizeLp = new FrameLayout.LayoutParams(contentLp.width, contentLp.height);
            flp = onlySizeLp;
        }

        // A gravity of -1 keeps whatever gravity the params already had.
        if(getConfig().gravity != -1)
        {
            flp.gravity = getConfig().gravity;
        }

        ksixkkiI().getContentView().setLayoutParams(flp);
        // A positive contentViewId marks a view that is set to status-bar height and made visible.
        if(getConfig().contentViewId > 0)
        {
            View view = ksixkkiI().getContentView().findViewById(this.getConfig().contentViewId);
            if(view != null)
            {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = LayerUtils.getStatusBarHeight(ixkxkI());
                view.setLayoutParams(lp);
                view.setVisibility(View.VISIBLE);
            }
        }

    }

    public DialogLayer setCancelable(boolean cancelable)
    {
        return (DialogLayer) super.isIs(cancelable);
    }

    public DialogLayer setBackgroundColorRes(int colorRes)
    {
        // Resolved once to an ARGB int at call time; later theme or resource changes are not
        // picked up.
        this.getConfig().backgroundColor = ixkxkI().getResources().getColor(colorRes);
        return this;
    }

    public DialogLayer setCancelableOnTouchOutside(boolean cancelableOnTouchOutside)
    {
        getConfig().cancelableOnTouchOutside = cancelableOnTouchOutside;
        return this;
    }

    public DialogLayer setLayoutId(int layoutId)
    {
        getConfig().layoutId = layoutId;
        return this;
    }

    @Override
    public DialogLayer.DialogHolder ksixkkiI()
    {
        // The cast relies on the holder being the DialogHolder built in xiIIii.
        return (DialogLayer.DialogHolder) super.ksixkkiI();
    }

    @Override
    public DecorLayer.sskisxk kIkssk()
    {
        return DecorLayer.sskisxk.DIALOG;
    }

    public DialogLayer.DialogConfig getConfig()
    {
        // The cast relies on the config being the DialogConfig built in Iiix.
        return (DialogLayer.DialogConfig) super.xkksIIxiki();
    }

    @Override
    public DialogLayer.DialogConfig Iiix()
    {
        return new DialogLayer.DialogConfig();
    }

    public static class DialogHolder extends DecorLayer.kskxsskxik
    {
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
        public void iIiIsiss(View root)
        {
            super.iIiIsiss(root);
            this.contentWrapper = (FrameLayout)this.IxkxIII().findViewById(ViewIds.fl_content_wrapper);
            this.backgroundView = (ImageView)this.IxkxIII().findViewById(ViewIds.iv_background);
        }

        @Override
        public FrameLayout IxkxIII()
        {
            return (FrameLayout) super.IxkxIII();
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
    public static class DialogConfig extends DecorLayer.IxkxIII
    {
        public LayerAnimators.AnimatorCreator backgroundAnimatorCreator = null;
        public LayerAnimators.AnimatorCreator contentAnimatorCreator = null;
        public boolean cancelableOnTouchOutside = true;
        public int layoutId = 0;
        public int contentViewId = 0;
        public float blurRatio = 0.0F;
        public float blurRadius = 0.0F;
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
