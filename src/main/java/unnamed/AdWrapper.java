/*
 * Adapts a remote ad object to AdBase. The constructor fetches images, texts, icon and response
 * info once over RemoteAdManager and caches them in fields. Headline, body, rating, call to
 * action, advertiser, store and the wrapped object are fetched from the remote side on each call.
 * Every RemoteException is logged through AdLogger and turned into null or an omitted value, so
 * callers see missing data rather than an exception.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class AdWrapper extends AdBase {

    public final RemoteAdManager remoteAd;
    @Nullable
    public final ImageSource responseInfo;
    @Nullable
    public final ImageWrapper icon;

    /**
     * Holds ImageWrapper entries built in the constructor, in the order the remote list returned
     * them; texts below holds TextWrapper entries the same way.
     */
    public final List images = new ArrayList<>();
    public final List texts = new ArrayList<>();

    public AdWrapper(RemoteAdManager remoteAd) {
        this.remoteAd = remoteAd;

        ResponseInfoWrapper responseInfoWrapper = null;
        // Each remote fetch has its own try block, so a failure while reading images still lets
        // texts, icon and response info load.
        try {

            List imageBinders = remoteAd.getImages();
            if (imageBinders != null)
                for (Object imageBinder : imageBinders) {
                    // Entries that are not binders, or that the helper cannot turn into an
                    // interface, are skipped rather than added as null.
                    NativeIcon image = imageBinder instanceof IBinder ? ImageBinderHelper.asInterface((IBinder) imageBinder) : null;
                    if (image != null) {
                        images.add(new ImageWrapper(image));
                    }
                }

        } catch (RemoteException e) {
            AdLogger.logError("", e);
        }

        try {

            List textBinders = remoteAd.getTexts();
            if (textBinders != null)
                for (Object textBinder : textBinders) {
                    RemoteText text = textBinder instanceof IBinder ? TextStubFactory.asInterface((IBinder) textBinder) : null;
                    if (text != null) {
                        texts.add(new TextWrapper(text));
                    }
                }

        } catch (RemoteException e) {
            AdLogger.logError("", e);
        }

        ImageWrapper iconWrapper = null;
        try {
            NativeIcon iconImage = remoteAd.getIcon();
            iconWrapper = iconImage != null ? new ImageWrapper(iconImage) : null;
        } catch (RemoteException e) {
            AdLogger.logError("", e);
        }
        this.icon = iconWrapper;
        try {
            // getResponseInfo is called once to test for null and again to get the value that is
            // wrapped.
            if (remoteAd.getResponseInfo() != null) {
                responseInfoWrapper = new ResponseInfoWrapper(remoteAd.getResponseInfo());
            }
        } catch (RemoteException e) {
            AdLogger.logError("", e);
        }
        this.responseInfo = responseInfoWrapper;
    }

    @Nullable
    @Override
    public final String getHeadline() {
        try {
            return remoteAd.getHeadline();
        } catch (RemoteException e) {
            AdLogger.logError("", e);
            return null;
        }
    }

    @Nullable
    @Override
    public final Object getWrappedObject() {
        AdEventCallback callback = null;
        try {
            callback = remoteAd.getWrappedObject();
        } catch (RemoteException e) {
            AdLogger.logError("", e);
        }
        return callback;
    }

    @Nullable
    @Override
    public final String getBody() {
        try {
            return remoteAd.getBody();
        } catch (RemoteException e) {
            AdLogger.logError("", e);
            return null;
        }
    }

    @Nullable
    @Override
    public final Double getStarRating() {
        try {
            double rating = remoteAd.getStarRating();
            // -1.0 is the remote side's marker for no rating: a rating of 4.5 comes back as 4.5,
            // while -1.0 becomes null.
            return rating != -1.0d ? Double.valueOf(rating) : null;
        } catch (RemoteException e) {
            AdLogger.logError("", e);
            return null;
        }
    }

    @Nullable
    @Override
    public final String getCallToAction() {
        try {
            return remoteAd.getCallToAction();
        } catch (RemoteException e) {
            AdLogger.logError("", e);
            return null;
        }
    }

    @Override
    public final void setOnPaidEventListener(@Nullable PaidEventListener onPaidEventListener) {
        try {
            // The listener is wrapped even when null, so the remote side always receives a
            // PaidEventWrapper object.
            remoteAd.setOnPaidEventListener(new PaidEventWrapper(onPaidEventListener));
        } catch (RemoteException e) {
            AdLogger.logError("Failed to setOnPaidEventListener", e);
        }
    }

    @Nullable
    @Override
    public final String getAdvertiser() {
        try {
            return remoteAd.getAdvertiser();
        } catch (RemoteException e) {
            AdLogger.logError("", e);
            return null;
        }
    }

    @Nullable
    @Override
    public final String getStore() {
        try {
            return remoteAd.getStore();
        } catch (RemoteException e) {
            AdLogger.logError("", e);
            return null;
        }
    }

    @Nullable
    @Override
    public final AdBase.ImageHolder getIcon() {
        // Returns the icon cached at construction; no remote call is made here, so later changes
        // on the remote side are not seen.
        return icon;
    }
}
