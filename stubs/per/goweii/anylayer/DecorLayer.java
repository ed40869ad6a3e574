// Stand-in for the dialog library's DecorLayer (not served): a layer whose view is added to the
// activity's decor view on show and removed on dismiss. Only the members the app's DialogLayer and
// its callers use.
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
    private final ViewHolder viewHolder;
    private final Config config;
    private OnCancelListener cancelListener;
    private boolean shown;

    public DecorLayer(Activity activity) {
        this.activity = activity;
        this.config = onCreateConfig();
        this.viewHolder = onCreateViewHolder();
        this.viewHolder.decor = (FrameLayout) activity.getWindow().getDecorView();
    }

    /** Creates the view holder. */
    public ViewHolder onCreateViewHolder() {
        return new ViewHolder();
    }

    /** Creates the config. */
    public Config onCreateConfig() {
        return new Config();
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public Config getConfig() {
        return config;
    }

    public Context getContext() {
        return activity;
    }

    public Level getLevel() {
        return Level.DIALOG;
    }

    /** Back key cancels the layer. */
    public DecorLayer cancelableOnKeyBack(boolean cancelable) {
        config.cancelableOnKeyBack = cancelable;
        return this;
    }

    /** Called on cancel (back key) instead of the plain dismiss. */
    public DecorLayer setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    /** Click on the view with the given id of the layer's content. */
    public DecorLayer onClick(final OnClickListener listener, int viewId) {
        config.clickListeners.put(viewId, listener);
        return this;
    }

    /** Builds the layer's view. */
    public View onCreateChild(LayoutInflater inflater, ViewGroup parent) {
        return viewHolder.child;
    }

    /** In animator of the layer's view, or null. */
    public Animator onCreateInAnimator(View view) {
        return null;
    }

    /** Out animator of the layer's view, or null. */
    public Animator onCreateOutAnimator(View view) {
        return null;
    }

    /** The view has been added to the decor view. */
    public void onAttach() {
        for (int i = 0; i < config.clickListeners.size(); i++) {
            final OnClickListener listener = config.clickListeners.valueAt(i);
            View target = viewHolder.getChild().findViewById(config.clickListeners.keyAt(i));
            if (target != null) {
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(viewHolder, v);
                    }
                });
            }
        }
        View root = viewHolder.getChild();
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
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /** The in animation has ended. */
    public void onShow() {
    }

    /** The layer starts to leave. */
    public void onPreRemove() {
    }

    /** The view has been removed from the decor view. */
    public void onDetach() {
    }

    /** The layer's view is about to be drawn for the first time. */
    public void onPreDraw() {
    }

    public boolean isShown() {
        return shown;
    }

    /** Shows the layer. */
    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        View child = onCreateChild(LayoutInflater.from(activity), viewHolder.decor);
        viewHolder.decor.addView(child);
        onAttach();
        child.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                viewHolder.child.getViewTreeObserver().removeOnPreDrawListener(this);
                DecorLayer.this.onPreDraw();
                return true;
            }
        });
        Animator in = onCreateInAnimator(child);
        if (in == null) {
            onShow();
            return;
        }
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onShow();
            }
        });
        in.start();
    }

    /** Dismisses the layer: its view leaves the decor view after the out animation. */
    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        onPreRemove();
        Animator out = onCreateOutAnimator(viewHolder.child);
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
        onDetach();
    }

    public interface OnClickListener {
        void onClick(ViewHolder holder, View view);
    }

    public interface OnCancelListener {
        void onCancel(ViewHolder holder);
    }

    /** View holder: the decor view and the layer's view. */
    public static class ViewHolder {
        FrameLayout decor;
        View child;

        public View getChild() {
            return child;
        }

        public FrameLayout getDecor() {
            return decor;
        }

        public void setChild(View child) {
            this.child = child;
        }
    }

    /** Config. */
    public static class Config {
        public boolean cancelableOnKeyBack = true;
        final android.util.SparseArray<OnClickListener> clickListeners = new android.util.SparseArray<>();
    }

    /** Level of a layer. */
    public enum Level {
        DIALOG
    }
}
