/*
 * Presents a Bitmap resource holder as a BitmapDrawable holder. Size, recycling and initialization
 * pass through to the wrapped holder, while each get builds a new BitmapDrawable from the stored
 * Resources and whatever the wrapped holder returns.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableResourceWrapper implements ResourceHolder<BitmapDrawable>, InitializableResource {

    public final Resources resources;
    public final ResourceHolder<Bitmap> bitmapResource;

    /**
     * Returns null for a null holder instead of wrapping it, so an absent resource stays absent.
     */
    @Nullable
    public static ResourceHolder<BitmapDrawable> create(@NonNull final Resources resources, @Nullable final ResourceHolder<Bitmap> resource) {
        return resource == null ? null : new DrawableResourceWrapper(resources, resource);
    }

    public DrawableResourceWrapper(@NonNull final Resources resources, @NonNull final ResourceHolder<Bitmap> resource) {
        this.resources = Checks.checkNotNull(resources);
        this.bitmapResource = Checks.checkNotNull(resource);
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public int getSize() {
        return this.bitmapResource.getSize();
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        // A fresh drawable is created on every call and none is cached, so two calls return
        // distinct objects.
        return new BitmapDrawable(this.resources, this.bitmapResource.get());
    }

    @Override
    public void recycle() {
        this.bitmapResource.recycle();
    }

    @Override
    public void initialize() {
        // Forwards only when the wrapped holder is itself initializable; otherwise this does
        // nothing.
        if (this.bitmapResource instanceof InitializableResource) {
            ((InitializableResource)this.bitmapResource).initialize();
        }
    }
}
