/*
 * Builds and holds the provider graph for one ad component layered over a shared AppComponent. The
 * constructor creates one ValueProvider per dependency, and each factory is fed three kinds of
 * input: providers assigned earlier in the constructor, the AppComponent's own providers obtained
 * through static AppComponent accessors, and the constructor arguments. Some providers are passed
 * through CachedProvider.wrap, and related providers are gathered into sets and string-keyed maps
 * that downstream factories take as a single dependency. The graph ends in the rewarded ad loader,
 * which getRewardedAdLoader resolves when it is called; the other overrides resolve a few more
 * providers or call straight into the scheduler host and bridge config. Static accessors hand
 * individual providers to outside code, and newRequestComponent passes this component itself into
 * each request component it creates.
 */
package unnamed;

/**
 * Wires the providers of one ad component on top of the shared {@link AppComponent}.
 */
public final class AppComponent4 extends AdComponentBase {
   /**
    * Shared parent component. The constructor reads its providers through static AppComponent
    * accessors, and newRequestComponent forwards it to each request component it creates.
    */
   public final AppComponent appComponent;
   /**
    * Holds this instance. Field initializers run before the constructor body, so this field is
    * already set when the constructor wraps it in a ConstantProvider for the factories that reach
    * back into the component.
    */
   public final AppComponent4 selfRef = this;
   /**
    * Kept after construction so that getSignalSourceInstance can build an SdkConfig from it
    * directly. Several constructor factories, such as the filter checker, parser and client log
    * writer, are also built from it.
    */
   public final BridgeConfig bridgeConfig;
   /**
    * Kept so getRequestParams and getSchedulerHost can reach it after construction. The
    * constructor also builds many single-argument factories from it, most of them near the end.
    */
   public final SchedulerHost schedulerHost;
   /**
    * Built from the bridge config and shared by many consumers, among them the renderer, ad
    * loader, privacy cache, measurement-enabled flag, pausable network client, reward tracker and
    * rewarded ad loader. getSessionStore also returns it.
    */
   public final ValueProvider sdkConfig;
   public final ValueProvider logCollector;
   public final ValueProvider signalSource;
   public final ValueProvider signalFactory;
   public final ValueProvider renderer;
   public final ValueProvider adLoader;
   public final ValueProvider resourceCache;
   public final ValueProvider adFetcher;
   public final ValueProvider clockProvider;
   public final ValueProvider signalCollector;
   public final ValueProvider signalListener;
   public final ValueProvider rendererListener;
   /**
    * Two-entry map keyed by the AdData.SIGNALS and AdData.RENDERER constants. The signal
    * aggregator receives it together with the signal collector.
    */
   public final ValueProvider signalBundle;
   public final ValueProvider signalAggregator;
   public final ValueProvider signalValidator;
   public final ValueProvider signalConfig;
   public final ValueProvider videoHandler;
   public final ValueProvider adLoaderSet;
   public final ValueProvider psoTracker;
   public final ValueProvider videoRenderer;
   public final ValueProvider passbackHandler;
   public final ValueProvider eventStore;
   public final ValueProvider urlTracker;
   public final ValueProvider template;
   public final ValueProvider textureManager;
   public final ValueProvider templateMapping;
   public final ValueProvider formatResolver;
   public final ValueProvider cacheManager;
   public final ValueProvider tagLoader;
   /**
    * Set of four providers (signal validator, passback handler, URL tracker and tag loader) that
    * the format converter consumes, and through it the render provider.
    */
   public final ValueProvider textureProvider;
   public final ValueProvider formatConverter;
   public final ValueProvider render;
   public final ValueProvider channelExtractor;
   /**
    * One-entry map under the key setAppMeasurementNPA. The settings scope factory receives it
    * alongside the eight-entry settings bundle.
    */
   public final ValueProvider adConfig;
   public final ValueProvider sdkState;
   public final ValueProvider cookieManager;
   public final ValueProvider inBrowserRenderer;
   public final ValueProvider contentUrlGate;
   public final ValueProvider verticalGate;
   public final ValueProvider sessionFactory;
   public final ValueProvider inspectorGate;
   public final ValueProvider testModeFlag;
   public final ValueProvider policyViolationHandler;
   public final ValueProvider settingsBundle;
   public final ValueProvider settingsScope;
   public final ValueProvider requestTracker;
   public final ValueProvider clickConfig;
   public final ValueProvider clickHandler;
   public final ValueProvider appConfigProvider;
   public final ValueProvider adProviderHolder;
   /**
    * Constant provider over the clientSettings constructor argument. It is created with
    * ofNullable, the same call used below for the explicitly null dependency.
    */
   public final ValueProvider adClient;
   public final ValueProvider adOrchestrator;
   public final ValueProvider adUnitId;
   public final ValueProvider alarmManagerService;
   public final ValueProvider csiReporter;
   public final ValueProvider beaconScheduler;
   public final ValueProvider navigationHandler;
   public final ValueProvider bannerRenderer;
   public final ValueProvider privacyCache;
   public final ValueProvider policyConfig;
   public final ValueProvider dataStore;
   public final ValueProvider startParams;
   public final ValueProvider renderStateCache;
   public final ValueProvider measurementEnabled;
   public final ValueProvider cmpCoordinator;
   public final ValueProvider consentTracker;
   public final ValueProvider pausableNetworkClient;
   public final ValueProvider sdkContext;
   public final ValueProvider spotContext;
   public final ValueProvider behaviorContext;
   public final ValueProvider appContext;
   public final ValueProvider deviceContext;
   public final ValueProvider identityContext;
   public final ValueProvider locationContext;
   public final ValueProvider filterChecker;
   public final ValueProvider inspectorContext;
   public final ValueProvider testModeContext;
   public final ValueProvider cookieSource;
   public final ValueProvider execution;
   public final ValueProvider strategyResolver;
   public final ValueProvider eventDispatcher;
   public final ValueProvider httpClientFactory;
   public final ValueProvider defaultAdClient;
   public final ValueProvider idleDetector;
   public final ValueProvider idleTracker;
   public final ValueProvider connectedListener;
   public final ValueProvider connectivityManager;
   public final ValueProvider adScheduler;
   public final ValueProvider networkMonitorFactory;
   public final ValueProvider connectivityManagerFactory;
   public final ValueProvider sessionTrackerFactory;
   public final ValueProvider sharedPrefs;
   public final ValueProvider appStateContext;
   public final ValueProvider clientOptions;
   public final ValueProvider networkStateManager;
   public final ValueProvider notificationManager;
   public final ValueProvider logAdapterFactory;
   public final ValueProvider capacityFactory;
   public final ValueProvider storageCapacityManager;
   public final ValueProvider encryptionHelper;
   public final ValueProvider dataUploader;
   public final ValueProvider cryptoHelper;
   public final ValueProvider jsonHelper;
   /**
    * Set of thirty-four context and helper providers, handed as one dependency to the SDK
    * initializer. Two of its entries come straight from the AppComponent rather than from fields
    * of this class.
    */
   public final ValueProvider adProviders;
   public final ValueProvider sdkInitializer;
   public final ValueProvider adState;
   public final ValueProvider adRepository;
   public final ValueProvider errorHandler;
   public final ValueProvider errorReporter;
   public final ValueProvider eventListeners;
   public final ValueProvider nativeViewController;
   public final ValueProvider clientLogWriter;
   public final ValueProvider adResourceCache;
   /**
    * Read by the default and RTB ad client factories, the content reloader and the internal
    * client, so each of them can reach back into this component.
    */
   public final ValueProvider sdkContextInstance;
   public final ValueProvider defaultAdClientFactory;
   /**
    * Fetch task built on the third-party adapter provider and the default client factory. The
    * render result handler receives it together with refetch.
    */
   public final ValueProvider initialFetch;
   public final ValueProvider rtbAdClientFactory;
   /**
    * Second FetchTaskFactory instance, built on the RTB adapter provider and the RTB client
    * factory instead of the third-party pair.
    */
   public final ValueProvider refetch;
   public final ValueProvider renderResultHandler;
   public final ValueProvider contentReloader;
   public final ValueProvider recordRenderInView;
   public final ValueProvider exhangerInitializer;
   public final ValueProvider rtbRenderer;
   public final ValueProvider hostContext;
   public final ValueProvider rendererEventBus;
   public final ValueProvider internalClient;
   public final ValueProvider parser;
   public final ValueProvider appInfoHelper;
   public final ValueProvider adClientCreator;
   /**
    * Four renderer-side providers keyed by the renderer names put into the map in the constructor.
    * The renderer selector is built from this map alone.
    */
   public final ValueProvider renderersByName;
   public final ValueProvider rendererSelector;
   public final ValueProvider adRenderFlow;
   public final ValueProvider requestListener;
   public final ValueProvider trackingListener;
   public final ValueProvider requestListeners;
   public final ValueProvider requestListenerHub;
   /**
    * Its only consumer is the rewarded ad loader factory.
    */
   public final ValueProvider nullDependency;
   public final ValueProvider sessionLogger;
   public final ValueProvider mediaSetup;
   public final ValueProvider mediaSession;
   public final ValueProvider mediaCache;
   public final ValueProvider networkAdapter;
   public final ValueProvider networkRenderer;
   /**
    * Built with ProviderValueMapFactory, unlike the other maps here, which use ProviderMapFactory.
    * It holds a single Network entry for the network ad loader.
    */
   public final ValueProvider networkRenderers;
   public final ValueProvider adLoadListener;
   public final ValueProvider adLoadTracker;
   public final ValueProvider rewardTracker;
   public final ValueProvider rewardListener;
   public final ValueProvider impressionBeacon;
   public final ValueProvider clickEventHandlers;
   public final ValueProvider clickHostHandlers;
   public final ValueProvider privacyListener;
   public final ValueProvider connectivityWatcher;
   public final ValueProvider connectivityListener;
   public final ValueProvider adEventListeners;
   /**
    * Wraps the ad event listener set. The network ad loader receives it as its event hub.
    */
   public final ValueProvider adEventHub;
   public final ValueProvider networkAdLoader;
   /**
    * Root of the graph: getRewardedAdLoader resolves this provider, and its factory takes twelve
    * inputs gathered from across the constructor.
    */
   public final ValueProvider rewardedAdLoader;
   public final ValueProvider eventBus;
   public final ValueProvider policyViolationReporter;
   public final ValueProvider inBrowserListener;
   public final ValueProvider lifecycleFactory;
   public final ValueProvider lifecycleHost;
   public final ValueProvider webViewHostConfig;
   public final ValueProvider webViewHost;
   public final ValueProvider urlResolver;
   public final ValueProvider loadController;
   public final ValueProvider cookieJar;
   public final ValueProvider renderCallbacks;
   public final ValueProvider logSink;
   public final ValueProvider renderFlags;
   public final ValueProvider requestPipeline;
   public final ValueProvider appMeasurementConfig;
   public final ValueProvider resourceLoader;
   public final ValueProvider mediaSessionFactory;
   public final ValueProvider signalSettings;
   public final ValueProvider adCache;
   public final ValueProvider partnerRegistry;
   public final ValueProvider payloadCache;
   public final ValueProvider shutdownHook;
   public final ValueProvider signalHub;
   public final ValueProvider settingsHandlers;
   public final ValueProvider adPipeline;
   public final ValueProvider unloadHandlers;
   public final ValueProvider unloadHostHandlers;
   public final ValueProvider unloadListeners;
   public final ValueProvider preferencesStore;
   public final ValueProvider storageClient;
   public final ValueProvider logBuffer;
   public final ValueProvider hostSignalListener;
   public final ValueProvider bridgeHandlers;
   public final ValueProvider bridgeListeners;
   public final ValueProvider nativeBridge;
   public final ValueProvider timerService;
   public final ValueProvider hostSignalFactory;

