package unnamed;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * An interstitial's cache entry: the shared state of AdCacheItem, under this entry's own names
 * where they differ, and the loaded ad with its loader. Region data is set only for a US server.
 */
public class AdCacheEntry extends AdCacheItem {
    private InterstitialAd ad;
    private InterstitialAdLoader loader;

    public AdCacheEntry() { super(AdConfig.AdFormat.INTERSTITIAL); }

    public AdConfig.AdPlacement getAdPlacement() { return getPlacement(); }

    public boolean isShowed() { return isShown(); }

    public void setShowed(boolean showed) { setShown(showed); }

    public void setRequestTime(long requestTime) { setRequestedAt(requestTime); }

    public long getNoConfigTime() { return getFailTime(); }

    public void setNoConfigTime(long noConfigTime) { setFailTime(noConfigTime); }

    /** The paid value is uploadable only for a request made through a US server. */
    public boolean isValid() { return isUploadable(); }

    public void setUsRegion(boolean usRegion) { setUploadable(usRegion); }

    public void setClientIp(String clientIp) { setServerIp(clientIp); }

    public void setCountry(String country) { setUserCty(country); }

    public InterstitialAd getAd() {
        return ad;
    }

    public void setAd(InterstitialAd ad) {
        this.ad = ad;
    }

    public boolean isReady() {
        return isLoaded() && ad != null;
    }

    public InterstitialAdLoader getInterstitialLoader() {
        return loader;
    }

    public void setLoader(InterstitialAdLoader loader) {
        this.loader = loader;
    }
}
