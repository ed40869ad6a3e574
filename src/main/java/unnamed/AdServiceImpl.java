/*
 * Builds the object graph behind banner ad loading and hands out its parts. The constructor turns
 * the application-level AppComponent and the modules passed in into a large set of Provider
 * fields, mostly factory objects that each receive the providers they depend on. Some are wrapped
 * in ScopedProvider.of, and some are collected into sets (listeners, loggers, signal sources) or
 * string-keyed maps (setting handlers, renderers, ad loaders) before reaching the objects that
 * consume them. Signal sources feed the request builder and renderers feed the renderer registry,
 * and both reach the banner ad manager. The overridden methods either take an object from one of
 * these providers or create a child request component that receives this instance, while the
 * static accessors expose single providers and the stored constructor arguments.
 */
package unnamed;

import java.util.Set;

/**
 * Wires the providers of the ad component's dependency graph.
 */
public final class AdServiceImpl extends BannerAdComponentBase {
    /**
     * Holds this instance so that componentProvider and the child request components can receive
     * it. Field initializers run before the constructor body, so this is already set when the
     * constructor wraps it with InstanceProvider.of.
     */
    public final AdServiceImpl self = this;
    /**
     * Kept so that each AdRequestComponentImpl and BannerRequestComponentImpl created later can
     * receive it. The constructor itself mostly reads the parameter through static AppComponent
     * getters such as getPrefsProvider.
     */
    public final AppComponent appComponent;
    /**
     * Passed to every event-listener factory that also takes eventRegistryProvider: ad events,
     * tokens, clicks, open, close, leave, app events, rewards and failures.
     */
    public final ContextModule context;
    /**
     * Shared by every session-listener factory, the client event dispatcher, the web view manager
     * and the adapter listeners, and returned unchanged by getSessionStore.
     */
    public final SessionStore sessionStore;
    /**
     * Source for ExecutorHelper, the ad session, the app data signal, the config signal, the
     * rendering config and the adapter config.
     */
    public final ConfigHolder configHolder;
    /**
     * Used by the adapter cache, ad cache listeners and cache event listeners, and returned
     * unchanged by getCacheFactory.
     */
    public final CacheFactory cacheFactory;
    /**
     * Each final field from here on is assigned exactly once in the constructor. Dependent
     * factories rely on the order of those assignments, not on the order of these declarations.
     */
    public final Provider resourceLoaderProvider;
    public final Provider adSizeProvider;
    public final Provider preferencesProvider;
    public final Provider clockProvider;
    public final Provider adStateProvider;
    public final Provider bannerSettingsProvider;
    public final Provider listenerRegistryProvider;
    public final Provider adLoadListenerProvider;
    /**
     * Holds an ExecutorHelper built directly from configHolder, not wrapped in ScopedProvider.of.
     * The same object is handed to many factories, from ad configuration to banner sizing and
     * network loading.
     */
    public final Provider executorHelper;
    public final Provider tickerProvider;
    public final Provider adConfigurationProvider;
    public final Provider adConfigurationListenerProvider;
    public final Provider elapsedTimeProvider;
    public final Provider impressionTrackerProvider;
    public final Provider impressionListenerProvider;
    public final Provider eventRegistryProvider;
    public final Provider adEventListenersProvider;
    public final Provider adEventSessionListenersProvider;
    public final Provider adMetadataRegistryProvider;
    public final Provider adMetadataListenerProvider;
    public final Provider signalsProvider;
    public final Provider rendererProvider;
    public final Provider stageMapProvider;
    public final Provider stageTimingProvider;
    public final Provider stageTimingListenerProvider;
    public final Provider loggerSetProvider;
    public final Provider loggingDispatcherProvider;
    public final Provider pingSenderSetProvider;
    public final Provider pingDispatcherProvider;
    public final Provider loggingListenerProvider;
    /**
     * Holds a TokenListenersFactory despite the field's name, and joins the ad load listener set
     * through addAll rather than add.
     */
    public final Provider tokenHelper;
    public final Provider eventCounterProvider;
    public final Provider databaseHelperProvider;
    public final Provider databaseProvider;
    public final Provider eventStoreProvider;
    public final Provider eventRecorderProvider;
    public final Provider eventRecorderListenerProvider;
    public final Provider adLoadListenerSetProvider;
    public final Provider adLoadListenersProvider;
    public final Provider adLoadNotifierProvider;
    public final Provider adSessionProvider;
    public final Provider adUnitIdProvider;
    public final Provider adRequestInfoProvider;
    public final Provider adLoadCallbackProvider;
    public final Provider requestParamsProvider;
    public final Provider versionSignalSourceProvider;
    public final Provider signalExecutorSetProvider;
    public final Provider requestParamsSignalSourceProvider;
    public final Provider appDataProvider;
    public final Provider appDataCacheProvider;
    public final Provider appDataSignalProvider;
    public final Provider appSignalSourceProvider;
    public final Provider deviceSignalSourceProvider;
    public final Provider packageSignalSourceProvider;
    public final Provider timeoutSignalSourceProvider;
    public final Provider networkSignalSourceProvider;
    public final Provider sessionSignalSourceProvider;
    public final Provider executorSignalSourceProvider;
    public final Provider configSignalProvider;
    public final Provider configSignalSourceProvider;
    public final Provider preferencesSignalSourceProvider;
    public final Provider adUnitSignalSourceProvider;
    public final Provider bannerSignalSourceProvider;
    public final Provider configurationSignalSourceProvider;
    public final Provider contextSignalSourceProvider;
    public final Provider signalCacheProvider;
    public final Provider cachedSignalSourceProvider;
    public final Provider localeSignalSourceProvider;
    public final Provider audioSignalSourceProvider;
    public final Provider memorySignalSourceProvider;
    public final Provider hardwareSignalSourceProvider;
    public final Provider storageSignalSourceProvider;
    public final Provider screenSignalSourceProvider;
    public final Provider requestSettingsSignalSourceProvider;
    public final Provider networkInfoProvider;
    public final Provider appSetSignalSourceProvider;
    public final Provider timeZoneSignalSourceProvider;
    public final Provider adOptionsProvider;
    public final Provider adOptionsSignalSourceProvider;
    public final Provider uptimeSignalSourceProvider;
    public final Provider batterySignalSourceProvider;
    public final Provider webViewSignalSourceProvider;
    public final Provider adIdSignalSourceProvider;
    public final Provider threadSignalSourceProvider;
    public final Provider locationSignalSourceProvider;
    public final Provider platformSignalSourceProvider;
    public final Provider permissionSignalSourceProvider;
    public final Provider signalSourceSetProvider;
    public final Provider cookieStoreProvider;
    public final Provider signalCollectorProvider;
    public final Provider adRequestBuilderProvider;
    public final Provider adRequestRecorderProvider;
    public final Provider adRequestMonitorProvider;
    public final Provider adRequestMonitorListenerProvider;
    public final Provider adEventListenerSetProvider;
    public final Provider clientEventDispatcherProvider;
    public final Provider adLoaderConfigProvider;
    public final Provider measurementNpaHandlerProvider;
    public final Provider measurementHandlerMapProvider;
    public final Provider setCookieHandlerProvider;
    public final Provider renderInBrowserHandlerProvider;
    public final Provider contentUrlOptOutHandlerProvider;
    public final Provider contentVerticalOptOutHandlerProvider;
    public final Provider measurementConsentHandlerProvider;
    public final Provider inspectorGestureHandlerProvider;
    public final Provider testModeHandlerProvider;
    public final Provider policyViolationsHandlerProvider;
    public final Provider settingHandlerMapProvider;
    public final Provider settingHandlersProvider;
    public final Provider webViewLoaderProvider;
    public final Provider renderStartTimeProvider;
    public final Provider webViewManagerProvider;
    public final Provider renderingConfigProvider;
    public final Provider adWebViewLoaderProvider;
    public final Provider componentProvider;
    public final Provider rtbAdapterLoaderProvider;
    public final Provider rtbNetworkProvider;
    public final Provider rtbBannerRendererProvider;
    public final Provider bannerContainerProvider;
    public final Provider bannerViewProvider;
    public final Provider bannerAdViewProvider;
    public final Provider bannerSizeProvider;
    public final Provider firstPartyBannerRendererProvider;
    public final Provider delayedBannerRendererProvider;
    public final Provider firstPartyRendererProvider;
    public final Provider rendererTimeoutProvider;
    public final Provider adapterConfigProvider;
    public final Provider adapterProvider;
    public final Provider adapterListenersProvider;
    public final Provider adapterCacheProvider;
    public final Provider bannerViewHolderProvider;
    public final Provider recursiveBannerRendererProvider;
    public final Provider thirdPartyAdapterLoaderProvider;
    public final Provider thirdPartyBannerRendererProvider;
    public final Provider recursiveRendererSwitcherProvider;
    public final Provider customAdapterProvider;
    public final Provider customRendererProvider;
    public final Provider rendererMapProvider;
    public final Provider rendererRegistryProvider;
    public final Provider bannerAdLoaderProvider;
    public final Provider loadAppDataListenerProvider;
    public final Provider loadListenerRegistryProvider;
    public final Provider loadListenerSetProvider;
    public final Provider loadListenersProvider;
    /**
     * Provider of a null instance made with InstanceProvider.ofNullable. BannerAdManagerFactory
     * receives it in the slot between the load listeners and the network ad source.
     */
    public final Provider absentProvider;
    public final Provider networkRequestProvider;
    public final Provider networkFetcherProvider;
    public final Provider networkAdSourceProvider;
    public final Provider networkConfigProvider;
    public final Provider networkLoaderProvider;
    public final Provider networkAdLoaderProvider;
    public final Provider adLoaderMapProvider;
    public final Provider clickAppDataListenerProvider;
    public final Provider clickListenerRegistryProvider;
    public final Provider clickTrackerProvider;
    public final Provider clickTrackerListenerProvider;
    public final Provider clickImpressionListenerProvider;
    public final Provider clickEventListenersProvider;
    public final Provider clickSessionListenersProvider;
    public final Provider clickMetadataListenerProvider;
    public final Provider audioFocusTrackerProvider;
    public final Provider audioFocusListenerProvider;
    public final Provider bannerClickListenerProvider;
    public final Provider clickListenerSetProvider;
    public final Provider clickListenersProvider;
    public final Provider adLoaderSelectorProvider;
    public final Provider bannerAdManagerProvider;
    public final Provider openEventListenersProvider;
    public final Provider openSessionListenersProvider;
    public final Provider openAppDataListenerProvider;
    public final Provider closeEventListenersProvider;
    public final Provider closeSessionListenersProvider;
    public final Provider closeAppDataListenerProvider;
    public final Provider closeListenerRegistryProvider;
    public final Provider leaveEventListenersProvider;
    public final Provider leaveSessionListenersProvider;
    public final Provider leaveAppDataListenerProvider;
    public final Provider leaveListenerRegistryProvider;
    public final Provider appEventListenersProvider;
    public final Provider appEventSessionListenersProvider;
    public final Provider videoSessionListenersProvider;
    public final Provider muteSessionListenersProvider;
    public final Provider playbackSessionListenersProvider;
    public final Provider impressionAppDataListenerProvider;
    public final Provider impressionListenerRegistryProvider;
    public final Provider impressionConfigListenerProvider;
    public final Provider requestMonitorImpressionListenerProvider;
    public final Provider impressionSessionListenersProvider;
    public final Provider rewardEventListenersProvider;
    public final Provider rewardSessionListenersProvider;
    public final Provider rewardListenerSetProvider;
    public final Provider rewardListenersProvider;
    public final Provider swipeSessionListenersProvider;
    public final Provider metadataSessionListenersProvider;
    public final Provider disposeSessionListenersProvider;
    public final Provider adCacheListenersProvider;
    public final Provider failureEventListenersProvider;
    public final Provider failureSessionListenersProvider;
    public final Provider resumeSessionListenersProvider;
    public final Provider pauseSessionListenersProvider;
    public final Provider visibilitySessionListenersProvider;
    public final Provider metadataRegistryListenerProvider;
    public final Provider cacheEventListenersProvider;
    public final Provider interactionSessionListenersProvider;
    public final Provider interactionListenerSetProvider;
    public final Provider interactionListenersProvider;
    public final Provider showSessionListenersProvider;
    public final Provider dismissSessionListenersProvider;