   /**
    * Every provider field is assigned here in dependency order. Java rejects reading a blank final
    * field through this before it is assigned, so moving a line above a provider it reads will not
    * compile. The constructor only builds providers and calls get on none of them, so no
    * dependency is resolved during construction.
    */
   public AppComponent4(
      final AppComponent appComponent,
      final RequestEnvironment requestEnvironment,
      final AdFormatInfo adFormatInfo,
      final ListenerHost listenerHost,
      final EventSource eventSource,
      final SchedulerHost schedulerHost,
      final BridgeConfig bridgeConfig,
      final AdRequestConfig adRequestConfig,
      final ClientSettings clientSettings,
      final ClientOptions clientOptions,
      final ComponentOptions componentOptions
   ) {
      // Assigned first because later lines pass this.appComponent to the AppComponent accessors.
      // The earlier lines use the parameter, which is the same object.
      this.appComponent = appComponent;
      this.bridgeConfig = bridgeConfig;
      this.schedulerHost = schedulerHost;
      // sdkConfig and logCollector are stored without CachedProvider.wrap, unlike many of the
      // providers below.
      this.sdkConfig = new SdkConfigFactory(bridgeConfig);
      this.logCollector = new LogCollectorFactory(this.sdkConfig);
      // Takes device info from the shared component. The same provider is an input to the ad
      // loader, SDK initializer, RTB renderer, ad render flow and network renderer, and
      // getErrorReporter and getSignalSource both return its value or the provider itself.
      this.signalSource = CachedProvider.wrap(new SignalSourceFactory(AppComponent.deviceInfoProvider(appComponent)));
      this.signalFactory = CachedProvider.wrap(SignalFactoryModule.create());
      // Depends on signalFactory, so it must stay below that assignment. The ad loader, video
      // handler, alarm manager service and pausable network client all read it.
      this.renderer = CachedProvider.wrap(
         new RendererFactory(
            AppComponent.configProvider(appComponent), AppComponent.backgroundExecutor(appComponent), this.sdkConfig, this.signalFactory
         )
      );
      // Each ExecutorFactory.create() call here and below is a separate call whose result goes
      // only to that one factory argument.
      this.adLoader = new AdLoaderFactory(
         AppComponent.mainHandlerProvider(appComponent),
         AppComponent.contextProvider(appComponent),
         AppComponent.versionInfoProvider(appComponent),
         this.sdkConfig,
         ExecutorFactory.create(),
         this.logCollector,
         this.signalSource,
         this.renderer
      );
      this.resourceCache = new ResourceCacheFactory(AppComponent.contextProvider(appComponent));
      this.adFetcher = new AdFetcherFactory(this.sdkConfig);
      this.clockProvider = CachedProvider.wrap(ClockModule.create());
      // Shared by the signal aggregator, ad orchestrator and renderer event bus, so all three
      // receive the same provider object.
      this.signalCollector = CachedProvider.wrap(
         new SignalCollectorFactory(
            AppComponent.contextProvider(appComponent),
            this.resourceCache,
            AppComponent.versionInfoProvider(appComponent),
            this.adFetcher,
            this.clockProvider
         )
      );
      this.signalListener = CachedProvider.wrap(SignalListenerModule.create());
      this.rendererListener = CachedProvider.wrap(RendererListenerModule.create());
      // Sized for exactly the two puts that follow. The other map builders in this constructor
      // likewise take the number of entries later put into them: 1, 8, 4 and, for the value map,
      // 1.
      ProviderMapBuilder signalMapBuilder = ProviderMapFactory.builder(2);
      signalMapBuilder.put(AdData.SIGNALS, this.signalListener);
      signalMapBuilder.put(AdData.RENDERER, this.rendererListener);
      this.signalBundle = signalMapBuilder.build();
      this.signalAggregator = new SignalAggregatorFactory(this.signalCollector, this.signalBundle);
      this.signalValidator = CachedProvider.wrap(new SignalValidatorFactory(ExecutorFactory.create(), this.signalAggregator));
      // ProviderSetFactory.builder takes two counts. Throughout this constructor, the first equals
      // the number of add calls and the second the number of addAll calls. For example, builder(2,
      // 2) for the texture set takes two adds and two addAlls, so keep both counts in step when
      // editing a set.
      ProviderSetBuilder signalConfigBuilder = ProviderSetFactory.builder(2, 0);
      signalConfigBuilder.add(DefaultSignalModule.create());
      signalConfigBuilder.add(ExtraSignalModule.create());
      this.signalConfig = signalConfigBuilder.build();
      this.videoHandler = CachedProvider.wrap(
         new VideoHandlerFactory(this.renderer, this.signalConfig, AppComponent.systemClockProvider(appComponent))
      );
      // Puts the single AdLoaderModule entry into a set provider, which is what the video renderer
      // factory receives.
      ProviderSetBuilder adLoaderSetBuilder = ProviderSetFactory.builder(1, 0);
      adLoaderSetBuilder.add(AdLoaderModule.create());
      this.adLoaderSet = adLoaderSetBuilder.build();
      this.psoTracker = CachedProvider.wrap(new PsoTrackerFactory(this.clockProvider));
      this.videoRenderer = CachedProvider.wrap(new VideoRendererFactory(this.adLoaderSet, this.psoTracker));
      this.passbackHandler = CachedProvider.wrap(new PassbackHandlerFactory(this.videoHandler, ExecutorFactory.create(), this.videoRenderer));
      // Shared event store. Nine providers below each pair it with eventSource and an
      // ExecutorFactory.create() result: URL tracker, navigation handler, click event handlers,
      // event bus, lifecycle factory, cookie jar, app measurement config, shutdown hook and unload
      // handlers.
      this.eventStore = CachedProvider.wrap(
         new EventStoreFactory(AppComponent.storageProvider(appComponent), AppComponent.mainHandlerProvider(appComponent))
      );
      this.urlTracker = new UrlTrackerFactory(eventSource, this.eventStore, ExecutorFactory.create());
      this.template = CachedProvider.wrap(TemplateModule.create());
      this.textureManager = new TextureManagerFactory(AppComponent.contextProvider(appComponent));
      // Besides the format resolver chain that follows, the ad repository also reads this mapping,
      // together with the template provider.
      this.templateMapping = new TemplateMappingFactory(this.textureManager, AppComponent.preferencesProvider(appComponent));
      this.formatResolver = new FormatResolverFactory(this.templateMapping, AppComponent.scheduledExecutorProvider(appComponent));
      // End of the chain from texture manager through template mapping and format resolver; the
      // tag loader below wraps this cache manager.
      this.cacheManager = new CacheManagerFactory(this.template, this.formatResolver);
      this.tagLoader = CachedProvider.wrap(new TagLoaderFactory(this.cacheManager, ExecutorFactory.create()));
      ProviderSetBuilder textureBuilder = ProviderSetFactory.builder(2, 2);
      // The signal validator and URL tracker go in through addAll and count toward the builder's
      // second argument. The passback handler and tag loader go in through add and count toward
      // the first.
      textureBuilder.addAll(this.signalValidator);
      textureBuilder.add(this.passbackHandler);
      textureBuilder.addAll(this.urlTracker);
      textureBuilder.add(this.tagLoader);
      this.textureProvider = textureBuilder.build();
      this.formatConverter = new FormatConverterFactory(this.textureProvider);
      // The render provider is one of the most shared nodes. Render state cache, ad state, both
      // fetch tasks, the exchanger initializer, ad render flow and rewarded ad loader all take it.
      this.render = CachedProvider.wrap(
         new RenderFactory(ExecutorFactory.create(), AppComponent.requestIdProvider(appComponent), this.formatConverter)
      );
      this.channelExtractor = new ChannelExtractorFactory(AppComponent.measurementProvider(appComponent));
      ProviderMapBuilder adConfigBuilder = ProviderMapFactory.builder(1);
      adConfigBuilder.put("setAppMeasurementNPA", this.channelExtractor);
      this.adConfig = adConfigBuilder.build();
      // Central state provider built from the bridge config and the context. Many providers read
      // it, among them the cookie manager, data store, start params, identity context, shared
      // prefs, storage capacity manager, ad resource cache, both client factories, renderer event
      // bus, internal client and media cache, and getConsentStore returns it.
      this.sdkState = CachedProvider.wrap(new SdkStateFactory(bridgeConfig, AppComponent.contextProvider(appComponent)));
      this.cookieManager = new CookieManagerFactory(this.sdkState);
      this.inBrowserRenderer = new InBrowserRendererFactory(AppComponent.webViewProvider(appComponent));
      this.contentUrlGate = CachedProvider.wrap(new ContentUrlGateFactory(AppComponent.scheduledExecutorProvider(appComponent)));
      this.verticalGate = new VerticalGateFactory(AppComponent.scheduledExecutorProvider(appComponent));
      this.sessionFactory = new SessionSettingFactory(AppComponent.contextProvider(appComponent));
      this.inspectorGate = new InspectorGateFactory(AppComponent.settingsProvider(appComponent));
      this.testModeFlag = new TestModeFlagFactory(AppComponent.settingsProvider(appComponent));
      this.policyViolationHandler = new PolicyViolationHandlerFactory(AppComponent.settingsProvider(appComponent));
      // Eight setting handlers keyed by setting name, one per put below. Any key added or removed
      // here needs the builder count changed to match.
      ProviderMapBuilder settingsBuilder = ProviderMapFactory.builder(8);
      settingsBuilder.put("setCookie", this.cookieManager);
      settingsBuilder.put("setRenderInBrowser", this.inBrowserRenderer);
      settingsBuilder.put("contentUrlOptedOutSetting", this.contentUrlGate);
      settingsBuilder.put("contentVerticalOptedOutSetting", this.verticalGate);
      settingsBuilder.put("setAppMeasurementConsentConfig", this.sessionFactory);
      settingsBuilder.put("setInspectorGesture", this.inspectorGate);
      settingsBuilder.put("setTestMode", this.testModeFlag);
      settingsBuilder.put("setPolicyViolations", this.policyViolationHandler);
      this.settingsBundle = settingsBuilder.build();
      // Receives the one-entry adConfig map and the eight-entry settings bundle; only the rewarded
      // ad loader consumes the result.
      this.settingsScope = new SettingsScopeFactory(this.adConfig, this.settingsBundle);
      this.requestTracker = new RequestTrackerFactory(
         AppComponent.userAgentProvider(appComponent),
         AppComponent.packageInfoProvider(appComponent),
         AppComponent.networkProvider(appComponent),
         AppComponent.loggerProvider(appComponent)
      );
      this.clickConfig = CachedProvider.wrap(ClickConfigModule.create());
      // This and the following lines read this.appComponent, which refers to the same object as
      // the parameter. The click handler is shared by the ad resource cache and the ad render
      // flow.
      this.clickHandler = CachedProvider.wrap(
         new ClickHandlerFactory(
            schedulerHost,
            AppComponent.systemClockProvider(this.appComponent),
            this.requestTracker,
            this.clickConfig,
            AppComponent.eventBusProvider(this.appComponent)
         )
      );
      this.appConfigProvider = CachedProvider.wrap(
         new AppConfigFactory(AppComponent.contextProvider(this.appComponent), AppComponent.backgroundExecutor(this.appComponent))
      );
      // Combines the adFormatInfo argument with the cached app config; the result is the first
      // entry of the event listener set.
      this.adProviderHolder = new AdProviderHolderFactory(adFormatInfo, this.appConfigProvider);
      this.adClient = ConstantProvider.ofNullable(clientSettings);
      // Built from the signal collector and client settings. Six providers below pair it with an
      // executor: ad unit id, tracking listener, ad load tracker, load controller, request
      // pipeline and partner registry.
      this.adOrchestrator = CachedProvider.wrap(new AdOrchestratorFactory(this.signalCollector, this.adClient));
      this.adUnitId = CachedProvider.wrap(new AdUnitIdFactory(this.adOrchestrator, ExecutorFactory.create()));
      this.alarmManagerService = CachedProvider.wrap(
         new AlarmManagerServiceFactory(this.renderer, AppComponent.configProvider(this.appComponent))
      );
      this.csiReporter = CachedProvider.wrap(
         new CsiReporterFactory(
            this.psoTracker, AppComponent.loggerProvider(this.appComponent), AppComponent.backgroundExecutor(this.appComponent)
         )
      );
      // Takes the same three kinds of input as the impression beacon and payload cache built
      // later: the alarm manager service, an executor and the CSI reporter.
      this.beaconScheduler = CachedProvider.wrap(
         new BeaconSchedulerFactory(this.alarmManagerService, ExecutorFactory.create(), this.csiReporter)
      );
      this.navigationHandler = new NavigationHandlerFactory(eventSource, this.eventStore, ExecutorFactory.create());
      this.bannerRenderer = new BannerRendererFactory(schedulerHost);
      this.privacyCache = CachedProvider.wrap(new PrivacyCacheFactory(AppComponent.settingsProvider(this.appComponent), this.sdkConfig));
      this.policyConfig = new PolicyConfigFactory(this.privacyCache, ExecutorFactory.create());
      this.dataStore = new DataStoreFactory(this.sdkState);
      // Reads sdkState both directly and through the data store, which is itself built from
      // sdkState.
      this.startParams = CachedProvider.wrap(new StartParamsFactory(this.sdkState, this.dataStore));
      this.renderStateCache = CachedProvider.wrap(new RenderStateCacheFactory(this.render, this.sdkState));
      this.measurementEnabled = CachedProvider.wrap(
         new MeasurementEnabledFactory(
            AppComponent.systemClockProvider(this.appComponent), AppComponent.backgroundExecutor(this.appComponent), this.sdkConfig
         )
      );
      // Consent coordinator. Six providers below pair it with requestEnvironment: request
      // listener, ad load listener, in-browser listener, URL resolver, render flags and ad cache.
      // The consent tracker and pausable network client also read it.
      this.cmpCoordinator = CachedProvider.wrap(
         new CmpCoordinatorFactory(AppComponent.systemClockProvider(this.appComponent), this.measurementEnabled)
      );
      this.consentTracker = new ConsentTrackerFactory(bridgeConfig, this.cmpCoordinator);
      this.pausableNetworkClient = new PausableNetworkClientFactory(
         this.consentTracker,
         AppComponent.cacheProvider(this.appComponent),
         this.cmpCoordinator,
         this.appConfigProvider,
         this.sdkConfig,
         this.renderer
      );
      this.sdkContext = new SdkContextFactory(
         AppComponent.locationProvider(this.appComponent),
         this.sdkConfig,
         AppComponent.contextProvider(this.appComponent),
         AppComponent.appInfoProvider(this.appComponent)
      );
      this.spotContext = new SpotContextFactory(AppComponent.systemClockProvider(this.appComponent), this.sdkConfig);
      // One-element set holding the log collector. Both the app context and the location context
      // receive it.
      ProviderSetBuilder behaviorBuilder = ProviderSetFactory.builder(1, 0);
      behaviorBuilder.add(this.logCollector);
      this.behaviorContext = behaviorBuilder.build();
      this.appContext = new AppContextFactory(ExecutorFactory.create(), AppComponent.contextProvider(this.appComponent), this.behaviorContext);
      this.deviceContext = new DeviceContextFactory(
         ExecutorFactory.create(),
         AppComponent.flagsProvider(this.appComponent),
         AppComponent.sessionProvider(this.appComponent),
         AppComponent.reporterProvider(this.appComponent)
      );
      this.identityContext = new IdentityContextFactory(this.sdkState, ExecutorFactory.create());
      this.locationContext = new LocationContextFactory(this.behaviorContext);
      this.filterChecker = new FilterCheckerFactory(bridgeConfig);
      this.inspectorContext = new InspectorContextFactory(ExecutorFactory.create(), this.filterChecker);
      this.testModeContext = new TestModeContextFactory(AppComponent.contextProvider(this.appComponent), ExecutorFactory.create());
      this.cookieSource = new CookieSourceFactory(this.dataStore, this.startParams);
      this.execution = new ExecutionFactory(this.adClient);
      this.strategyResolver = new StrategyResolverFactory(
         ExecutorFactory.create(),
         this.sdkConfig,
         AppComponent.versionInfoProvider(this.appComponent),
         AppComponent.backgroundExecutor(this.appComponent)
      );
      this.eventDispatcher = new EventDispatcherFactory(ExecutorFactory.create(), AppComponent.contextProvider(this.appComponent));
      this.httpClientFactory = CachedProvider.wrap(
         new HttpClientFactoryProvider(
            AppComponent.threadPoolProvider(this.appComponent), AppComponent.contextProvider(this.appComponent), ExecutorFactory.create()
         )
      );
      this.defaultAdClient = new DefaultAdClientFactory(this.httpClientFactory, ExecutorFactory.create());
      this.idleDetector = new IdleDetectorFactory(
         ExecutorFactory.create(), AppComponent.contextProvider(this.appComponent), AppComponent.versionInfoProvider(this.appComponent)
      );
      this.idleTracker = new IdleTrackerFactory(ExecutorFactory.create(), AppComponent.contextProvider(this.appComponent));
      this.connectedListener = new ConnectedListenerFactory(ExecutorFactory.create());
      this.connectivityManager = new ConnectivityManagerFactory(
         AppComponent.connectivityProvider(this.appComponent), ExecutorFactory.create(), AppComponent.contextProvider(this.appComponent)
      );
      this.adScheduler = new AdSchedulerFactory(ExecutorFactory.create());
      this.networkMonitorFactory = new NetworkMonitorFactoryProvider(ExecutorFactory.create(), AppComponent.webViewProvider(this.appComponent));
      this.connectivityManagerFactory = new ConnectivityManagerFactoryProvider(
         ExecutorFactory.create(), AppComponent.appInfoProvider(this.appComponent)
      );
      // Shared by the shared prefs factory and, later, the record-render-in-view factory.
      this.sessionTrackerFactory = CachedProvider.wrap(new SessionTrackerFactoryProvider(AppComponent.flagsProvider(this.appComponent)));
      this.sharedPrefs = new SharedPrefsFactory(
         ExecutorFactory.create(),
         AppComponent.requestIdProvider(this.appComponent),
         this.logCollector,
         AppComponent.storageInfoProvider(this.appComponent),
         this.sdkState,
         this.sdkConfig,
         this.sessionTrackerFactory,
         AppComponent.flagsProvider(this.appComponent)
      );
      this.appStateContext = new AppStateContextFactory(ExecutorFactory.create(), AppComponent.contextProvider(this.appComponent));
      // Constant provider over the clientOptions argument. Only the network state manager reads
      // it.
      this.clientOptions = ConstantProvider.ofNullable(clientOptions);
      this.networkStateManager = new NetworkStateManagerFactory(this.clientOptions);
      this.notificationManager = new NotificationManagerFactory(this.clockProvider, this.signalFactory);
      this.logAdapterFactory = new LogAdapterFactoryProvider(
         ExecutorFactory.create(), AppComponent.audioProvider(this.appComponent), this.sdkConfig, this.logCollector
      );
      this.capacityFactory = new CapacityFactoryProvider(ExecutorFactory.create(), AppComponent.settingsProvider(this.appComponent));
      this.storageCapacityManager = new StorageCapacityManagerFactory(
         ExecutorFactory.create(),
         AppComponent.requestIdProvider(this.appComponent),
         this.logCollector,
         this.sdkState,
         this.sdkConfig,
         AppComponent.mainHandlerProvider(this.appComponent)
      );
      this.encryptionHelper = new EncryptionHelperFactory(ExecutorFactory.create(), this.sdkConfig);
      this.dataUploader = new DataUploaderFactory(
         AppComponent.contextProvider(this.appComponent),
         AppComponent.appInfoProvider(this.appComponent),
         AppComponent.requestIdProvider(this.appComponent),
         ExecutorFactory.create()
      );
      this.cryptoHelper = new CryptoHelperFactory(ExecutorFactory.create(), this.sdkConfig, AppComponent.batteryProvider(this.appComponent));
      this.jsonHelper = new JsonHelperFactory(AppComponent.contextProvider(this.appComponent));
      // Sized for thirty-four add calls and no addAll calls, matching the adds from the pausable
      // network client through the JSON helper. The location and telephony entries come directly
      // from AppComponent accessors.
      ProviderSetBuilder adProviderBuilder = ProviderSetFactory.builder(34, 0);
      adProviderBuilder.add(this.pausableNetworkClient);
      adProviderBuilder.add(this.sdkContext);
      adProviderBuilder.add(this.spotContext);
      adProviderBuilder.add(this.appContext);
      adProviderBuilder.add(this.deviceContext);
      adProviderBuilder.add(this.identityContext);
      adProviderBuilder.add(this.locationContext);
      adProviderBuilder.add(this.inspectorContext);
      adProviderBuilder.add(this.testModeContext);
      adProviderBuilder.add(this.cookieSource);
      adProviderBuilder.add(this.execution);
      adProviderBuilder.add(this.strategyResolver);
      adProviderBuilder.add(this.eventDispatcher);
      adProviderBuilder.add(this.defaultAdClient);
      adProviderBuilder.add(this.idleDetector);
      adProviderBuilder.add(AppComponent.locationProvider(this.appComponent));
      adProviderBuilder.add(this.idleTracker);
      adProviderBuilder.add(AppComponent.telephonyProvider(this.appComponent));
      adProviderBuilder.add(this.connectedListener);
      adProviderBuilder.add(this.connectivityManager);
      adProviderBuilder.add(this.adScheduler);
      adProviderBuilder.add(this.networkMonitorFactory);
      adProviderBuilder.add(this.connectivityManagerFactory);
      adProviderBuilder.add(this.sharedPrefs);
      adProviderBuilder.add(this.appStateContext);
      adProviderBuilder.add(this.networkStateManager);
      adProviderBuilder.add(this.notificationManager);
      adProviderBuilder.add(this.logAdapterFactory);
      adProviderBuilder.add(this.capacityFactory);
      adProviderBuilder.add(this.storageCapacityManager);
      adProviderBuilder.add(this.encryptionHelper);
      adProviderBuilder.add(this.dataUploader);
      adProviderBuilder.add(this.cryptoHelper);
      adProviderBuilder.add(this.jsonHelper);
      this.adProviders = adProviderBuilder.build();
      // The SDK initializer receives the whole thirty-four-entry set as one dependency, plus the
      // signal source and the network provider.
      this.sdkInitializer = new SdkInitializerFactory(
         AppComponent.contextProvider(this.appComponent),
         ExecutorFactory.create(),
         this.adProviders,
         this.signalSource,
         AppComponent.networkProvider(this.appComponent)
      );
      // Ten inputs, including the SDK initializer, so the ad state sits above the whole context
      // set. The ad repository and the rewarded ad loader both read it.
      this.adState = new AdStateFactory(
         this.render,
         AppComponent.versionInfoProvider(this.appComponent),
         this.dataStore,
         this.resourceCache,
         AdStateHelperFactory.create(),
         this.startParams,
         this.renderStateCache,
         AppComponent.scheduledExecutorProvider(this.appComponent),
         this.clockProvider,
         this.sdkInitializer
      );
      this.adRepository = new AdRepositoryFactory(
         AppComponent.contextProvider(this.appComponent),
         this.adState,
         this.template,
         this.templateMapping,
         AppComponent.scheduledExecutorProvider(this.appComponent)
      );
      // The error handler reads the ad repository. It then feeds both the error reporter, which
      // joins the event listener set, and the ad pipeline near the end of the constructor.
      this.errorHandler = CachedProvider.wrap(
         new ErrorHandlerFactory(this.adRepository, AppComponent.scheduledExecutorProvider(this.appComponent))
      );
      this.errorReporter = CachedProvider.wrap(new ErrorReporterFactory(this.errorHandler, ExecutorFactory.create()));
      // Five single entries via add and two collection entries via addAll (navigation handler and
      // banner renderer), matching builder(5, 2).
      ProviderSetBuilder eventListenerBuilder = ProviderSetFactory.builder(5, 2);
      eventListenerBuilder.add(this.adProviderHolder);
      eventListenerBuilder.add(this.adUnitId);
      eventListenerBuilder.add(this.beaconScheduler);
      eventListenerBuilder.addAll(this.navigationHandler);
      eventListenerBuilder.addAll(this.bannerRenderer);
      eventListenerBuilder.add(this.policyConfig);
      eventListenerBuilder.add(this.errorReporter);
      this.eventListeners = eventListenerBuilder.build();
      // getClientEventDispatcher resolves this provider, and the ad render flow also takes it.
      this.nativeViewController = CachedProvider.wrap(new NativeViewControllerFactory(schedulerHost, this.eventListeners));
      this.clientLogWriter = new ClientLogWriterFactory(bridgeConfig);
      // Eight inputs combining click handling, consent, state and the client log writer. The ad
      // render flow takes it, and getImpressionTracker returns it.
      this.adResourceCache = CachedProvider.wrap(
         new AdResourceCacheFactory(
            this.clickHandler,
            AppComponent.versionInfoProvider(this.appComponent),
            this.consentTracker,
            AppComponent.cacheProvider(this.appComponent),
            this.sdkState,
            this.clientLogWriter,
            AppComponent.systemClockProvider(this.appComponent),
            AppComponent.threadPoolProvider(this.appComponent)
         )
      );
      // Exposes this component itself as a dependency.
      this.sdkContextInstance = ConstantProvider.of(this.selfRef);
      // The default and RTB client factories take identical inputs and differ only in class. Each
      // one feeds its own FetchTaskFactory below.
      this.defaultAdClientFactory = new DefaultAdClientFactoryProvider(
         this.sdkState, AppComponent.webViewFactoryProvider(this.appComponent), this.sdkContextInstance
      );
      this.initialFetch = new FetchTaskFactory(
         this.render,
         AppComponent.adapterRegistryProvider(this.appComponent),
         AppComponent.thirdPartyAdapterProvider(this.appComponent),
         this.defaultAdClientFactory
      );
      this.rtbAdClientFactory = new RtbAdClientFactoryProvider(
         this.sdkState, AppComponent.webViewFactoryProvider(this.appComponent), this.sdkContextInstance
      );
      this.refetch = new FetchTaskFactory(
         this.render,
         AppComponent.adapterRegistryProvider(this.appComponent),
         AppComponent.rtbAdapterProvider(this.appComponent),
         this.rtbAdClientFactory
      );
      // Receives both fetch tasks and the SDK config; it is registered below as the
      // ThirdPartyRenderer entry.
      this.renderResultHandler = new RenderResultHandlerFactory(this.initialFetch, this.refetch, this.sdkConfig);
      this.contentReloader = new ContentReloaderFactory(this.sdkState, this.sdkContextInstance);
      this.recordRenderInView = new RecordRenderInViewFactory(this.sessionTrackerFactory);
      // Receives render, the adapter registry, the content reloader and the render-in-view
      // recorder; it is registered as the RtbRendererRewarded entry.
      this.exhangerInitializer = new ExchangerInitializerFactory(
         this.render, AppComponent.adapterRegistryProvider(this.appComponent), this.contentReloader, this.recordRenderInView
      );
      this.rtbRenderer = CachedProvider.wrap(
         new RtbRendererFactory(
            AppComponent.contextProvider(this.appComponent),
            AppComponent.requestIdProvider(this.appComponent),
            AppComponent.displayProvider(this.appComponent),
            this.signalSource
         )
      );
      this.hostContext = new HostContextFactory(AppComponent.jsEngineProvider(this.appComponent));
      // Joins the static RendererRegistryModule instance with the RTB renderer, signal collector
      // and host context. The internal client, registered as FirstPartyRenderer, reads it.
      this.rendererEventBus = CachedProvider.wrap(
         new RendererEventBusFactory(
            RendererRegistryModule.instance(),
            this.sdkState,
            AppComponent.threadPoolProvider(this.appComponent),
            this.rtbRenderer,
            AppComponent.versionInfoProvider(this.appComponent),
            AppComponent.trackerProvider(this.appComponent),
            this.signalCollector,
            this.hostContext
         )
      );
      this.internalClient = new InternalClientFactory(
         this.sdkState,
         AppComponent.versionInfoProvider(this.appComponent),
         this.sdkConfig,
         AppComponent.webViewFactoryProvider(this.appComponent),
         this.sdkContextInstance,
         this.rendererEventBus,
         ClientHelperFactory.create()
      );
      this.parser = new ParserFactory(bridgeConfig);
      this.appInfoHelper = new AppInfoHelperFactory(schedulerHost);
      this.adClientCreator = new AdClientCreatorFactory(AppComponent.mainHandlerProvider(this.appComponent), this.parser, this.appInfoHelper);
      // Four renderer providers keyed by name, matching builder(4). A name looked up through the
      // selector resolves to whichever provider is put under it here.
      ProviderMapBuilder rendererMapBuilder = ProviderMapFactory.builder(4);
      rendererMapBuilder.put("ThirdPartyRenderer", this.renderResultHandler);
      rendererMapBuilder.put("RtbRendererRewarded", this.exhangerInitializer);
      rendererMapBuilder.put("FirstPartyRenderer", this.internalClient);
      rendererMapBuilder.put("RecursiveRenderer", this.adClientCreator);
      this.renderersByName = rendererMapBuilder.build();
      this.rendererSelector = CachedProvider.wrap(new RendererSelectorFactory(this.renderersByName));
      // The ad render flow draws on the renderer selector, click handling, the native view
      // controller and the ad resource cache. Its only consumer is the rewarded ad loader.
      this.adRenderFlow = new AdRenderFlowFactory(
         AppComponent.contextProvider(this.appComponent),
         this.render,
         this.clickHandler,
         this.nativeViewController,
         this.adResourceCache,
         AppComponent.eventBusProvider(this.appComponent),
         this.rendererSelector,
         ExecutorFactory.create(),
         AppComponent.requestIdProvider(this.appComponent),
         this.clickConfig,
         this.signalSource
      );
      this.requestListener = new RequestListenerFactory(requestEnvironment, this.cmpCoordinator);
      this.trackingListener = CachedProvider.wrap(new TrackingListenerFactory(this.adOrchestrator, ExecutorFactory.create()));
      // Two add calls and no addAll calls, matching builder(2, 0). The hub built from this set is
      // passed to the rewarded ad loader.
      ProviderSetBuilder requestListenerBuilder = ProviderSetFactory.builder(2, 0);
      requestListenerBuilder.add(this.requestListener);
      requestListenerBuilder.add(this.trackingListener);
      this.requestListeners = requestListenerBuilder.build();
      this.requestListenerHub = CachedProvider.wrap(new RequestListenerHubFactory(this.requestListeners));
      // Optional dependency that is not bound in this component.
      this.nullDependency = ConstantProvider.ofNullable(null);
      this.sessionLogger = new SessionLoggerFactory(AppComponent.contextProvider(this.appComponent));
      // Nine inputs, two of them static module instances. Both the media session and the network
      // adapter are built from this setup.
      this.mediaSetup = new MediaSetupFactory(
         AppComponent.contextProvider(this.appComponent),
         AppComponent.webViewFactoryProvider(this.appComponent),
         ExecutorFactory.create(),
         RequestOptionsModule.instance(),
         AppComponent.videoProvider(this.appComponent),
         AppComponent.omidProvider(this.appComponent),
         AppComponent.viewabilityProvider(this.appComponent),
         ViewOptionsModule.instance(),
         AppComponent.deviceInfoProvider(this.appComponent)
      );
      this.mediaSession = new MediaSessionFactory(ExecutorFactory.create(), this.sessionLogger, this.mediaSetup);
      this.mediaCache = new MediaCacheFactory(this.sdkState);
      this.networkAdapter = new NetworkAdapterFactory(AdapterConfigFactory.create(), ExecutorFactory.create(), this.mediaCache, this.mediaSetup);
      this.networkRenderer = new NetworkRendererFactory(
         AppComponent.contextProvider(this.appComponent),
         this.sdkConfig,
         this.networkAdapter,
         ExecutorFactory.create(),
         AppComponent.requestIdProvider(this.appComponent),
         this.template,
         this.signalSource
      );
      // Uses the value-map builder rather than ProviderMapFactory. The single Network entry lets
      // the network ad loader find the network renderer by that name.
      ProviderValueMapBuilder networkRendererBuilder = ProviderValueMapFactory.builder(1);
      networkRendererBuilder.put("Network", this.networkRenderer);
      this.networkRenderers = networkRendererBuilder.build();
      this.adLoadListener = new AdLoadListenerFactory(requestEnvironment, this.cmpCoordinator);
      this.adLoadTracker = CachedProvider.wrap(new AdLoadTrackerFactory(this.adOrchestrator, ExecutorFactory.create()));
      this.rewardTracker = CachedProvider.wrap(
         new RewardTrackerFactory(
            AppComponent.contextProvider(this.appComponent),
            this.sdkConfig,
            AppComponent.versionInfoProvider(this.appComponent),
            AppComponent.scheduledExecutorProvider(this.appComponent),
            AppComponent.sessionProvider(this.appComponent),
            AppComponent.deviceInfoProvider(this.appComponent)
         )
      );
      this.rewardListener = CachedProvider.wrap(new RewardListenerFactory(listenerHost, this.rewardTracker));
      this.impressionBeacon = CachedProvider.wrap(
         new ImpressionBeaconFactory(this.alarmManagerService, ExecutorFactory.create(), this.csiReporter)
      );
      this.clickEventHandlers = new ClickEventHandlersFactory(eventSource, this.eventStore, ExecutorFactory.create());
      this.clickHostHandlers = new ClickHostHandlersFactory(schedulerHost);
      this.privacyListener = new PrivacyListenerFactory(this.privacyCache, ExecutorFactory.create());
      this.connectivityWatcher = new ConnectivityWatcherFactory(
         AppComponent.contextProvider(this.appComponent), AppComponent.connectivityProvider(this.appComponent)
      );
      this.connectivityListener = CachedProvider.wrap(new ConnectivityListenerFactory(this.connectivityWatcher, ExecutorFactory.create()));
      // Six add calls plus two addAll calls for the click event and click host handlers, matching
      // builder(6, 2).
      ProviderSetBuilder adEventBuilder = ProviderSetFactory.builder(6, 2);
      adEventBuilder.add(this.adLoadListener);
      adEventBuilder.add(this.adLoadTracker);
      adEventBuilder.add(this.rewardListener);
      adEventBuilder.add(this.impressionBeacon);
      adEventBuilder.addAll(this.clickEventHandlers);
      adEventBuilder.addAll(this.clickHostHandlers);
      adEventBuilder.add(this.privacyListener);
      adEventBuilder.add(this.connectivityListener);
      this.adEventListeners = adEventBuilder.build();
      this.adEventHub = new AdEventHubFactory(this.adEventListeners);
      this.networkAdLoader = new NetworkAdLoaderFactory(this.networkRenderers, ExecutorFactory.create(), this.adEventHub);
      // Every earlier chain converges here: loader, config, render, settings scope, render flow,
      // listener hub, the null dependency, media session, ad state, network loader and click
      // config.
      this.rewardedAdLoader = CachedProvider.wrap(
         new RewardedAdLoaderFactory(
            this.adLoader,
            this.sdkConfig,
            this.render,
            this.settingsScope,
            this.adRenderFlow,
            this.requestListenerHub,
            this.nullDependency,
            this.mediaSession,
            this.adState,
            ExecutorFactory.create(),
            this.networkAdLoader,
            this.clickConfig
         )
      );
      // Each provider from here to the end of the constructor is either returned by one of the
      // static accessors or feeds a neighbour that is. Examples are the web view host config
      // feeding the web view host, and the unload and bridge handler sets feeding the preferences
      // store and the native bridge.
      this.eventBus = new EventBusFactory(eventSource, this.eventStore, ExecutorFactory.create());
      this.policyViolationReporter = new PolicyViolationReporterFactory(schedulerHost);
      this.inBrowserListener = new InBrowserListenerFactory(requestEnvironment, this.cmpCoordinator);
      this.lifecycleFactory = new LifecycleFactoryProvider(eventSource, this.eventStore, ExecutorFactory.create());
      this.lifecycleHost = new LifecycleHostFactory(schedulerHost);
      this.webViewHostConfig = CachedProvider.wrap(WebViewHostConfigModule.create());
      this.webViewHost = new WebViewHostFactory(this.webViewHostConfig);
      this.urlResolver = new UrlResolverFactory(requestEnvironment, this.cmpCoordinator);
      this.loadController = CachedProvider.wrap(new LoadControllerFactory(this.adOrchestrator, ExecutorFactory.create()));
      this.cookieJar = new CookieJarFactory(eventSource, this.eventStore, ExecutorFactory.create());
      this.renderCallbacks = new RenderCallbacksFactory(schedulerHost);
      this.logSink = new LogSinkFactory(schedulerHost);
      this.renderFlags = new RenderFlagsFactory(requestEnvironment, this.cmpCoordinator);
      this.requestPipeline = CachedProvider.wrap(new RequestPipelineFactory(this.adOrchestrator, ExecutorFactory.create()));
      this.appMeasurementConfig = new AppMeasurementConfigFactory(eventSource, this.eventStore, ExecutorFactory.create());
      this.resourceLoader = new ResourceLoaderFactory(schedulerHost);
      this.mediaSessionFactory = new MediaSessionFactoryProvider(schedulerHost);
      this.signalSettings = new SignalSettingsFactory(schedulerHost);
      this.adCache = CachedProvider.wrap(new AdCacheFactory(requestEnvironment, this.cmpCoordinator));
      this.partnerRegistry = CachedProvider.wrap(new PartnerRegistryFactory(this.adOrchestrator, ExecutorFactory.create()));
      this.payloadCache = CachedProvider.wrap(new PayloadCacheFactory(this.alarmManagerService, ExecutorFactory.create(), this.csiReporter));
      this.shutdownHook = new ShutdownHookFactory(eventSource, this.eventStore, ExecutorFactory.create());
      this.signalHub = new SignalHubFactory(schedulerHost);
      this.settingsHandlers = new SettingsHandlersFactory(schedulerHost);
      this.adPipeline = CachedProvider.wrap(new AdPipelineFactory(this.errorHandler, ExecutorFactory.create()));
      this.unloadHandlers = new UnloadHandlersFactory(eventSource, this.eventStore, ExecutorFactory.create());
      this.unloadHostHandlers = new UnloadHostHandlersFactory(schedulerHost);
      // Only addAll calls, so both builder counts reflect that: zero adds and two collection
      // contributions.
      ProviderSetBuilder unloadBuilder = ProviderSetFactory.builder(0, 2);
      unloadBuilder.addAll(this.unloadHandlers);
      unloadBuilder.addAll(this.unloadHostHandlers);
      this.unloadListeners = unloadBuilder.build();
      this.preferencesStore = CachedProvider.wrap(new PreferencesStoreFactory(this.unloadListeners));
      this.storageClient = new StorageClientFactory(schedulerHost);
      this.logBuffer = new LogBufferFactory(schedulerHost);
      this.hostSignalListener = new HostSignalListenerFactory(schedulerHost);
      this.bridgeHandlers = new BridgeHandlersFactory(schedulerHost);
      // A single addAll of the bridge handlers, matching builder(0, 1). The native bridge receives
      // the resulting set.
      ProviderSetBuilder bridgeBuilder = ProviderSetFactory.builder(0, 1);
      bridgeBuilder.addAll(this.bridgeHandlers);
      this.bridgeListeners = bridgeBuilder.build();
      this.nativeBridge = CachedProvider.wrap(new NativeBridgeFactory(this.bridgeListeners));
      this.timerService = new TimerServiceFactory(schedulerHost);
      this.hostSignalFactory = new HostSignalModule(schedulerHost);
   }

