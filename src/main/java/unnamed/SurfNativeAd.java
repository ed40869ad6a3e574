package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A native ad's cache entry: the shared state of AdCacheItem, the template to lay it out with, the
 * loaded ad and its loader.
 */
public class SurfNativeAd extends AdCacheItem {
    /** The server's button state, which picks the ad's layout; 2 is the default layout. */
    private int templateId = 2;
    private NativeAd nativeAd;
    private NativeAdLoader loader;

    public SurfNativeAd() { super(AdConfig.AdFormat.NATIVE); }

    public boolean hasLoadTime() { return getLoadedTime() != 0; }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** Loaded and holding its ad. */
    public boolean isReady() {
        return isLoaded() && nativeAd != null;
    }

    /** Loaded more than 2 minutes ago, or shown more than 30 seconds ago: the same rule AdCache reloads by. */
    public boolean isExpired() {
        long now = System.currentTimeMillis();
        return isLoaded() && (now - getLoadedTime() > 120000L || (getShownTime() != 0L && now - getShownTime() > 30000L));
    }

    public NativeAdLoader getLoader() {
        return loader;
    }

    public void setLoader(NativeAdLoader loader) {
        this.loader = loader;
    }
}
