/*
 * Collects the assets of one native ad in a single mutable object whose setters and getters lock
 * on the instance. Text assets are kept in a string-keyed map where writing null removes the key,
 * so a missing asset reads back as null. The static factories read each field from an app-install,
 * content or unified mapper, wrap the mapper's delegate, and unwrap the view wrappers into Views.
 * They then fill the object either through createFromFields, which sets type 6, or inline, which
 * sets type 2 or 1. A RemoteException from any mapper call is logged and the factory returns null,
 * so callers must handle a missing ad. destroy tears down the attached ad objects and drops most
 * references.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import java.util.Collections;
import java.util.List;

public final class NativeAd {
    /**
     * Holds NativeAdAsset values under string keys, written only through putAsset; the map object
     * itself is final and is cleared in place by destroy rather than replaced.
     */
    public final SimpleArrayMap assetMap = new SimpleArrayMap();
    @Nullable
    public AdEventCallback secondaryImage;
    @Nullable
    public AdObject tertiaryAd;

    /**
     * Stays 0 until a factory sets it: createFromFields writes 6, createAppInstallAdDirect writes
     * 2 and createContentAdDirect writes 1.
     */
    public int type;

    public AdDelegate delegate;
    public View mediaView;
    public float aspectRatio;
    /**
     * Defaults to 0.0; createContentAd stores -1.0 here because content mappers supply no rating.
     */
    public double starRating;
    public AdEventCallback image;

    public VideoController videoController;
    public View nativeAdView;

    public AdObject secondaryAd;

    public AdObject primaryAd;

    public NativeIcon logo;
    public AdChoicesIcon adChoicesIcon;
    public String mediationAdapterClassName;
    @Nullable
    public String attributionTag;

    public View iconView;
    public NativeIcon icon;
    /**
     * Keys written in this class are headline, body, call_to_action, store, price and advertiser;
     * because putStringAsset removes the key on null, every value in the map is a non-null string.
     */
    public final SimpleArrayMap stringAssets = new SimpleArrayMap();
    public List images;
    public Bundle extras;
    /**
     * Starts as the shared immutable empty list, so adding to the list returned by getCustomAssets
     * throws UnsupportedOperationException; replace it through setCustomAssets instead.
     */
    public List customAssets = Collections.emptyList();

    /**
     * Only this factory hands the mapper itself to the delegate wrapper and forwards the mapper's
     * advertiser and aspect ratio. Mapper getters run in argument order, and a RemoteException
     * from any of them abandons the build and returns null.
     */
    @Nullable
    public static NativeAd createUnifiedAd(UnifiedAdMapper unifiedAdMapper) {
        try {
            return createFromFields(createDelegate(unifiedAdMapper.getDelegate(), unifiedAdMapper), unifiedAdMapper.getAdChoicesIcon(), (View) toWrappedObject(unifiedAdMapper.getNativeAdViewWrapper()), unifiedAdMapper.getHeadline(), unifiedAdMapper.getImages(), unifiedAdMapper.getBody(), unifiedAdMapper.getExtras(), unifiedAdMapper.getCallToAction(), (View) toWrappedObject(unifiedAdMapper.getIconViewWrapper()), unifiedAdMapper.getImage(), unifiedAdMapper.getStore(), unifiedAdMapper.getPrice(), unifiedAdMapper.getStarRating(), unifiedAdMapper.getIcon(), unifiedAdMapper.getAdvertiser(), unifiedAdMapper.getAspectRatio());
        } catch (RemoteException e) {
            AdLogger.error("Failed to get native ad assets from unified ad mapper", e);
            return null;
        }
    }

    /**
     * Builds a type 6 ad like createUnifiedAd, but the delegate wrapper gets no mapper, advertiser
     * is null so no advertiser key is stored, and aspect ratio is 0.0f.
     */
    @Nullable
    public static NativeAd createAppInstallAd(AppInstallAdMapper appInstallAdMapper) {
        try {
            DelegateWrapper delegate = createDelegate(appInstallAdMapper.getDelegate(), null);
            AdChoicesIcon adChoicesIcon = appInstallAdMapper.getAdChoicesIcon();
            View nativeAdView = (View) toWrappedObject(appInstallAdMapper.getNativeAdViewWrapper());
            String headline = appInstallAdMapper.getHeadline();
            List images = appInstallAdMapper.getImages();
            String body = appInstallAdMapper.getBody();
            Bundle extras = appInstallAdMapper.getExtras();
            String callToAction = appInstallAdMapper.getCallToAction();
            View iconView = (View) toWrappedObject(appInstallAdMapper.getIconViewWrapper());
            AdEventCallback image = appInstallAdMapper.getImage();
            String store = appInstallAdMapper.getStore();
            String price = appInstallAdMapper.getPrice();
            double starRating = appInstallAdMapper.getStarRating();
            NativeIcon icon = appInstallAdMapper.getIcon();
            return createFromFields(delegate, adChoicesIcon, nativeAdView, headline, images, body, extras, callToAction, iconView, image, store, price, starRating, icon, null, 0.0f);
        } catch (RemoteException e) {
            AdLogger.error("Failed to get native ad assets from app install ad mapper", e);
            return null;
        }
    }

    /**
     * The result also carries type 6, so a content ad built here cannot be told apart from a
     * unified one by getType; its logo is read back through getIcon while getLogo stays null.
     */
    @Nullable
    public static NativeAd createContentAd(ContentAdMapper contentAdMapper) {
        try {
            DelegateWrapper delegate = createDelegate(contentAdMapper.getDelegate(), null);
            AdChoicesIcon adChoicesIcon = contentAdMapper.getAdChoicesIcon();
            View nativeAdView = (View) toWrappedObject(contentAdMapper.getNativeAdViewWrapper());
            String headline = contentAdMapper.getHeadline();
            List images = contentAdMapper.getImages();
            String body = contentAdMapper.getBody();
            Bundle extras = contentAdMapper.getExtras();
            String callToAction = contentAdMapper.getCallToAction();
            View iconView = (View) toWrappedObject(contentAdMapper.getIconViewWrapper());
            AdEventCallback image = contentAdMapper.getImage();
            // Content ads carry no store, price or rating; the logo is stored as the icon
            return createFromFields(delegate, adChoicesIcon, nativeAdView, headline, images, body, extras, callToAction, iconView, image, null, null, -1.0, contentAdMapper.getLogo(), contentAdMapper.getAdvertiser(), 0.0f);
        } catch (RemoteException e) {
            AdLogger.error("Failed to get native ad assets from content ad mapper", e);
            return null;
        }
    }

    /**
     * Common builder for the three mapper factories above; every text argument goes through
     * putStringAsset, so null text leaves no entry. For example headline "Buy" with a null price
     * gives a map holding only headline=Buy, and getPrice then returns null. Aspect ratio is set
     * only on this path and the unified one passes a real value.
     */
    public static NativeAd createFromFields(AdDelegate adDelegate, AdChoicesIcon adChoicesIcon, View nativeAdView, String headline, List images, String body, Bundle extras, String callToAction, View iconView, AdEventCallback image, String store, String price, double starRating, NativeIcon icon, String advertiser, float aspectRatio) {
        NativeAd nativeAd = new NativeAd();
        nativeAd.setType(6);
        nativeAd.setDelegate(adDelegate);
        nativeAd.setAdChoicesIcon(adChoicesIcon);
        nativeAd.nativeAdView = nativeAdView;
        nativeAd.putStringAsset("headline", headline);
        nativeAd.setImages(images);
        nativeAd.putStringAsset("body", body);
        nativeAd.extras = extras;
        nativeAd.putStringAsset("call_to_action", callToAction);
        nativeAd.setIconView(iconView);
        nativeAd.image = image;
        nativeAd.putStringAsset("store", store);
        nativeAd.putStringAsset("price", price);
        nativeAd.setStarRating(starRating);
        nativeAd.setIcon(icon);
        nativeAd.putStringAsset("advertiser", advertiser);
        nativeAd.setAspectRatio(aspectRatio);
        return nativeAd;
    }

    /**
     * A null value deletes the key, so a later null call erases an earlier value; a repeated
     * non-null key simply overwrites.
     */
    public final synchronized void putStringAsset(String key, String value) {
        if (value == null) {
            this.stringAssets.remove(key);
        } else {
            this.stringAssets.put(key, value);
        }
    }

    /**
     * Same null-removes rule as putStringAsset, applied to the asset map.
     */
    public final synchronized void putAsset(String key, NativeAdAsset asset) {
        if (asset == null) {
            this.assetMap.remove(key);
        } else {
            this.assetMap.put(key, asset);
        }
    }

    /**
     * Reads the same mapper fields as createAppInstallAd but builds the ad inline with type 2;
     * advertiser is never written and aspect ratio keeps its 0.0f field default.
     */
    @Nullable
    public static NativeAd createAppInstallAdDirect(AppInstallAdMapper appInstallAdMapper) {
        try {
            DelegateWrapper delegate = createDelegate(appInstallAdMapper.getDelegate(), null);
            AdChoicesIcon adChoicesIcon = appInstallAdMapper.getAdChoicesIcon();
            View nativeAdView = (View) toWrappedObject(appInstallAdMapper.getNativeAdViewWrapper());
            String headline = appInstallAdMapper.getHeadline();
            List images = appInstallAdMapper.getImages();
            String body = appInstallAdMapper.getBody();
            Bundle extras = appInstallAdMapper.getExtras();
            String callToAction = appInstallAdMapper.getCallToAction();
            View iconView = (View) toWrappedObject(appInstallAdMapper.getIconViewWrapper());
            AdEventCallback image = appInstallAdMapper.getImage();
            String store = appInstallAdMapper.getStore();
            String price = appInstallAdMapper.getPrice();
            double starRating = appInstallAdMapper.getStarRating();
            NativeIcon icon = appInstallAdMapper.getIcon();
            NativeAd nativeAd = new NativeAd();
            nativeAd.setType(2);
            nativeAd.setDelegate(delegate);
            nativeAd.setAdChoicesIcon(adChoicesIcon);
            nativeAd.nativeAdView = nativeAdView;
            nativeAd.putStringAsset("headline", headline);
            nativeAd.setImages(images);
            nativeAd.putStringAsset("body", body);
            nativeAd.extras = extras;
            nativeAd.putStringAsset("call_to_action", callToAction);
            nativeAd.setIconView(iconView);
            nativeAd.image = image;
            nativeAd.putStringAsset("store", store);
            nativeAd.putStringAsset("price", price);
            nativeAd.setStarRating(starRating);
            nativeAd.setIcon(icon);
            return nativeAd;
        } catch (RemoteException e) {
            AdLogger.error("Failed to get native ad from app install ad mapper", e);
            return null;
        }
    }

    /**
     * Builds inline with type 1 and, unlike createContentAd, stores the mapper's logo in the logo
     * field; icon, store and price stay unset and star rating keeps its 0.0 default rather than
     * -1.0.
     */
    @Nullable
    public static NativeAd createContentAdDirect(ContentAdMapper contentAdMapper) {
        try {
            DelegateWrapper delegate = createDelegate(contentAdMapper.getDelegate(), null);
            AdChoicesIcon adChoicesIcon = contentAdMapper.getAdChoicesIcon();
            View nativeAdView = (View) toWrappedObject(contentAdMapper.getNativeAdViewWrapper());
            String headline = contentAdMapper.getHeadline();
            List images = contentAdMapper.getImages();
            String body = contentAdMapper.getBody();
            Bundle extras = contentAdMapper.getExtras();
            String callToAction = contentAdMapper.getCallToAction();
            View iconView = (View) toWrappedObject(contentAdMapper.getIconViewWrapper());
            AdEventCallback image = contentAdMapper.getImage();
            String advertiser = contentAdMapper.getAdvertiser();
            NativeIcon logo = contentAdMapper.getLogo();
            NativeAd nativeAd = new NativeAd();
            nativeAd.setType(1);
            nativeAd.setDelegate(delegate);
            nativeAd.setAdChoicesIcon(adChoicesIcon);
            nativeAd.nativeAdView = nativeAdView;
            nativeAd.putStringAsset("headline", headline);
            nativeAd.setImages(images);
            nativeAd.putStringAsset("body", body);
            nativeAd.extras = extras;
            nativeAd.putStringAsset("call_to_action", callToAction);
            nativeAd.setIconView(iconView);
            nativeAd.image = image;
            nativeAd.putStringAsset("advertiser", advertiser);
            nativeAd.setLogo(logo);
            return nativeAd;
        } catch (RemoteException e) {
            AdLogger.error("Failed to get native ad from content ad mapper", e);
            return null;
        }
    }

    /**
     * A null delegate yields null, which leaves the ad's delegate null; the mapper may be null and
     * is passed into the wrapper unchanged.
     */
    @Nullable
    public static DelegateWrapper createDelegate(AdDelegate adDelegate, @Nullable UnifiedAdMapper unifiedAdMapper) {
        if (adDelegate == null) {
            return null;
        }
        return new DelegateWrapper(adDelegate, unifiedAdMapper);
    }

    // Returns the object held by the wrapper, or null when there is no wrapper
    public static Object toWrappedObject(@Nullable AdEventCallback wrapper) {
        if (wrapper == null) {
            return null;
        }
        return ObjectWrapper.unwrap(wrapper);
    }

    /**
     * Setters and getters below lock on this instance, so a reader on another thread sees a field
     * either before or after a concurrent write, never a torn double or float.
     */
    public final synchronized void setType(int type) {
        this.type = type;
    }

    public final synchronized void setDelegate(AdDelegate adDelegate) {
        this.delegate = adDelegate;
    }

    public final synchronized void setAdChoicesIcon(AdChoicesIcon adChoicesIcon) {
        this.adChoicesIcon = adChoicesIcon;
    }

    public final synchronized void setImages(List images) {
        this.images = images;
    }

    public final synchronized void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public final synchronized void setStarRating(double starRating) {
        this.starRating = starRating;
    }

    public final synchronized void setLogo(NativeIcon logo) {
        this.logo = logo;
    }

    public final synchronized void setVideoController(@Nullable VideoController videoController) {
        this.videoController = videoController;
    }

    public final synchronized void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public final synchronized void setPrimaryAd(AdObject adObject) {
        this.primaryAd = adObject;
    }

    public final synchronized void setSecondaryAd(AdObject adObject) {
        this.secondaryAd = adObject;
    }

    public final synchronized void setSecondaryImage(AdEventCallback image) {
        this.secondaryImage = image;
    }

    public final synchronized void setTertiaryAd(AdObject adObject) {
        this.tertiaryAd = adObject;
    }

    public final synchronized void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public final synchronized int getType() {
        return this.type;
    }

    public final synchronized AdDelegate getDelegate() {
        return this.delegate;
    }

    public final synchronized AdChoicesIcon getAdChoicesIcon() {
        return this.adChoicesIcon;
    }

    public final synchronized View getNativeAdView() {
        return this.nativeAdView;
    }

    @Nullable
    public final synchronized String getAttributionTag() {
        return this.attributionTag;
    }

    public final synchronized void setAttributionTag(@Nullable String attributionTag) {
        this.attributionTag = attributionTag;
    }

    public final synchronized List getImages() {
        return this.images;
    }

    /**
     * Inspects only the first element of images and converts it through
     * ImageBinderHelper.asInterface when it is an IBinder; a null list, an empty list or a first
     * element of any other type gives null.
     */
    @Nullable
    public final NativeIcon getFirstIcon() {
        List list = this.images;
        if (list != null) {
            if (!list.isEmpty()) {
                Object first = list.get(0);
                if (first instanceof IBinder) {
                    return ImageBinderHelper.asInterface((IBinder) first);
                }
            }
        }
        return null;
    }

    public final synchronized String getHeadline() {
        return getStringAsset("headline");
    }

    public final synchronized String getBody() {
        return getStringAsset("body");
    }

    /**
     * Creates an empty Bundle on first use, so this never returns null, even after destroy has
     * cleared the field. The returned bundle is the stored one, so changes to it show on the ad.
     */
    public final synchronized Bundle getExtras() {
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }

    public final synchronized String getCallToAction() {
        return getStringAsset("call_to_action");
    }

    public final synchronized View getIconView() {
        return this.iconView;
    }

    public final synchronized AdEventCallback getImage() {
        return this.image;
    }

    public final synchronized String getStore() {
        return getStringAsset("store");
    }

    public final synchronized String getPrice() {
        return getStringAsset("price");
    }

    public final synchronized double getStarRating() {
        return this.starRating;
    }

    /**
     * An absent key returns null; the cast holds as long as the map is only filled through
     * putStringAsset.
     */
    public final synchronized String getStringAsset(String key) {
        return (String) this.stringAssets.get(key);
    }

    public final synchronized String getAdvertiser() {
        return getStringAsset("advertiser");
    }

    public final synchronized NativeIcon getIcon() {
        return this.icon;
    }

    public final synchronized NativeIcon getLogo() {
        return this.logo;
    }

    @Nullable
    public final synchronized VideoController getVideoController() {
        return this.videoController;
    }

    public final synchronized View getMediaView() {
        return this.mediaView;
    }

    public final synchronized float getAspectRatio() {
        return this.aspectRatio;
    }

    public final synchronized String getMediationAdapterClassName() {
        return this.mediationAdapterClassName;
    }

    public final synchronized AdObject getPrimaryAd() {
        return this.primaryAd;
    }

    public final synchronized AdObject getSecondaryAd() {
        return this.secondaryAd;
    }

    @Nullable
    public final synchronized AdEventCallback getSecondaryImage() {
        return this.secondaryImage;
    }

    @Nullable
    public final synchronized AdObject getTertiaryAd() {
        return this.tertiaryAd;
    }

    /**
     * Returns the live map held by the ad, so writes made through it skip both the null-removal
     * rule and the instance lock.
     */
    public final synchronized SimpleArrayMap getAssetMap() {
        return this.assetMap;
    }

    /**
     * Same as getAssetMap: the live string map is returned, and destroy will clear it under the
     * caller.
     */
    public final synchronized SimpleArrayMap getStringAssets() {
        return this.stringAssets;
    }

    public final synchronized List getCustomAssets() {
        return this.customAssets;
    }

    /**
     * Any list may be stored here, including null, which then replaces the empty default returned
     * by getCustomAssets.
     */
    public final synchronized void setCustomAssets(List list) {
        this.customAssets = list;
    }

    public final synchronized void setMediationAdapterClassName(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    /**
     * Each attached ad object is destroyed before its reference is cleared, so a second destroy
     * call finds null and does not destroy it again. Both maps are cleared in place because they
     * are final. Type, star rating, aspect ratio, video controller, attribution tag and custom
     * assets keep their values.
     */
    public final synchronized void destroy() {
        if (this.primaryAd != null) {
            this.primaryAd.destroy();
            this.primaryAd = null;
        }
        if (this.secondaryAd != null) {
            this.secondaryAd.destroy();
            this.secondaryAd = null;
        }
        if (this.tertiaryAd != null) {
            this.tertiaryAd.destroy();
            this.tertiaryAd = null;
        }
        this.secondaryImage = null;
        this.assetMap.clear();
        this.stringAssets.clear();
        this.delegate = null;
        this.adChoicesIcon = null;
        this.nativeAdView = null;
        this.images = null;
        this.extras = null;
        this.iconView = null;
        this.mediaView = null;
        this.image = null;
        this.icon = null;
        this.logo = null;
        this.mediationAdapterClassName = null;
    }

    /**
     * Factories store the mapper's icon here; createContentAd stores the content logo here as
     * well.
     */
    public final synchronized void setIcon(NativeIcon icon) {
        this.icon = icon;
    }
}
