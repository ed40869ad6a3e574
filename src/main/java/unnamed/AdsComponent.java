/*
 * Wires the ads component's object graph. The constructor turns the parent AppComponent's
 * providers, the passed-in modules and configs, and this component's own earlier bindings into
 * BindingProvider fields. Each factory takes the providers it depends on, and related providers
 * are gathered into set and map bindings that later factories consume. Most chains converge on
 * adsRouter, whose factory takes the loader, emitter, settings bridge, request core, network
 * pieces, request builder and adapter loader. The overriding getters resolve the router,
 * dispatcher and listener registry by calling get and casting. newRequestComponent creates a child
 * component tied to this instance. The static accessors return raw providers, so other code
 * decides when to resolve them.
 */
package unnamed;

/**
 * Dependency graph of the ads component. Every binding is wired once in the constructor;
 * scoped bindings are wrapped in {@link CachedBinding}.
 */
public final class AdsComponent extends BaseAdsComponent {
    /**
     * Assigned by a field initializer, which runs before the constructor body, so by the time
     * selfProvider and newRequestComponent read it, it already holds this component.
     */
    public final AdsComponent self = this;
    /**
     * Parent component. Nearly every external dependency is fetched through its static getters,
     * and it is kept so newRequestComponent can hand it to each child component.
     */
    public final AppComponent appComponent;
    /**
     * Passed to many factories, among them the listener registry, the render tracker, the id store
     * and each per-format context listener factory; getContext returns it directly rather than
     * through a provider.
     */
    public final AdsContext context;
    public final BindingProvider loggerConfigProvider;
    public final BindingProvider loggerProvider;
    public final BindingProvider schedulerProvider;
    public final BindingProvider pageStateProvider;
    public final BindingProvider pageLoader;
    public final BindingProvider cacheConfigProvider;
    public final BindingProvider cacheProvider;
    public final BindingProvider eventBus;
    public final BindingProvider dispatchProvider;
    public final BindingProvider parserConfigProvider;
    public final BindingProvider rawParserProvider;
    public final BindingProvider parserProvider;
    public final BindingProvider sessionStateProvider;
    public final BindingProvider sessionProvider;
    public final BindingProvider tokenProvider;
    public final BindingProvider storageProvider;
    public final BindingProvider preferencesProvider;
    public final BindingProvider contextListenersProvider;
    public final BindingProvider signalsProvider;
    public final BindingProvider signalsFactory;
    public final BindingProvider signalList;
    public final BindingProvider rendererFactory;
    public final BindingProvider rendererMap;
    public final BindingProvider interstitialFactory;
    public final BindingProvider rendererList;
    public final BindingProvider requestSignalSet;
    public final BindingProvider adRequestQueue;
    public final BindingProvider adapterList;
    public final BindingProvider decoder;
    public final BindingProvider messageQueue;
    public final BindingProvider cookieStore;
    public final BindingProvider adConfigProvider;
    public final BindingProvider uriSource;
    public final BindingProvider linkResolver;
    public final BindingProvider bannerResolver;
    public final BindingProvider contextBuilder;
    public final BindingProvider viewBinder;
    public final BindingProvider eventListenerSet;
    public final BindingProvider eventListenersProvider;
    public final BindingProvider eventEmitter;
    public final BindingProvider runtimeProvider;
    public final BindingProvider runtimeInfoProvider;
    public final BindingProvider runtimeStateProvider;
    public final BindingProvider eventDispatcher;
    public final BindingProvider requestConfigProvider;
    public final BindingProvider requestInfoProvider;
    public final BindingProvider requestParamsProvider;
    public final BindingProvider requestParamsSignal;
    public final BindingProvider launchSource;
    public final BindingProvider activityHolder;
    public final BindingProvider handlerSet;
    public final BindingProvider handlerSignal;
    public final BindingProvider cacheLoader;
    public final BindingProvider fetcher;
    public final BindingProvider handlerInfoSignal;
    public final BindingProvider dispatchSignalSource;
    public final BindingProvider sourceProvider;
    public final BindingProvider deviceSignal;
    public final BindingProvider runtimeSignal;
    public final BindingProvider cacheConfigSignal;
    public final BindingProvider networkSignal;
    public final BindingProvider appSignal;
    public final BindingProvider settingsProvider;
    public final BindingProvider settingsSignal;
    public final BindingProvider connectivitySignal;
    public final BindingProvider screenSignal;
    public final BindingProvider timeSignal;
    public final BindingProvider viewLoader;
    public final BindingProvider memorySignal;
    public final BindingProvider storageSignal;
    public final BindingProvider mediaFetcher;
    public final BindingProvider buildInfoProvider;
    public final BindingProvider clientFactory;
    public final BindingProvider webViewProvider;
    public final BindingProvider appIdProvider;
    public final BindingProvider appIdSignal;
    public final BindingProvider lifecycleListener;
    public final BindingProvider mediaSignal;
    public final BindingProvider cacheSignal;
    public final BindingProvider packageSignal;
    public final BindingProvider dispatchSignal;
    public final BindingProvider powerSignal;
    public final BindingProvider displaySignal;
    public final BindingProvider sdkManager;
    public final BindingProvider signalSourceSet;
    public final BindingProvider dispatcherProvider;
    public final BindingProvider signalCollector;
    public final BindingProvider requestBuilder;
    public final BindingProvider requestExecutor;
    public final BindingProvider jobRunner;
    public final BindingProvider backoffPolicy;
    public final BindingProvider adListenerSet;
    public final BindingProvider adListenerRegistry;
    public final BindingProvider adLoaderProvider;
    public final BindingProvider measurementNpaSetting;
    public final BindingProvider measurementSettingMap;
    public final BindingProvider cookieSetting;
    public final BindingProvider renderInBrowserSetting;
    public final BindingProvider contentUrlOptOutSetting;
    public final BindingProvider verticalOptOutBridge;
    public final BindingProvider measurementConsentSetting;
    public final BindingProvider inspectorGestureSetting;
    public final BindingProvider testModeSetting;
    public final BindingProvider policyViolationsSetting;
    public final BindingProvider settingHandlerMap;
    public final BindingProvider bridgeFacade;
    public final BindingProvider eventSink;
    public final BindingProvider renderStateProvider;
    public final BindingProvider renderTracker;
    public final BindingProvider dispatchConfig;
    public final BindingProvider renderCoordinator;
    /**
     * Gives the executor runner, custom renderer source, first-party renderer, custom view factory
     * and custom-tabs renderer a provider of this component.
     */
    public final BindingProvider selfProvider;
    public final BindingProvider executorRunner;
    public final BindingProvider threadPool;
    public final BindingProvider rtbInterstitialRenderer;
    public final BindingProvider customRendererSource;
    public final BindingProvider thirdPartyRenderer;
    public final BindingProvider adWebViewProvider;
    public final BindingProvider clickTracker;
    public final BindingProvider firstPartyRouter;
    public final BindingProvider firstPartyRenderer;
    public final BindingProvider adReporter;
    public final BindingProvider viewFactory;
    public final BindingProvider customRenderer;
    public final BindingProvider customTabsRenderer;
    public final BindingProvider clockSource;
    public final BindingProvider lazyDelay;
    public final BindingProvider idStore;
    public final BindingProvider recursiveRenderer;
    public final BindingProvider rendererTypeMap;
    public final BindingProvider rendererFactoryHolder;
    public final BindingProvider adRequestCore;
    public final BindingProvider networkRequestListener;
    public final BindingProvider offerSource;
    public final BindingProvider networkListenerSet;
    public final BindingProvider networkBridge;
    /**
     * Wraps null through FixedBinding.ofNullable; adsRouter is the only factory given it.
     */
    public final BindingProvider absentExtrasProvider;
    public final BindingProvider connectionProvider;
    public final BindingProvider networkFetcher;
    public final BindingProvider networkClient;
    public final BindingProvider requestHeadersProvider;
    public final BindingProvider networkTask;
    public final BindingProvider networkAdapterProvider;
    public final BindingProvider adapterByName;
    public final BindingProvider bannerRequestListener;
    public final BindingProvider bannerCacheListener;
    public final BindingProvider impressionTracker;
    public final BindingProvider impressionListener;
    public final BindingProvider bannerLoader;
    public final BindingProvider bannerStorageListeners;
    public final BindingProvider bannerContextListeners;
    public final BindingProvider bannerSignalsListener;
    public final BindingProvider bannerViewTracker;
    public final BindingProvider contextHandler;
    public final BindingProvider bannerListenerSet;
    public final BindingProvider bannerListenersProvider;
    public final BindingProvider adapterLoader;
    public final BindingProvider adsRouter;
    public final BindingProvider interstitialStorageListeners;
    public final BindingProvider interstitialContextListeners;
    public final BindingProvider rewardedRequestListener;
    public final BindingProvider rewardedStorageListeners;
    public final BindingProvider rewardedContextListeners;
    public final BindingProvider rewardStateProvider;
    public final BindingProvider rewardStateListener;
    public final BindingProvider nativeRequestListener;
    public final BindingProvider nativeCacheListener;
    public final BindingProvider nativeStorageListeners;
    public final BindingProvider nativeContextListeners;
    public final BindingProvider nativeClickListeners;
    public final BindingProvider appOpenRequestListener;
    public final BindingProvider appOpenCacheListener;
    public final BindingProvider appOpenStorageListeners;
    public final BindingProvider appOpenContextListeners;
    public final BindingProvider appOpenClickListeners;
    public final BindingProvider appOpenImpressionListeners;
    public final BindingProvider queryRequestListener;
    public final BindingProvider queryCacheListener;
    public final BindingProvider queryParserListener;
    public final BindingProvider queryStorageListeners;
    public final BindingProvider queryContextListeners;
    public final BindingProvider queryClickListeners;
    public final BindingProvider userSignals;
    public final BindingProvider videoStorageListeners;
    public final BindingProvider videoContextListeners;
    public final BindingProvider videoListenerSet;
    public final BindingProvider videoListenersProvider;
    public final BindingProvider deviceInfo;
    public final BindingProvider idFactory;
    public final BindingProvider xmlParser;
    public final BindingProvider pushProvider;
    public final BindingProvider pushSet;
    public final BindingProvider eventBridge;
    public final BindingProvider userAgentSource;
    public final BindingProvider mediationListeners;

