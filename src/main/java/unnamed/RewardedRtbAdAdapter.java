/*
 * Loads rewarded RTB ads through an RtbAdapter. loadAd applies the response's adapter settings,
 * then requests either a rewarded interstitial or a rewarded ad. loadRtbAd builds a rewarded
 * component around an RtbCallbackAdapter, connects the component's ad listener and event source,
 * and returns the component's ad.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class RewardedRtbAdAdapter
        implements RtbAdLoader
{
    public final Context context;
    public final RewardedComponentFactory componentFactory;

    @Override
    public final void loadAd(final AdRequestConfig adRequestConfig,
                             final AdResponse adResponse,
                             final AdapterWrapper wrapper)
    {
        try
        {
            ((RtbAdapter) wrapper.adapter).applySettings(adResponse.adapterSettings);
            // A request format type of 3 goes to the rewarded interstitial load; every other type
            // goes to the plain rewarded load.
            if (adRequestConfig.params.request.format.type == 3)
            {
                ((RtbAdapter) wrapper.adapter)
                        .loadRewardedInterstitialAd(adResponse.bidResponse,
                                adResponse.serverParameters.toString(),
                                adRequestConfig.params.request.adRequest,
                                ObjectWrappers.wrap(context),
                                new RewardedRtbCallback(this, wrapper, null),
                                (MediationListener) wrapper.listener);
            }
            else
            {
                ((RtbAdapter) wrapper.adapter)
                        .loadRewardedAd(adResponse.bidResponse,
                                adResponse.serverParameters.toString(),
                                adRequestConfig.params.request.adRequest,
                                ObjectWrappers.wrap(context),
                                new RewardedRtbCallback(this, wrapper, null),
                                (MediationListener) wrapper.listener);
            }
        }
        catch (RemoteException e)
        {
            // A RemoteException is logged here and not thrown, so loadAd returns normally after
            // it.
            AdLog.error("Remote exception loading a rewarded RTB ad", e);
        }
    }

    @Override
    public final Object loadRtbAd(AdRequestConfig adRequestConfig,
                                  AdResponse adResponse,
                                  AdapterWrapper wrapper)
    {
        // The callback adapter wraps the response and the RtbAdapter, and it is created before the
        // component because the component's callback module is built around it.
        RtbCallbackAdapter rtbAdLoadCallbackAdapter = new RtbCallbackAdapter(adResponse, (RtbAdapter) wrapper.adapter,
                true);
        RewardedComponent component = componentFactory.createComponent(new AdLoadParams(adRequestConfig,
                adResponse,
                wrapper.adapterId),
                new RewardedCallbackModule(rtbAdLoadCallbackAdapter));
        // The listener can be attached only once the component exists, which closes the loop
        // between the callback adapter and the component.
        rtbAdLoadCallbackAdapter.setListener(component.getAdListener());
        ((AdapterListener) wrapper.listener).setEventSource(component.getEventSource());
        // The wrapper's listener reports to this component's event source before the ad is
        // returned.
        return component.getAd();
    }

    public RewardedRtbAdAdapter(Context context,
                                RewardedComponentFactory componentFactory)
    {
        this.context = context;
        this.componentFactory = componentFactory;
    }
}
