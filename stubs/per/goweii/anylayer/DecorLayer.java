// Stand-in for the dialog library's DecorLayer (not served): a layer whose view is added to the
// activity's decor view on show and removed on dismiss. Only the members the app's DialogLayer and
// its callers use, under the short names they use.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class DecorLayer {

    private final Activity activity;
    private final kskxsskxik viewHolder;
    private final IxkxIII config;
    private OnCancelListener cancelListener;
    private boolean shown;

    public DecorLayer(Activity activity) {
        this.activity = activity;
        this.config = Iiix();
        this.viewHolder = xiIIii();
        this.viewHolder.decor = (FrameLayout) activity.getWindow().getDecorView();
    }

    /** Creates the view holder. */
    public kskxsskxik xiIIii() {
        return new kskxsskxik();
    }

    /** Creates the config. */
    public IxkxIII Iiix() {
        return new IxkxIII();
    }

    public kskxsskxik ksixkkiI() {
        return viewHolder;
    }

    public IxkxIII xkksIIxiki() {
        return config;
    }

    public Context ixkxkI() {
        return activity;
    }

    public sskisxk kIkssk() {
        return sskisxk.DIALOG;
    }

    /** Back key cancels the layer. */
    public DecorLayer isIs(boolean cancelable) {
        config.cancelableOnKeyBack = cancelable;
        return this;
    }

    /** Called on cancel (back key) instead of the plain dismiss. */
    public DecorLayer kikkkissIx(OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    /** Click on the view with the given id of the layer's content. */
    public DecorLayer kkki(final OnClickListener listener, int viewId) {
        config.clickListeners.put(viewId, listener);
        return this;
    }

    /** Builds the layer's view. */
    public View ixxiiixsi(LayoutInflater inflater, ViewGroup parent) {
        return viewHolder.child;
    }

    /** In animator of the layer's view, or null. */
    public Animator Iixkix(View view) {
        return null;
    }

    /** Out animator of the layer's view, or null. */
    public Animator xkIxskssxI(View view) {
        return null;
    }

    /** The view has been added to the decor view. */
    public void iIiIsiss() {
        for (int i = 0; i < config.clickListeners.size(); i++) {
            final OnClickListener listener = config.clickListeners.valueAt(i);
            View target = viewHolder.IxkxIII().findViewById(config.clickListeners.keyAt(i));
            if (target != null) {
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(viewHolder, v);
                    }
                });
            }
        }
        View root = viewHolder.IxkxIII();
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (config.cancelableOnKeyBack && event.getAction() == KeyEvent.ACTION_UP) {
                    if (cancelListener != null) {
                        cancelListener.onCancel(viewHolder);
                    } else {
                        sisx();
                    }
                }
                return true;
            }
        });
    }

    /** The in animation has ended. */
    public void xkskIxIkkx() {
    }

    /** The layer starts to leave. */
    public void xssIssiixI() {
    }

    /** The view has been removed from the decor view. */
    public void IxkxIII() {
    }

    /** The layer's view is about to be drawn for the first time. */
    public void onPreDraw() {
    }

    public boolean isShown() {
        return shown;
    }

    /** Shows the layer. */
    public void ikxisxxkx() {
        if (shown) {
            return;
        }
        shown = true;
        View child = ixxiiixsi(LayoutInflater.from(activity), viewHolder.decor);
        viewHolder.decor.addView(child);
        iIiIsiss();
        child.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                viewHolder.child.getViewTreeObserver().removeOnPreDrawListener(this);
                DecorLayer.this.onPreDraw();
                return true;
            }
        });
        Animator in = Iixkix(child);
        if (in == null) {
            xkskIxIkkx();
            return;
        }
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                xkskIxIkkx();
            }
        });
        in.start();
    }

    /** Dismisses the layer: its view leaves the decor view after the out animation. */
    public void sisx() {
        if (!shown) {
            return;
        }
        shown = false;
        xssIssiixI();
        Animator out = xkIxskssxI(viewHolder.child);
        if (out == null) {
            detach();
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                detach();
            }
        });
        out.start();
    }

    private void detach() {
        viewHolder.decor.removeView(viewHolder.child);
        IxkxIII();
    }

    public interface OnClickListener {
        void onClick(kskxsskxik holder, View view);
    }

    public interface OnCancelListener {
        void onCancel(kskxsskxik holder);
    }

    /** View holder: the decor view and the layer's view. */
    public static class kskxsskxik {
        FrameLayout decor;
        View child;

        public View IxkxIII() {
            return child;
        }

        public FrameLayout ikisIii() {
            return decor;
        }

        public void iIiIsiss(View child) {
            this.child = child;
        }
    }

    /** Config. */
    public static class IxkxIII {
        public boolean cancelableOnKeyBack = true;
        final android.util.SparseArray<OnClickListener> clickListeners = new android.util.SparseArray<>();
    }

    /** Level of a layer. */
    public enum sskisxk {
        DIALOG
    }
}
