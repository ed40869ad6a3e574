/*
 * Builds a graph of value providers in one constructor and exposes its results. Each provider is a
 * factory object that receives providers created earlier, read from the root component through
 * static RootComponent getters, or taken from the constructor's module arguments, and many are
 * wrapped in CachedProviders.cached. Some providers are grouped into string-keyed or enum-keyed
 * maps and into sets whose builders are sized to the entries added. The instance methods resolve
 * top-level objects by calling get on finished providers, and the static getters return single
 * provider fields to callers holding this component. All fields are final and set once, so each
 * provider must be built after every provider it consumes.
 */
package unnamed;

/**
 * Component that wires this graph's providers. The static accessors hand single
 * providers to the request-scoped components built from it.
 */
public final class AppComponentImpl extends AppComponent {
  /**
   * Set by a field initializer, so it holds this instance before the constructor body runs.
   * appHook wraps it in a constant provider so AppOpenSourceFactory receives this component as an
   * ordinary dependency, and createRequestComponent passes it to each new RequestComponentImpl.
   */
  public final AppComponentImpl self = this;

  /**
   * Root component passed in by the caller. The constructor reads most shared inputs from it
   * through static RootComponent getters, and createRequestComponent forwards the same object to
   * every request component it builds.
   */
  public final RootComponent appComponent;

  /**
   * Module given to SessionLoaderFactory, ModuleSettingsFactory, NavigatorFactory,
   * AppDataSourceFactory and IoSourceFactory. It is kept as a field because getLoader builds a
   * session loader straight from it.
   */
  public final DelegateModule delegate;

  /**
   * Host module handed to many single-argument factories such as contextCache, cacheWorker,
   * sessionStart and the metrics factories, and also to EventHubFactory and InitializerFactory.
   * getAccessor and the static getHostRef read it back.
   */
  public final HostModule hostRef;

  /**
   * Factory over the delegate module, stored without the CachedProviders.cached wrapper. It feeds
   * busSource, fetcher, dispatchChain, loaderConfig, pendingStore, orderedList, gateProvider,
   * videoSource, networkSource, storageSource, frameHub, adapterSource, cacheLoader,
   * appOpenSource, httpClient, requestPipe and rootProvider.
   */
  public final ValueProvider sessionHolder;

  /**
   * Cached provider built on the root's network client. fetcher, sourceAggregator, lifecycle,
   * adManager and httpClient all take it, and getSettings resolves it.
   */
  public final ValueProvider pingSource;

  public final ValueProvider timerSource;

  public final ValueProvider busSource;

  public final ValueProvider fetcher;

  public final ValueProvider limits;

  public final ValueProvider eventClock;

  public final ValueProvider scheduler;

  public final ValueProvider signalsSource;

  public final ValueProvider rendererSource;

  /**
   * Map with two entries keyed by RendererType, SIGNALS to signalsSource and RENDERER to
   * rendererSource; runtimeLoader is its only consumer here.
   */
  public final ValueProvider signalMap;

  public final ValueProvider runtimeLoader;

  public final ValueProvider pagePolicy;

  /**
   * Set built with ProviderSets from two parameterless factories (PageIntentFactory and
   * PageControllerFactory), handed to DispatcherFactory.
   */
  public final ValueProvider intentMap;

  public final ValueProvider dispatcher;

  public final ValueProvider adapterMap;

  public final ValueProvider recorder;

  public final ValueProvider frameBuilder;

  public final ValueProvider stateTracker;

  public final ValueProvider localeProvider;

  public final ValueProvider adapterRegistry;

  public final ValueProvider rootConfig;

  public final ValueProvider sessionState;

  public final ValueProvider taskScheduler;

  public final ValueProvider requestDispatcher;

  public final ValueProvider frameSource;

  public final ValueProvider timerService;

  /**
   * Set that merges two single entries, stateTracker and timerService, with whatever pagePolicy
   * and adapterRegistry contribute through addAll; measurementHub is built from it.
   */
  public final ValueProvider cookieJar;

  public final ValueProvider measurementHub;

  public final ValueProvider savedStateHandle;

  public final ValueProvider npaSetter;

  /**
   * Single-entry map under the key "setAppMeasurementNPA"; together with settingsMap it forms the
   * inputs of eventBus.
   */
  public final ValueProvider valueMap;

  public final ValueProvider moduleSettings;

  public final ValueProvider cookieStore;

  public final ValueProvider browserFlags;

  public final ValueProvider hostContext;

  public final ValueProvider contentVertical;

  public final ValueProvider sessionStore;

  public final ValueProvider inspector;

  public final ValueProvider signalQueue;

  public final ValueProvider policyChecker;

  /**
   * Eight string-keyed providers, from "setCookie" to "setPolicyViolations". Entries are found by
   * these exact key strings, so renaming a key changes which provider a lookup reaches.
   */
  public final ValueProvider settingsMap;

  public final ValueProvider eventBus;

  public final ValueProvider configGroup;

  public final ValueProvider hookTable;

  public final ValueProvider eventHub;

  public final ValueProvider dataStore;

  public final ValueProvider sessionEntry;

  public final ValueProvider config;

  public final ValueProvider configProvider;

  public final ValueProvider requestQueue;

  public final ValueProvider tokenSource;

  public final ValueProvider keyStore;

  public final ValueProvider authSource;

  public final ValueProvider clockSource;

  public final ValueProvider contextCache;

  public final ValueProvider dispatchChain;

  public final ValueProvider signer;

  public final ValueProvider rewardSource;

  public final ValueProvider rewardConfig;

  public final ValueProvider bindings;

  public final ValueProvider loaderConfig;

  public final ValueProvider loaderSource;

  public final ValueProvider navigator;

  public final ValueProvider pendingStore;

  public final ValueProvider orderedList;

  public final ValueProvider gateProvider;

  public final ValueProvider fileMap;

  public final ValueProvider permissionStore;

  public final ValueProvider sdkConfig;

  public final ValueProvider appVersion;

  public final ValueProvider csrfToken;

  public final ValueProvider appDataSource;

  public final ValueProvider encryptorSource;

  public final ValueProvider messageHandler;

  public final ValueProvider mediaSource;

  public final ValueProvider audioSource;

  public final ValueProvider videoSource;

  public final ValueProvider cacheSource;

  public final ValueProvider adBundle;

  public final ValueProvider uriSource;

  public final ValueProvider errorSource;

  public final ValueProvider prefs;

  public final ValueProvider dbSource;

  public final ValueProvider processor;

  public final ValueProvider logSource;

  public final ValueProvider scheduleSource;

  public final ValueProvider fileSource;

  public final ValueProvider threadSource;

  public final ValueProvider networkSource;

  public final ValueProvider pushSource;

  public final ValueProvider renderSource;

  public final ValueProvider cacheBinding;

  public final ValueProvider appSource;

  public final ValueProvider storageSource;

  public final ValueProvider idSource;

  public final ValueProvider frameHub;

  public final ValueProvider adapterSource;

  public final ValueProvider loadBalancer;

  public final ValueProvider cacheLoader;

  public final ValueProvider queueSource;

  /**
   * Set of 34 single entries: 32 come from fields or locals built in this constructor, and two,
   * the request signer and the key provider, are taken straight from the root component.
   */
  public final ValueProvider sourceList;

  public final ValueProvider sourceAggregator;

  public final ValueProvider adLoader;

  public final ValueProvider intentParser;

  public final ValueProvider queue;

  public final ValueProvider gateway;

  /**
   * Set of five single entries plus the addAll contributions of clockSource and contextCache;
   * initializer is built from it, so getConfig depends on every member.
   */
  public final ValueProvider initList;

  public final ValueProvider initializer;

  public final ValueProvider ioSource;

  public final ValueProvider signalBus;

  public final ValueProvider appHook;

  public final ValueProvider lifecycle;

  public final ValueProvider sdkSource;

  public final ValueProvider adRequestLoader;

  public final ValueProvider appOpenSource;

  public final ValueProvider appOpenMap;

  public final ValueProvider appOpenRegistry;

  public final ValueProvider adManager;

  public final ValueProvider bidSource;

  public final ValueProvider bidStack;

  public final ValueProvider bidSet;

  public final ValueProvider bidHandler;

  /**
   * Constant provider over a null value, passed to RootProviderFactory in the position this
   * component fills with no object of its own.
   */
  public final ValueProvider absentValue;

  public final ValueProvider networkPrefs;

  public final ValueProvider networkAdapter;

  public final ValueProvider networkResponse;

  public final ValueProvider networkLog;

  public final ValueProvider networkParser;

  public final ValueProvider httpClient;

  /**
   * Built with ValueMaps rather than ProviderMaps and holds one entry, "Network" to httpClient;
   * urlInterceptorSource consumes it.
   */
  public final ValueProvider networkMap;