    /**
     * Statement order is fixed by Java's definite-assignment rule: a blank final field cannot be
     * read, even as this.field, before it is assigned. Each binding must therefore come after
     * every binding it takes, and moving a line above one of its inputs stops the class compiling.
     * Of the parameters, only appComponent and context are kept in fields.
     */
    public AdsComponent(AppComponent appComponent, RequestInfoModule requestInfoModule, LoggingModule loggingModule,
            ImpressionModule impressionModule, StorageModule storageModule, AdsContext context,
            DispatchModule dispatchModule, ReportingModule reportingModule, AdRequestConfig requestConfig,
            CacheConfig cacheConfig, AppIdentity appIdentity, ComponentOptions options) {
        this.appComponent = appComponent;
        this.context = context;
        // Cached, and built from the parent's prefs and options list. Besides loggerProvider,
        // requestParamsSignal also takes this binding, so both read through the same cached
        // provider.
        loggerConfigProvider = CachedBinding.of(new LoggerConfigFactory(
                AppComponent.getPrefsProvider(appComponent),
                AppComponent.getOptionsList(appComponent)));
        // Not wrapped in CachedBinding, unlike its config; it joins adListenerSet through add, as
        // a single entry.
        loggerProvider = new LoggerFactory(loggingModule, loggerConfigProvider);
        // Uncached; both pageLoader and requestBuilder take this provider.
        schedulerProvider = new SchedulerFactory(AppComponent.getPrefsProvider(appComponent));
        // Cached over a singleton factory. pageLoader, sessionStateProvider, lifecycleListener and
        // requestBuilder all take it, and getPageStateProvider exposes it.
        pageStateProvider = CachedBinding.of(PageStateFactory.getInstance());
        // Cached; cacheProvider, interstitialFactory and firstPartyRouter all depend on it, so it
        // has to be built before any of them.
        pageLoader = CachedBinding.of(new PageLoaderFactory(
                AppComponent.getPrefsProvider(appComponent),
                schedulerProvider,
                AppComponent.getNetworkProvider(appComponent),
                PageRequestFactory.getInstance(),
                pageStateProvider));
        // cacheConfig may be null, hence ofNullable; cacheProvider and cacheConfigSignal both read
        // the config through this binding.
        cacheConfigProvider = FixedBinding.ofNullable(cacheConfig);
        // Cached store over pageLoader and the config binding. eventBus, offerSource and the
        // banner, native, app-open and query cache listeners are each built on it.
        cacheProvider = CachedBinding.of(new CacheFactory(pageLoader, cacheConfigProvider));
        eventBus = CachedBinding.of(new EventBusFactory(cacheProvider, CommonServiceFactory.getInstance()));
        // Uncached and built from dispatchModule. It is one of the most widely passed providers
        // here, reaching parsers, signals, renderers and the router, and getDispatchProvider
        // exposes it.
        this.dispatchProvider = new DispatchFactory(dispatchModule);
        // Start of the parser chain: this config feeds rawParserProvider, which parserProvider
        // wraps; lifecycleListener also takes the config.
        parserConfigProvider = CachedBinding.of(ParserConfigFactory.getInstance());
        // Besides parserProvider, adRequestQueue, requestParamsSignal and adLoaderProvider take
        // the raw parser directly.
        rawParserProvider = CachedBinding.of(new RawParserFactory(
                AppComponent.getCoreProvider(appComponent),
                AppComponent.getOptionsList(appComponent),
                this.dispatchProvider,
                parserConfigProvider));
        parserProvider = CachedBinding.of(new ParserFactory(
                rawParserProvider,
                AppComponent.getCoreProvider(appComponent)));
        // Session state depends only on page state; decoder also takes it, and sessionProvider
        // adds the parent's logger and options.
        sessionStateProvider = CachedBinding.of(new SessionStateFactory(pageStateProvider));
        sessionProvider = CachedBinding.of(new SessionFactory(
                sessionStateProvider,
                AppComponent.getLoggerProvider(appComponent),
                AppComponent.getOptionsList(appComponent)));
        // tokenProvider, bannerLoader and queryParserListener are each built from the same three
        // inputs (parser, common service, session), but as separate cached bindings.
        tokenProvider = CachedBinding.of(new TokenFactory(
                parserProvider,
                CommonServiceFactory.getInstance(),
                sessionProvider));
        // Cached, from the parent's token provider and cache store. preferencesProvider,
        // cookieStore and every per-format storage listener factory pair it with storageModule.
        storageProvider = CachedBinding.of(new StorageFactory(
                AppComponent.getTokenProvider(appComponent),
                AppComponent.getCacheStore(appComponent)));
        preferencesProvider = new PreferencesFactory(storageModule, storageProvider, CommonServiceFactory.getInstance());
        // Built only from context, and contributed to adListenerSet through addAll.
        contextListenersProvider = new ContextListenersFactory(context);
        // Cached. signalsFactory and bannerSignalsListener both wrap it, and createSignalsHandler
        // resolves it directly.
        signalsProvider = CachedBinding.of(new SignalsProviderFactory(
                AppComponent.getMemoryCache(appComponent),
                this.dispatchProvider));
        signalsFactory = new SignalsListenerFactory(signalsProvider, CommonServiceFactory.getInstance());
        signalList = CachedBinding.of(SignalsEntryFactory.getInstance());
        rendererFactory = CachedBinding.of(RendererEntryFactory.getInstance());
        // Map keyed by ConfigType with two entries. The builder argument equals the number of put
        // calls, a pattern every map builder in this constructor follows.
        MapBindingBuilder rendererMapBuilder = MapBindings.builder(2);
        rendererMapBuilder.put(ConfigType.SIGNALS, signalList);
        rendererMapBuilder.put(ConfigType.RENDERER, rendererFactory);
        rendererMap = rendererMapBuilder.build();
        // Takes pageLoader and the ConfigType map; rendererList then wraps it in a cached binding.
        interstitialFactory = new InterstitialBindingFactory(pageLoader, rendererMap);
        rendererList = CachedBinding.of(new RendererListFactory(CommonServiceFactory.getInstance(), interstitialFactory));
        // The two builder arguments equal the counts of add and addAll calls that follow, here 2
        // and 0. Every set builder in this constructor keeps that pairing.
        SetBindingBuilder requestSignalBuilder = SetBindings.builder(2, 0);
        requestSignalBuilder.add(DefaultSignalFactory.getInstance());
        requestSignalBuilder.add(ExtraSignalFactory.getInstance());
        requestSignalSet = requestSignalBuilder.build();
        // Cached; combines the raw parser, the two-entry request signal set and the parent's
        // request context. messageQueue is built on it.
        adRequestQueue = CachedBinding.of(new AdRequestQueueFactory(
                rawParserProvider,
                requestSignalSet,
                AppComponent.getRequestContextProvider(appComponent)));
        // One-entry set, one add and no addAll, that decoder consumes together with the session
        // state.
        SetBindingBuilder adapterBuilder = SetBindings.builder(1, 0);
        adapterBuilder.add(AdapterEntryFactory.getInstance());
        adapterList = adapterBuilder.build();
        decoder = CachedBinding.of(new DecoderFactory(adapterList, sessionStateProvider));
        // Cached, and joined to eventListenerSet as a single entry.
        messageQueue = CachedBinding.of(new MessageQueueFactory(
                adRequestQueue,
                CommonServiceFactory.getInstance(),
                decoder));
        // Same three inputs as preferencesProvider but a separate factory; it is contributed to
        // eventListenerSet through addAll.
        cookieStore = new CookieStoreFactory(storageModule, storageProvider, CommonServiceFactory.getInstance());
        adConfigProvider = CachedBinding.of(AdConfigFactory.getInstance());
        // Resolution chain uriSource, linkResolver, bannerResolver, contextBuilder, viewBinder.
        // linkResolver is also passed to requestExecutor.
        uriSource = new UriSourceFactory(AppComponent.getPrefsProvider(appComponent));
        linkResolver = new LinkResolverFactory(uriSource, AppComponent.getTimeProvider(appComponent));
        bannerResolver = new BannerResolverFactory(linkResolver, AppComponent.getTaskExecutorProvider(appComponent));
        contextBuilder = new ContextBuilderFactory(adConfigProvider, bannerResolver);
        viewBinder = CachedBinding.of(new ViewBinderFactory(contextBuilder, CommonServiceFactory.getInstance()));
        // Two add entries (messageQueue, viewBinder) and two addAll entries (rendererList,
        // cookieStore), matching builder(2, 2).
        SetBindingBuilder eventListenerBuilder = SetBindings.builder(2, 2);
        eventListenerBuilder.addAll(rendererList);
        eventListenerBuilder.add(messageQueue);
        eventListenerBuilder.addAll(cookieStore);
        eventListenerBuilder.add(viewBinder);
        eventListenerSet = eventListenerBuilder.build();
        eventListenersProvider = new EventListenersFactory(eventListenerSet);
        // Cached. The emitter is shared by eventDispatcher, requestBuilder, the RTB interstitial,
        // third-party and custom renderers, adRequestCore and adsRouter.
        this.eventEmitter = CachedBinding.of(new EventEmitterFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getPackageInfoProvider(appComponent),
                eventListenersProvider));
        // Cached runtime built from dispatchModule and prefs. Runtime info and state, the event
        // dispatcher, fetcher, cookie setting, several renderers and request headers take it, and
        // getRuntimeProvider exposes it.
        runtimeProvider = CachedBinding.of(new RuntimeFactory(dispatchModule, AppComponent.getPrefsProvider(appComponent)));
        this.runtimeInfoProvider = new RuntimeInfoFactory(runtimeProvider);
        // Takes both the runtime and the uncached info provider, so it must follow both;
        // runtimeSignal and requestBuilder read the same info and state pair.
        this.runtimeStateProvider = CachedBinding.of(new RuntimeStateFactory(runtimeProvider, this.runtimeInfoProvider));
        this.eventDispatcher = CachedBinding.of(new EventDispatcherFactory(this.eventEmitter, runtimeProvider));
        // Request config, then request info, both cached. The info feeds requestParamsProvider,
        // requestParamsSignal and each per-format request listener factory.
        requestConfigProvider = CachedBinding.of(new RequestConfigFactory(
                AppComponent.getRequestContextProvider(appComponent),
                AppComponent.getOptionsList(appComponent),
                this.dispatchProvider));
        requestInfoProvider = CachedBinding.of(new RequestInfoFactory(
                AppComponent.getRequestContextProvider(appComponent),
                requestConfigProvider));
        requestParamsProvider = new RequestParamsFactory(dispatchModule, requestInfoProvider);
        // First of the signal sources gathered into signalSourceSet further down.
        requestParamsSignal = new RequestParamsSignalFactory(
                requestParamsProvider,
                AppComponent.getRequestSettingsProvider(appComponent),
                requestInfoProvider,
                loggerConfigProvider,
                this.dispatchProvider,
                rawParserProvider);
        launchSource = new LaunchSourceFactory(
                AppComponent.getLocationProvider(appComponent),
                this.dispatchProvider,
                AppComponent.getPrefsProvider(appComponent),
                AppComponent.getSystemServiceProvider(appComponent));
        activityHolder = new ActivityHolderFactory(
                AppComponent.getRequestContextProvider(appComponent),
                this.dispatchProvider);
        // One-entry handler set; both handlerSignal and handlerInfoSignal read it.
        SetBindingBuilder handlerBuilder = SetBindings.builder(1, 0);
        handlerBuilder.add(CommonHandlerFactory.getInstance());
        handlerSet = handlerBuilder.build();
        handlerSignal = new HandlerSignalFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getPrefsProvider(appComponent),
                handlerSet);
        cacheLoader = new CacheLoaderFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getBuildConfigProvider(appComponent),
                AppComponent.getFileStoreProvider(appComponent),
                AppComponent.getCacheDirProvider(appComponent));
        fetcher = new FetcherFactory(runtimeProvider, CommonServiceFactory.getInstance());
        handlerInfoSignal = new HandlerInfoSignalFactory(handlerSet);
        // Consumed only by sourceProvider, and sourceProvider is what enters the source set.
        dispatchSignalSource = new DispatchSignalSourceFactory(dispatchModule);
        sourceProvider = new SourceProviderFactory(CommonServiceFactory.getInstance(), dispatchSignalSource);
        this.deviceSignal = new DeviceSignalFactory(
                AppComponent.getPrefsProvider(appComponent),
                CommonServiceFactory.getInstance());
        this.runtimeSignal = new RuntimeSignalFactory(this.runtimeInfoProvider, this.runtimeStateProvider);
        this.cacheConfigSignal = new CacheConfigSignalFactory(cacheConfigProvider);
        this.networkSignal = new NetworkSignalFactory(
                CommonServiceFactory.getInstance(),
                this.dispatchProvider,
                AppComponent.getNetworkProvider(appComponent),
                AppComponent.getOptionsList(appComponent));
        this.appSignal = new AppSignalFactory(CommonServiceFactory.getInstance(), AppComponent.getPrefsProvider(appComponent));
        // Cached settings from the parent's flags and prefs. settingsSignal is what joins the
        // source set.
        settingsProvider = CachedBinding.of(new SettingsFactory(
                AppComponent.getFlagsProvider(appComponent),
                AppComponent.getPrefsProvider(appComponent),
                CommonServiceFactory.getInstance()));
        this.settingsSignal = new SettingsSignalFactory(settingsProvider, CommonServiceFactory.getInstance());
        this.connectivitySignal = new ConnectivitySignalFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getPrefsProvider(appComponent),
                AppComponent.getNetworkProvider(appComponent));
        this.screenSignal = new ScreenSignalFactory(CommonServiceFactory.getInstance(), AppComponent.getPrefsProvider(appComponent));
        this.timeSignal = new TimeSignalFactory(CommonServiceFactory.getInstance());
        this.viewLoader = new ViewLoaderFactory(
                AppComponent.getScreenInfoProvider(appComponent),
                CommonServiceFactory.getInstance(),
                AppComponent.getPrefsProvider(appComponent));
        this.memorySignal = new MemorySignalFactory(CommonServiceFactory.getInstance());
        this.storageSignal = new StorageSignalFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getBrowserProvider(appComponent));
        mediaFetcher = new MediaFetcherFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getSystemServiceProvider(appComponent));
        // Cached; clientFactory and threadPool both take it.
        this.buildInfoProvider = CachedBinding.of(new BuildInfoFactory(AppComponent.getBuildConfigProvider(appComponent)));
        this.clientFactory = new ClientSignalFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getPackageInfoProvider(appComponent),
                CommonHandlerFactory.getInstance(),
                AppComponent.getMediaSessionProvider(appComponent),
                runtimeProvider,
                this.dispatchProvider,
                this.buildInfoProvider,
                AppComponent.getBuildConfigProvider(appComponent));
        this.webViewProvider = new WebViewSignalFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getPrefsProvider(appComponent));
        // appIdentity may be null, hence ofNullable; appIdSignal wraps it.
        appIdProvider = FixedBinding.ofNullable(appIdentity);
        this.appIdSignal = new AppIdSignalFactory(appIdProvider);
        this.lifecycleListener = new LifecycleListenerFactory(pageStateProvider, parserConfigProvider);
        this.mediaSignal = new MediaSignalFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getAudioProvider(appComponent),
                this.dispatchProvider,
                CommonHandlerFactory.getInstance());
        this.cacheSignal = new CacheSignalFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getMemoryCache(appComponent));
        this.packageSignal = new PackageSignalFactory(
                CommonServiceFactory.getInstance(),
                AppComponent.getPackageInfoProvider(appComponent),
                CommonHandlerFactory.getInstance(),
                runtimeProvider,
                this.dispatchProvider,
                AppComponent.getCacheStore(appComponent));
        this.dispatchSignal = new DispatchSignalFactory(CommonServiceFactory.getInstance(), this.dispatchProvider);
        powerSignal = new PowerSignalFactory(
                AppComponent.getPrefsProvider(appComponent),
                AppComponent.getSystemServiceProvider(appComponent),
                AppComponent.getPackageInfoProvider(appComponent),
                CommonServiceFactory.getInstance());
        displaySignal = new DisplaySignalFactory(
                CommonServiceFactory.getInstance(),
                this.dispatchProvider,
                AppComponent.getDisplayProvider(appComponent));
        sdkManager = new SdkManagerFactory(AppComponent.getPrefsProvider(appComponent));
        // There are 34 add calls, matching builder(34, 0), and every source is added as a single
        // entry. Two entries come straight from the parent rather than from fields here: its
        // location provider, which launchSource also receives, and its locale signal.
        SetBindingBuilder signalSourceBuilder = SetBindings.builder(34, 0);
        signalSourceBuilder.add(requestParamsSignal);
        signalSourceBuilder.add(launchSource);
        signalSourceBuilder.add(activityHolder);
        signalSourceBuilder.add(handlerSignal);
        signalSourceBuilder.add(cacheLoader);
        signalSourceBuilder.add(fetcher);
        signalSourceBuilder.add(handlerInfoSignal);
        signalSourceBuilder.add(sourceProvider);
        signalSourceBuilder.add(deviceSignal);
        signalSourceBuilder.add(runtimeSignal);
        signalSourceBuilder.add(cacheConfigSignal);
        signalSourceBuilder.add(networkSignal);
        signalSourceBuilder.add(appSignal);
        signalSourceBuilder.add(settingsSignal);
        signalSourceBuilder.add(connectivitySignal);
        signalSourceBuilder.add(AppComponent.getLocationProvider(this.appComponent));
        signalSourceBuilder.add(screenSignal);
        signalSourceBuilder.add(AppComponent.getLocaleSignal(this.appComponent));
        signalSourceBuilder.add(timeSignal);
        signalSourceBuilder.add(viewLoader);
        signalSourceBuilder.add(memorySignal);
        signalSourceBuilder.add(storageSignal);
        signalSourceBuilder.add(mediaFetcher);
        signalSourceBuilder.add(clientFactory);
        signalSourceBuilder.add(webViewProvider);
        signalSourceBuilder.add(appIdSignal);
        signalSourceBuilder.add(lifecycleListener);
        signalSourceBuilder.add(mediaSignal);
        signalSourceBuilder.add(cacheSignal);
        signalSourceBuilder.add(packageSignal);
        signalSourceBuilder.add(dispatchSignal);
        signalSourceBuilder.add(powerSignal);
        signalSourceBuilder.add(displaySignal);
        signalSourceBuilder.add(sdkManager);
        signalSourceSet = signalSourceBuilder.build();
        // Cached dispatcher from the parent's version config. signalCollector, adLoaderProvider,
        // adWebViewProvider, adRequestCore and networkAdapterProvider take it, and getDispatcher
        // resolves it.
        dispatcherProvider = CachedBinding.of(new DispatcherFactory(AppComponent.getVersionConfigProvider(this.appComponent)));
        // Collects from the full signalSourceSet plus the dispatcher and the parent's signal
        // config. requestBuilder is the only factory here that takes the collector.
        signalCollector = new SignalCollectorFactory(
                AppComponent.getPrefsProvider(appComponent),
                CommonServiceFactory.getInstance(),
                signalSourceSet,
                dispatcherProvider,
                AppComponent.getSignalConfigProvider(appComponent));
        // requestBuilder heads the chain requestExecutor → jobRunner → backoffPolicy and
        // userSignals. adsRouter also receives it directly.
        requestBuilder = new RequestBuilderFactory(
                eventEmitter,
                AppComponent.getNetworkProvider(appComponent),
                runtimeInfoProvider,
                schedulerProvider,
                RequestIdFactory.getInstance(),
                runtimeStateProvider,
                eventDispatcher,
                AppComponent.getTaskExecutorProvider(appComponent),
                pageStateProvider,
                signalCollector);
        // Takes requestBuilder together with the ad config, the link resolver and the parent's
        // task executor.
        requestExecutor = new RequestExecutorFactory(
                AppComponent.getPrefsProvider(appComponent),
                requestBuilder,
                adConfigProvider,
                linkResolver,
                AppComponent.getTaskExecutorProvider(appComponent));
        // Cached so that backoffPolicy and userSignals run on the same job runner.
        jobRunner = CachedBinding.of(new JobRunnerFactory(requestExecutor, AppComponent.getTaskExecutorProvider(appComponent)));
        // Cached, and added to adListenerSet, so the listener set reaches the request chain
        // through it.
        backoffPolicy = CachedBinding.of(new BackoffPolicyFactory(jobRunner, CommonServiceFactory.getInstance()));
        // Five add entries and two addAll entries (preferencesProvider, contextListenersProvider),
        // matching builder(5, 2).
        SetBindingBuilder adListenerBuilder = SetBindings.builder(5, 2);
        adListenerBuilder.add(loggerProvider);
        adListenerBuilder.add(eventBus);
        adListenerBuilder.add(tokenProvider);
        adListenerBuilder.addAll(preferencesProvider);
        adListenerBuilder.addAll(contextListenersProvider);
        adListenerBuilder.add(signalsFactory);
        adListenerBuilder.add(backoffPolicy);
        adListenerSet = adListenerBuilder.build();
        // Cached, and built from context and the listener set. adRequestCore takes it, and
        // getAdListenerRegistry resolves it.
        this.adListenerRegistry = CachedBinding.of(new AdListenerRegistryFactory(context, adListenerSet));
        // Uncached, and passed only to adsRouter.
        adLoaderProvider = new AdLoaderFactory(
                AppComponent.getCacheStore(appComponent),
                AppComponent.getPrefsProvider(appComponent),
                AppComponent.getNetworkProvider(appComponent),
                this.dispatchProvider,
                CommonServiceFactory.getInstance(),
                CommonHandlerFactory.getInstance(),
                dispatcherProvider,
                rawParserProvider);
        // Single-entry map under the key "setAppMeasurementNPA". It is kept apart from the
        // eight-key settingHandlerMap, and bridgeFacade receives both.
        measurementNpaSetting = new MeasurementNpaSettingFactory(AppComponent.getMeasurementProvider(appComponent));
        MapBindingBuilder measurementBuilder = MapBindings.builder(1);
        measurementBuilder.put("setAppMeasurementNPA", measurementNpaSetting);
        measurementSettingMap = measurementBuilder.build();
        // Of the eight setting handlers, only contentUrlOptOutSetting is wrapped in CachedBinding;
        // the others are plain factories.
        cookieSetting = new CookieSettingFactory(runtimeProvider);
        renderInBrowserSetting = new RenderInBrowserSettingFactory(AppComponent.getBrowserProvider(appComponent));
        contentUrlOptOutSetting = CachedBinding.of(new ContentUrlOptOutSettingFactory(AppComponent.getTaskExecutorProvider(appComponent)));
        verticalOptOutBridge = new ContentVerticalOptOutSettingFactory(AppComponent.getTaskExecutorProvider(appComponent));
        measurementConsentSetting = new MeasurementConsentSettingFactory(AppComponent.getPrefsProvider(appComponent));
        inspectorGestureSetting = new InspectorGestureSettingFactory(AppComponent.getMemoryCache(appComponent));
        testModeSetting = new TestModeSettingFactory(AppComponent.getMemoryCache(appComponent));
        policyViolationsSetting = new PolicyViolationsSettingFactory(AppComponent.getMemoryCache(appComponent));
        // Eight string keys, matching builder(8). A lookup has to use these exact spellings; for
        // example, "setTestMode" maps to testModeSetting.
        MapBindingBuilder settingHandlerBuilder = MapBindings.builder(8);
        settingHandlerBuilder.put("setCookie", cookieSetting);
        settingHandlerBuilder.put("setRenderInBrowser", renderInBrowserSetting);
        settingHandlerBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutSetting);
        settingHandlerBuilder.put("contentVerticalOptedOutSetting", verticalOptOutBridge);
        settingHandlerBuilder.put("setAppMeasurementConsentConfig", measurementConsentSetting);
        settingHandlerBuilder.put("setInspectorGesture", inspectorGestureSetting);
        settingHandlerBuilder.put("setTestMode", testModeSetting);
        settingHandlerBuilder.put("setPolicyViolations", policyViolationsSetting);
        settingHandlerMap = settingHandlerBuilder.build();
        bridgeFacade = new SettingsBridgeFactory(measurementSettingMap, settingHandlerMap);
        // Built purely from parent providers and consumed by renderTracker.
        eventSink = new EventSinkFactory(
                AppComponent.getEventStoreProvider(appComponent),
                AppComponent.getEventConfigProvider(appComponent),
                AppComponent.getSignalConfigProvider(appComponent),
                AppComponent.getLoggerProvider(appComponent));
        // Cached render state shared by renderTracker, adRequestCore and adsRouter;
        // getRenderStateProvider exposes it.
        this.renderStateProvider = CachedBinding.of(RenderStateFactory.getInstance());
        // Cached; renderCoordinator and adRequestCore both take it.
        renderTracker = CachedBinding.of(new RenderTrackerFactory(
                context,
                AppComponent.getRequestContextProvider(appComponent),
                eventSink,
                this.renderStateProvider,
                AppComponent.getRenderConfigProvider(appComponent)));
        dispatchConfig = new DispatchConfigFactory(dispatchModule);
        // Cached; combines the tracker with request params, runtime, dispatchConfig and parent
        // providers. adRequestCore takes it, and getRenderCoordinator exposes it.
        renderCoordinator = CachedBinding.of(new RenderCoordinatorFactory(
                renderTracker,
                AppComponent.getNetworkProvider(appComponent),
                requestParamsProvider,
                AppComponent.getRequestSettingsProvider(appComponent),
                runtimeProvider,
                dispatchConfig,
                AppComponent.getRequestContextProvider(appComponent),
                AppComponent.getFlagsProvider(appComponent)));
        // FixedBinding.of over self, which the field initializer has already set to this
        // component, so the bound value is never null here.
        selfProvider = FixedBinding.of(self);
        executorRunner = new ExecutorRunnerFactory(runtimeProvider, selfProvider);
        // Needs only buildInfoProvider; it and executorRunner feed rtbInterstitialRenderer.
        threadPool = new ThreadPoolFactory(buildInfoProvider);
        rtbInterstitialRenderer = new RtbInterstitialRendererFactory(
                this.eventEmitter,
                AppComponent.getRendererContextProvider(appComponent),
                executorRunner,
                threadPool);
        // Consumed by thirdPartyRenderer alongside the parent's mediation provider.
        customRendererSource = new CustomRendererSourceFactory(
                runtimeProvider,
                AppComponent.getNetworkProvider(appComponent),
                selfProvider,
                CommonServiceFactory.getInstance());
        thirdPartyRenderer = new ThirdPartyRendererFactory(
                this.eventEmitter,
                AppComponent.getRendererContextProvider(appComponent),
                AppComponent.getMediationProvider(appComponent),
                customRendererSource);
        // Cached web view binding; firstPartyRouter takes it, and getAdWebViewProvider exposes it.
        adWebViewProvider = CachedBinding.of(new AdWebViewFactory(
                AppComponent.getPrefsProvider(appComponent),
                AppComponent.getPackageInfoProvider(appComponent),
                AppComponent.getWebViewConfigProvider(appComponent),
                dispatcherProvider));
        clickTracker = new ClickTrackerFactory(AppComponent.getClickConfigProvider(appComponent));
        // Cached router. pageLoader and clickTracker are among its inputs, together with
        // ViewOptionsModule.create().
        firstPartyRouter = CachedBinding.of(new FirstPartyRouterFactory(
                ViewOptionsModule.create(),
                runtimeProvider,
                AppComponent.getFlagsProvider(appComponent),
                adWebViewProvider,
                AppComponent.getNetworkProvider(appComponent),
                AppComponent.getViewConfigProvider(appComponent),
                pageLoader,
                clickTracker));
        firstPartyRenderer = new FirstPartyRendererFactory(
                runtimeProvider,
                AppComponent.getNetworkProvider(appComponent),
                this.dispatchProvider,
                AppComponent.getUrlHandlerProvider(appComponent),
                selfProvider,
                firstPartyRouter,
                RendererConfigFactory.getInstance());
        adReporter = new AdReporterFactory(reportingModule);
        viewFactory = new CustomViewFactory(runtimeProvider, selfProvider);
        customRenderer = new CustomRendererFactory(
                this.eventEmitter,
                AppComponent.getRendererContextProvider(appComponent),
                adReporter,
                viewFactory);
        customTabsRenderer = new CustomTabsRendererFactory(
                runtimeProvider,
                AppComponent.getUrlHandlerProvider(appComponent),
                selfProvider,
                AppComponent.getBrowserProvider(appComponent));
        // Inputs for recursiveRenderer: clockSource from dispatchModule, lazyDelay from
        // reportingModule and idStore from context.
        clockSource = new ClockSourceFactory(dispatchModule);
        lazyDelay = new LazyDelayFactory(reportingModule);
        idStore = new IdStoreFactory(context);
        recursiveRenderer = new RecursiveRendererFactory(
                AppComponent.getCacheStore(appComponent),
                clockSource,
                lazyDelay,
                idStore);
        // Six string keys, matching builder(6); each key names a renderer type and maps to the
        // factory built just above it.
        MapBindingBuilder rendererTypeBuilder = MapBindings.builder(6);
        rendererTypeBuilder.put("RtbRendererInterstitial", rtbInterstitialRenderer);
        rendererTypeBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererTypeBuilder.put("FirstPartyRenderer", firstPartyRenderer);
        rendererTypeBuilder.put("CustomRenderer", customRenderer);
        rendererTypeBuilder.put("CustomTabsRenderer", customTabsRenderer);
        rendererTypeBuilder.put("RecursiveRenderer", recursiveRenderer);
        rendererTypeMap = rendererTypeBuilder.build();
        // Cached registry over the renderer map; adRequestCore is its only consumer.
        rendererFactoryHolder = CachedBinding.of(new RendererRegistryFactory(rendererTypeMap));
        // Draws together the emitter, tracker, listener registry, coordinator, renderer registry,
        // render state and dispatcher; adsRouter takes it.
        adRequestCore = new AdRequestCoreFactory(
                AppComponent.getPrefsProvider(appComponent),
                this.eventEmitter,
                renderTracker,
                adListenerRegistry,
                renderCoordinator,
                AppComponent.getRenderConfigProvider(appComponent),
                rendererFactoryHolder,
                CommonServiceFactory.getInstance(),
                AppComponent.getPackageInfoProvider(appComponent),
                renderStateProvider,
                dispatcherProvider);
        networkRequestListener = new NetworkRequestListenerFactory(requestInfoModule, requestInfoProvider);
        offerSource = CachedBinding.of(new OfferSourceFactory(cacheProvider, CommonServiceFactory.getInstance()));
        // Two-entry set (networkRequestListener, offerSource) that the cached networkBridge wraps
        // for adsRouter.
        SetBindingBuilder networkListenerBuilder = SetBindings.builder(2, 0);
        networkListenerBuilder.add(networkRequestListener);
        networkListenerBuilder.add(offerSource);
        networkListenerSet = networkListenerBuilder.build();
        networkBridge = CachedBinding.of(new NetworkBridgeFactory(networkListenerSet));
        absentExtrasProvider = FixedBinding.ofNullable(null);
        connectionProvider = new ConnectionFactory(AppComponent.getPrefsProvider(appComponent));
        // Shared by networkClient and networkTask. The fetch and retry options come from
        // FetchOptionsModule.create() and RetryOptionsModule.create().
        networkFetcher = new NetworkFetcherFactory(
                AppComponent.getPrefsProvider(appComponent),
                AppComponent.getUrlHandlerProvider(appComponent),
                CommonServiceFactory.getInstance(),
                FetchOptionsModule.create(),
                AppComponent.getNetworkConfigProvider(appComponent),
                AppComponent.getUserAgentProvider(appComponent),
                AppComponent.getHeaderProvider(appComponent),
                RetryOptionsModule.create(),
                AppComponent.getVersionConfigProvider(appComponent));
        this.networkClient = new NetworkClientFactory(CommonServiceFactory.getInstance(), connectionProvider, networkFetcher);
        requestHeadersProvider = new RequestHeadersFactory(runtimeProvider);
        networkTask = new NetworkTaskFactory(
                CommonTimerFactory.getInstance(),
                CommonServiceFactory.getInstance(),
                requestHeadersProvider,
                networkFetcher);
        // Combines networkTask with prefs, dispatch, ad config and the dispatcher.
        networkAdapterProvider = new NetworkAdapterFactory(
                AppComponent.getPrefsProvider(appComponent),
                this.dispatchProvider,
                networkTask,
                CommonServiceFactory.getInstance(),
                AppComponent.getPackageInfoProvider(appComponent),
                adConfigProvider,
                dispatcherProvider);
        // One-entry provider map keyed "Network". It is built with ProviderMapBindings rather than
        // MapBindings, and adapterLoader takes it.
        ProviderMapBindingBuilder adapterByNameBuilder = ProviderMapBindings.builder(1);
        adapterByNameBuilder.put("Network", networkAdapterProvider);
        adapterByName = adapterByNameBuilder.build();
        bannerRequestListener = new BannerRequestListenerFactory(requestInfoModule, requestInfoProvider);
        bannerCacheListener = CachedBinding.of(new BannerCacheListenerFactory(cacheProvider, CommonServiceFactory.getInstance()));
        // Cached tracker; impressionListener wraps it together with impressionModule before both
        // join the banner listener set.
        impressionTracker = CachedBinding.of(new ImpressionTrackerFactory(
                AppComponent.getPrefsProvider(appComponent),
                this.dispatchProvider,
                AppComponent.getNetworkProvider(appComponent),
                AppComponent.getTaskExecutorProvider(appComponent),
                AppComponent.getFileStoreProvider(appComponent),
                AppComponent.getVersionConfigProvider(appComponent)));
        impressionListener = CachedBinding.of(new ImpressionListenerFactory(impressionModule, impressionTracker));
        bannerLoader = CachedBinding.of(new BannerLoaderFactory(parserProvider, CommonServiceFactory.getInstance(), sessionProvider));
        bannerStorageListeners = new BannerStorageListenersFactory(storageModule, storageProvider, CommonServiceFactory.getInstance());
        bannerContextListeners = new BannerContextListenersFactory(context);
        bannerSignalsListener = new BannerSignalsListenerFactory(signalsProvider, CommonServiceFactory.getInstance());
        bannerViewTracker = new BannerViewTrackerFactory(
                AppComponent.getPrefsProvider(appComponent),
                AppComponent.getScreenInfoProvider(appComponent));
        contextHandler = CachedBinding.of(new ContextHandlerFactory(bannerViewTracker, CommonServiceFactory.getInstance()));
        // Six add entries and two addAll entries (the storage and context listeners), matching
        // builder(6, 2). bannerListenersProvider wraps the set, and adapterLoader takes it.
        SetBindingBuilder bannerListenerBuilder = SetBindings.builder(6, 2);
        bannerListenerBuilder.add(bannerRequestListener);
        bannerListenerBuilder.add(bannerCacheListener);
        bannerListenerBuilder.add(impressionListener);
        bannerListenerBuilder.add(bannerLoader);
        bannerListenerBuilder.addAll(bannerStorageListeners);
        bannerListenerBuilder.addAll(bannerContextListeners);
        bannerListenerBuilder.add(bannerSignalsListener);
        bannerListenerBuilder.add(contextHandler);
        bannerListenerSet = bannerListenerBuilder.build();
        bannerListenersProvider = new BannerListenersFactory(bannerListenerSet);
        adapterLoader = new AdapterLoaderFactory(adapterByName, CommonServiceFactory.getInstance(), bannerListenersProvider);
        // Cached; its twelve inputs meet here, and getAdsRouter resolves this binding.
        adsRouter = CachedBinding.of(new AdsRouterFactory(
                adLoaderProvider,
                this.dispatchProvider,
                this.eventEmitter,
                bridgeFacade,
                adRequestCore,
                networkBridge,
                absentExtrasProvider,
                networkClient,
                requestBuilder,
                CommonServiceFactory.getInstance(),
                adapterLoader,
                this.renderStateProvider));
        // From here the per-format listener factories are built. Apart from the video and push
        // sets they are not grouped in this constructor, and many are exposed through the static
        // accessors below.
        interstitialStorageListeners = new InterstitialStorageListenersFactory(storageModule, storageProvider, CommonServiceFactory.getInstance());
        interstitialContextListeners = new InterstitialContextListenersFactory(context);
        // Rewarded, native and app-open request listeners are uncached, like the banner one;
        // queryRequestListener is the only request listener wrapped in CachedBinding.
        rewardedRequestListener = new RewardedRequestListenerFactory(requestInfoModule, requestInfoProvider);
        rewardedStorageListeners = new RewardedStorageListenersFactory(storageModule, storageProvider, CommonServiceFactory.getInstance());
        rewardedContextListeners = new RewardedContextListenersFactory(context);
        // Cached reward state from a singleton factory; rewardStateListener wraps it.
        rewardStateProvider = CachedBinding.of(RewardStateFactory.getInstance());
        rewardStateListener = new RewardStateListenerFactory(rewardStateProvider);
        nativeRequestListener = new NativeRequestListenerFactory(requestInfoModule, requestInfoProvider);
        nativeCacheListener = CachedBinding.of(new NativeCacheListenerFactory(cacheProvider, CommonServiceFactory.getInstance()));
        nativeStorageListeners = new NativeStorageListenersFactory(storageModule, storageProvider, CommonServiceFactory.getInstance());
        nativeContextListeners = new NativeContextListenersFactory(context);
        nativeClickListeners = new NativeClickListenersFactory(context);
        appOpenRequestListener = new AppOpenRequestListenerFactory(requestInfoModule, requestInfoProvider);
        appOpenCacheListener = CachedBinding.of(new AppOpenCacheListenerFactory(cacheProvider, CommonServiceFactory.getInstance()));
        appOpenStorageListeners = new AppOpenStorageListenersFactory(storageModule, storageProvider, CommonServiceFactory.getInstance());
        appOpenContextListeners = new AppOpenContextListenersFactory(context);
        appOpenClickListeners = new AppOpenClickListenersFactory(context);
        appOpenImpressionListeners = new AppOpenImpressionListenersFactory(context);
        queryRequestListener = CachedBinding.of(new QueryRequestListenerFactory(requestInfoModule, requestInfoProvider));
        queryCacheListener = CachedBinding.of(new QueryCacheListenerFactory(cacheProvider, CommonServiceFactory.getInstance()));
        queryParserListener = CachedBinding.of(new QueryParserListenerFactory(parserProvider, CommonServiceFactory.getInstance(), sessionProvider));
        queryStorageListeners = new QueryStorageListenersFactory(storageModule, storageProvider, CommonServiceFactory.getInstance());
        queryContextListeners = new QueryContextListenersFactory(context);
        queryClickListeners = new QueryClickListenersFactory(context);
        // Exposed through getUserSignals.
        userSignals = CachedBinding.of(new UserSignalsFactory(jobRunner, CommonServiceFactory.getInstance()));
        videoStorageListeners = new VideoStorageListenersFactory(storageModule, storageProvider, CommonServiceFactory.getInstance());
        videoContextListeners = new VideoContextListenersFactory(context);
        // Both entries go through addAll, matching builder(0, 2); the cached
        // videoListenersProvider wraps the set.
        SetBindingBuilder videoListenerBuilder = SetBindings.builder(0, 2);
        videoListenerBuilder.addAll(videoStorageListeners);
        videoListenerBuilder.addAll(videoContextListeners);
        videoListenerSet = videoListenerBuilder.build();
        videoListenersProvider = CachedBinding.of(new VideoListenersFactory(videoListenerSet));
        deviceInfo = new DeviceInfoFactory(context);
        idFactory = new IdGeneratorFactory(context);
        xmlParser = new XmlParserFactory(context);
        pushProvider = new PushProviderFactory(context);
        // Single addAll entry, matching builder(0, 1); the cached eventBridge wraps the set.
        SetBindingBuilder pushBuilder = SetBindings.builder(0, 1);
        pushBuilder.addAll(pushProvider);
        pushSet = pushBuilder.build();
        eventBridge = CachedBinding.of(new EventBridgeFactory(pushSet));
        userAgentSource = new UserAgentSourceFactory(context);
        mediationListeners = new MediationListenersFactory(context);
    }

    /**
     * Each call builds a new SignalsHandler. The service comes from the cached signalsProvider,
     * which is shared with signalsFactory and bannerSignalsListener, and the config is always
     * SignalsDefaults.DEFAULT.
     */
    public static SignalsHandler createSignalsHandler(AdsComponent component) {
        // The cast assumes the binding yields a SignalsService; any other type throws
        // ClassCastException here.
        SignalsService service = (SignalsService) component.signalsProvider.get();
        SignalsConfig config = SignalsDefaults.DEFAULT;
        // Checks the default config before it reaches the handler constructor.
        BindingChecks.checkNotNull(config);
        return new SignalsHandler(service, config);
    }

    @Override
    public final AdsRouter getAdsRouter() {
        // Resolves the cached router binding; the cast fails with ClassCastException if the
        // binding yields another type.
        return (AdsRouter) adsRouter.get();
    }

    @Override
    public final RequestComponent newRequestComponent(AdRequestSpec request, AdListenerModule listener) {
        // Each call creates a new child component from the parent, this component, the request
        // spec and the listener module; the fifth argument is passed as null.
        return new RequestComponentImpl(appComponent, self, request, listener, null);
    }

    @Override
    public final AdDispatcher getDispatcher() {
        // Resolves the same cached dispatcher binding that the signal collector, ad loader, web
        // view, request core and network adapter were given.
        return (AdDispatcher) dispatcherProvider.get();
    }

    @Override
    public final AdListenerRegistry getAdListenerRegistry() {
        // Resolves the cached registry built from context and adListenerSet.
        return (AdListenerRegistry) adListenerRegistry.get();
    }

    /**
     * Returns the cached binding itself, not its value, so the caller decides when get runs; the
     * accessors below follow the same pattern.
     */
    public static BindingProvider getAppOpenCacheListener(AdsComponent component) {
        return component.appOpenCacheListener;
    }

    /**
     * The same cached binding that pageLoader, sessionStateProvider and requestBuilder were given.
     */
    public static BindingProvider getPageStateProvider(AdsComponent component) {
        return component.pageStateProvider;
    }

    /**
     * Uncached provider built from dispatchModule.
     */
    public static BindingProvider getDispatchProvider(AdsComponent component) {
        return component.dispatchProvider;
    }

    /**
     * Uncached factory built from context alone.
     */
    public static BindingProvider getNativeClickListeners(AdsComponent component) {
        return component.nativeClickListeners;
    }

    /**
     * Cached listener over the parser, common service and session.
     */
    public static BindingProvider getQueryParserListener(AdsComponent component) {
        return component.queryParserListener;
    }

    public static BindingProvider getNativeContextListeners(AdsComponent component) {
        return component.nativeContextListeners;
    }

    /**
     * Cached, and built on cacheProvider.
     */
    public static BindingProvider getQueryCacheListener(AdsComponent component) {
        return component.queryCacheListener;
    }

    /**
     * Uncached; pairs storageModule with storageProvider.
     */
    public static BindingProvider getRewardedStorageListeners(AdsComponent component) {
        return component.rewardedStorageListeners;
    }

    public static BindingProvider getAppOpenStorageListeners(AdsComponent component) {
        return component.appOpenStorageListeners;
    }

    /**
     * Uncached, and built from context.
     */
    public static BindingProvider getDeviceInfo(AdsComponent component) {
        return component.deviceInfo;
    }

    public static BindingProvider getNativeStorageListeners(AdsComponent component) {
        return component.nativeStorageListeners;
    }

    /**
     * Uncached; reads requestInfoProvider.
     */
    public static BindingProvider getAppOpenRequestListener(AdsComponent component) {
        return component.appOpenRequestListener;
    }

    public static BindingProvider getRewardedContextListeners(AdsComponent component) {
        return component.rewardedContextListeners;
    }

    public static BindingProvider getAppOpenClickListeners(AdsComponent component) {
        return component.appOpenClickListeners;
    }

    public static BindingProvider getNativeRequestListener(AdsComponent component) {
        return component.nativeRequestListener;
    }

    public static BindingProvider getQueryClickListeners(AdsComponent component) {
        return component.queryClickListeners;
    }

    public static BindingProvider getQueryContextListeners(AdsComponent component) {
        return component.queryContextListeners;
    }

    /**
     * Cached, and built on the shared jobRunner.
     */
    public static BindingProvider getUserSignals(AdsComponent component) {
        return component.userSignals;
    }

    public static BindingProvider getInterstitialContextListeners(AdsComponent component) {
        return component.interstitialContextListeners;
    }

    /**
     * Cached wrapper over the two-entry video listener set.
     */
    public static BindingProvider getVideoListenersProvider(AdsComponent component) {
        return component.videoListenersProvider;
    }

    public static BindingProvider getUserAgentSource(AdsComponent component) {
        return component.userAgentSource;
    }

    /**
     * Cached, unlike the other per-format request listeners.
     */
    public static BindingProvider getQueryRequestListener(AdsComponent component) {
        return component.queryRequestListener;
    }

    /**
     * Cached web view binding that firstPartyRouter also receives.
     */
    public static BindingProvider getAdWebViewProvider(AdsComponent component) {
        return component.adWebViewProvider;
    }

    public static BindingProvider getMediationListeners(AdsComponent component) {
        return component.mediationListeners;
    }

    public static BindingProvider getQueryStorageListeners(AdsComponent component) {
        return component.queryStorageListeners;
    }

    /**
     * Cached runtime binding that many factories here take.
     */
    public static BindingProvider getRuntimeProvider(AdsComponent component) {
        return component.runtimeProvider;
    }

    public static BindingProvider getIdFactory(AdsComponent component) {
        return component.idFactory;
    }

    public static BindingProvider getInterstitialStorageListeners(AdsComponent component) {
        return component.interstitialStorageListeners;
    }

    /**
     * Returns the context itself rather than a provider.
     */
    public static AdsContext getContext(AdsComponent component) {
        return component.context;
    }

    public static BindingProvider getAppOpenImpressionListeners(AdsComponent component) {
        return component.appOpenImpressionListeners;
    }

    public static BindingProvider getAppOpenContextListeners(AdsComponent component) {
        return component.appOpenContextListeners;
    }

    public static BindingProvider getXmlParser(AdsComponent component) {
        return component.xmlParser;
    }

    public static BindingProvider getNativeCacheListener(AdsComponent component) {
        return component.nativeCacheListener;
    }

    /**
     * Cached coordinator that adRequestCore also receives.
     */
    public static BindingProvider getRenderCoordinator(AdsComponent component) {
        return component.renderCoordinator;
    }

    public static BindingProvider getRewardedRequestListener(AdsComponent component) {
        return component.rewardedRequestListener;
    }

    /**
     * Cached bridge over the one-entry push set.
     */
    public static BindingProvider getEventBridge(AdsComponent component) {
        return component.eventBridge;
    }

    /**
     * The same cached binding that getDispatcher resolves.
     */
    public static BindingProvider getDispatcherProvider(AdsComponent component) {
        return component.dispatcherProvider;
    }

    /**
     * Cached render state shared with the tracker, the request core and the router.
     */
    public static BindingProvider getRenderStateProvider(AdsComponent component) {
        return component.renderStateProvider;
    }

    /**
     * Uncached listener over the cached reward state.
     */
    public static BindingProvider getRewardStateListener(AdsComponent component) {
        return component.rewardStateListener;
    }
}
