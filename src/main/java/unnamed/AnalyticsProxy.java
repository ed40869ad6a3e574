package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Forwards every AnalyticsBase call unchanged to the wrapped service. It adds no checks, caching
 * or error handling, so exceptions from the service reach the caller.
 */
public final class AnalyticsProxy extends AnalyticsBase {
    public final AnalyticsService analyticsService;

    /**
     * The service must be non-null, because every method dereferences it.
     */
    public AnalyticsProxy(AnalyticsService analyticsService) {
        this.analyticsService = analyticsService;
    }

    /**
     * Call actual service
     */
    @Override
    public final void beginAdUnitExposure(String str) {
        this.analyticsService.beginAdUnitExposure(str);
    }

    /**
     * Call actual service
     */
    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        this.analyticsService.logEvent(str, str2, bundle);
    }

    /**
     * Call actual service
     */
    @Override
    public final String getCurrentScreenName() {
        return this.analyticsService.getCurrentScreenName();
    }

    /**
     * Call actual service
     */
    @Override
    public final String getAppInstanceId() {
        return this.analyticsService.getAppInstanceId();
    }

    /**
     * Call actual service
     */
    @Override
    public final void setCurrentScreen(AdEventCallback iObjectWrapper, String str, String str2) {
        // A null wrapper passes a null activity. Otherwise the unwrapped object is cast to
        // Activity, so a wrapper holding anything else throws ClassCastException.
        this.analyticsService.setCurrentScreen(iObjectWrapper != null ? (Activity) ObjectUnwrapper.unwrap(iObjectWrapper) : null, str, str2);
    }

    /**
     * Call actual service
     */
    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        this.analyticsService.setConditionalUserProperty(bundle);
    }

    /**
     * Call actual service
     */
    @Override
    public final String getCurrentScreenClass() {
        return this.analyticsService.getCurrentScreenClass();
    }

    /**
     * Call actual service
     */
    @Override
    public final void endAdUnitExposure(String str) {
        this.analyticsService.endAdUnitExposure(str);
    }

    /**
     * Call actual service
     */
    @Override
    public final void setConsent(Bundle bundle) {
        this.analyticsService.setConsent(bundle);
    }

    /**
     * Call actual service
     */
    @Override
    public final String getGmpAppId() {
        return this.analyticsService.getGmpAppId();
    }

    /**
     * Call actual service
     */
    @Override
    public final Map getUserProperties(String str, String str2, boolean z) {
        return this.analyticsService.getUserProperties(str, str2, z);
    }

    /**
     * Call actual service
     */
    @Override
    public final void clearConditionalUserProperty(String str, String str2, Bundle bundle) {
        this.analyticsService.clearConditionalUserProperty(str, str2, bundle);
    }

    /**
     * Call actual service
     */
    @Override
    public final void setUserProperty(String str, String str2, AdEventCallback valueWrapper) {
        // The value is unwrapped the same way, and a null wrapper passes a null value.
        this.analyticsService.setUserProperty(str, str2, valueWrapper != null ? ObjectUnwrapper.unwrap(valueWrapper) : null);
    }

    /**
     * Call actual service
     */
    @Override
    public final String getAppIdOrigin() {
        return this.analyticsService.getAppIdOrigin();
    }

    /**
     * Call actual service
     */
    @Override
    public final long generateEventId() {
        return this.analyticsService.generateEventId();
    }

    /**
     * Call actual service
     */
    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        this.analyticsService.setDefaultEventParameters(bundle);
    }

    /**
     * Call actual service
     */
    @Override
    public final List getConditionalUserProperties(String str, String str2) {
        return this.analyticsService.getConditionalUserProperties(str, str2);
    }

    /**
     * Call actual service
     */
    @Override
    public final int getMaxUserProperties(String str) {
        return this.analyticsService.getMaxUserProperties(str);
    }

    /**
     * Call actual service
     */
    @Override
    public final Bundle performActionWithResponse(Bundle bundle) {
        return this.analyticsService.performActionWithResponse(bundle);
    }
}
