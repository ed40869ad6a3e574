// Stand-in for the dialog library's utilities (not served): the members the app's DialogLayer
// calls.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

public final class LayerUtils {

    private LayerUtils() {
    }

    /** The activity a context belongs to, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /** Clamps a dim amount to 0..1. */
    public static float clampAmount(float amount) {
        return Math.max(0f, Math.min(1f, amount));
    }

    /**
     * Draws the decor view, scaled down by scale, as it looks beneath the layer that holds
     * backgroundView (that layer's view is hidden while drawing).
     */
    public static Bitmap snapshot(FrameLayout decor, View backgroundView, float scale, DecorLayer.Level level) {
        View layer = backgroundView;
        while (layer.getParent() != decor && layer.getParent() instanceof View) {
            layer = (View) layer.getParent();
        }
        int width = Math.max(1, (int) (decor.getWidth() / scale));
        int height = Math.max(1, (int) (decor.getHeight() / scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        int visibility = layer.getVisibility();
        layer.setVisibility(View.INVISIBLE);
        decor.draw(canvas);
        layer.setVisibility(visibility);
        return bitmap;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