  public final ValueProvider sdkBridge;

  public final ValueProvider adRequest;

  public final ValueProvider requestPipe;

  public final ValueProvider requestRouter;

  public final ValueProvider cacheChain;

  public final ValueProvider cacheFacade;

  public final ValueProvider cacheWorker;

  public final ValueProvider responseCache;

  public final ValueProvider deviceInfoSource;

  public final ValueProvider deviceInfo;

  /**
   * Set of six single entries plus the addAll contributions of cacheFacade and cacheWorker;
   * actionRunner is its only consumer.
   */
  public final ValueProvider actionList;

  public final ValueProvider actionRunner;

  public final ValueProvider urlInterceptorSource;

  /**
   * Top of the graph, a cached RootProviderFactory over twelve inputs; getDelegate resolves it.
   */
  public final ValueProvider rootProvider;

  public final ValueProvider cookieSource;

  public final ValueProvider sessionStart;

  public final ValueProvider resourceSource;

  public final ValueProvider eventLog;

  public final ValueProvider intentHandler;

  public final ValueProvider locationSource;

  public final ValueProvider linkSource;

  public final ValueProvider memoryStore;

  public final ValueProvider stateSource;

  public final ValueProvider pathSource;

  public final ValueProvider keySource;

  public final ValueProvider webViewSource;

  public final ValueProvider formSource;

  public final ValueProvider windowSource;

  public final ValueProvider backoffSource;

  public final ValueProvider intentSource;

  public final ValueProvider trafficSource;

  public final ValueProvider sendSource;

  public final ValueProvider assetSource;

  public final ValueProvider linkStore;

  public final ValueProvider trackSource;

  public final ValueProvider appMeta;

  public final ValueProvider batchSource;

  public final ValueProvider webSource;

  public final ValueProvider retrySource;

  public final ValueProvider sourceChain;

  public final ValueProvider chainHead;

  public final ValueProvider telemetry;

  public final ValueProvider eventTimer;

  public final ValueProvider metricsSource;

  public final ValueProvider metricsList;

  public final ValueProvider metricsRoot;

  public final ValueProvider metricsProvider;

  public final ValueProvider cacheWarmer;

  public final ValueProvider sourceTail;

