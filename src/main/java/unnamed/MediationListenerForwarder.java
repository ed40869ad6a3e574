/*
 * Forwards mediation ad events to whichever targets have been registered: an event delegate, an
 * adapter-init loader and a result sink. Every method is synchronized on the instance, so
 * registration and callbacks do not interleave. Each event is dropped while its target is still
 * null. Several events cast the delegate to AdListenerBridge and call a listener held there, so a
 * delegate of any other type makes those calls throw ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcax;

public final class MediationListenerForwarder extends ListenerBase implements MediationAdListener {
    public AdEventDelegate delegate;
    public AdapterInitListener loader;
    public AdResultSink sink;

    public final synchronized void setDelegate(AdEventDelegate delegate) {
        this.delegate = delegate;
    }

    public final synchronized void setLoader(AdapterInitListener loader) {
        this.loader = loader;
    }

    @Override
    public final synchronized void setSink(AdResultSink sink) {
        this.sink = sink;
    }

    @Override
    public final synchronized void loadAdapter(AdEventCallback adWrapper) {
        if (loader != null) {
            AdapterInitCallback callback = (AdapterInitCallback) loader;
            // An init task is built from the loader's initializer, adapter, settings and config
            // and run on the executor the initializer supplies. The callback argument is not
            // passed to it.
            AdapterInitializer.executorOf(callback.initializer).execute(new AdapterInitTask(callback, callback.adapter, callback.settings, callback.config));
        }
    }

    @Override
    public final synchronized void onAdapterInitFailed(AdEventCallback adWrapper, int errorCode) {
        if (loader != null) {
            // Only the adapter's configured name is logged; the error code is not passed on.
            AdLogger.log("Fail to initialize adapter " + ((AdapterInitCallback) loader).config.name);
        }
    }

    @Override
    public final synchronized void onAdLoaded(AdEventCallback adWrapper) {
        if (delegate != null) {
            ((AdListenerBridge) delegate).loadListener.onAdLoaded();
        }
    }

    @Override
    public final synchronized void onAdFailed(AdEventCallback adWrapper, int errorCode) {
        if (sink != null) {
            // Failures go to the sink, not the delegate, with the error code unchanged.
            sink.onFailure(errorCode);
        }
    }

    @Override
    public final synchronized void onAdOpened(AdEventCallback adWrapper) {
        if (delegate != null) {
            // Unlike the other delegate events, this one calls the delegate itself and passes the
            // wrapper along.
            delegate.onAdOpened(adWrapper);
        }
    }

    @Override
    public final synchronized void onAdClosed(AdEventCallback adWrapper) {
        if (delegate != null) {
            ((AdListenerBridge) delegate).closeListener.onAdClosed();
        }
    }

    @Override
    public final synchronized void onAdImpression(AdEventCallback adWrapper) {
        if (delegate != null) {
            ((AdListenerBridge) delegate).loadListener.onAdImpression();
        }
    }

    @Override
    public final synchronized void onSinkClosed(AdEventCallback adWrapper) {
        if (sink != null) {
           sink.onFinished();
        }
    }

    @Override
    public final synchronized void onAdPlayed(AdEventCallback adWrapper) {
        if (delegate != null) {
            ((AdListenerBridge) delegate).rewardListener.onAdPlayed();
        }
    }

    @Override
    public final synchronized void onAdRewarded(AdEventCallback adWrapper) {
        if (delegate != null) {
            ((AdListenerBridge) delegate).rewardedListener.onAdRewarded();
        }
    }

    @Override
    public final synchronized void onRewardEarned(AdEventCallback adWrapper, zzcax rewardItem) {
        if (delegate != null) {
            ((AdListenerBridge) delegate).rewardListener.onRewarded(rewardItem);
        }
    }
}