   /**
    * Resolves the privacy cache provider and casts the result to PrivacyState, so that provider
    * must yield that type. The session config is always SessionDefaults.DEFAULT; it passes through
    * Checks.requireNonNull before both values go into a new SessionBundle.
    */
   public static SessionBundle createSessionBundle(AppComponent4 component) {
      PrivacyState privacyState = (PrivacyState)component.privacyCache.get();
      SessionConfig sessionConfig = SessionDefaults.DEFAULT;
      Checks.requireNonNull(sessionConfig);
      return new SessionBundle(privacyState, sessionConfig);
   }

   @Override
   public final RewardedAdLoader getRewardedAdLoader() {
      // Resolves the rewarded loader provider on every call. The cast requires that provider to
      // yield a RewardedAdLoader.
      return (RewardedAdLoader)this.rewardedAdLoader.get();
   }

   @Override
   public final ClientEventDispatcher getClientEventDispatcher() {
      // Resolves the native view controller provider, which was built from the scheduler host and
      // the event listener set, and casts the result to ClientEventDispatcher.
      return (ClientEventDispatcher)this.nativeViewController.get();
   }

   @Override
   public final ErrorReporter getErrorReporter() {
      // Resolves the signal source provider and casts its value to ErrorReporter, so that provider
      // must yield an object of that type.
      return (ErrorReporter)this.signalSource.get();
   }