  public AppComponentImpl(final RootComponent appComponent, final BaseHostModule baseHost,
      final PageHostModule pageHost, final StartupModule startup, final SignalHubModule signalHub,
      final HostModule hostRef, final DelegateModule delegate, final AdRequestConfig adRequestConfig,
      final ConfigInput configInput, final RenderInput renderInput, final SessionInput sessionInput) {
    // The three module fields go first because later lines read this.appComponent, for example
    // rootForDataStore, and a final field must be assigned before it is read.
    this.appComponent = appComponent;
    this.delegate = delegate;
    this.hostRef = hostRef;
    // Built before any other provider because busSource, fetcher and many later factories take it
    // as an argument.
    this.sessionHolder = new SessionLoaderFactory(delegate);
    final ValueProvider networkClientForPing = RootComponent.getNetworkClient(appComponent);
    // The root's network client is the only input; the result is wrapped in CachedProviders.cached
    // like most single-consumer roots of this graph.
    this.pingSource = CachedProviders.cached(new PingSourceFactory(networkClientForPing));
    // Built from a parameterless static create; it must exist before busSource and appSource,
    // which both take it.
    this.timerSource = CachedProviders.cached(TimerSourceFactory.create());
    final ValueProvider coreForBus = RootComponent.getCoreProvider(appComponent);
    final ValueProvider resourceStoreForBus = RootComponent.getResourceStore(appComponent);
    // Needs sessionHolder and timerSource, so both lines above have to run first; tokenSource,
    // dispatcher, fetcher and pendingStore consume the result.
    this.busSource = CachedProviders.cached(new BusSourceFactory(coreForBus, resourceStoreForBus, this.sessionHolder, this.timerSource));
    final ValueProvider lifecycleForFetcher = RootComponent.getAppLifecycle(appComponent);
    final ValueProvider prefsForFetcher = RootComponent.getPrefsProvider(appComponent);
    final ValueProvider networkForFetcher = RootComponent.getNetworkProvider(appComponent);
    // A SharedDependency instance is fetched separately for each factory that needs one, right
    // before that factory is built; the same pattern repeats throughout the constructor.
    final SharedDependency fetcherShared = SharedDependency.instance();
    // HeaderNormalizerFactory.create is called again for fileMap, networkSource, storageSource and
    // frameHub instead of reusing this local.
    final HeaderNormalizerFactory normalizeHeaders = HeaderNormalizerFactory.create();
    // Stored without a cache wrapper; rootProvider is the only consumer that takes it.
    this.fetcher = new FetcherFactory(lifecycleForFetcher, prefsForFetcher, networkForFetcher, this.sessionHolder, fetcherShared, normalizeHeaders, this.pingSource, this.busSource);
    final ValueProvider prefsForLimits = RootComponent.getPrefsProvider(appComponent);
    // Uncached factory over the root prefs, shared by scheduler and adLoader.
    this.limits = new LimitsFactory(prefsForLimits);
    this.eventClock = CachedProviders.cached(EventClockFactory.create());
    final ValueProvider prefsForScheduler = RootComponent.getPrefsProvider(appComponent);
    final ValueProvider networkForScheduler = RootComponent.getNetworkProvider(appComponent);
    final ClientProviderFactory clientProvider = ClientProviderFactory.create();
    // Depends on limits and eventClock, so both are built just above; configProvider and
    // adRequestLoader also take the cached scheduler.
    this.scheduler = CachedProviders.cached(new SchedulerFactory(prefsForScheduler, this.limits, networkForScheduler, clientProvider, this.eventClock));
    this.signalsSource = CachedProviders.cached(SignalsSourceFactory.create());
    this.rendererSource = CachedProviders.cached(RendererSourceFactory.create());
    // Builder sized for the two puts that follow.
    final ProviderMapBuilder signalsBuilder = ProviderMaps.builder(2);
    signalsBuilder.put(RendererType.SIGNALS, this.signalsSource);
    signalsBuilder.put(RendererType.RENDERER, this.rendererSource);
    this.signalMap = signalsBuilder.build();
    // Combines the scheduler with the renderer map; pagePolicy is the only provider built on it.
    this.runtimeLoader = new RuntimeLoaderFactory(this.scheduler, this.signalMap);
    final SharedDependency pagePolicyShared = SharedDependency.instance();
    this.pagePolicy = CachedProviders.cached(new PagePolicyFactory(pagePolicyShared, this.runtimeLoader));
    // Every set builder in this constructor takes the count of its add calls and then the count of
    // its addAll calls, here 2 and 0. A maintainer who adds or removes an entry should change
    // these numbers to match.
    final ProviderSetBuilder pageControllerBuilder = ProviderSets.builder(2, 0);
    pageControllerBuilder.add(PageIntentFactory.create());
    pageControllerBuilder.add(PageControllerFactory.create());
    this.intentMap = pageControllerBuilder.build();
    final ValueProvider dispatcherProvider = RootComponent.getDispatcherProvider(appComponent);
    // Takes busSource, the page set and the root dispatcher; stateTracker receives the cached
    // result.
    this.dispatcher = CachedProviders.cached(new DispatcherFactory(this.busSource, this.intentMap, dispatcherProvider));
    final ProviderSetBuilder adapterBuilder = ProviderSets.builder(1, 0);
    adapterBuilder.add(AdapterEntryFactory.create());
    this.adapterMap = adapterBuilder.build();
    // Recorder feeds both frameBuilder and keyStore, so it sits before either one.
    this.recorder = CachedProviders.cached(new RecorderFactory(this.eventClock));
    this.frameBuilder = CachedProviders.cached(new FrameBuilderFactory(this.adapterMap, this.recorder));
    final SharedDependency stateTrackerShared = SharedDependency.instance();
    // End of the chain eventClock to recorder to frameBuilder to stateTracker; stateTracker
    // becomes a single entry of cookieJar.
    this.stateTracker = CachedProviders.cached(new StateTrackerFactory(this.dispatcher, stateTrackerShared, this.frameBuilder));
    final ValueProvider tokenProvider = RootComponent.getTokenProvider(appComponent);
    final ValueProvider lifecycleForLocale = RootComponent.getAppLifecycle(appComponent);
    // Built from the root token provider and app lifecycle. adapterRegistry, clockSource,
    // cacheFacade, cookieSource, eventLog, memoryStore, formSource, linkStore and webSource each
    // receive it with signalHub and their own SharedDependency.
    this.localeProvider = CachedProviders.cached(new LocaleProviderFactory(tokenProvider, lifecycleForLocale));
    final SharedDependency adapterRegistryShared = SharedDependency.instance();
    // The signalHub module, localeProvider and a shared instance make up a three-argument shape
    // that recurs for several later factories; this one is merged into cookieJar through addAll.
    this.adapterRegistry = new AdapterRegistryFactory(signalHub, this.localeProvider, adapterRegistryShared);
    // Parameterless cached provider reused by frameSource, intentParser and httpClient.
    this.rootConfig = CachedProviders.cached(RootConfigFactory.create());
    final ValueProvider prefsForSessionState = RootComponent.getPrefsProvider(appComponent);
    this.sessionState = new SessionStateFactory(prefsForSessionState);
    final ValueProvider uiExecutor = RootComponent.getUiExecutor(appComponent);
    // Chain from sessionState to taskScheduler to requestDispatcher to frameSource to
    // timerService; intentParser also takes the task scheduler.
    this.taskScheduler = new TaskSchedulerFactory(this.sessionState, uiExecutor);
    final ValueProvider uriForDispatcher = RootComponent.getUriProvider(appComponent);
    this.requestDispatcher = new RequestDispatcherFactory(this.taskScheduler, uriForDispatcher);
    this.frameSource = new FrameSourceFactory(this.rootConfig, this.requestDispatcher);
    final SharedDependency timerServiceShared = SharedDependency.instance();
    // Cached after frameSource exists; it is the second single entry of cookieJar.
    this.timerService = CachedProviders.cached(new TimerServiceFactory(this.frameSource, timerServiceShared));
    // Two add calls and two addAll calls follow, matching the builder arguments 2 and 2.
    final ProviderSetBuilder cookieJarBuilder = ProviderSets.builder(2, 2);
    cookieJarBuilder.addAll(this.pagePolicy);
    cookieJarBuilder.add(this.stateTracker);
    cookieJarBuilder.addAll(this.adapterRegistry);
    cookieJarBuilder.add(this.timerService);
    this.cookieJar = cookieJarBuilder.build();
    // Wraps the merged cookieJar; savedStateHandle is built on it next.
    this.measurementHub = new MeasurementHubFactory(this.cookieJar);
    final SharedDependency savedStateShared = SharedDependency.instance();
    final ValueProvider sdkConfigForSavedState = RootComponent.getSdkConfigProvider(appComponent);
    // savedStateHandle is read by bindings, adLoader, adManager and rootProvider, so it is created
    // early and cached.
    this.savedStateHandle = CachedProviders.cached(new SavedStateHandleFactory(savedStateShared, sdkConfigForSavedState, this.measurementHub));
    final ValueProvider loggerProvider = RootComponent.getLoggerProvider(appComponent);
    this.npaSetter = new NpaSetterFactory(loggerProvider);
    final ProviderMapBuilder npaBuilder = ProviderMaps.builder(1);
    // The key string is how the eventBus lookup reaches npaSetter.
    npaBuilder.put("setAppMeasurementNPA", this.npaSetter);
    this.valueMap = npaBuilder.build();
    final ValueProvider prefsForModuleSettings = RootComponent.getPrefsProvider(appComponent);
    // moduleSettings combines the delegate module and root prefs; cookieStore, the reward chain,
    // networkSource, frameHub, signalBus, adRequestLoader, appOpenSource and networkLog all take
    // it.
    this.moduleSettings = CachedProviders.cached(new ModuleSettingsFactory(delegate, prefsForModuleSettings));
    this.cookieStore = new CookieStoreFactory(this.moduleSettings);
    final ValueProvider logProvider = RootComponent.getLogProvider(appComponent);
    this.browserFlags = new BrowserFlagsFactory(logProvider);
    final ValueProvider uriForHostContext = RootComponent.getUriProvider(appComponent);
    this.hostContext = CachedProviders.cached(new HostContextFactory(uriForHostContext));
    final ValueProvider uriForContentVertical = RootComponent.getUriProvider(appComponent);
    // Local copy of the field, read later when tokenSource is built.
    final ValueProvider busSource = this.busSource;
    this.contentVertical = new ContentVerticalFactory(uriForContentVertical);
    final ValueProvider prefsForSessionStore = RootComponent.getPrefsProvider(appComponent);
    this.sessionStore = new SessionStoreFactory(prefsForSessionStore);
    final ValueProvider webViewForInspector = RootComponent.getWebViewProvider(appComponent);
    this.inspector = new InspectorFactory(webViewForInspector);
    final ValueProvider webViewForSignalQueue = RootComponent.getWebViewProvider(appComponent);
    // Local copy of the field, read when bindings is built.
    final ValueProvider savedStateHandle = this.savedStateHandle;
    this.signalQueue = new SignalQueueFactory(webViewForSignalQueue);
    final ValueProvider webViewForPolicy = RootComponent.getWebViewProvider(appComponent);
    // Local copy of the field that becomes rewardInput for the reward providers.
    final ValueProvider moduleSettings = this.moduleSettings;
    this.policyChecker = new PolicyCheckerFactory(webViewForPolicy);
    // Builder sized for the eight puts that follow.
    final ProviderMapBuilder settingsBuilder = ProviderMaps.builder(8);
    settingsBuilder.put("setCookie", this.cookieStore);
    settingsBuilder.put("setRenderInBrowser", this.browserFlags);
    settingsBuilder.put("contentUrlOptedOutSetting", this.hostContext);
    settingsBuilder.put("contentVerticalOptedOutSetting", this.contentVertical);
    settingsBuilder.put("setAppMeasurementConsentConfig", this.sessionStore);
    settingsBuilder.put("setInspectorGesture", this.inspector);
    settingsBuilder.put("setTestMode", this.signalQueue);
    settingsBuilder.put("setPolicyViolations", this.policyChecker);
    this.settingsMap = settingsBuilder.build();
    // Receives both string-keyed maps, the one-entry NPA map and the eight-entry settings map.
    this.eventBus = new EventBusFactory(this.valueMap, this.settingsMap);
    final ValueProvider groupConfig = RootComponent.getGroupConfigProvider(appComponent);
    final ValueProvider storageProvider = RootComponent.getStorageProvider(appComponent);
    final ValueProvider receiverProvider = RootComponent.getReceiverProvider(appComponent);
    final ValueProvider threadPoolForConfig = RootComponent.getThreadPoolProvider(appComponent);
    // Four root providers are combined here; eventHub is the only consumer.
    this.configGroup = new ConfigGroupFactory(groupConfig, storageProvider, receiverProvider, threadPoolForConfig);
    this.hookTable = CachedProviders.cached(HookTableFactory.create());
    final ValueProvider dispatcherForEventHub = RootComponent.getDispatcherProvider(appComponent);
    final ValueProvider lifecycleStore = RootComponent.getLifecycleStore(appComponent);
    // Combines hostRef, the root dispatcher, configGroup, hookTable and the root lifecycle store;
    // signalBus and adManager both take the cached hub.
    this.eventHub = CachedProviders.cached(new EventHubFactory(hostRef, dispatcherForEventHub, this.configGroup, this.hookTable, lifecycleStore));
    // From here on, a local alias of this.appComponent is taken before each block of root reads;
    // every alias refers to the same root object.
    final RootComponent rootForDataStore = this.appComponent;
    final ValueProvider prefsForDataStore = RootComponent.getPrefsProvider(rootForDataStore);
    final ValueProvider resourceStoreForDataStore = RootComponent.getResourceStore(rootForDataStore);
    this.dataStore = CachedProviders.cached(new DataStoreFactory(prefsForDataStore, resourceStoreForDataStore));
    // Pairs the page host module with dataStore; it is the first single entry of initList.
    this.sessionEntry = new SessionEntryFactory(pageHost, this.dataStore);
    // Wraps the configInput argument with ofNullable, the same helper used for the null
    // absentValue; configProvider and audioSource read it.
    this.config = ConstantProviders.ofNullable(configInput);
    // Cached and shared by requestQueue, bidStack, adRequest, linkSource, webViewSource and
    // sendSource, each with its own SharedDependency.
    this.configProvider = CachedProviders.cached(new ConfigProviderFactory(this.scheduler, this.config));
    final SharedDependency requestQueueShared = SharedDependency.instance();
    this.requestQueue = CachedProviders.cached(new RequestQueueFactory(this.configProvider, requestQueueShared));
    final ValueProvider coreForTokenSource = RootComponent.getCoreProvider(this.appComponent);
    // Uses the local busSource copy; tokenSource and keyStore reappear as a pair in authSource,
    // cacheChain and assetSource.
    this.tokenSource = CachedProviders.cached(new TokenSourceFactory(busSource, coreForTokenSource));
    final RootComponent rootForKeyStore = this.appComponent;
    final ValueProvider threadPoolForKeyStore = RootComponent.getThreadPoolProvider(rootForKeyStore);
    final ValueProvider resourceStoreForKeyStore = RootComponent.getResourceStore(rootForKeyStore);
    // Needs recorder plus two root providers, so it comes after recorder and before authSource.
    this.keyStore = CachedProviders.cached(new KeyStoreFactory(this.recorder, threadPoolForKeyStore, resourceStoreForKeyStore));
    final SharedDependency authSourceShared = SharedDependency.instance();
    this.authSource = CachedProviders.cached(new AuthSourceFactory(this.tokenSource, authSourceShared, this.keyStore));
    final SharedDependency clockSourceShared = SharedDependency.instance();
    // Same three-argument shape as adapterRegistry; merged into initList through addAll.
    this.clockSource = new ClockSourceFactory(signalHub, this.localeProvider, clockSourceShared);
    this.contextCache = new ContextCacheFactory(hostRef);
    final ValueProvider webViewForDispatchChain = RootComponent.getWebViewProvider(this.appComponent);
    // Built from the root web view provider and sessionHolder; signer, responseCache and
    // buildSessionState all read it.
    this.dispatchChain = CachedProviders.cached(new DispatchChainFactory(webViewForDispatchChain, this.sessionHolder));
    final SharedDependency signerShared = SharedDependency.instance();
    this.signer = new SignerFactory(this.dispatchChain, signerShared);
    final ValueProvider rewardInput;
    // rewardInput is assigned inside the constructor call and holds the moduleSettings provider;
    // rewardSource, rewardConfig, bindings and appVersion all use it.
    this.rewardSource = new RewardSourceFactory(rewardInput = moduleSettings);
    this.rewardConfig = CachedProviders.cached(new RewardConfigFactory(rewardInput, this.rewardSource));
    // Combines the local savedStateHandle with rewardInput; adLoader takes the cached result
    // through the local bindings copy.
    this.bindings = CachedProviders.cached(new BindingsFactory(savedStateHandle, rewardInput));
    final RootComponent rootForLoaderConfig = this.appComponent;
    final ValueProvider dispatcherForLoaderConfig = RootComponent.getDispatcherProvider(rootForLoaderConfig);
    final ValueProvider resourceStoreForLoaderConfig = RootComponent.getResourceStore(rootForLoaderConfig);
    // Chain loaderConfig to loaderSource to navigator. loaderSource also goes to pendingStore and,
    // together with baseHost, to bidSource, sdkBridge, resourceSource, locationSource, keySource
    // and trafficSource.
    this.loaderConfig = CachedProviders.cached(new LoaderConfigFactory(dispatcherForLoaderConfig, resourceStoreForLoaderConfig, this.sessionHolder));
    final ValueProvider dispatcherForLoaderSource = RootComponent.getDispatcherProvider(this.appComponent);
    this.loaderSource = CachedProviders.cached(new LoaderSourceFactory(dispatcherForLoaderSource, this.loaderConfig));
    this.navigator = new NavigatorFactory(delegate, this.loaderSource);
    final RootComponent rootForPendingStore = this.appComponent;
    final ValueProvider encryptorForPendingStore = RootComponent.getEncryptorProvider(rootForPendingStore);
    // Local copy used by pendingStore, orderedList and gateProvider just below.
    final ValueProvider sessionHolder = this.sessionHolder;
    // Six inputs, including navigator, loaderSource and dataStore, so all three must exist first;
    // the result is the first entry of sourceList.
    this.pendingStore = new PendingStoreFactory(this.navigator, encryptorForPendingStore, this.loaderSource, this.dataStore, sessionHolder, this.busSource);
    final ValueProvider requestSignerForList = RootComponent.getRequestSigner(rootForPendingStore);
    final ValueProvider prefsForList = RootComponent.getPrefsProvider(rootForPendingStore);
    final ValueProvider resourceForList = RootComponent.getResourceProvider(rootForPendingStore);
    this.orderedList = new OrderedListFactory(requestSignerForList, sessionHolder, prefsForList, resourceForList);
    final ValueProvider dispatcherForGate = RootComponent.getDispatcherProvider(rootForPendingStore);
    this.gateProvider = new GateProviderFactory(dispatcherForGate, sessionHolder);
    // One-entry set holding a fresh header normalizer; permissionStore and csrfToken take it.
    final ProviderSetBuilder fileMapBuilder = ProviderSets.builder(1, 0);
    fileMapBuilder.add(HeaderNormalizerFactory.create());
    this.fileMap = fileMapBuilder.build();
    final SharedDependency permissionShared = SharedDependency.instance();
    final RootComponent rootForPermissions = this.appComponent;
    final ValueProvider prefsForPermissions = RootComponent.getPrefsProvider(rootForPermissions);
    // Local copy of navigator, read later when signalBus is built.
    final ValueProvider navigator = this.navigator;
    this.permissionStore = new PermissionStoreFactory(permissionShared, prefsForPermissions, this.fileMap);
    final SharedDependency sdkConfigShared = SharedDependency.instance();
    final ValueProvider cacheForSdkConfig = RootComponent.getCacheProvider(rootForPermissions);
    final ValueProvider adForSdkConfig = RootComponent.getAdProvider(rootForPermissions);
    // Local copies here and below keep field values at hand for adLoader and the sourceList
    // additions further on.
    final ValueProvider bindings = this.bindings;
    final ValueProvider rewardForSdkConfig = RootComponent.getRewardProvider(rootForPermissions);
    final ValueProvider permissionStore = this.permissionStore;
    // Combines a shared instance with the root cache, ad and reward providers; it becomes an entry
    // of sourceList.
    this.sdkConfig = new SdkConfigFactory(sdkConfigShared, cacheForSdkConfig, adForSdkConfig, rewardForSdkConfig);
    final SharedDependency appVersionShared = SharedDependency.instance();
    this.appVersion = new AppVersionFactory(rewardInput, appVersionShared);
    this.csrfToken = new CsrfTokenFactory(this.fileMap);
    this.appDataSource = new AppDataSourceFactory(delegate);
    final SharedDependency encryptorShared = SharedDependency.instance();
    this.encryptorSource = new EncryptorSourceFactory(encryptorShared, this.appDataSource);
    final ValueProvider prefsForMessageHandler = RootComponent.getPrefsProvider(rootForPermissions);
    final SharedDependency messageHandlerShared = SharedDependency.instance();
    this.messageHandler = new MessageHandlerFactory(prefsForMessageHandler, messageHandlerShared);
    // Built after rewardSource and rewardConfig exist; it is added to sourceList through the
    // mediaSource local.
    this.mediaSource = new MediaSourceFactory(this.rewardSource, this.rewardConfig);
    this.audioSource = new AudioSourceFactory(this.config);
    final SharedDependency videoShared = SharedDependency.instance();
    final ValueProvider rewardConfig = this.rewardConfig;
    final ValueProvider networkForVideo = RootComponent.getNetworkProvider(rootForPermissions);
    final ValueProvider rewardSource = this.rewardSource;
    final ValueProvider resourceStoreForVideo = RootComponent.getResourceStore(rootForPermissions);
    final ValueProvider audioSource = this.audioSource;
    this.videoSource = new VideoSourceFactory(videoShared, this.sessionHolder, networkForVideo, resourceStoreForVideo);
    final SharedDependency cacheShared = SharedDependency.instance();
    final ValueProvider prefsForCache = RootComponent.getPrefsProvider(rootForPermissions);
    this.cacheSource = new CacheSourceFactory(cacheShared, prefsForCache);
    final ValueProvider rewardSourceForBundle = RootComponent.getRewardSourceProvider(rootForPermissions);
    final ValueProvider prefsForBundle = RootComponent.getPrefsProvider(rootForPermissions);
    final SharedDependency bundleShared = SharedDependency.instance();
    // Cached bundle over the root reward source and prefs; uriSource is the only provider built on
    // it.
    this.adBundle = CachedProviders.cached(new AdBundleFactory(rewardSourceForBundle, prefsForBundle, bundleShared));
    final SharedDependency uriShared = SharedDependency.instance();
    this.uriSource = new UriSourceFactory(this.adBundle, uriShared);
    final SharedDependency errorShared = SharedDependency.instance();
    final RootComponent rootForErrors = this.appComponent;
    final ValueProvider prefsForErrors = RootComponent.getPrefsProvider(rootForErrors);
    final ValueProvider uriSource = this.uriSource;
    final ValueProvider networkForErrors = RootComponent.getNetworkProvider(rootForErrors);
    final ValueProvider cacheSource = this.cacheSource;
    // Prefs and network read through rootForErrors, which is again the same root object.
    this.errorSource = new ErrorSourceFactory(errorShared, prefsForErrors, networkForErrors);
    final SharedDependency prefsShared = SharedDependency.instance();
    final ValueProvider prefsForPrefs = RootComponent.getPrefsProvider(rootForErrors);
    this.prefs = new PrefsFactory(prefsShared, prefsForPrefs);
    final SharedDependency dbShared = SharedDependency.instance();
    this.dbSource = new DbSourceFactory(dbShared);
    final ValueProvider clientForProcessor = RootComponent.getClientProvider(rootForErrors);
    final ValueProvider dbSource = this.dbSource;
    final SharedDependency processorShared = SharedDependency.instance();
    final ValueProvider prefs = this.prefs;
    final ValueProvider prefsForProcessor = RootComponent.getPrefsProvider(rootForErrors);
    final ValueProvider errorSource = this.errorSource;
    // Built from the root client and prefs and added to sourceList through the processor local.
    this.processor = new ProcessorFactory(clientForProcessor, processorShared, prefsForProcessor);
    final SharedDependency logShared = SharedDependency.instance();
    this.logSource = new LogSourceFactory(logShared);
    final SharedDependency scheduleShared = SharedDependency.instance();
    final ValueProvider logForSchedule = RootComponent.getLogProvider(rootForErrors);
    final ValueProvider logSource = this.logSource;
    this.scheduleSource = new ScheduleSourceFactory(scheduleShared, logForSchedule);
    final SharedDependency fileShared = SharedDependency.instance();
    final ValueProvider resourceForFile = RootComponent.getResourceProvider(rootForErrors);
    final ValueProvider scheduleSource = this.scheduleSource;
    this.fileSource = new FileSourceFactory(fileShared, resourceForFile);
    final ValueProvider cacheForThread = RootComponent.getCacheProvider(rootForErrors);
    // Cached factory over the root cache; networkSource takes it as an input.
    this.threadSource = CachedProviders.cached(new ThreadSourceFactory(cacheForThread));
    final SharedDependency networkShared = SharedDependency.instance();
    final RootComponent rootForNetwork = this.appComponent;
    final ValueProvider sdkConfigForNetwork = RootComponent.getSdkConfigProvider(rootForNetwork);
    final HeaderNormalizerFactory networkHeaders = HeaderNormalizerFactory.create();
    final ValueProvider memoryCache = RootComponent.getMemoryCache(rootForNetwork);
    final ValueProvider moduleSettingsRef = this.moduleSettings;
    final ValueProvider fileSource = this.fileSource;
    final ValueProvider sessionHolderRef = this.sessionHolder;
    final ValueProvider cacheForNetwork = RootComponent.getCacheProvider(rootForNetwork);
    final ValueProvider processor = this.processor;
    final NetworkSourceFactory networkSource;
    // The chained assignment stores the factory in both the field and a local, and the local is
    // what sourceList receives.
    this.networkSource = networkSource = new NetworkSourceFactory(networkShared, sdkConfigForNetwork, networkHeaders, memoryCache, moduleSettingsRef, sessionHolderRef, this.threadSource, cacheForNetwork);
    final SharedDependency pushShared = SharedDependency.instance();
    final ValueProvider prefsForPush = RootComponent.getPrefsProvider(rootForNetwork);
    final ValueProvider videoSource = this.videoSource;
    this.pushSource = new PushSourceFactory(pushShared, prefsForPush);
    // Wraps the renderInput argument with ofNullable; cacheBinding is built on it.
    this.renderSource = ConstantProviders.ofNullable(renderInput);
    this.cacheBinding = new CacheBindingFactory(this.renderSource);
    final ValueProvider cacheBinding = this.cacheBinding;
    final ValueProvider pushSource = this.pushSource;
    // Needs eventClock and timerSource, both created near the top of the constructor.
    this.appSource = new AppSourceFactory(this.eventClock, this.timerSource);
    final SharedDependency storageShared = SharedDependency.instance();
    final ValueProvider refreshProvider = RootComponent.getRefreshProvider(rootForNetwork);
    final ValueProvider appSource = this.appSource;
    final HeaderNormalizerFactory storageHeaders = HeaderNormalizerFactory.create();
    final ValueProvider mediaSource = this.mediaSource;
    this.storageSource = new StorageSourceFactory(storageShared, refreshProvider, sessionHolderRef, storageHeaders);
    final SharedDependency idShared = SharedDependency.instance();
    final ValueProvider webViewForId = RootComponent.getWebViewProvider(rootForNetwork);
    this.idSource = new IdSourceFactory(idShared, webViewForId);
    final SharedDependency frameHubShared = SharedDependency.instance();
    final ValueProvider sdkConfigForFrameHub = RootComponent.getSdkConfigProvider(rootForNetwork);
    final HeaderNormalizerFactory frameHubHeaders = HeaderNormalizerFactory.create();
    final ValueProvider lifecycleForFrameHub = RootComponent.getAppLifecycle(rootForNetwork);
    // Six inputs, reusing moduleSettingsRef and sessionHolderRef, the local copies taken before
    // networkSource.
    this.frameHub = new FrameHubFactory(frameHubShared, sdkConfigForFrameHub, frameHubHeaders, moduleSettingsRef, sessionHolderRef, lifecycleForFrameHub);
    final SharedDependency adapterSourceShared = SharedDependency.instance();
    this.adapterSource = new AdapterSourceFactory(adapterSourceShared, sessionHolderRef);
    final ValueProvider prefsForLoadBalancer = RootComponent.getPrefsProvider(rootForNetwork);
    final ValueProvider adapterSource = this.adapterSource;
    final ValueProvider resourceForLoadBalancer = RootComponent.getResourceProvider(rootForNetwork);
    final ValueProvider frameHub = this.frameHub;
    final ValueProvider sdkConfigForLoadBalancer = RootComponent.getSdkConfigProvider(rootForNetwork);
    final ValueProvider idSource = this.idSource;
    final SharedDependency loadBalancerShared = SharedDependency.instance();
    final ValueProvider storageSource = this.storageSource;
    // Built from three root providers and a shared instance; it is one of the last entries of
    // sourceList.
    this.loadBalancer = new LoadBalancerFactory(prefsForLoadBalancer, resourceForLoadBalancer, sdkConfigForLoadBalancer, loadBalancerShared);
    final SharedDependency cacheLoaderShared = SharedDependency.instance();
    final ValueProvider signerProvider = RootComponent.getSignerProvider(rootForNetwork);
    this.cacheLoader = new CacheLoaderFactory(cacheLoaderShared, sessionHolderRef, signerProvider);
    final ValueProvider prefsForQueue = RootComponent.getPrefsProvider(rootForNetwork);
    this.queueSource = new QueueSourceFactory(prefsForQueue);
    // Thirty-four add calls follow, matching the builder arguments 34 and 0.
    final ProviderSetBuilder sourceListBuilder = ProviderSets.builder(34, 0);
    sourceListBuilder.add(this.pendingStore);
    sourceListBuilder.add(this.orderedList);
    sourceListBuilder.add(this.gateProvider);
    sourceListBuilder.add(permissionStore);
    sourceListBuilder.add(this.sdkConfig);
    sourceListBuilder.add(this.appVersion);
    sourceListBuilder.add(this.csrfToken);
    sourceListBuilder.add(this.encryptorSource);
    sourceListBuilder.add(this.messageHandler);
    sourceListBuilder.add(mediaSource);
    sourceListBuilder.add(audioSource);
    sourceListBuilder.add(videoSource);
    sourceListBuilder.add(cacheSource);
    sourceListBuilder.add(uriSource);
    sourceListBuilder.add(errorSource);
    // This and the getKeyProvider entry below come straight from the root component instead of
    // from a field.
    sourceListBuilder.add(RootComponent.getRequestSigner(this.appComponent));
    sourceListBuilder.add(prefs);
    sourceListBuilder.add(RootComponent.getKeyProvider(this.appComponent));
    sourceListBuilder.add(dbSource);
    sourceListBuilder.add(processor);
    sourceListBuilder.add(logSource);
    sourceListBuilder.add(scheduleSource);
    sourceListBuilder.add(fileSource);
    sourceListBuilder.add(networkSource);
    sourceListBuilder.add(pushSource);
    sourceListBuilder.add(cacheBinding);
    sourceListBuilder.add(appSource);
    sourceListBuilder.add(storageSource);
    sourceListBuilder.add(idSource);
    sourceListBuilder.add(frameHub);
    sourceListBuilder.add(adapterSource);
    sourceListBuilder.add(this.loadBalancer);
    sourceListBuilder.add(this.cacheLoader);
    sourceListBuilder.add(this.queueSource);
    this.sourceList = sourceListBuilder.build();
    final RootComponent rootForAdLoader = this.appComponent;
    final ValueProvider prefsForAggregator = RootComponent.getPrefsProvider(rootForAdLoader);
    final SharedDependency aggregatorShared = SharedDependency.instance();
    final ValueProvider receiverForAggregator = RootComponent.getReceiverProvider(rootForAdLoader);
    // Aggregates the whole sourceList with pingSource, root prefs and the root receiver; adLoader
    // takes it.
    this.sourceAggregator = new SourceAggregatorFactory(prefsForAggregator, aggregatorShared, this.sourceList, this.pingSource, receiverForAggregator);
    final ValueProvider networkForAdLoader = RootComponent.getNetworkProvider(rootForAdLoader);
    final DecoderFactory decoder = DecoderFactory.create();
    final ValueProvider uriForAdLoader = RootComponent.getUriProvider(rootForAdLoader);
    // Ten inputs, several through locals taken earlier such as rewardSource, rewardConfig and
    // bindings; intentParser and rootProvider consume it.
    this.adLoader = new AdLoaderFactory(this.savedStateHandle, networkForAdLoader, rewardSource, this.limits, decoder, rewardConfig, bindings, uriForAdLoader, this.eventClock, this.sourceAggregator);
    final ValueProvider prefsForIntentParser = RootComponent.getPrefsProvider(rootForAdLoader);
    final ValueProvider uriForIntentParser = RootComponent.getUriProvider(rootForAdLoader);
    this.intentParser = new IntentParserFactory(prefsForIntentParser, this.adLoader, this.rootConfig, this.taskScheduler, uriForIntentParser);
    final ValueProvider uriForQueue = RootComponent.getUriProvider(rootForAdLoader);
    // Chain intentParser to queue to gateway; batchSource also reuses the cached queue.
    this.queue = CachedProviders.cached(new QueueFactory(this.intentParser, uriForQueue));
    final SharedDependency gatewayShared = SharedDependency.instance();
    this.gateway = CachedProviders.cached(new GatewayFactory(this.queue, gatewayShared));
    // Five add calls and two addAll calls follow, matching the builder arguments 5 and 2.
    final ProviderSetBuilder initListBuilder = ProviderSets.builder(5, 2);
    initListBuilder.add(this.sessionEntry);
    initListBuilder.add(this.requestQueue);
    initListBuilder.add(this.authSource);
    initListBuilder.addAll(this.clockSource);
    initListBuilder.addAll(this.contextCache);
    initListBuilder.add(this.signer);
    initListBuilder.add(this.gateway);
    this.initList = initListBuilder.build();
    // Combines hostRef with initList; getConfig and adManager resolve it.
    this.initializer = CachedProviders.cached(new InitializerFactory(hostRef, this.initList));
    this.ioSource = new IoSourceFactory(delegate);
    final RootComponent rootForSignalBus = this.appComponent;
    final ValueProvider networkForSignalBus = RootComponent.getNetworkProvider(rootForSignalBus);
    final ValueProvider encryptorForSignalBus = RootComponent.getEncryptorProvider(rootForSignalBus);
    final ValueProvider dispatcherForSignalBus = RootComponent.getDispatcherProvider(rootForSignalBus);
    final ValueProvider rewardSourceForSignalBus = RootComponent.getRewardSourceProvider(rootForSignalBus);
    // Eight inputs, including the local navigator copy, ioSource and eventHub; adManager takes it
    // and getSignalBus exposes it.
    this.signalBus = CachedProviders.cached(new SignalBusFactory(this.eventHub, networkForSignalBus, navigator, encryptorForSignalBus, this.moduleSettings, this.ioSource, dispatcherForSignalBus, rewardSourceForSignalBus));
    // A constant provider over this component, so a factory can receive the component like any
    // other dependency.
    this.appHook = ConstantProviders.of(this.self);
    final RootComponent rootForLifecycle = this.appComponent;
    final ValueProvider prefsForLifecycle = RootComponent.getPrefsProvider(rootForLifecycle);
    final ValueProvider sdkConfigForLifecycle = RootComponent.getSdkConfigProvider(rootForLifecycle);
    final ValueProvider sessionStoreForLifecycle = RootComponent.getSessionStore(rootForLifecycle);
    // Built from three root providers and pingSource; adRequestLoader takes it and getLifecycle
    // exposes it.
    this.lifecycle = CachedProviders.cached(new LifecycleFactory(prefsForLifecycle, sdkConfigForLifecycle, sessionStoreForLifecycle, this.pingSource));
    final RootComponent rootForAdRequests = this.appComponent;
    final ValueProvider sdkSourceProvider = RootComponent.getSdkSourceProvider(rootForAdRequests);
    this.sdkSource = new SdkSourceFactory(sdkSourceProvider);
    final AdRequestExecutor executor = AdRequestExecutorFactory.create();
    final ValueProvider rewardSourceForRequests = RootComponent.getRewardSourceProvider(rootForAdRequests);
    final ValueProvider networkForRequests = RootComponent.getNetworkProvider(rootForAdRequests);
    final ValueProvider loaderForRequests = RootComponent.getLoaderProvider(rootForAdRequests);
    // Eight inputs, including a fresh request executor, lifecycle, scheduler and sdkSource, so
    // those must be created first.
    this.adRequestLoader = CachedProviders.cached(new AdRequestLoaderFactory(executor, this.moduleSettings, rewardSourceForRequests, this.lifecycle, networkForRequests, loaderForRequests, this.scheduler, this.sdkSource));
    final RootComponent rootForAppOpen = this.appComponent;
    final ValueProvider appOpenProvider = RootComponent.getAppOpenProvider(rootForAppOpen);
    final ValueProvider networkForAppOpen = RootComponent.getNetworkProvider(rootForAppOpen);
    final AppOpenOptionsFactory appOpenOptions = AppOpenOptionsFactory.create();
    this.appOpenSource = new AppOpenSourceFactory(this.appHook, this.moduleSettings, appOpenProvider, this.adRequestLoader, this.sessionHolder, networkForAppOpen, appOpenOptions);
    final ProviderMapBuilder appOpenBuilder = ProviderMaps.builder(1);
    // The map key string is the lookup name for appOpenSource inside appOpenRegistry.
    appOpenBuilder.put("FirstPartyRendererAppOpenInterstitial", this.appOpenSource);
    this.appOpenMap = appOpenBuilder.build();
    this.appOpenRegistry = CachedProviders.cached(new AppOpenRegistryFactory(this.appOpenMap));
    final RootComponent rootForAdManager = this.appComponent;
    final ValueProvider prefsForAdManager = RootComponent.getPrefsProvider(rootForAdManager);
    final ValueProvider lifecycleStoreForAdManager = RootComponent.getLifecycleStore(rootForAdManager);
    final SharedDependency adManagerShared = SharedDependency.instance();
    final ValueProvider sdkConfigForAdManager = RootComponent.getSdkConfigProvider(rootForAdManager);
    // Eleven inputs gathering savedStateHandle, eventHub, initializer, signalBus, appOpenRegistry,
    // hookTable and pingSource; rootProvider takes the result.
    this.adManager = new AdManagerFactory(prefsForAdManager, this.savedStateHandle, this.eventHub, this.initializer, this.signalBus, lifecycleStoreForAdManager, this.appOpenRegistry, adManagerShared, sdkConfigForAdManager, this.hookTable, this.pingSource);
    this.bidSource = new BidSourceFactory(baseHost, this.loaderSource);
    final SharedDependency bidStackShared = SharedDependency.instance();
    this.bidStack = CachedProviders.cached(new BidStackFactory(this.configProvider, bidStackShared));
    // Two add calls follow, matching the builder arguments 2 and 0; bidHandler wraps the finished
    // set.
    final ProviderSetBuilder bidSetBuilder = ProviderSets.builder(2, 0);
    bidSetBuilder.add(this.bidSource);
    bidSetBuilder.add(this.bidStack);
    this.bidSet = bidSetBuilder.build();
    this.bidHandler = CachedProviders.cached(new BidHandlerFactory(this.bidSet));
    this.absentValue = ConstantProviders.ofNullable(null);
    final RootComponent rootForNetworkStack = this.appComponent;
    final ValueProvider prefsForNetworkPrefs = RootComponent.getPrefsProvider(rootForNetworkStack);
    this.networkPrefs = new NetworkPrefsFactory(prefsForNetworkPrefs);
    final ValueProvider prefsForAdapter = RootComponent.getPrefsProvider(rootForNetworkStack);
    final ValueProvider appOpenForAdapter = RootComponent.getAppOpenProvider(rootForNetworkStack);
    final SharedDependency adapterShared = SharedDependency.instance();
    final ConfigResolver configResolver = ConfigResolverFactory.create();
    final ValueProvider gateProviderForAdapter = RootComponent.getGateProvider(rootForNetworkStack);
    final ValueProvider signalQueueForAdapter = RootComponent.getSignalQueue(rootForNetworkStack);
    final ValueProvider policyForAdapter = RootComponent.getPolicyProvider(rootForNetworkStack);
    final ApiProvider apiProvider = ApiProviderFactory.create();
    final ValueProvider networkClientForAdapter = RootComponent.getNetworkClient(rootForNetworkStack);
    // Nine inputs, mostly root providers plus freshly created resolver and API helpers; both
    // networkResponse and networkParser take it.
    this.networkAdapter = new NetworkAdapterFactory(prefsForAdapter, appOpenForAdapter, adapterShared, configResolver, gateProviderForAdapter, signalQueueForAdapter, policyForAdapter, apiProvider, networkClientForAdapter);
    final SharedDependency responseShared = SharedDependency.instance();
    this.networkResponse = new NetworkResponseFactory(responseShared, this.networkPrefs, this.networkAdapter);
    this.networkLog = new NetworkLogFactory(this.moduleSettings);
    final ParserConfigFactory parserConfig = ParserConfigFactory.create();
    final SharedDependency parserShared = SharedDependency.instance();
    this.networkParser = new NetworkParserFactory(parserConfig, parserShared, this.networkLog, this.networkAdapter);
    final ValueProvider prefsForHttp = RootComponent.getPrefsProvider(rootForNetworkStack);
    final SharedDependency httpShared = SharedDependency.instance();
    final ValueProvider sdkConfigForHttp = RootComponent.getSdkConfigProvider(rootForNetworkStack);
    // Seven inputs, including networkParser, rootConfig and pingSource; it becomes the single
    // "Network" entry of networkMap.
    this.httpClient = new HttpClientFactory(prefsForHttp, this.sessionHolder, this.networkParser, httpShared, sdkConfigForHttp, this.rootConfig, this.pingSource);
    final ValueMapBuilder networkMapBuilder = ValueMaps.builder(1);
    networkMapBuilder.put("Network", this.httpClient);
    this.networkMap = networkMapBuilder.build();
    this.sdkBridge = new SdkBridgeFactory(baseHost, this.loaderSource);
    final SharedDependency adRequestShared = SharedDependency.instance();
    this.adRequest = CachedProviders.cached(new AdRequestFactory(this.configProvider, adRequestShared));
    final RootComponent rootForRequestPipe = this.appComponent;
    final ValueProvider prefsForPipe = RootComponent.getPrefsProvider(rootForRequestPipe);
    final ValueProvider networkForPipe = RootComponent.getNetworkProvider(rootForRequestPipe);
    final ValueProvider uriForPipe = RootComponent.getUriProvider(rootForRequestPipe);
    final ValueProvider adForPipe = RootComponent.getAdProvider(rootForRequestPipe);
    final ValueProvider networkClientForPipe = RootComponent.getNetworkClient(rootForRequestPipe);
    this.requestPipe = CachedProviders.cached(new RequestPipeFactory(prefsForPipe, this.sessionHolder, networkForPipe, uriForPipe, adForPipe, networkClientForPipe));
    // Combines the startup module with the cached requestPipe and becomes a single entry of
    // actionList.
    this.requestRouter = CachedProviders.cached(new RequestRouterFactory(startup, this.requestPipe));
    final SharedDependency cacheChainShared = SharedDependency.instance();
    this.cacheChain = CachedProviders.cached(new CacheChainFactory(this.tokenSource, cacheChainShared, this.keyStore));
    final SharedDependency cacheFacadeShared = SharedDependency.instance();
    this.cacheFacade = new CacheFacadeFactory(signalHub, this.localeProvider, cacheFacadeShared);
    this.cacheWorker = new CacheWorkerFactory(hostRef);
    final SharedDependency responseCacheShared = SharedDependency.instance();
    this.responseCache = new ResponseCacheFactory(this.dispatchChain, responseCacheShared);
    final RootComponent rootForDeviceInfo = this.appComponent;
    final ValueProvider prefsForDeviceInfo = RootComponent.getPrefsProvider(rootForDeviceInfo);
    final ValueProvider clientForDeviceInfo = RootComponent.getClientProvider(rootForDeviceInfo);
    final ValueProvider adLoader = this.adLoader;
    this.deviceInfoSource = new DeviceInfoSourceFactory(prefsForDeviceInfo, clientForDeviceInfo);
    final SharedDependency deviceInfoShared = SharedDependency.instance();
    this.deviceInfo = CachedProviders.cached(new DeviceInfoFactory(this.deviceInfoSource, deviceInfoShared));
    // Six add calls and two addAll calls follow, matching the builder arguments 6 and 2.
    final ProviderSetBuilder actionBuilder = ProviderSets.builder(6, 2);
    actionBuilder.add(this.sdkBridge);
    actionBuilder.add(this.adRequest);
    actionBuilder.add(this.requestRouter);
    actionBuilder.add(this.cacheChain);
    actionBuilder.addAll(this.cacheFacade);
    actionBuilder.addAll(this.cacheWorker);
    actionBuilder.add(this.responseCache);
    actionBuilder.add(this.deviceInfo);
    this.actionList = actionBuilder.build();
    this.actionRunner = new ActionRunnerFactory(this.actionList);
    final SharedDependency interceptorShared = SharedDependency.instance();
    // Combines networkMap with actionRunner, so both the HTTP chain and the action set must be
    // finished before this line.
    this.urlInterceptorSource = new UrlInterceptorSourceFactory(this.networkMap, interceptorShared, this.actionRunner);
    final SharedDependency rootShared = SharedDependency.instance();
    // Last consumer of the main graph: twelve inputs, among them fetcher, eventBus, adManager,
    // bidHandler, networkResponse, the local adLoader and urlInterceptorSource.
    this.rootProvider = CachedProviders.cached(new RootProviderFactory(this.fetcher, this.sessionHolder, this.savedStateHandle, this.eventBus, this.adManager, this.bidHandler, this.absentValue, this.networkResponse, adLoader, rootShared, this.urlInterceptorSource, this.hookTable));
    // From here on, no later provider is consumed inside this constructor; each is returned by a
    // static getter or sits in a set whose holder is.
    final ValueProvider localeProvider = this.localeProvider;
    final SharedDependency cookieShared = SharedDependency.instance();
    this.cookieSource = new CookieSourceFactory(signalHub, localeProvider, cookieShared);
    this.sessionStart = new SessionStartFactory(hostRef);
    final ValueProvider loaderSource = this.loaderSource;
    this.resourceSource = new ResourceSourceFactory(baseHost, loaderSource);
    final SharedDependency eventLogShared = SharedDependency.instance();
    this.eventLog = new EventLogFactory(signalHub, localeProvider, eventLogShared);
    this.intentHandler = new IntentHandlerFactory(hostRef);
    this.locationSource = new LocationSourceFactory(baseHost, loaderSource);
    final SharedDependency linkShared = SharedDependency.instance();
    this.linkSource = CachedProviders.cached(new LinkSourceFactory(this.configProvider, linkShared));
    final SharedDependency memoryShared = SharedDependency.instance();
    this.memoryStore = new MemoryStoreFactory(signalHub, this.localeProvider, memoryShared);
    this.stateSource = new StateSourceFactory(hostRef);
    this.pathSource = new PathSourceFactory(hostRef);
    this.keySource = new KeySourceFactory(baseHost, this.loaderSource);
    final SharedDependency webViewShared = SharedDependency.instance();
    this.webViewSource = CachedProviders.cached(new WebViewSourceFactory(this.configProvider, webViewShared));
    final SharedDependency formShared = SharedDependency.instance();
    this.formSource = new FormSourceFactory(signalHub, this.localeProvider, formShared);
    this.windowSource = new WindowSourceFactory(hostRef);
    this.backoffSource = new BackoffSourceFactory(hostRef);
    this.intentSource = new IntentSourceFactory(hostRef);
    this.trafficSource = CachedProviders.cached(new TrafficSourceFactory(baseHost, this.loaderSource));
    final SharedDependency sendShared = SharedDependency.instance();
    this.sendSource = CachedProviders.cached(new SendSourceFactory(this.configProvider, sendShared));
    final SharedDependency assetShared = SharedDependency.instance();
    this.assetSource = CachedProviders.cached(new AssetSourceFactory(this.tokenSource, assetShared, this.keyStore));
    final SharedDependency linkStoreShared = SharedDependency.instance();
    this.linkStore = new LinkStoreFactory(signalHub, this.localeProvider, linkStoreShared);
    this.trackSource = new TrackSourceFactory(hostRef);
    this.appMeta = new AppMetaFactory(hostRef);
    final SharedDependency batchShared = SharedDependency.instance();
    this.batchSource = CachedProviders.cached(new BatchSourceFactory(this.queue, batchShared));
    final SharedDependency webShared = SharedDependency.instance();
    this.webSource = new WebSourceFactory(signalHub, this.localeProvider, webShared);
    this.retrySource = new RetrySourceFactory(hostRef);
    // Builder for zero single entries and two addAll calls; chainHead wraps the result.
    final ProviderSetBuilder sourceChainBuilder = ProviderSets.builder(0, 2);
    sourceChainBuilder.addAll(this.webSource);
    sourceChainBuilder.addAll(this.retrySource);
    this.sourceChain = sourceChainBuilder.build();
    this.chainHead = CachedProviders.cached(new ChainHeadFactory(this.sourceChain));
    this.telemetry = new TelemetryFactory(hostRef);
    this.eventTimer = new EventTimerFactory(hostRef);
    this.metricsSource = new MetricsSourceFactory(hostRef);
    this.metricsList = new MetricsListFactory(hostRef);
    // Builder for zero single entries and one addAll call; metricsProvider wraps the result.
    final ProviderSetBuilder metricsRootBuilder = ProviderSets.builder(0, 1);
    metricsRootBuilder.addAll(this.metricsList);
    this.metricsRoot = metricsRootBuilder.build();
    this.metricsProvider = CachedProviders.cached(new MetricsProviderFactory(this.metricsRoot));
    this.cacheWarmer = new CacheWarmerFactory(hostRef);
    this.sourceTail = new SourceTailFactory(hostRef);
  }

