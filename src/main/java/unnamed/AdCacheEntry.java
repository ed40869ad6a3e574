package unnamed;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * An interstitial's cache entry: what was asked for, its load state and the loaded ad. The
 * request's region data (client IP and country) is set only when the request went through a US
 * server, which is also what makes its paid value uploadable (isValid).
 */
public class AdCacheEntry {
    private AdConfig.AdFormat format = AdConfig.AdFormat.INTERSTITIAL;
    private AdConfig.AdPlacement adPlacement = AdConfig.AdPlacement.NULL;
    private AdConfig.AdPosition adPosition = AdConfig.AdPosition.NULL;
    private String adId = "";
    private boolean loading;
    private boolean loaded;
    private boolean clicked;
    private boolean showed;
    private boolean usRegion;
    private long requestTime;
    private long loadedTime;
    private long shownTime;
    private long noConfigTime;
    private String serverIp = "";
    private String userCty = "";
    private InterstitialAd ad;
    private InterstitialAdLoader loader;

    public void setFormat(AdConfig.AdFormat format) {
        this.format = format;
    }

    /** The format's name, as the paid-value upload sends it. */
    public String getAdFmt() {
        return format.name();
    }

    public AdConfig.AdPlacement getAdPlacement() {
        return adPlacement;
    }

    public void setPlacement(AdConfig.AdPlacement placement) {
        this.adPlacement = placement;
    }

    public AdConfig.AdPosition getAdPosition() {
        return adPosition;
    }

    public void setPosition(AdConfig.AdPosition position) {
        this.adPosition = position;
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

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
        if (showed) {
            shownTime = System.currentTimeMillis();
        }
    }

    public long getShownTime() {
        return shownTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getNoConfigTime() {
        return noConfigTime;
    }

    public void setNoConfigTime(long noConfigTime) {
        this.noConfigTime = noConfigTime;
    }

    /** A load that failed for want of an ad config keeps its entry, so the slot must reload. */
    public boolean isFailed() {
        return noConfigTime != 0;
    }

    public boolean isValid() {
        return usRegion;
    }

    public void setUsRegion(boolean usRegion) {
        this.usRegion = usRegion;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setClientIp(String clientIp) {
        this.serverIp = clientIp;
    }

    public String getUserCty() {
        return userCty;
    }

    public void setCountry(String country) {
        this.userCty = country;
    }

    public InterstitialAd getAd() {
        return ad;
    }

    public void setAd(InterstitialAd ad) {
        this.ad = ad;
    }

    public boolean isReady() {
        return loaded && ad != null;
    }

    public InterstitialAdLoader getInterstitialLoader() {
        return loader;
    }

    public void setLoader(InterstitialAdLoader loader) {
        this.loader = loader;
    }
}