   @Override
   public final RequestParams getRequestParams() {
      // Delegates to the scheduler host on each call; no provider from the graph is involved.
      return this.schedulerHost.requestParams();
   }

   @Override
   public final SdkConfig getSignalSourceInstance() {
      // Calls SdkConfigFactory.provide on the stored bridge config directly rather than resolving
      // the sdkConfig field, so the result does not pass through any provider.
      return SdkConfigFactory.provide(this.bridgeConfig);
   }

   @Override
   public final RequestComponent newRequestComponent(AdRequestModule requestModule, AdResponseModule responseModule) {
      // Passes the parent component, this component through selfRef, both modules, and null as the
      // last argument into each new request component.
      return new RequestComponentImpl(this.appComponent, this.selfRef, requestModule, responseModule, null);
   }

   /**
    * Each static accessor below returns one field unchanged. Several names differ from the field
    * they return, so the body, not the name, shows which provider a caller gets.
    */
   public static ValueProvider getSignalSource(AppComponent4 component) {
      return component.signalSource;
   }

   public static ValueProvider getLogSink(AppComponent4 component) {
      return component.logSink;
   }

   /**
    * Returns the signalSettings provider, which is built from the scheduler host, not the
    * signalConfig set.
    */
   public static ValueProvider getSignalConfig(AppComponent4 component) {
      return component.signalSettings;
   }