  /**
   * Resolves dispatchChain, casts it to DispatchChain and pairs it with the shared ConfigDefaults
   * after Checks.notNull has run on them.
   */
  public static SessionState buildSessionState(final AppComponentImpl component) {
    // Calling get here resolves the cached dispatchChain provider and the inputs it was built
    // from.
    final DispatchChain dispatchChain = (DispatchChain) component.dispatchChain.get();
    final ConfigDefaults defaults = ConfigDefaultsHolder.DEFAULTS;
    Checks.notNull(defaults);
    return new SessionState(dispatchChain, defaults);
  }

  @Override
  public final RootService getDelegate() {
    // Resolving rootProvider pulls in its twelve inputs and everything they depend on; the result
    // is cast to RootService.
    return (RootService) this.rootProvider.get();
  }

  @Override
  public final RequestComponent createRequestComponent(final BaseRequestModule base, final OffsetModule offset,
      final DeferredModule deferred) {
    // Hands the root component, this component and the three modules to the request component,
    // with null for its last argument.
    return new RequestComponentImpl(this.appComponent, this.self, base, offset, deferred, null);
  }

  @Override
  public final PingService getSettings() {
    // Resolves the cached pingSource and casts it to PingService.
    return (PingService) this.pingSource.get();
  }

  @Override
  public final HostAccessor getAccessor() {
    // Asks the host module directly, without any provider built in the constructor.
    return this.hostRef.provideAccessor();
  }

