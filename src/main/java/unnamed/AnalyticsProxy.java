/*
 * Forwards every analytics call one-to-one to the held AnalyticsService and returns its results
 * unchanged. The only conversions are in setCurrentScreen and setUserProperty, which unwrap
 * AdEventCallback wrappers through ObjectUnwrapper before passing them on. No method catches
 * exceptions, so any failure from the service reaches the caller.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class AnalyticsProxy extends AnalyticsBase {
    /**
     * Receives all calls; it is set once in the constructor and never replaced, and a null service
     * would make every method throw NullPointerException.
     */
    public final AnalyticsService analyticsService;

    public AnalyticsProxy(AnalyticsService analyticsService) {
        this.analyticsService = analyticsService;
    }

    /**
     * Call actual service
     */
    @Override
    public final void beginAdUnitExposure(String adUnitId) {
        this.analyticsService.beginAdUnitExposure(adUnitId);
    }

    /**
     * Call actual service
     */
    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        this.analyticsService.logEvent(origin, name, params);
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
    public final void setCurrentScreen(AdEventCallback activityWrapper, String screenName, String screenClassOverride) {
        // A null wrapper is passed as a null activity; otherwise the unwrapped object is cast to
        // Activity, so a wrapper around anything else throws ClassCastException.
        this.analyticsService.setCurrentScreen(activityWrapper != null ? (Activity) ObjectUnwrapper.unwrap(activityWrapper) : null, screenName, screenClassOverride);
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
    public final void endAdUnitExposure(String adUnitId) {
        this.analyticsService.endAdUnitExposure(adUnitId);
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
    public final Map getUserProperties(String origin, String propertyNamePrefix, boolean includeInternal) {
        // The map comes straight from the service; this proxy neither copies nor filters it.
        return this.analyticsService.getUserProperties(origin, propertyNamePrefix, includeInternal);
    }

    /**
     * Call actual service
     */
    @Override
    public final void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams) {
        this.analyticsService.clearConditionalUserProperty(userPropertyName, clearEventName, clearEventParams);
    }

    /**
     * Call actual service
     */
    @Override
    public final void setUserProperty(String origin, String name, AdEventCallback valueWrapper) {
        // The value is unwrapped but not cast, so an object of any type reaches the service; a
        // null wrapper becomes a null value.
        this.analyticsService.setUserProperty(origin, name, valueWrapper != null ? ObjectUnwrapper.unwrap(valueWrapper) : null);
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
        // Each call goes to the service, so how unique the id is depends on that service alone.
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
    public final List getConditionalUserProperties(String origin, String propertyNamePrefix) {
        // Like getUserProperties, the list is returned exactly as the service produced it.
        return this.analyticsService.getConditionalUserProperties(origin, propertyNamePrefix);
    }

    /**
     * Call actual service
     */
    @Override
    public final int getMaxUserProperties(String origin) {
        // The limit for the given origin is read from the service on each call, not cached here.
        return this.analyticsService.getMaxUserProperties(origin);
    }

    /**
     * Call actual service
     */
    @Override
    public final Bundle performActionWithResponse(Bundle bundle) {
        // Both the request bundle and the response bundle pass through untouched; the meaning of
        // their keys is set by the service.
        return this.analyticsService.performActionWithResponse(bundle);
    }
}