   public static ValueProvider getStorageClient(AppComponent4 component) {
      return component.storageClient;
   }

   public static ValueProvider getResourceLoader(AppComponent4 component) {
      return component.resourceLoader;
   }

   /**
    * Returns hostSignalFactory, the HostSignalModule built from the scheduler host, not the
    * signalFactory field.
    */
   public static ValueProvider getSignalFactory(AppComponent4 component) {
      return component.hostSignalFactory;
   }

   public static ValueProvider getPartnerRegistry(AppComponent4 component) {
      return component.partnerRegistry;
   }

   /**
    * Returns the cached RTB renderer provider.
    */
   public static ValueProvider getSettingsReader(AppComponent4 component) {
      return component.rtbRenderer;
   }

   public static ValueProvider getWebViewHost(AppComponent4 component) {
      return component.webViewHost;
   }

   public static ValueProvider getLogBuffer(AppComponent4 component) {
      return component.logBuffer;
   }

   public static ValueProvider getUrlResolver(AppComponent4 component) {
      return component.urlResolver;
   }

   public static ValueProvider getNativeBridge(AppComponent4 component) {
      return component.nativeBridge;
   }

   /**
    * Returns the click config provider, not the click handler built from it.
    */
   public static ValueProvider getClickHandler(AppComponent4 component) {
      return component.clickConfig;
   }

