package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A native ad's cache entry: what was asked for, its load state, the loaded ad and its loader. The
 * client IP and country are set only when the request went through a US server, which is also what
 * makes its paid value uploadable.
 */
public class SurfNativeAd {
    private AdConfig.AdFormat adSource = AdConfig.AdFormat.NATIVE;
    private AdConfig.AdPlacement placement = AdConfig.AdPlacement.NULL;
    private AdConfig.AdPosition cacheKey = AdConfig.AdPosition.NULL;
    private String adId = "";
    /** The server's button state, which picks the ad's layout; 2 is the default layout. */
    private int templateId = 2;
    private boolean loading;
    private boolean loaded;
    private boolean clicked;
    private boolean shown;
    private boolean uploadable;
    private long requestedAt;
    private long loadedAt;
    private long shownAt;
    private long failTime;
    private String serverIp = "";
    private String userCty = "";
    private NativeAd nativeAd;
    private NativeAdLoader loader;

    public AdConfig.AdFormat getAdSource() {
        return adSource;
    }

    public void setAdSource(AdConfig.AdFormat adSource) {
        this.adSource = adSource;
    }

    /** The format's name, as the paid-value upload sends it. */
    public String getAdFmt() {
        return adSource.name();
    }

    public AdConfig.AdPlacement getPlacement() {
        return placement;
    }

    public void setPlacement(AdConfig.AdPlacement placement) {
        this.placement = placement;
    }

    public AdConfig.AdPosition getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(AdConfig.AdPosition cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        if (loaded) {
            loadedAt = System.currentTimeMillis();
        }
    }

    public boolean hasLoadTime() {
        return loadedAt != 0;
    }

    public long getLoadedAt() {
        return loadedAt;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        if (shown) {
            shownAt = System.currentTimeMillis();
        }
    }

    public long getShownAt() {
        return shownAt;
    }

    public boolean isUploadable() {
        return uploadable;
    }

    public void setUploadable(boolean uploadable) {
        this.uploadable = uploadable;
    }

    public long getRequestedAt() {
        return requestedAt;
    }

    public void setRequestedAt(long requestedAt) {
        this.requestedAt = requestedAt;
    }

    public long getFailTime() {
        return failTime;
    }

    public void setFailTime(long failTime) {
        this.failTime = failTime;
    }

    /** A load that failed for want of an ad config keeps its entry, so the slot must reload. */
    public boolean isFailed() {
        return failTime != 0;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getUserCty() {
        return userCty;
    }

    public void setUserCty(String userCty) {
        this.userCty = userCty;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** Loaded and holding its ad. */
    public boolean isReady() {
        return loaded && nativeAd != null;
    }

    /** Loaded more than 2 minutes ago, or shown more than 30 seconds ago: the same rule AdCache reloads by. */
    public boolean isExpired() {
        long now = System.currentTimeMillis();
        return loaded && (now - loadedAt > 120000L || (shownAt != 0L && now - shownAt > 30000L));
    }

    public NativeAdLoader getLoader() {
        return loader;
    }

    public void setLoader(NativeAdLoader loader) {
        this.loader = loader;
    }
}