  @Override
  public final SessionLoader getLoader() {
    // Calls the static provide method with the same delegate module that sessionHolder was built
    // from.
    return SessionLoaderFactory.provideSessionLoader(this.delegate);
  }

  @Override
  public final InitConfig getConfig() {
    // Resolves the cached initializer, which combines hostRef with all members of initList.
    return (InitConfig) this.initializer.get();
  }

  /**
   * Returns the uncached factory built only from hostRef.
   */
  public static ValueProvider getTelemetry(final AppComponentImpl component) {
    return component.telemetry;
  }

  /**
   * Returns the cached provider built on queue with its own shared instance.
   */
  public static ValueProvider getBatchSource(final AppComponentImpl component) {
    return component.batchSource;
  }

  public static ValueProvider getCacheWarmer(final AppComponentImpl component) {
    return component.cacheWarmer;
  }

  /**
   * Returns the factory built only from hostRef.
   */
  public static ValueProvider getStateSource(final AppComponentImpl component) {
    return component.stateSource;
  }

  /**
   * Returns the cached provider over configProvider.
   */
  public static ValueProvider getLinkSource(final AppComponentImpl component) {
    return component.linkSource;
  }

  /**
   * Returns the cached provider combining tokenSource and keyStore.
   */
  public static ValueProvider getAssetSource(final AppComponentImpl component) {
    return component.assetSource;
  }