   /**
    * Returns the sdkState provider.
    */
   public static ValueProvider getConsentStore(AppComponent4 component) {
      return component.sdkState;
   }

   public static ValueProvider getSignalHub(AppComponent4 component) {
      return component.signalHub;
   }

   public static ValueProvider getLifecycleFactory(AppComponent4 component) {
      return component.lifecycleFactory;
   }

   /**
    * Returns the in-browser listener, which is built from requestEnvironment and the consent
    * coordinator.
    */
   public static ValueProvider getInBrowserRenderer(AppComponent4 component) {
      return component.inBrowserListener;
   }

   /**
    * Returns the settings handlers built from the scheduler host, not the eight-entry settings
    * bundle map.
    */
   public static ValueProvider getSettingsBundle(AppComponent4 component) {
      return component.settingsHandlers;
   }

   public static ValueProvider getPayloadCache(AppComponent4 component) {
      return component.payloadCache;
   }

   public static ValueProvider getRenderCallbacks(AppComponent4 component) {
      return component.renderCallbacks;
   }

   public static ValueProvider getRenderFlags(AppComponent4 component) {
      return component.renderFlags;
   }

   /**
    * Returns the sdkConfig provider built from the bridge config.
    */
   public static ValueProvider getSessionStore(AppComponent4 component) {
      return component.sdkConfig;
   }

