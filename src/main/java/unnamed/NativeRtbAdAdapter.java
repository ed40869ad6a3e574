/*
 * Loads native ads for RTB through an RtbAdapter and builds the component that exposes the loaded
 * ad. loadAd applies the response's adapter settings, then asks the adapter for a native ad, with
 * or without native ad options. loadRtbAd checks that the request's native templates allow the
 * unified mapper, then builds the component around unifiedAdMapper. unifiedAdMapper is assigned
 * only through the static setUnifiedAdMapper.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzcfo;

public final class NativeRtbAdAdapter
        implements RtbAdLoader
{

    public UnifiedAdMapper unifiedAdMapper;
    public final NativeComponentFactory componentFactory;
    public final Context context;
    public final zzcfo adConfig;

    @Override
    public final void loadAd(final AdRequestConfig adRequestConfig, final AdResponse adResponse,
                             final AdapterWrapper wrapper)
            throws AdapterLoadException
    {
        try
        {
            ((RtbAdapter) wrapper.adapter).applySettings(adResponse.adapterSettings);


            // When adConfig.kikkkissIx is below the nativeOptionsMinVersion flag value, the call
            // without nativeAdOptions is used. For example, 3 against a flag of 5 takes this
            // branch, while 5 or more passes the options.
            if (adConfig.kikkkissIx < ((Integer) FlagRegistry.getInstance().getValue(Flags.nativeOptionsMinVersion)).intValue()) {
                ((RtbAdapter) wrapper.adapter).loadNativeAd(adResponse.bidResponse,
                        adResponse.serverParameters.toString(),
                        adRequestConfig.params.request.adRequest,
                        ObjectWrappers.wrap(context),
                        new NativeRtbCallback(this, wrapper, null), (MediationListener) wrapper.listener);
            } else {

                ((RtbAdapter) wrapper.adapter).loadNativeAdWithOptions(adResponse.bidResponse,
                        adResponse.serverParameters.toString(),
                        adRequestConfig.params.request.adRequest,
                        ObjectWrappers.wrap(context),
                        new NativeRtbCallback(this, wrapper, null), (MediationListener) wrapper.listener,
                        adRequestConfig.params.request.nativeAdOptions);
            }
        } catch (RemoteException e)
        {
            // A RemoteException from the adapter is wrapped and rethrown, so the failure reaches
            // the caller.
            throw new AdapterLoadException(e);
        }
    }

    @Override
    public final Object loadRtbAd(AdRequestConfig adRequestConfig, AdResponse adResponse,
                                  AdapterWrapper wrapper)
            throws AdLoadException
    {
        // The request's template list holds strings, so the number is compared in its string form.
        // Without "6" the load fails with code 2.
        if (!adRequestConfig.params.request.nativeTemplates.contains(Integer.toString(6)))
        {
            throw new AdLoadException(2, "Unified must be used for RTB.");
        }
        NativeAdListenerType listenerType = NativeAdListenerType.forMapper(this.unifiedAdMapper);
        // The listener type comes from unifiedAdMapper, and its type number must also appear in
        // the templates, otherwise the load fails with code 1.
        if (!adRequestConfig.params.request.nativeTemplates.contains(Integer.toString(listenerType.getType())))
        {
            throw new AdLoadException(1, "No corresponding native ad listener");
        }
        // Only the unified mapper is passed to the mapper module; its other three slots are null.
        ComponentBase component = this.componentFactory.createComponent(new AdLoadParams(adRequestConfig, adResponse, wrapper.adapterId), new NativeListenerModule(listenerType), new NativeMapperModule(null, null, this.unifiedAdMapper, null));
        ((AdapterListener)wrapper.listener).setEventSource(component.getEventSource());
        // The wrapper's listener now reports events to this component's event source before the ad
        // is returned.
        return component.getAd();
    }

    public NativeRtbAdAdapter(Context context, NativeComponentFactory componentFactory,
                              zzcfo adConfig)
    {
        this.context = context;
        this.componentFactory = componentFactory;
        this.adConfig = adConfig;
    }

    public static void setUnifiedAdMapper(NativeRtbAdAdapter adAdapter, UnifiedAdMapper unifiedAdMapper)
    {
        // Sets the mapper that loadRtbAd later reads. Until it is called, unifiedAdMapper stays
        // null.
        adAdapter.unifiedAdMapper = unifiedAdMapper;
    }
}