    /**
     * Creates each provider after the providers it needs, so each factory receives fields that are
     * already assigned. Reading a final field as this.field before its assignment compiles and
     * yields null, while reading it by simple name does not compile. So moving an assignment below
     * its first this.field use would quietly pass null to the dependent factory. bannerSettings
     * and adOptions are wrapped with ofNullable, so either may be null.
     */
    public AdServiceImpl(AppComponent appComponent, RequestParamsModule requestParamsModule, CacheFactory cacheFactory,
            ListenerModule listenerModule, AdSizeModule adSizeModule, ClickModule clickModule, ContextModule context,
            SessionStore sessionStore, ConfigHolder configHolder, AdapterModule adapterModule,
            BannerViewModule bannerViewModule, RequestConfigModule requestConfigModule, BannerSettings bannerSettings,
            AdOptions adOptions, SignalModule signalModule) {
        // The five stored arguments serve the static getters and the child components. Most of the
        // wiring below reads the parameters directly.
        this.appComponent = appComponent;
        this.context = context;
        this.sessionStore = sessionStore;
        this.configHolder = configHolder;
        this.cacheFactory = cacheFactory;
        // The resource loader combines the app component's prefs provider and resource store. Both
        // the ad size provider and the app signal source take it.
        resourceLoaderProvider = ScopedProvider.of(new ResourceLoaderFactory(AppComponent.getPrefsProvider(appComponent),
                AppComponent.getResourceStore(appComponent)));
        // Built from adSizeModule and the resource loader. Later it becomes a single entry in the
        // ad event listener set.
        adSizeProvider = new AdSizeFactory(adSizeModule, resourceLoaderProvider);
        preferencesProvider = new PreferencesFactory(AppComponent.getPrefsProvider(appComponent));
        // This component's own clock, used by ad state, elapsed time, the request builder and the
        // uptime signal. The event registry, ad ID signal, loader config and recursive renderer
        // instead take AppComponent.getClockProvider.
        clockProvider = ScopedProvider.of(ClockFactory.create());
        // Ad state draws on prefs, the preferences provider, the app config, a RandomFactory
        // instance and the clock above. The listener registry, stage timing and banner ad view all
        // consume it.
        adStateProvider = ScopedProvider.of(new AdStateFactory(AppComponent.getPrefsProvider(appComponent),
                preferencesProvider, AppComponent.getConfig(appComponent), RandomFactory.create(), clockProvider));
        // ofNullable allows a null bannerSettings argument. The listener registry and the banner
        // signal source both receive this provider.
        bannerSettingsProvider = InstanceProvider.ofNullable(bannerSettings);
        // The common base of the load, click, close, leave and impression registry listeners built
        // later, each paired with its own CommonExecutorFactory instance.
        listenerRegistryProvider = ScopedProvider.of(new ListenerRegistryFactory(adStateProvider, bannerSettingsProvider));
        // Combines the listener registry with an executor. It is added singly to the ad event
        // listener set.
        adLoadListenerProvider = ScopedProvider.of(new AdLoadListenerFactory(listenerRegistryProvider,
                CommonExecutorFactory.create()));
        // Must be assigned before the ad configuration factory, which is the first of many
        // consumers that read it as this.executorHelper.
        this.executorHelper = new ExecutorHelper(configHolder);
        // The ticker is shared by the ad configuration and the uptime signal source.
        tickerProvider = ScopedProvider.of(TickerFactory.create());
        // Ad configuration combines the core provider, resource store, executorHelper and ticker.
        // The logging dispatcher, the app signal source and the ad loader config read it besides
        // the listener built next.
        adConfigurationProvider = ScopedProvider.of(new AdConfigurationFactory(AppComponent.getCoreProvider(appComponent),
                AppComponent.getResourceStore(appComponent), this.executorHelper, tickerProvider));
        // The configuration listener is the first input of three separately built listeners with
        // the same shape: impressions, click impressions and impression config. Each also takes an
        // executor and the impression tracker.
        adConfigurationListenerProvider = ScopedProvider.of(new AdConfigurationListenerFactory(adConfigurationProvider,
                AppComponent.getCoreProvider(appComponent)));
        // Elapsed time derives from this component's clock. The impression tracker and the ping
        // dispatcher both depend on it.
        elapsedTimeProvider = ScopedProvider.of(new ElapsedTimeFactory(clockProvider));
        // The impression tracker joins elapsed time with the app thread pool and resource store,
        // and is shared by the three configuration-driven impression listeners.
        impressionTrackerProvider = ScopedProvider.of(new ImpressionTrackerFactory(elapsedTimeProvider,
                AppComponent.getThreadPoolProvider(appComponent), AppComponent.getResourceStore(appComponent)));
        impressionListenerProvider = ScopedProvider.of(new ImpressionListenerFactory(adConfigurationListenerProvider,
                CommonExecutorFactory.create(), impressionTrackerProvider));
        // One event registry is shared by all event-listener factories built with context, and
        // getFlagSet reads from it.
        this.eventRegistryProvider = ScopedProvider.of(new EventRegistryFactory(
                AppComponent.getAppInfoProvider(appComponent), AppComponent.getClockProvider(appComponent)));
        // Joins the ad event listener set through addAll, together with the session listeners on
        // the next line.
        adEventListenersProvider = new AdEventListenersFactory(context, this.eventRegistryProvider,
                CommonExecutorFactory.create());
        adEventSessionListenersProvider = new AdEventSessionListenersFactory(sessionStore);
        // The metadata registry feeds the ad metadata listener, the click metadata listener and
        // the metadata registry listener, and getPolicyEntry reads it directly.
        adMetadataRegistryProvider = ScopedProvider.of(new AdMetadataRegistryFactory(
                AppComponent.getWebViewProvider(appComponent), this.executorHelper));
        adMetadataListenerProvider = new AdMetadataListenerFactory(adMetadataRegistryProvider,
                CommonExecutorFactory.create());
        // The signals and renderer timers are the only two values of the stage map that follows.
        signalsProvider = ScopedProvider.of(SignalsTimerFactory.create());
        rendererProvider = ScopedProvider.of(RendererTimerFactory.create());
        // Sized 2 for the two put calls below. Stage timing receives the finished map keyed by
        // AdStage.SIGNALS and AdStage.RENDERER, together with ad state.
        ValueMapBuilder stageMapBuilder = ValueMaps.builder(2);
        stageMapBuilder.put(AdStage.SIGNALS, signalsProvider);
        stageMapBuilder.put(AdStage.RENDERER, rendererProvider);
        stageMapProvider = stageMapBuilder.build();
        stageTimingProvider = new StageTimingFactory(adStateProvider, stageMapProvider);
        // Wrapped in ScopedProvider.of, then added to the ad load listener set through addAll.
        stageTimingListenerProvider = ScopedProvider.of(new StageTimingListenerFactory(CommonExecutorFactory.create(),
                stageTimingProvider));
        // The two builder arguments equal the number of add and addAll calls that follow, here two
        // and none. Every set builder in this constructor keeps that match.
        ProviderSetBuilder loggerSetBuilder = ProviderSets.builder(2, 0);
        loggerSetBuilder.add(DebugLoggerFactory.create());
        loggerSetBuilder.add(CrashLoggerFactory.create());
        loggerSetProvider = loggerSetBuilder.build();
        // The logging dispatcher takes the logger set along with ad configuration and the
        // application context.
        loggingDispatcherProvider = ScopedProvider.of(new LoggingDispatcherFactory(adConfigurationProvider,
                loggerSetProvider, AppComponent.getApplicationContextProvider(appComponent)));
        // A set with one entry (one add, no addAll). Only the ping dispatcher consumes it,
        // together with elapsed time.
        ProviderSetBuilder pingSenderSetBuilder = ProviderSets.builder(1, 0);
        pingSenderSetBuilder.add(PingSenderFactory.create());
        pingSenderSetProvider = pingSenderSetBuilder.build();
        pingDispatcherProvider = ScopedProvider.of(new PingDispatcherFactory(pingSenderSetProvider, elapsedTimeProvider));
        // The logging listener merges the logging dispatcher and the ping dispatcher with an
        // executor. It is the single logging entry in the ad load listener set.
        loggingListenerProvider = ScopedProvider.of(new LoggingListenerFactory(loggingDispatcherProvider,
                CommonExecutorFactory.create(), pingDispatcherProvider));
        tokenHelper = new TokenListenersFactory(context, this.eventRegistryProvider, CommonExecutorFactory.create());
        // The event counter is shared by the event recorder, the ad request recorder and the
        // network ad loader.
        eventCounterProvider = ScopedProvider.of(EventCounterFactory.create());
        // The storage chain runs from helper (prefs) to database (with the UI executor) to event
        // store (with the content resolver) to recorder (with the counter). The ad request
        // recorder also takes databaseProvider.
        databaseHelperProvider = new DatabaseHelperFactory(AppComponent.getPrefsProvider(appComponent));
        databaseProvider = new DatabaseFactory(databaseHelperProvider, AppComponent.getUiExecutor(appComponent));
        eventStoreProvider = new EventStoreFactory(databaseProvider, AppComponent.getContentResolverProvider(appComponent));
        eventRecorderProvider = new EventRecorderFactory(eventCounterProvider, eventStoreProvider);
        eventRecorderListenerProvider = ScopedProvider.of(new EventRecorderListenerFactory(eventRecorderProvider,
                CommonExecutorFactory.create()));
        // Builder sized (2, 2) for two single entries and two collection entries. Stage timing and
        // the token listeners come in through addAll, while the logging listener and the event
        // recorder listener are added singly.
        ProviderSetBuilder adLoadListenerSetBuilder = ProviderSets.builder(2, 2);
        adLoadListenerSetBuilder.addAll(stageTimingListenerProvider);
        adLoadListenerSetBuilder.add(loggingListenerProvider);
        adLoadListenerSetBuilder.addAll(tokenHelper);
        adLoadListenerSetBuilder.add(eventRecorderListenerProvider);
        adLoadListenerSetProvider = adLoadListenerSetBuilder.build();
        adLoadListenersProvider = new AdLoadListenersFactory(adLoadListenerSetProvider);
        // The ad load notifier combines the listener set with a common and a scheduled executor.
        // The load callback, the request builder, the RTB, third-party and custom renderers, the
        // banner ad loader and the banner ad manager all take this one provider.
        this.adLoadNotifierProvider = ScopedProvider.of(new AdLoadNotifierFactory(CommonExecutorFactory.create(),
                AppComponent.getScheduledExecutorProvider(appComponent), adLoadListenersProvider));
        // The ad session is built from configHolder and prefs. The ad unit ID, request info, load
        // callback, signal sources, setting handlers, web view loader, renderers and network
        // config all read it as this.adSessionProvider, so it must be assigned before any of them.
        this.adSessionProvider = ScopedProvider.of(new AdSessionFactory(configHolder,
                AppComponent.getPrefsProvider(appComponent)));
        // The ad unit ID derives from the session. Request info then combines session and unit ID,
        // and both feed the request builder and the ad unit signal source.
        adUnitIdProvider = new AdUnitIdFactory(this.adSessionProvider);
        adRequestInfoProvider = ScopedProvider.of(new AdRequestInfoFactory(this.adSessionProvider, adUnitIdProvider));
        this.adLoadCallbackProvider = ScopedProvider.of(new AdLoadCallbackFactory(this.adLoadNotifierProvider,
                this.adSessionProvider));
        // Built from requestParamsModule. The version signal source, the request params signal
        // source and the recursive banner renderer share it.
        this.requestParamsProvider = new RequestParamsFactory(requestParamsModule);
        // The version signal source collects version info, prefs, executorHelper and request
        // params.
        versionSignalSourceProvider = new VersionSignalSourceFactory(AppComponent.getVersionInfoProvider(appComponent),
                CommonExecutorFactory.create(), AppComponent.getPrefsProvider(appComponent), this.executorHelper,
                this.requestParamsProvider);
        // The signal executor set has one entry. It is shared by the request params, timeout and
        // executor signal sources, while battery, ad ID, app set ID and loader config each call
        // SignalExecutorFactory.create() directly instead.
        ProviderSetBuilder signalExecutorSetBuilder = ProviderSets.builder(1, 0);
        signalExecutorSetBuilder.add(SignalExecutorFactory.create());
        this.signalExecutorSetProvider = signalExecutorSetBuilder.build();
        requestParamsSignalSourceProvider = new RequestParamsSignalSourceFactory(CommonExecutorFactory.create(),
                this.requestParamsProvider, this.adSessionProvider, this.signalExecutorSetProvider);
        // App data takes the application context, resource store and executorHelper. The only
        // consumer built here is the app data cache on the next line.
        appDataProvider = ScopedProvider.of(new AppDataFactory(AppComponent.getApplicationContextProvider(appComponent),
                AppComponent.getResourceStore(appComponent), this.executorHelper));
        // The app data cache is passed to the app data signal, the app signal source and the app
        // data listeners for load, click, open, close, leave and impressions.
        this.appDataCacheProvider = ScopedProvider.of(new AppDataCacheFactory(
                AppComponent.getApplicationContextProvider(appComponent), appDataProvider));
        // The app data signal feeds both the app signal source below and the ad web view loader.
        appDataSignalProvider = new AppDataSignalFactory(configHolder, this.appDataCacheProvider);
        appSignalSourceProvider = new AppSignalSourceFactory(appDataSignalProvider,
                AppComponent.getAdSettingsProvider(appComponent), this.appDataCacheProvider, resourceLoaderProvider,
                this.executorHelper, adConfigurationProvider);
        // Takes AppComponent's device info provider, which is also added on its own to the signal
        // source set further down.
        this.deviceSignalSourceProvider = new DeviceSignalSourceFactory(AppComponent.getDeviceInfoProvider(appComponent),
                this.executorHelper, AppComponent.getPrefsProvider(appComponent),
                AppComponent.getRequestSettingsProvider(appComponent));
        packageSignalSourceProvider = new PackageSignalSourceFactory(
                AppComponent.getApplicationContextProvider(appComponent), this.executorHelper);
        this.timeoutSignalSourceProvider = new TimeoutSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getPrefsProvider(appComponent), this.signalExecutorSetProvider);
        networkSignalSourceProvider = new NetworkSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getNetworkClientProvider(appComponent), AppComponent.getAdIdProvider(appComponent),
                AppComponent.getLocationProvider(appComponent));
        sessionSignalSourceProvider = new SessionSignalSourceFactory(this.adSessionProvider,
                CommonExecutorFactory.create());
        this.executorSignalSourceProvider = new ExecutorSignalSourceFactory(this.signalExecutorSetProvider);
        configSignalProvider = new ConfigSignalFactory(configHolder);
        this.configSignalSourceProvider = new ConfigSignalSourceFactory(CommonExecutorFactory.create(),
                configSignalProvider);
        this.preferencesSignalSourceProvider = new PreferencesSignalSourceFactory(
                AppComponent.getPrefsProvider(appComponent), CommonExecutorFactory.create());
        // The ad unit signal draws on the same unit ID and request info providers that the request
        // builder receives.
        this.adUnitSignalSourceProvider = new AdUnitSignalSourceFactory(adUnitIdProvider, adRequestInfoProvider);
        this.bannerSignalSourceProvider = new BannerSignalSourceFactory(bannerSettingsProvider);
        this.configurationSignalSourceProvider = new ConfigurationSignalSourceFactory(CommonExecutorFactory.create(),
                this.executorHelper, AppComponent.getConfig(appComponent), AppComponent.getResourceStore(appComponent));
        this.contextSignalSourceProvider = new ContextSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getPrefsProvider(appComponent));
        // The signal cache wraps the app component's signal cache with prefs and an executor. Its
        // only consumer here is the cached signal source that follows.
        signalCacheProvider = ScopedProvider.of(new SignalCacheFactory(AppComponent.getSignalCacheProvider(appComponent),
                AppComponent.getPrefsProvider(appComponent), CommonExecutorFactory.create()));
        this.cachedSignalSourceProvider = new CachedSignalSourceFactory(signalCacheProvider,
                CommonExecutorFactory.create());
        localeSignalSourceProvider = new LocaleSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getPrefsProvider(appComponent), AppComponent.getConfig(appComponent));
        this.audioSignalSourceProvider = new AudioSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getPrefsProvider(appComponent));
        this.memorySignalSourceProvider = new MemorySignalSourceFactory(CommonExecutorFactory.create());
        this.hardwareSignalSourceProvider = new HardwareSignalSourceFactory(AppComponent.getAudioProvider(appComponent),
                CommonExecutorFactory.create(), AppComponent.getPrefsProvider(appComponent));
        this.storageSignalSourceProvider = new StorageSignalSourceFactory(CommonExecutorFactory.create());
        this.screenSignalSourceProvider = new ScreenSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getScreenInfoProvider(appComponent));
        this.requestSettingsSignalSourceProvider = new RequestSettingsSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getRequestSettingsProvider(appComponent));
        // Network info is built from the app network client. Both the app set ID signal source and
        // the RTB network provider read it.
        this.networkInfoProvider = ScopedProvider.of(new NetworkInfoFactory(
                AppComponent.getNetworkClientProvider(appComponent)));
        // The app set ID source needs network info and the ad session, so both must be assigned
        // above it.
        this.appSetSignalSourceProvider = new AppSetSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getScheduledExecutorProvider(appComponent), SignalExecutorFactory.create(),
                AppComponent.getAppSetIdProvider(appComponent), this.adSessionProvider, this.executorHelper,
                this.networkInfoProvider, AppComponent.getNetworkClientProvider(appComponent));
        this.timeZoneSignalSourceProvider = new TimeZoneSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getPrefsProvider(appComponent));
        // ofNullable allows a null adOptions argument. Its only consumer is the ad options signal
        // source.
        adOptionsProvider = InstanceProvider.ofNullable(adOptions);
        this.adOptionsSignalSourceProvider = new AdOptionsSignalSourceFactory(adOptionsProvider);
        // The uptime signal pairs this component's clock with the ticker, rather than the
        // app-level clock.
        this.uptimeSignalSourceProvider = new UptimeSignalSourceFactory(clockProvider, tickerProvider);
        this.batterySignalSourceProvider = new BatterySignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getBatteryProvider(appComponent), this.executorHelper, SignalExecutorFactory.create());
        this.webViewSignalSourceProvider = new WebViewSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getWebViewProvider(appComponent));
        adIdSignalSourceProvider = new AdIdSignalSourceFactory(CommonExecutorFactory.create(),
                AppComponent.getScheduledExecutorProvider(appComponent), SignalExecutorFactory.create(),
                this.adSessionProvider, this.executorHelper, AppComponent.getClockProvider(appComponent));
        this.threadSignalSourceProvider = new ThreadSignalSourceFactory(CommonExecutorFactory.create(),
                this.executorHelper);
        locationSignalSourceProvider = new LocationSignalSourceFactory(AppComponent.getPrefsProvider(appComponent),
                AppComponent.getRequestSettingsProvider(appComponent),
                AppComponent.getScheduledExecutorProvider(appComponent), CommonExecutorFactory.create());
        platformSignalSourceProvider = new PlatformSignalSourceFactory(CommonExecutorFactory.create(),
                this.executorHelper, AppComponent.getPlatformVersionProvider(appComponent));
        permissionSignalSourceProvider = new PermissionSignalSourceFactory(AppComponent.getPrefsProvider(appComponent));
        // Sized (36, 0) to match the thirty-six add calls that follow and the absence of addAll.
        // The signal collector is the only consumer of the resulting set.
        ProviderSetBuilder signalSourceSetBuilder = ProviderSets.builder(36, 0);
        signalSourceSetBuilder.add(versionSignalSourceProvider);
        signalSourceSetBuilder.add(requestParamsSignalSourceProvider);
        signalSourceSetBuilder.add(appSignalSourceProvider);
        signalSourceSetBuilder.add(this.deviceSignalSourceProvider);
        signalSourceSetBuilder.add(packageSignalSourceProvider);
        signalSourceSetBuilder.add(this.timeoutSignalSourceProvider);
        signalSourceSetBuilder.add(networkSignalSourceProvider);
        signalSourceSetBuilder.add(sessionSignalSourceProvider);
        signalSourceSetBuilder.add(this.executorSignalSourceProvider);
        signalSourceSetBuilder.add(this.configSignalSourceProvider);
        signalSourceSetBuilder.add(this.preferencesSignalSourceProvider);
        signalSourceSetBuilder.add(this.adUnitSignalSourceProvider);
        signalSourceSetBuilder.add(this.bannerSignalSourceProvider);
        signalSourceSetBuilder.add(this.configurationSignalSourceProvider);
        signalSourceSetBuilder.add(this.contextSignalSourceProvider);
        signalSourceSetBuilder.add(this.cachedSignalSourceProvider);
        signalSourceSetBuilder.add(localeSignalSourceProvider);
        // Added straight from AppComponent rather than from a factory built here. This same
        // provider is also a dependency of deviceSignalSourceProvider, so it is both a set member
        // and an input of another member.
        signalSourceSetBuilder.add(AppComponent.getDeviceInfoProvider(this.appComponent));
        signalSourceSetBuilder.add(this.audioSignalSourceProvider);
        // Another entry taken straight from AppComponent: the network state provider.
        signalSourceSetBuilder.add(AppComponent.getNetworkStateProvider(this.appComponent));
        signalSourceSetBuilder.add(this.memorySignalSourceProvider);
        signalSourceSetBuilder.add(this.hardwareSignalSourceProvider);
        signalSourceSetBuilder.add(this.storageSignalSourceProvider);
        signalSourceSetBuilder.add(this.screenSignalSourceProvider);
        signalSourceSetBuilder.add(this.requestSettingsSignalSourceProvider);
        signalSourceSetBuilder.add(this.appSetSignalSourceProvider);
        signalSourceSetBuilder.add(this.timeZoneSignalSourceProvider);
        signalSourceSetBuilder.add(this.adOptionsSignalSourceProvider);
        signalSourceSetBuilder.add(this.uptimeSignalSourceProvider);
        signalSourceSetBuilder.add(this.batterySignalSourceProvider);
        signalSourceSetBuilder.add(this.webViewSignalSourceProvider);
        signalSourceSetBuilder.add(adIdSignalSourceProvider);
        signalSourceSetBuilder.add(this.threadSignalSourceProvider);
        signalSourceSetBuilder.add(locationSignalSourceProvider);
        signalSourceSetBuilder.add(platformSignalSourceProvider);
        signalSourceSetBuilder.add(permissionSignalSourceProvider);
        signalSourceSetProvider = signalSourceSetBuilder.build();
        // One cookie store provider, built from the event logger, is handed to the signal
        // collector, the ad loader config, the banner container, the banner ad loader and the
        // network ad loader. getCookieStore and getCookieStoreProvider expose it too.
        cookieStoreProvider = ScopedProvider.of(new CookieStoreFactory(
                AppComponent.getEventLoggerProvider(this.appComponent)));
        // The signal collector combines the signal source set with prefs, an executor, the cookie
        // store and telemetry. Its only consumer is the request builder.
        signalCollectorProvider = new SignalCollectorFactory(AppComponent.getPrefsProvider(appComponent),
                CommonExecutorFactory.create(), signalSourceSetProvider, cookieStoreProvider,
                AppComponent.getTelemetryProvider(appComponent));
        // The request builder collects the notifier, config, unit ID, preferences, a request ID,
        // request info, the load callback, the content resolver, the clock and collected signals.
        // Both the ad request recorder and the banner ad manager take it.
        adRequestBuilderProvider = new AdRequestBuilderFactory(this.adLoadNotifierProvider,
                AppComponent.getConfig(appComponent), adUnitIdProvider, preferencesProvider, RequestIdFactory.create(),
                adRequestInfoProvider, this.adLoadCallbackProvider,
                AppComponent.getContentResolverProvider(appComponent), clockProvider, signalCollectorProvider);
        // The ad request recorder combines the request builder with the shared event counter and
        // database. The scoped request monitor wraps it, and the monitor in turn feeds both the ad
        // event listener and the request monitor impression listener.
        adRequestRecorderProvider = new AdRequestRecorderFactory(AppComponent.getPrefsProvider(appComponent),
                adRequestBuilderProvider, eventCounterProvider, databaseProvider,
                AppComponent.getContentResolverProvider(appComponent));
        adRequestMonitorProvider = ScopedProvider.of(new AdRequestMonitorFactory(adRequestRecorderProvider,
                AppComponent.getContentResolverProvider(appComponent)));
        adRequestMonitorListenerProvider = ScopedProvider.of(new AdRequestMonitorListenerFactory(adRequestMonitorProvider,
                CommonExecutorFactory.create()));
        // Sized (5, 2). The five single entries are ad size, ad load listener, impression
        // listener, metadata listener and request monitor listener. The event and session listener
        // collections come in through addAll.
        ProviderSetBuilder adEventListenerSetBuilder = ProviderSets.builder(5, 2);
        adEventListenerSetBuilder.add(adSizeProvider);
        adEventListenerSetBuilder.add(adLoadListenerProvider);
        adEventListenerSetBuilder.add(impressionListenerProvider);
        adEventListenerSetBuilder.addAll(adEventListenersProvider);
        adEventListenerSetBuilder.addAll(adEventSessionListenersProvider);
        adEventListenerSetBuilder.add(adMetadataListenerProvider);
        adEventListenerSetBuilder.add(adRequestMonitorListenerProvider);
        adEventListenerSetProvider = adEventListenerSetBuilder.build();
        // The client event dispatcher pairs sessionStore with the ad event listener set. The
        // delayed banner renderer, the banner ad loader and getClientEventDispatcher all use it.
        clientEventDispatcherProvider = ScopedProvider.of(new ClientEventDispatcherFactory(sessionStore,
                adEventListenerSetProvider));
        // The ad loader config gathers the app clock, prefs, config, executorHelper, both executor
        // kinds, the cookie store and ad configuration. Only the banner ad manager consumes it.
        adLoaderConfigProvider = new AdLoaderConfigFactory(AppComponent.getClockProvider(appComponent),
                AppComponent.getPrefsProvider(appComponent), AppComponent.getConfig(appComponent), this.executorHelper,
                CommonExecutorFactory.create(), SignalExecutorFactory.create(), cookieStoreProvider,
                adConfigurationProvider);
        measurementNpaHandlerProvider = new MeasurementNpaHandlerFactory(AppComponent.getMeasurementProvider(appComponent));
        // A one-entry map for the measurement NPA handler. It stays apart from the eight-entry
        // settings map, and SettingHandlersFactory receives both maps.
        ValueMapBuilder measurementHandlerMapBuilder = ValueMaps.builder(1);
        measurementHandlerMapBuilder.put("setAppMeasurementNPA", measurementNpaHandlerProvider);
        measurementHandlerMapProvider = measurementHandlerMapBuilder.build();
        setCookieHandlerProvider = new SetCookieHandlerFactory(this.adSessionProvider);
        renderInBrowserHandlerProvider = new RenderInBrowserHandlerFactory(
                AppComponent.getScreenInfoProvider(appComponent));
        // The content URL opt-out handler is the only setting handler wrapped in
        // ScopedProvider.of. Every other handler provider is used as built.
        contentUrlOptOutHandlerProvider = ScopedProvider.of(new ContentUrlOptOutHandlerFactory(
                AppComponent.getContentResolverProvider(appComponent)));
        contentVerticalOptOutHandlerProvider = new ContentVerticalOptOutHandlerFactory(
                AppComponent.getContentResolverProvider(appComponent));
        measurementConsentHandlerProvider = new MeasurementConsentHandlerFactory(
                AppComponent.getPrefsProvider(appComponent));
        inspectorGestureHandlerProvider = new InspectorGestureHandlerFactory(AppComponent.getWebViewProvider(appComponent));
        testModeHandlerProvider = new TestModeHandlerFactory(AppComponent.getWebViewProvider(appComponent));
        policyViolationsHandlerProvider = new PolicyViolationsHandlerFactory(
                AppComponent.getWebViewProvider(appComponent));
        // Sized 8 for the eight put calls below. The map is keyed by these exact strings, so
        // renaming a key changes which handler a lookup under the old name returns.
        ValueMapBuilder settingHandlerMapBuilder = ValueMaps.builder(8);
        settingHandlerMapBuilder.put("setCookie", setCookieHandlerProvider);
        settingHandlerMapBuilder.put("setRenderInBrowser", renderInBrowserHandlerProvider);
        settingHandlerMapBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutHandlerProvider);
        settingHandlerMapBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutHandlerProvider);
        settingHandlerMapBuilder.put("setAppMeasurementConsentConfig", measurementConsentHandlerProvider);
        settingHandlerMapBuilder.put("setInspectorGesture", inspectorGestureHandlerProvider);
        settingHandlerMapBuilder.put("setTestMode", testModeHandlerProvider);
        settingHandlerMapBuilder.put("setPolicyViolations", policyViolationsHandlerProvider);
        settingHandlerMapProvider = settingHandlerMapBuilder.build();
        settingHandlersProvider = new SettingHandlersFactory(measurementHandlerMapProvider, settingHandlerMapProvider);
        // The web view loader combines the web view factory, JS engine, telemetry and thread pool.
        // Its only consumer is the web view manager.
        webViewLoaderProvider = new WebViewLoaderFactory(AppComponent.getWebViewFactoryProvider(appComponent),
                AppComponent.getJsEngineProvider(appComponent), AppComponent.getTelemetryProvider(appComponent),
                AppComponent.getThreadPoolProvider(appComponent));
        // The render start time provider is shared by the web view manager, the banner ad loader
        // and the banner ad manager, and getRenderStartTimeProvider also exposes it.
        this.renderStartTimeProvider = ScopedProvider.of(RenderStartTimeFactory.create());
        // The web view manager joins sessionStore, the application context, the web view loader,
        // render start time and the CSI reporter. The ad web view loader and the banner ad loader
        // both take it.
        this.webViewManagerProvider = ScopedProvider.of(new WebViewManagerFactory(sessionStore,
                AppComponent.getApplicationContextProvider(appComponent), webViewLoaderProvider,
                this.renderStartTimeProvider, AppComponent.getCsiReporterProvider(appComponent)));
        renderingConfigProvider = new RenderingConfigFactory(configHolder);
        // The ad web view loader depends on the web view manager, app data signal, ad session and
        // rendering config, so all four must already be assigned.
        this.adWebViewLoaderProvider = ScopedProvider.of(new AdWebViewLoaderFactory(this.webViewManagerProvider,
                AppComponent.getConfig(appComponent), appDataSignalProvider,
                AppComponent.getAdSettingsProvider(appComponent), this.adSessionProvider, renderingConfigProvider,
                AppComponent.getApplicationContextProvider(appComponent),
                AppComponent.getSignalCacheProvider(appComponent)));
        // Uses InstanceProvider.of rather than ofNullable, since self is always set by this point.
        // The RTB adapter loader, first-party banner renderer, delayed renderer, third-party
        // adapter loader and custom renderer receive it.
        componentProvider = InstanceProvider.of(self);
        rtbAdapterLoaderProvider = new RtbAdapterLoaderFactory(this.adSessionProvider, componentProvider);
        rtbNetworkProvider = new RtbNetworkFactory(this.networkInfoProvider);
        // The RTB renderer combines the notifier, version info, RTB adapter loader and RTB network
        // provider. It is registered in the renderer map under RtbRendererBanner.
        this.rtbBannerRendererProvider = new RtbBannerRendererFactory(this.adLoadNotifierProvider,
                AppComponent.getVersionInfoProvider(appComponent), rtbAdapterLoaderProvider, rtbNetworkProvider);
        // The banner container takes prefs, the scheduled executor, the package manager and the
        // cookie store. The banner ad view consumes it.
        bannerContainerProvider = ScopedProvider.of(new BannerContainerFactory(AppComponent.getPrefsProvider(appComponent),
                AppComponent.getScheduledExecutorProvider(appComponent),
                AppComponent.getPackageManagerProvider(appComponent), cookieStoreProvider));
        // The banner view comes from bannerViewModule and is not wrapped in ScopedProvider.of. The
        // banner ad view and the recursive renderer take it, and the view holder and the click
        // listener below use the same module.
        bannerViewProvider = new BannerViewFactory(bannerViewModule);
        // Created once here and passed to BannerAdViewFactory as a plain object, not as a
        // provider.
        ViewabilityTracker viewabilityTracker = ViewabilityTrackerFactory.create();
        bannerAdViewProvider = ScopedProvider.of(new BannerAdViewFactory(viewabilityTracker, this.adSessionProvider,
                AppComponent.getSignalCacheProvider(appComponent), bannerContainerProvider,
                AppComponent.getConfig(appComponent), AppComponent.getDeviceSignalsProvider(appComponent),
                adStateProvider, bannerViewProvider));
        bannerSizeProvider = ScopedProvider.of(new BannerSizeFactory(this.adSessionProvider,
                AppComponent.getConfig(this.appComponent), this.executorHelper));
        // The first-party renderer needs the banner ad view and the banner size, both assigned
        // just above.
        firstPartyBannerRendererProvider = new FirstPartyBannerRendererFactory(componentProvider, this.adSessionProvider,
                AppComponent.getRendererExecutorProvider(appComponent), bannerAdViewProvider, this.executorHelper,
                bannerSizeProvider);
        // The delayed renderer wraps the first-party renderer with the client event dispatcher and
        // a scheduled executor.
        delayedBannerRendererProvider = new DelayedBannerRendererFactory(componentProvider,
                firstPartyBannerRendererProvider, clientEventDispatcherProvider,
                AppComponent.getScheduledExecutorProvider(appComponent), CommonExecutorFactory.create());
        // Receives executorHelper, the delayed renderer and the direct first-party renderer. The
        // renderer map registers this switch under FirstPartyRendererBanner and the delayed
        // renderer on its own key.
        firstPartyRendererProvider = new FirstPartyRendererSwitchFactory(this.executorHelper,
                delayedBannerRendererProvider, firstPartyBannerRendererProvider);
        rendererTimeoutProvider = new RendererTimeoutFactory(this.executorHelper);
        adapterConfigProvider = new AdapterConfigFactory(configHolder);
        adapterProvider = new AdapterFactory(adapterModule);
        adapterListenersProvider = new AdapterListenersFactory(sessionStore);
        adapterCacheProvider = new AdapterCacheFactory(cacheFactory);
        bannerViewHolderProvider = ScopedProvider.of(new BannerViewHolderFactory(bannerViewModule));
        // The recursive renderer is assembled from the app clock, adapter config, adapter, adapter
        // listeners, adapter cache, banner view, request params and banner view holder.
        recursiveBannerRendererProvider = new RecursiveBannerRendererFactory(AppComponent.getClockProvider(appComponent),
                adapterConfigProvider, adapterProvider, adapterListenersProvider, adapterCacheProvider,
                bannerViewProvider, this.requestParamsProvider, bannerViewHolderProvider);
        thirdPartyAdapterLoaderProvider = new ThirdPartyAdapterLoaderFactory(this.adSessionProvider, componentProvider,
                AppComponent.getRendererExecutorProvider(appComponent));
        thirdPartyBannerRendererProvider = new ThirdPartyBannerRendererFactory(this.adLoadNotifierProvider,
                AppComponent.getVersionInfoProvider(appComponent), AppComponent.getThirdPartyAdapterProvider(appComponent),
                thirdPartyAdapterLoaderProvider);
        // The switcher receives the renderer timeout plus the recursive and third-party renderers.
        // Those two are also registered under their own keys in the map below.
        recursiveRendererSwitcherProvider = new RecursiveRendererSwitcherFactory(rendererTimeoutProvider,
                recursiveBannerRendererProvider, thirdPartyBannerRendererProvider);
        // The custom adapter reads the same adapterModule as adapterProvider. The custom renderer
        // then combines it with session, component, notifier and version info.
        customAdapterProvider = new CustomAdapterFactory(adapterModule);
        customRendererProvider = new CustomBannerRendererFactory(this.adSessionProvider, componentProvider,
                this.adLoadNotifierProvider, AppComponent.getVersionInfoProvider(appComponent), customAdapterProvider);
        // Sized 7 for the seven renderer keys below. The renderer registry receives the finished
        // map, and the banner ad loader and createAdView both use that registry.
        ValueMapBuilder rendererMapBuilder = ValueMaps.builder(7);
        rendererMapBuilder.put("RtbRendererBanner", this.rtbBannerRendererProvider);
        rendererMapBuilder.put("FirstPartyRendererBanner", firstPartyRendererProvider);
        rendererMapBuilder.put("RecursiveRendererSwitcher", recursiveRendererSwitcherProvider);
        rendererMapBuilder.put("ThirdPartyRendererBanner", thirdPartyBannerRendererProvider);
        rendererMapBuilder.put("FirstPartyDelayBannerRenderer", delayedBannerRendererProvider);
        rendererMapBuilder.put("CustomRenderer", customRendererProvider);
        rendererMapBuilder.put("RecursiveRendererBanner", recursiveBannerRendererProvider);
        rendererMapProvider = rendererMapBuilder.build();
        rendererRegistryProvider = ScopedProvider.of(new RendererRegistryFactory(rendererMapProvider));
        // The banner ad loader is the meeting point of notifier, web view manager, client event
        // dispatcher, ad web view loader, renderer registry, render start time and cookie store.
        // The banner ad manager consumes it.
        bannerAdLoaderProvider = new BannerAdLoaderFactory(AppComponent.getPrefsProvider(appComponent),
                this.adLoadNotifierProvider, this.webViewManagerProvider, clientEventDispatcherProvider,
                this.adWebViewLoaderProvider, AppComponent.getCsiReporterProvider(appComponent), rendererRegistryProvider,
                CommonExecutorFactory.create(), AppComponent.getScheduledExecutorProvider(appComponent),
                this.renderStartTimeProvider, cookieStoreProvider);
        // Load listeners combine the app data listener from listenerModule with the shared
        // listener registry in a two-entry set.
        loadAppDataListenerProvider = new LoadAppDataListenerFactory(listenerModule, this.appDataCacheProvider);
        loadListenerRegistryProvider = ScopedProvider.of(new LoadListenerRegistryFactory(listenerRegistryProvider,
                CommonExecutorFactory.create()));
        ProviderSetBuilder loadListenerSetBuilder = ProviderSets.builder(2, 0);
        loadListenerSetBuilder.add(loadAppDataListenerProvider);
        loadListenerSetBuilder.add(loadListenerRegistryProvider);
        loadListenerSetProvider = loadListenerSetBuilder.build();
        loadListenersProvider = ScopedProvider.of(new LoadListenersFactory(loadListenerSetProvider));
        absentProvider = InstanceProvider.ofNullable(null);
        networkRequestProvider = new NetworkRequestFactory(AppComponent.getPrefsProvider(appComponent));
        // The network fetcher takes an HttpClientFactory instance, a ResponseParserFactory
        // instance and several app-level providers. Both the network ad source and the network
        // loader share it.
        networkFetcherProvider = new NetworkFetcherFactory(AppComponent.getPrefsProvider(appComponent),
                AppComponent.getRendererExecutorProvider(appComponent), CommonExecutorFactory.create(),
                HttpClientFactory.create(), AppComponent.getSdkEnvironmentProvider(appComponent),
                AppComponent.getCacheManagerProvider(appComponent), AppComponent.getStorageProvider(appComponent),
                ResponseParserFactory.create(), AppComponent.getEventLoggerProvider(appComponent));
        this.networkAdSourceProvider = new NetworkAdSourceFactory(CommonExecutorFactory.create(), networkRequestProvider,
                networkFetcherProvider);
        networkConfigProvider = new NetworkConfigFactory(this.adSessionProvider);
        // The network loader adds a RetryPolicyFactory instance and the session-based network
        // config on top of the shared fetcher.
        networkLoaderProvider = new NetworkLoaderFactory(RetryPolicyFactory.create(), CommonExecutorFactory.create(),
                networkConfigProvider, networkFetcherProvider);
        // The network ad loader wraps the network loader with prefs, executors, the event counter
        // and the cookie store. It is the single value of the ad loader map built next.
        networkAdLoaderProvider = new NetworkAdLoaderFactory(AppComponent.getPrefsProvider(appComponent),
                this.executorHelper, networkLoaderProvider, CommonExecutorFactory.create(),
                AppComponent.getScheduledExecutorProvider(appComponent), eventCounterProvider, cookieStoreProvider);
        // Built with ProviderMaps rather than ValueMaps, sized 1 for the single Network key. The
        // ad loader selector receives it together with the click listeners.
        ProviderMapBuilder adLoaderMapBuilder = ProviderMaps.builder(1);
        adLoaderMapBuilder.put("Network", networkAdLoaderProvider);
        adLoaderMapProvider = adLoaderMapBuilder.build();
        clickAppDataListenerProvider = new ClickAppDataListenerFactory(listenerModule, this.appDataCacheProvider);
        clickListenerRegistryProvider = ScopedProvider.of(new ClickListenerRegistryFactory(listenerRegistryProvider,
                CommonExecutorFactory.create()));
        // The click tracker combines prefs, executorHelper, config, content resolver, ad ID and
        // event logger. Its only consumer is the click tracker listener, built with clickModule.
        clickTrackerProvider = ScopedProvider.of(new ClickTrackerFactory(AppComponent.getPrefsProvider(appComponent),
                this.executorHelper, AppComponent.getConfig(appComponent),
                AppComponent.getContentResolverProvider(appComponent), AppComponent.getAdIdProvider(appComponent),
                AppComponent.getEventLoggerProvider(appComponent)));
        clickTrackerListenerProvider = ScopedProvider.of(new ClickTrackerListenerFactory(clickModule, clickTrackerProvider));
        // Built with the same three inputs as the impression listener and the impression config
        // listener, but as a separate scoped instance.
        clickImpressionListenerProvider = ScopedProvider.of(new ClickImpressionListenerFactory(
                adConfigurationListenerProvider, CommonExecutorFactory.create(), impressionTrackerProvider));
        clickEventListenersProvider = new ClickEventListenersFactory(context, this.eventRegistryProvider,
                CommonExecutorFactory.create());
        clickSessionListenersProvider = new ClickSessionListenersFactory(sessionStore);
        clickMetadataListenerProvider = new ClickMetadataListenerFactory(adMetadataRegistryProvider,
                CommonExecutorFactory.create());
        // The audio focus tracker reads prefs and the audio provider. The scoped audio focus
        // listener joins the click set.
        audioFocusTrackerProvider = new AudioFocusTrackerFactory(AppComponent.getPrefsProvider(appComponent),
                AppComponent.getAudioProvider(appComponent));
        audioFocusListenerProvider = ScopedProvider.of(new AudioFocusListenerFactory(audioFocusTrackerProvider,
                CommonExecutorFactory.create()));
        bannerClickListenerProvider = ScopedProvider.of(new BannerClickListenerFactory(bannerViewModule));
        // Sized (7, 2). The seven add calls cover the app data, registry, tracker, impression,
        // metadata, audio focus and banner click listeners. The click event and click session
        // listeners come in through addAll.
        ProviderSetBuilder clickListenerSetBuilder = ProviderSets.builder(7, 2);
        clickListenerSetBuilder.add(clickAppDataListenerProvider);
        clickListenerSetBuilder.add(clickListenerRegistryProvider);
        clickListenerSetBuilder.add(clickTrackerListenerProvider);
        clickListenerSetBuilder.add(clickImpressionListenerProvider);
        clickListenerSetBuilder.addAll(clickEventListenersProvider);
        clickListenerSetBuilder.addAll(clickSessionListenersProvider);
        clickListenerSetBuilder.add(clickMetadataListenerProvider);
        clickListenerSetBuilder.add(audioFocusListenerProvider);
        clickListenerSetBuilder.add(bannerClickListenerProvider);
        clickListenerSetProvider = clickListenerSetBuilder.build();
        clickListenersProvider = new ClickListenersFactory(clickListenerSetProvider);
        // The ad loader selector receives the "Network" loader map and the click listeners.
        adLoaderSelectorProvider = new AdLoaderSelectorFactory(adLoaderMapProvider, CommonExecutorFactory.create(),
                clickListenersProvider);
        // The banner ad manager is the last step of the ad-loading chain and needs twelve
        // providers, every one assigned above. getBannerAdManager takes its objects from this
        // provider.
        bannerAdManagerProvider = ScopedProvider.of(new BannerAdManagerFactory(adLoaderConfigProvider,
                this.executorHelper, this.adLoadNotifierProvider, settingHandlersProvider, bannerAdLoaderProvider,
                loadListenersProvider, absentProvider, this.networkAdSourceProvider, adRequestBuilderProvider,
                CommonExecutorFactory.create(), adLoaderSelectorProvider, this.renderStartTimeProvider));
        // None of the providers from here to the end of the constructor is read by another factory
        // in it, except inside the reward and interaction sets. Each one is reached only through a
        // static getter below, either directly or through those two sets.
        openEventListenersProvider = new OpenEventListenersFactory(context, this.eventRegistryProvider,
                CommonExecutorFactory.create());
        openSessionListenersProvider = new OpenSessionListenersFactory(sessionStore);
        openAppDataListenerProvider = new OpenAppDataListenerFactory(listenerModule, this.appDataCacheProvider);
        // Close listeners follow the same four shapes as the other lifecycle events. Event
        // listeners take context, the event registry and an executor, and session listeners take
        // sessionStore. App data listeners take listenerModule and the app data cache, and
        // registry listeners take the shared listener registry and an executor.
        closeEventListenersProvider = new CloseEventListenersFactory(context, this.eventRegistryProvider,
                CommonExecutorFactory.create());
        closeSessionListenersProvider = new CloseSessionListenersFactory(sessionStore);
        closeAppDataListenerProvider = new CloseAppDataListenerFactory(listenerModule, this.appDataCacheProvider);
        closeListenerRegistryProvider = ScopedProvider.of(new CloseListenerRegistryFactory(listenerRegistryProvider,
                CommonExecutorFactory.create()));
        leaveEventListenersProvider = new LeaveEventListenersFactory(context, this.eventRegistryProvider,
                CommonExecutorFactory.create());
        leaveSessionListenersProvider = new LeaveSessionListenersFactory(sessionStore);
        leaveAppDataListenerProvider = new LeaveAppDataListenerFactory(listenerModule, this.appDataCacheProvider);
        leaveListenerRegistryProvider = ScopedProvider.of(new LeaveListenerRegistryFactory(listenerRegistryProvider,
                CommonExecutorFactory.create()));
        appEventListenersProvider = new AppEventListenersFactory(context, this.eventRegistryProvider,
                CommonExecutorFactory.create());
        appEventSessionListenersProvider = new AppEventSessionListenersFactory(sessionStore);
        videoSessionListenersProvider = new VideoSessionListenersFactory(sessionStore);
        muteSessionListenersProvider = new MuteSessionListenersFactory(sessionStore);
        playbackSessionListenersProvider = new PlaybackSessionListenersFactory(sessionStore);
        // The impression listeners here are scoped in ScopedProvider.of like the registry and
        // config listeners next to them, unlike the plain session listener factory below.
        impressionAppDataListenerProvider = ScopedProvider.of(new ImpressionAppDataListenerFactory(listenerModule,
                this.appDataCacheProvider));
        impressionListenerRegistryProvider = ScopedProvider.of(new ImpressionListenerRegistryFactory(
                listenerRegistryProvider, CommonExecutorFactory.create()));
        impressionConfigListenerProvider = ScopedProvider.of(new ImpressionConfigListenerFactory(
                adConfigurationListenerProvider, CommonExecutorFactory.create(), impressionTrackerProvider));
        // Feeds the same ad request monitor as the ad event listener set, so impressions and ad
        // events reach one monitor provider.
        requestMonitorImpressionListenerProvider = ScopedProvider.of(new RequestMonitorImpressionListenerFactory(
                adRequestMonitorProvider, CommonExecutorFactory.create()));
        impressionSessionListenersProvider = new ImpressionSessionListenersFactory(sessionStore);
        rewardEventListenersProvider = new RewardEventListenersFactory(context, this.eventRegistryProvider,
                CommonExecutorFactory.create());
        rewardSessionListenersProvider = new RewardSessionListenersFactory(sessionStore);
        // Sized (0, 2): the reward event and reward session providers both join through addAll.
        // The scoped reward listeners provider then wraps the set.
        ProviderSetBuilder rewardListenerSetBuilder = ProviderSets.builder(0, 2);
        rewardListenerSetBuilder.addAll(rewardEventListenersProvider);
        rewardListenerSetBuilder.addAll(rewardSessionListenersProvider);
        rewardListenerSetProvider = rewardListenerSetBuilder.build();
        rewardListenersProvider = ScopedProvider.of(new RewardListenersFactory(rewardListenerSetProvider));
        swipeSessionListenersProvider = new SwipeSessionListenersFactory(sessionStore);
        metadataSessionListenersProvider = new MetadataSessionListenersFactory(sessionStore);
        disposeSessionListenersProvider = new DisposeSessionListenersFactory(sessionStore);
        // Ad cache listeners and cache event listeners further down are both built only from
        // cacheFactory.
        adCacheListenersProvider = new AdCacheListenersFactory(cacheFactory);
        failureEventListenersProvider = new FailureEventListenersFactory(context, this.eventRegistryProvider,
                CommonExecutorFactory.create());
        failureSessionListenersProvider = new FailureSessionListenersFactory(sessionStore);
        resumeSessionListenersProvider = new ResumeSessionListenersFactory(sessionStore);
        pauseSessionListenersProvider = new PauseSessionListenersFactory(sessionStore);
        visibilitySessionListenersProvider = new VisibilitySessionListenersFactory(sessionStore);
        metadataRegistryListenerProvider = new MetadataRegistryListenerFactory(adMetadataRegistryProvider,
                CommonExecutorFactory.create());
        cacheEventListenersProvider = new CacheEventListenersFactory(cacheFactory);
        interactionSessionListenersProvider = new InteractionSessionListenersFactory(sessionStore);
        // Sized (0, 1) for the interaction session listeners alone, added through addAll. The
        // scoped interaction listeners provider wraps the set.
        ProviderSetBuilder interactionListenerSetBuilder = ProviderSets.builder(0, 1);
        interactionListenerSetBuilder.addAll(interactionSessionListenersProvider);
        interactionListenerSetProvider = interactionListenerSetBuilder.build();
        interactionListenersProvider = ScopedProvider.of(new InteractionListenersFactory(interactionListenerSetProvider));
        showSessionListenersProvider = new ShowSessionListenersFactory(sessionStore);
        dismissSessionListenersProvider = new DismissSessionListenersFactory(sessionStore);
    }

    /**
     * Takes the event registry from eventRegistryProvider and pairs it with TaskRunners.DEFAULT in
     * ContextModule.provideEventListeners. Both the runner and the returned set are passed through
     * Checks.checkNotNull.
     */
    public static Set getFlagSet(AdServiceImpl instance) {
        EventRegistry registry = (EventRegistry) instance.eventRegistryProvider.get();
        TaskRunner runner = TaskRunners.DEFAULT;
        Checks.checkNotNull(runner);
        Set set = ContextModule.provideEventListeners(registry, runner);
        Checks.checkNotNull(set);
        return set;
    }

    /**
     * Combines the metadata registry with TaskRunners.DEFAULT. Each call constructs a fresh
     * AdMetadataEmitter around whatever the registry provider returns.
     */
    public static AdMetadataEmitter getPolicyEntry(AdServiceImpl instance) {
        AdMetadataRegistry registry = (AdMetadataRegistry) instance.adMetadataRegistryProvider.get();
        TaskRunner runner = TaskRunners.DEFAULT;
        Checks.checkNotNull(runner);
        return new AdMetadataEmitter(registry, runner);
    }

    /**
     * Creates a new AdRequestComponentImpl on every call. It receives the shared appComponent,
     * this instance and the two request modules, with null as the last argument.
     */
    @Override
    public final AdRequestComponent context(RequestContextModule requestContextModule, AdRequestModule adRequestModule) {
        return new AdRequestComponentImpl(appComponent, self, requestContextModule, adRequestModule, null);
    }

    /**
     * Returns the renderer registry built over the seven-entry renderer map, cast from the
     * provider's result.
     */
    @Override
    public final RendererRegistry createAdView() {
        return (RendererRegistry) rendererRegistryProvider.get();
    }

    /**
     * Returns the value of the cookie store provider shared by the signal collector, loaders and
     * banner container.
     */
    @Override
    public final CookieStore getCookieStore() {
        return (CookieStore) cookieStoreProvider.get();
    }

    /**
     * Returns the banner ad manager from its scoped provider, the end of the wiring built in the
     * constructor.
     */
    @Override
    public final BannerAdManager getBannerAdManager() {
        return (BannerAdManager) bannerAdManagerProvider.get();
    }

    /**
     * Works like context but builds a BannerRequestComponentImpl from a BannerRequestModule. A new
     * component is created on every call, with null as the last argument.
     */
    @Override
    public final BannerRequestComponent createBannerRequestComponent(RequestContextModule requestContextModule,
            BannerRequestModule bannerRequestModule) {
        return new BannerRequestComponentImpl(appComponent, self, requestContextModule, bannerRequestModule, null);
    }

    /**
     * Returns the dispatcher that forwards to the ad event listener set built in the constructor.
     */
    @Override
    public final ClientEventDispatcher getClientEventDispatcher() {
        return (ClientEventDispatcher) clientEventDispatcherProvider.get();
    }

    /**
     * The static accessors from here on return a field of the given instance unchanged. Most
     * return the Provider object itself rather than a value from it, so callers decide when to
     * call get.
     */
    public static Provider getCloseEventListenersProvider(AdServiceImpl instance) {
        return instance.closeEventListenersProvider;
    }

    public static Provider getCloseSessionListenersProvider(AdServiceImpl instance) {
        return instance.closeSessionListenersProvider;
    }

    public static Provider getOpenSessionListenersProvider(AdServiceImpl instance) {
        return instance.openSessionListenersProvider;
    }

    public static Provider getFailureSessionListenersProvider(AdServiceImpl instance) {
        return instance.failureSessionListenersProvider;
    }

    public static Provider getCloseAppDataListenerProvider(AdServiceImpl instance) {
        return instance.closeAppDataListenerProvider;
    }

    /**
     * Exposes the same session provider that the request builder, signal sources and renderers
     * were built with.
     */
    public static Provider getAdSessionProvider(AdServiceImpl instance) {
        return instance.adSessionProvider;
    }

    public static Provider getMetadataRegistryListenerProvider(AdServiceImpl instance) {
        return instance.metadataRegistryListenerProvider;
    }

    public static Provider getCloseListenerRegistryProvider(AdServiceImpl instance) {
        return instance.closeListenerRegistryProvider;
    }

    public static Provider getOpenEventListenersProvider(AdServiceImpl instance) {
        return instance.openEventListenersProvider;
    }

    public static Provider getFailureEventListenersProvider(AdServiceImpl instance) {
        return instance.failureEventListenersProvider;
    }

    public static Provider getShowSessionListenersProvider(AdServiceImpl instance) {
        return instance.showSessionListenersProvider;
    }

    public static Provider getBannerViewProvider(AdServiceImpl instance) {
        return instance.bannerViewProvider;
    }

    /**
     * Returns the render start time provider shared with the web view manager, banner ad loader
     * and banner ad manager.
     */
    public static Provider getRenderStartTimeProvider(AdServiceImpl instance) {
        return instance.renderStartTimeProvider;
    }

    public static Provider getClockProvider(AdServiceImpl instance) {
        return instance.clockProvider;
    }

    /**
     * Returns the ExecutorHelper built from configHolder, typed as a plain Provider.
     */
    public static Provider getExecutorHelper(AdServiceImpl instance) {
        return instance.executorHelper;
    }

    public static Provider getLeaveListenerRegistryProvider(AdServiceImpl instance) {
        return instance.leaveListenerRegistryProvider;
    }

    public static Provider getAppEventSessionListenersProvider(AdServiceImpl instance) {
        return instance.appEventSessionListenersProvider;
    }

    public static Provider getAdWebViewLoaderProvider(AdServiceImpl instance) {
        return instance.adWebViewLoaderProvider;
    }

    /**
     * Returns the scoped wrapper around the one-entry interaction set, not the session listener
     * factory inside it.
     */
    public static Provider getInteractionListenersProvider(AdServiceImpl instance) {
        return instance.interactionListenersProvider;
    }

    public static Provider getAppEventListenersProvider(AdServiceImpl instance) {
        return instance.appEventListenersProvider;
    }

    public static Provider getImpressionListenerRegistryProvider(AdServiceImpl instance) {
        return instance.impressionListenerRegistryProvider;
    }

    public static Provider getLeaveSessionListenersProvider(AdServiceImpl instance) {
        return instance.leaveSessionListenersProvider;
    }

    public static Provider getRequestMonitorImpressionListenerProvider(AdServiceImpl instance) {
        return instance.requestMonitorImpressionListenerProvider;
    }

    public static Provider getDisposeSessionListenersProvider(AdServiceImpl instance) {
        return instance.disposeSessionListenersProvider;
    }

    /**
     * Returns the configHolder constructor argument itself.
     */
    public static ConfigHolder getConfigHolder(AdServiceImpl instance) {
        return instance.configHolder;
    }

    /**
     * Returns the cookie store provider that getCookieStore reads from.
     */
    public static Provider getCookieStoreProvider(AdServiceImpl instance) {
        return instance.cookieStoreProvider;
    }

    public static Provider getImpressionAppDataListenerProvider(AdServiceImpl instance) {
        return instance.impressionAppDataListenerProvider;
    }

    /**
     * Returns the scoped wrapper over the reward set, which merges reward event and reward session
     * listeners.
     */
    public static Provider getRewardListenersProvider(AdServiceImpl instance) {
        return instance.rewardListenersProvider;
    }

    public static Provider getPauseSessionListenersProvider(AdServiceImpl instance) {
        return instance.pauseSessionListenersProvider;
    }

    public static Provider getResumeSessionListenersProvider(AdServiceImpl instance) {
        return instance.resumeSessionListenersProvider;
    }

    public static Provider getLeaveEventListenersProvider(AdServiceImpl instance) {
        return instance.leaveEventListenersProvider;
    }

    public static Provider getVisibilitySessionListenersProvider(AdServiceImpl instance) {
        return instance.visibilitySessionListenersProvider;
    }

    public static Provider getMuteSessionListenersProvider(AdServiceImpl instance) {
        return instance.muteSessionListenersProvider;
    }

    public static Provider getVideoSessionListenersProvider(AdServiceImpl instance) {
        return instance.videoSessionListenersProvider;
    }

    public static Provider getImpressionConfigListenerProvider(AdServiceImpl instance) {
        return instance.impressionConfigListenerProvider;
    }

    public static Provider getSwipeSessionListenersProvider(AdServiceImpl instance) {
        return instance.swipeSessionListenersProvider;
    }

    public static Provider getDismissSessionListenersProvider(AdServiceImpl instance) {
        return instance.dismissSessionListenersProvider;
    }

    public static Provider getImpressionSessionListenersProvider(AdServiceImpl instance) {
        return instance.impressionSessionListenersProvider;
    }

    public static Provider getMetadataSessionListenersProvider(AdServiceImpl instance) {
        return instance.metadataSessionListenersProvider;
    }

    public static Provider getLeaveAppDataListenerProvider(AdServiceImpl instance) {
        return instance.leaveAppDataListenerProvider;
    }

    public static Provider getAdCacheListenersProvider(AdServiceImpl instance) {
        return instance.adCacheListenersProvider;
    }

    /**
     * Returns the scoped banner container provider that the banner ad view was built on.
     */
    public static Provider getBannerContainerProvider(AdServiceImpl instance) {
        return instance.bannerContainerProvider;
    }

    public static Provider getOpenAppDataListenerProvider(AdServiceImpl instance) {
        return instance.openAppDataListenerProvider;
    }

    /**
     * Returns the sessionStore constructor argument, the one shared by every session-listener
     * factory.
     */
    public static SessionStore getSessionStore(AdServiceImpl instance) {
        return instance.sessionStore;
    }

    public static Provider getCacheEventListenersProvider(AdServiceImpl instance) {
        return instance.cacheEventListenersProvider;
    }

    public static Provider getPlaybackSessionListenersProvider(AdServiceImpl instance) {
        return instance.playbackSessionListenersProvider;
    }

    /**
     * Returns the cacheFactory constructor argument used by the adapter cache and both cache
     * listener providers.
     */
    public static CacheFactory getCacheFactory(AdServiceImpl instance) {
        return instance.cacheFactory;
    }
}