   public static ValueProvider getLifecycleHost(AppComponent4 component) {
      return component.lifecycleHost;
   }

   public static ValueProvider getEventBus(AppComponent4 component) {
      return component.eventBus;
   }

   public static ValueProvider getAppMeasurementConfig(AppComponent4 component) {
      return component.appMeasurementConfig;
   }

   /**
    * Returns the cached ad cache, which is built from requestEnvironment and the consent
    * coordinator, not the AppComponent cache provider.
    */
   public static ValueProvider getCacheProvider(AppComponent4 component) {
      return component.adCache;
   }

   /**
    * Returns the scheduler host itself rather than a provider.
    */
   public static SchedulerHost getSchedulerHost(AppComponent4 component) {
      return component.schedulerHost;
   }

   /**
    * Returns the policy violation reporter built from the scheduler host, not the settings-side
    * handler registered under setPolicyViolations.
    */
   public static ValueProvider getPolicyViolationHandler(AppComponent4 component) {
      return component.policyViolationReporter;
   }

   public static ValueProvider getAdPipeline(AppComponent4 component) {
      return component.adPipeline;
   }

   /**
    * Returns the ad resource cache provider.
    */
   public static ValueProvider getImpressionTracker(AppComponent4 component) {
      return component.adResourceCache;
   }