  public static ValueProvider getSourceTail(final AppComponentImpl component) {
    return component.sourceTail;
  }

  /**
   * Returns the cached provider over metricsRoot, the set fed by metricsList.
   */
  public static ValueProvider getMetricsProvider(final AppComponentImpl component) {
    return component.metricsProvider;
  }

  /**
   * Returns the factory built from signalHub and localeProvider.
   */
  public static ValueProvider getEventLog(final AppComponentImpl component) {
    return component.eventLog;
  }

  public static ValueProvider getSessionStart(final AppComponentImpl component) {
    return component.sessionStart;
  }

  public static ValueProvider getCookieSource(final AppComponentImpl component) {
    return component.cookieSource;
  }

  public static ValueProvider getLinkStore(final AppComponentImpl component) {
    return component.linkStore;
  }

  public static ValueProvider getWindowSource(final AppComponentImpl component) {
    return component.windowSource;
  }

  public static ValueProvider getIntentSource(final AppComponentImpl component) {
    return component.intentSource;
  }

  public static ValueProvider getMemoryStore(final AppComponentImpl component) {
    return component.memoryStore;
  }

  /**
   * Returns the cached lifecycle provider that adRequestLoader also uses.
   */
  public static ValueProvider getLifecycle(final AppComponentImpl component) {
    return component.lifecycle;
  }

