package unnamed;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * An interstitial's cache entry: the shared state of AdCacheItem and the loaded ad with its loader.
 * Region data is set only for a US server.
 */
public class AdCacheEntry extends AdCacheItem {
    private InterstitialAd ad;
    private InterstitialAdLoader loader;

    public AdCacheEntry() { super(AdConfig.AdFormat.INTERSTITIAL); }

    public InterstitialAd getAd() {
        return ad;
    }

    public void setAd(InterstitialAd ad) {
        this.ad = ad;
    }

    public boolean isReady() {
        return isLoaded() && ad != null;
    }

    public InterstitialAdLoader getLoader() {
        return loader;
    }

    public void setLoader(InterstitialAdLoader loader) {
        this.loader = loader;
    }
}