   public static ValueProvider getMediaSessionFactory(AppComponent4 component) {
      return component.mediaSessionFactory;
   }

   /**
    * Returns the host signal listener, not the signalListener entry of the signal bundle.
    */
   public static ValueProvider getSignalListener(AppComponent4 component) {
      return component.hostSignalListener;
   }

   public static ValueProvider getRequestPipeline(AppComponent4 component) {
      return component.requestPipeline;
   }

   public static ValueProvider getLoadController(AppComponent4 component) {
      return component.loadController;
   }

   public static ValueProvider getTimerService(AppComponent4 component) {
      return component.timerService;
   }

   public static ValueProvider getPreferencesStore(AppComponent4 component) {
      return component.preferencesStore;
   }

   /**
    * Returns the ad fetcher provider, which is built from sdkConfig.
    */
   public static ValueProvider getMediaBridge(AppComponent4 component) {
      return component.adFetcher;
   }

   public static ValueProvider getShutdownHook(AppComponent4 component) {
      return component.shutdownHook;
   }

   /**
    * Returns the log collector provider.
    */
   public static ValueProvider getMeasurementPolicy(AppComponent4 component) {
      return component.logCollector;
   }

   /**
    * Returns the cached clock provider.
    */
   public static ValueProvider getMediaController(AppComponent4 component) {
      return component.clockProvider;
   }

   public static ValueProvider getCookieJar(AppComponent4 component) {
      return component.cookieJar;
   }
}