  public static ValueProvider getMetricsSource(final AppComponentImpl component) {
    return component.metricsSource;
  }

  public static ValueProvider getTrackSource(final AppComponentImpl component) {
    return component.trackSource;
  }

  /**
   * Returns the same provider that getSettings resolves.
   */
  public static ValueProvider getPingSource(final AppComponentImpl component) {
    return component.pingSource;
  }

  public static ValueProvider getPathSource(final AppComponentImpl component) {
    return component.pathSource;
  }

  public static ValueProvider getKeySource(final AppComponentImpl component) {
    return component.keySource;
  }

  public static ValueProvider getLocationSource(final AppComponentImpl component) {
    return component.locationSource;
  }

  public static ValueProvider getAppMeta(final AppComponentImpl component) {
    return component.appMeta;
  }

  /**
   * Returns the cached provider over sourceChain, the set fed by webSource and retrySource.
   */
  public static ValueProvider getChainHead(final AppComponentImpl component) {
    return component.chainHead;
  }

  public static ValueProvider getBackoffSource(final AppComponentImpl component) {
    return component.backoffSource;
  }

  /**
   * Returns the cached hookTable that eventHub, adManager and rootProvider also received.
   */
  public static ValueProvider getHookTable(final AppComponentImpl component) {
    return component.hookTable;
  }

