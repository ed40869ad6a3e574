/*
 * Wraps a remote native ad, building a MediaView only when the ad yields a context and accepts the
 * view, and forwards headline requests. Remote failures are logged and turned into null values
 * rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.MediaView;

public final class NativeMediaWrapper implements CustomNativeAd {

    public final RemoteNativeAd delegate;
    public final MediaView mediaView;
    public final VideoController2 videoController;

    public NativeMediaWrapper(RemoteNativeAd nativeAd) {
        videoController = new VideoController2();
        delegate = nativeAd;
        // Stays null if getting or unwrapping the context throws, and that also skips creating a
        // MediaView below.
        Context context = null;
        try {
            // Lets the catch below name the checked RemoteException.
            if (false) {
                throw (RemoteException) null;
            }
            context = (Context) WrapperUtils.unwrap(nativeAd.getContextWrapper());
        } catch (NullPointerException | RemoteException e) {
            AdLogger.logError("", e);
        }

        MediaView mediaView = null;
        if (context != null) {
            MediaView candidate = new MediaView(context);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // The candidate is kept only when attachMediaView returns true; a false result or
                // a RemoteException leaves mediaView null.
                if (delegate.attachMediaView(WrapperUtils.wrap(candidate))) {
                    mediaView = candidate;
                }
            } catch (RemoteException e) {
                AdLogger.logError("", e);
            }
        }
        this.mediaView = mediaView;
    }

    @Nullable
    @Override
    public String getHeadline() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // A RemoteException yields null after logging, so callers cannot tell a failed call
            // from a null headline.
            return delegate.getHeadline();
        } catch (RemoteException e) {
            AdLogger.logError("", e);
            return null;
        }
    }

    public RemoteNativeAd getDelegate() {
        return delegate;
    }
}
