package unnamed;

/**
 * What an interstitial's and a native ad's cache entries share: what was asked for and its load,
 * click and show state. The server IP and country are set only when the request went through a US
 * server, which is also what makes its paid value uploadable.
 */
public abstract class AdCacheItem {
    private AdConfig.AdFormat format;
    private AdConfig.AdPlacement placement = AdConfig.AdPlacement.NULL;
    private AdConfig.AdPosition position = AdConfig.AdPosition.NULL;
    private String adId = "";
    private boolean loading;
    private boolean loaded;
    private boolean clicked;
    private boolean shown;
    private boolean uploadable;
    private long requestedAt;
    private long loadedTime;
    private long shownTime;
    private long failTime;
    private String serverIp = "";
    private String userCty = "";

    protected AdCacheItem(AdConfig.AdFormat format) {
        this.format = format;
    }

    public AdConfig.AdFormat getFormat() {
        return format;
    }

    public void setFormat(AdConfig.AdFormat format) {
        this.format = format;
    }

    /** The format's name, as the paid-value upload sends it. */
    public String getAdFmt() {
        return format.name();
    }

    public AdConfig.AdPlacement getPlacement() {
        return placement;
    }

    public void setPlacement(AdConfig.AdPlacement placement) {
        this.placement = placement;
    }

    public AdConfig.AdPosition getAdPosition() {
        return position;
    }

    public void setAdPosition(AdConfig.AdPosition position) {
        this.position = position;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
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
            loadedTime = System.currentTimeMillis();
        }
    }

    public long getLoadedTime() {
        return loadedTime;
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
            shownTime = System.currentTimeMillis();
        }
    }

    public long getShownTime() {
        return shownTime;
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

    public boolean isUploadable() {
        return uploadable;
    }

    public void setUploadable(boolean uploadable) {
        this.uploadable = uploadable;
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
}
