// Stand-in for the blur helper the dialog library uses (not served): a box blur in Java.
package per.goweii.anylayer;

import android.content.Context;
import android.graphics.Bitmap;

public final class BlurBuilder {

    private final Bitmap input;
    private boolean recycleInput;
    private boolean keepSize;
    private float radius;

    private BlurBuilder(Bitmap input) {
        this.input = input;
    }

    public static void init(Context context) {
        // Nothing to set up: the blur runs in Java.
    }

    public static BlurBuilder with(Bitmap bitmap) {
        return new BlurBuilder(bitmap);
    }

    public BlurBuilder recycleInput(boolean recycleInput) {
        this.recycleInput = recycleInput;
        return this;
    }

    /** The blur never scales the bitmap, so the output always has the input's size. */
    public BlurBuilder keepSize(boolean keepSize) {
        this.keepSize = keepSize;
        return this;
    }

    public BlurBuilder radius(float radius) {
        this.radius = radius;
        return this;
    }

    /** Two box-blur passes (horizontal, then vertical) of the given radius. */
    public Bitmap blur() {
        int w = input.getWidth();
        int h = input.getHeight();
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[w * h];
        input.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pixels, tmp, w, h, r, 1, w);
        boxBlur(tmp, pixels, h, w, r, w, 1);
        Bitmap output = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (recycleInput) {
            input.recycle();
        }
        return output;
    }

    /** Blurs lines of length len (count lines) from src into dst, step apart within a line. */
    private static void boxBlur(int[] src, int[] dst, int len, int count, int r, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = src[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                dst[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