  /**
   * Returns the uncached sessionHolder factory shared by most of the graph.
   */
  public static ValueProvider getSessionHolder(final AppComponentImpl component) {
    return component.sessionHolder;
  }

  public static ValueProvider getIntentHandler(final AppComponentImpl component) {
    return component.intentHandler;
  }

  public static ValueProvider getSendSource(final AppComponentImpl component) {
    return component.sendSource;
  }

  /**
   * Returns the cached moduleSettings provider, which also serves as rewardInput.
   */
  public static ValueProvider getModuleSettings(final AppComponentImpl component) {
    return component.moduleSettings;
  }

  public static ValueProvider getWebViewSource(final AppComponentImpl component) {
    return component.webViewSource;
  }

  public static ValueProvider getEventClock(final AppComponentImpl component) {
    return component.eventClock;
  }

  public static ValueProvider getFormSource(final AppComponentImpl component) {
    return component.formSource;
  }

  /**
   * Returns the cached signalBus that adManager also consumes.
   */
  public static ValueProvider getSignalBus(final AppComponentImpl component) {
    return component.signalBus;
  }

  public static ValueProvider getResourceSource(final AppComponentImpl component) {
    return component.resourceSource;
  }

  /**
   * Returns the module itself, not a provider.
   */
  public static HostModule getHostRef(final AppComponentImpl component) {
    return component.hostRef;
  }

  public static ValueProvider getEventTimer(final AppComponentImpl component) {
    return component.eventTimer;
  }

  /**
   * Returns the cached provider over baseHost and loaderSource.
   */
  public static ValueProvider getTrafficSource(final AppComponentImpl component) {
    return component.trafficSource;
  }
}
