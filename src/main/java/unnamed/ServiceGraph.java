/*
 * Builds one object graph for an ad-serving component and holds it in public final fields. The
 * constructor creates each provider in dependency order from two module components, a service
 * holder, a lifecycle source and a scope. Single providers are mostly built by passing earlier
 * fields into a factory wrapped with Providers.provide, while groups are gathered with a
 * ListBuilder and handed to one factory as a list. One cycle is broken by creating sessionRegistry
 * empty, building the registries that hold it, and filling it through SessionRegistry.set at the
 * end. The overridden getters and createSnapshot only read fields the constructor has already
 * assigned.
 */
package unnamed;

/**
 * Answers the ComponentBase accessors by resolving some of the providers built in the constructor
 * and casting the results to the expected types.
 */
public final class ServiceGraph
    extends ComponentBase
{
  public final ServiceGraph self = this;
  
  /**
   * App-wide module that is only ever passed to static AppComponent accessors such as
   * getDbProvider and getBackgroundExecutor, never called on directly here.
   */
  public final AppComponent appModule;
  
  /**
   * Session-level module, read the same way through static AdServiceComponent accessors; several
   * of them, such as getContextProvider and getCacheConfig, are fetched more than once.
   */
  public final AdServiceComponent sessionModule;
  /**
   * Created fresh for this graph and shared by MediationFactory, UiHandler and UiCallback, whereas
   * SigningProvider, BidStore and ReportProvider take the bus from AppComponent.getEventBus
   * instead.
   */
  public final EventBus eventBus;
  public final LifecycleSource lifecycle;
  public final Scope scope;
  public final Provider dnsClient;
  public final Provider contextProvider;
  public final Provider scopeProvider;
  public final Provider combined;
  public final Provider settings;
  public final Provider configs;
  public final Provider requestFactory;
  public final Provider taskProvider;
  public final Provider responseProvider;
  public final Provider networkClient;
  public final Provider networkMonitor;
  public final Provider deviceInfo;
  public final Provider mediationName;
  public final Provider adSources;
  public final Provider frameLoader;
  public final Provider executor;
  public final Provider cacheLoader;
  public final Provider memoryCache;
  public final Provider requestDeduper;
  public final Provider signingProvider;
  public final Provider timeSource;
  public final Provider idProvider;
  public final Provider pipeline;
  public final Provider callbackStore;
  public final Provider adLoader;
  public final Provider adFactory;
  public final Provider bidStore;
  public final Provider reportProvider;
  public final Provider adCache;
  public final Provider adRequestStore;
  public final Provider mediaCache;
  public final Provider adAssets;
  public final Provider nativeAdFactory;
  public final Provider timerSource;
  public final Provider sessionStore;
  public final Provider adBundleSource;
  public final Provider inventory;
  public final Provider settingsHolder;
  public final Provider settingsLoader;
  public final Provider settingsList;
  public final Provider settingsSource;
  public final Provider consentStore;
  public final Provider timeoutProvider;
  public final Provider lifecycleHook;
  public final Provider adRegistry;
  public final Provider adHub;
  public final Provider bundleList;
  public final Provider bundleProvider;
  public final Provider lifecycleStore;
  public final Provider lifecycleHolder;
  public final Provider adList;
  public final Provider adListProvider;
  public final Provider dispatcherProvider;
  public final Provider dispatchList;
  public final Provider dispatchProvider;
  public final Provider uiHandler;
  public final Provider uiBinder;
  public final Provider uiList;
  public final Provider uiProvider;
  public final Provider uiFactory;
  public final Provider uiCallback;
  public final Provider navProvider;
  public final Provider navList;
  public final Provider navFactory;
  public final Provider startupList;
  public final Provider startupProvider;
  public final Provider startupStore;
  public final Provider startupListB;
  public final Provider startupSource;
  public final Provider accountProvider;
  public final Provider dataStore;
  public final Provider dataList;
  public final Provider dataProvider;
  public final Provider sessionStoreB;
  public final Provider sessionList;
  public final Provider sessionHolder;
  public final Provider trackerFactory;
  public final Provider tracker;
  public final Provider featureList;
  public final Provider featureProvider;
  public final Provider featureHub;
  public final Provider metaProvider;
  public final Provider metaHolder;
  public final Provider metaSource;
  public final Provider metaList;
  public final Provider metaHub;
  public final Provider reportHub;
  public final Provider reportFactory;
  public final Provider reportStore;
  public final Provider reportSource;
  public final Provider reportPipeline;
  public final Provider reportTracker;
  public final Provider lifecycleRef;
  public final Provider lifecycleProvider;
  public final Provider sessionHub;
  public final Provider sessionRegistry;
  public final Provider clickRegistry;
  public final Provider viewRegistry;
  public final Provider impressionRegistry;
  public final Provider errorRegistry;
  public final Provider errorHandlers;
  public final Provider profileSource;
  public final Provider profileFactory;
  public final Provider profileStore;
  public final Provider profileMerger;
  public final Provider profileLink;
  
  /**
   * Assignments run top to bottom so that each factory receives fields that are already set;
   * Java's definite-assignment rule rejects reading a blank final field by simple name before it
   * is assigned, so moving a line above a field it reads fails to compile.
   */
  public ServiceGraph(AppComponent appModule, AdServiceComponent sessionModule, ServiceHolder serviceHolder, LifecycleSource lifecycle, Scope scope, Loader loader)
  {
    this.appModule = appModule;
    this.sessionModule = sessionModule;
    eventBus = new EventBus();
    this.lifecycle = lifecycle;
    this.scope = scope;
    // The DNS client feeds both the response cache and the network client below.
    dnsClient = Providers.provide(new DnsClientFactory(AppComponent.getDnsProvider(appModule)));
    // Wraps the service holder; the same provider is passed to most factories that need context,
    // including signing, pipeline, bid store, tracker and profile factories.
    contextProvider = new HolderProvider(serviceHolder);
    scopeProvider = new ScopeProvider(scope);
    combined = Providers.provide(new CombinedProvider(contextProvider, scopeProvider));
    // Stored without Providers.provide; configs, adRegistry, SessionHub and ResultFactory all
    // receive this same instance.
    settings = new SettingsFactory(scope, combined);
    configs = Providers.provide(new ConfigFactory(scope, settings));
    requestFactory = Providers.provide(new RequestFactory(contextProvider, AppComponent.getNetworkProvider(appModule), configs, Clocks.create()));
    taskProvider = Providers.provide(new RequestQueueFactory(AppComponent.getDbProvider(appModule), requestFactory));
    responseProvider = Providers.provide(new ResponseCacheFactory(requestFactory, dnsClient, Handles.create()));
    // Combines DNS, the request queue, the background executor, the response cache and the
    // dispatcher; networkMonitor, timerSource and metaSource each pair this client with configs,
    // and reportHub takes it as well.
    networkClient = Providers.provide(new NetworkClientFactory(dnsClient, taskProvider, AppComponent.getBackgroundExecutor(appModule), responseProvider, AppComponent.getDispatcherProvider(appModule)));
    networkMonitor = Providers.provide(new NetworkMonitorFactory(networkClient, Marker.create(), configs));
    deviceInfo = Providers.provide(new DeviceInfoFactory(AdServiceComponent.getContextProvider(sessionModule), contextProvider, AppComponent.getFileStore(appModule)));
    mediationName = Providers.provide(new MediationFactory(eventBus, deviceInfo));
    
    // Every ListBuilders.create call here matches its builder's calls: the first count equals the
    // number of addProvider calls and the second the number of add calls, so one addProvider and
    // three add calls give (1, 3). Keep both counts in step when an entry is added or removed.
    ListBuilder adSourcesBuilder = ListBuilders.create(1, 3);
    adSourcesBuilder.add(AdServiceComponent.getRequestProvider(sessionModule));
    adSourcesBuilder.add(AdServiceComponent.getSignalProvider(sessionModule));
    adSourcesBuilder.add(networkMonitor);
    adSourcesBuilder.addProvider(mediationName);
    adSources = adSourcesBuilder.build();
    
    frameLoader = Providers.provide(new FrameLoaderFactory(adSources));
    // This shared store is handed, each time together with the background executor, to
    // cacheLoader, adRequestStore, adBundleSource, inventory, dispatcherProvider, navProvider and
    // accountProvider, and also to FeatureHub.
    executor = Providers.provide(Stores.create());
    cacheLoader = Providers.provide(new CacheLoaderFactory(executor, AppComponent.getBackgroundExecutor(appModule)));
    memoryCache = new MemoryCacheFactory(serviceHolder);
    // One deduper instance is shared by signingProvider, tracker and profileFactory.
    requestDeduper = new RequestDeduper(serviceHolder);
    signingProvider = Providers.provide(new SigningProvider(AppComponent.getEventBus(appModule), AppComponent.getLifecycleStore(appModule), contextProvider, requestDeduper, AdServiceComponent.getCacheConfig(sessionModule)));
    timeSource = new TimeSourceProvider(lifecycle);
    idProvider = new IdProvider(lifecycle);
    // The pipeline is shared by callbackStore, mediaCache, timeoutProvider, uiBinder and
    // dataStore, each of which pairs it with its own Marker.create() value.
    pipeline = Providers.provide(new RequestPipeline(AppComponent.getDbProvider(appModule), Marker.create(), AppComponent.getBackgroundExecutor(appModule), AppComponent.getSchedulerOf(appModule), memoryCache, contextProvider, AdServiceComponent.getTokenFactory(sessionModule), signingProvider, timeSource, idProvider, AppComponent.getActivityProvider(appModule), AdServiceComponent.getClockProvider(sessionModule), AppComponent.getPendingStore(appModule), AdServiceComponent.getCacheConfig(sessionModule)));
    callbackStore = new CallbackStore(pipeline, Marker.create());
    
    // Three addProvider calls and two add calls give the counts (3, 2).
    ListBuilder adLoaderBuilder = ListBuilders.create(3, 2);
    adLoaderBuilder.addProvider(AdServiceComponent.getSecondaryAd(sessionModule));
    adLoaderBuilder.add(AdServiceComponent.getAdFactory(sessionModule));
    adLoaderBuilder.add(AdServiceComponent.getAdRegistry(sessionModule));
    adLoaderBuilder.addProvider(cacheLoader);
    adLoaderBuilder.addProvider(callbackStore);
    adLoader = adLoaderBuilder.build();
    
    adFactory = Providers.provide(new AdFactory(adLoader));
    // bidStore and reportProvider form a pair that adCache, sessionStore, startupStore and
    // sessionStoreB each receive, with a fresh marker in between.
    bidStore = Providers.provide(new BidStore(AppComponent.getDbProvider(appModule), AppComponent.getNavigationProvider(appModule), AppComponent.getReceiverProvider(appModule), memoryCache, contextProvider, AppComponent.getEventBus(appModule)));
    reportProvider = Providers.provide(new ReportProvider(AppComponent.getDbProvider(appModule), AppComponent.getNavigationProvider(appModule), memoryCache, contextProvider, AppComponent.getEventBus(appModule), AppComponent.getLoggerProvider(appModule), AdServiceComponent.getPrefsSource(sessionModule)));
    adCache = Providers.provide(new AdCache(bidStore, Marker.create(), reportProvider));
    adRequestStore = Providers.provide(new AdRequestStore(executor, AppComponent.getBackgroundExecutor(appModule)));
    mediaCache = new MediaCache(pipeline, Marker.create());
    
    // Five addProvider calls and two add calls give (5, 2); getAdRequestStore and
    // getNavigationProvider come from the session module, not the app module.
    ListBuilder adAssetsBuilder = ListBuilders.create(5, 2);
    adAssetsBuilder.addProvider(AdServiceComponent.getAdRequestStore(sessionModule));
    adAssetsBuilder.addProvider(AdServiceComponent.getNavigationProvider(sessionModule));
    adAssetsBuilder.add(AdServiceComponent.getAdRequestsOf(sessionModule));
    adAssetsBuilder.add(AdServiceComponent.getRewardSource(sessionModule));
    adAssetsBuilder.addProvider(adCache);
    adAssetsBuilder.addProvider(adRequestStore);
    adAssetsBuilder.addProvider(mediaCache);
    adAssets = adAssetsBuilder.build();
    
    nativeAdFactory = Providers.provide(new NativeAdFactory(adAssets));
    timerSource = Providers.provide(new TimerSource(networkClient, Marker.create(), configs));
    sessionStore = Providers.provide(new SessionStore(bidStore, Marker.create(), reportProvider));
    adBundleSource = Providers.provide(new AdBundleSource(executor, AppComponent.getBackgroundExecutor(appModule)));
    inventory = Providers.provide(new InventoryFactory(executor, AppComponent.getBackgroundExecutor(appModule)));
    settingsHolder = Providers.provide(Registries.create());
    settingsLoader = new SettingsSource(settingsHolder, Marker.create());
    
    // One add and two addProvider calls give (2, 1).
    ListBuilder settingsBuilder = ListBuilders.create(2, 1);
    settingsBuilder.add(AdServiceComponent.getMeasurementRegistry(sessionModule));
    settingsBuilder.addProvider(inventory);
    settingsBuilder.addProvider(settingsLoader);
    settingsList = settingsBuilder.build();
    
    // Despite its name, settingsSource holds a ConsentStore over settingsList and contextProvider;
    // the next field, consentStore, wraps that in a TimeoutProvider, and timeoutProvider holds a
    // TimeoutHook over the pipeline.
    settingsSource = Providers.provide(new ConsentStore(settingsList, contextProvider));
    consentStore = new TimeoutProvider(settingsSource, Marker.create());
    timeoutProvider = new TimeoutHook(pipeline, Marker.create());
    // Typed instances are kept for the constructors that take them directly
    LifecycleHook lifecycleHookInstance = new LifecycleHook(lifecycle);
    lifecycleHook = lifecycleHookInstance;
    // Links the lifecycle hook with settings; adHub then adds the scope on top and joins the
    // bundle list.
    adRegistry = Providers.provide(new AdRegistry(lifecycleHook, settings));
    adHub = new AdHub(scope, adRegistry);
    
    // Seven addProvider calls and three add calls give (7, 3); timerSource is the one local field
    // added with add rather than addProvider.
    ListBuilder bundleBuilder = ListBuilders.create(7, 3);
    bundleBuilder.addProvider(AdServiceComponent.getAdAssets(sessionModule));
    bundleBuilder.addProvider(AdServiceComponent.getAdOptions(sessionModule));
    bundleBuilder.add(AdServiceComponent.getAdRequest(sessionModule));
    bundleBuilder.add(AdServiceComponent.getAdTemplate(sessionModule));
    bundleBuilder.add(timerSource);
    bundleBuilder.addProvider(sessionStore);
    bundleBuilder.addProvider(adBundleSource);
    bundleBuilder.addProvider(consentStore);
    bundleBuilder.addProvider(timeoutProvider);
    bundleBuilder.addProvider(adHub);
    bundleList = bundleBuilder.build();
    
    bundleProvider = Providers.provide(new BundleProvider(bundleList));
    lifecycleStore = Providers.provide(new LifecycleStoreFactory(contextProvider, AppComponent.getLifecycleStore(appModule)));
    // Wraps the lifecycle store factory, which itself combines contextProvider with the app
    // lifecycle store.
    lifecycleHolder = new LifecycleHolder(lifecycleStore, Marker.create());
    
    // One add and one addProvider give (1, 1); the dispatch list below follows the same shape.
    ListBuilder adListBuilder = ListBuilders.create(1, 1);
    adListBuilder.add(AdServiceComponent.getSettingsBase(sessionModule));
    adListBuilder.addProvider(lifecycleHolder);
    adList = adListBuilder.build();
    
    adListProvider = Providers.provide(new AdListProvider(adList));
    dispatcherProvider = Providers.provide(new DispatcherProvider(executor, AppComponent.getBackgroundExecutor(appModule)));
    
    ListBuilder dispatchBuilder = ListBuilders.create(1, 1);
    dispatchBuilder.add(AdServiceComponent.getDispatchBase(sessionModule));
    dispatchBuilder.addProvider(dispatcherProvider);
    dispatchList = dispatchBuilder.build();
    
    dispatchProvider = Providers.provide(new DispatchProvider(dispatchList));
    uiHandler = Providers.provide(new UiHandler(eventBus, deviceInfo));
    uiBinder = new UiBinder(pipeline, Marker.create());
    
    // Six addProvider calls and three add calls give (6, 3); the first three and the pipeline come
    // from the session module, uiHandler and uiBinder from this graph.
    ListBuilder uiBuilder = ListBuilders.create(6, 3);
    uiBuilder.addProvider(AdServiceComponent.getRenderRequest(sessionModule));
    uiBuilder.addProvider(AdServiceComponent.getSessionProvider(sessionModule));
    uiBuilder.addProvider(AdServiceComponent.getUiRequest(sessionModule));
    uiBuilder.add(AdServiceComponent.getUiTemplates(sessionModule));
    uiBuilder.add(AdServiceComponent.getUiOptions(sessionModule));
    uiBuilder.add(AdServiceComponent.getUiExtras(sessionModule));
    uiBuilder.addProvider(AdServiceComponent.getPipeline(sessionModule));
    uiBuilder.addProvider(uiHandler);
    uiBuilder.addProvider(uiBinder);
    uiList = uiBuilder.build();
    
    uiProvider = Providers.provide(new UiProvider(uiList));
    uiFactory = Providers.provide(new UiFactory(adFactory));
    // UiCallback depends on uiFactory, which depends on adFactory, so the ad loader list must be
    // built before this line.
    uiCallback = new UiCallback(eventBus, uiFactory);
    navProvider = Providers.provide(new NavProvider(executor, AppComponent.getBackgroundExecutor(appModule)));
    
    // One add and two addProvider calls give (2, 1).
    ListBuilder navBuilder = ListBuilders.create(2, 1);
    navBuilder.add(AdServiceComponent.getNavSource(sessionModule));
    navBuilder.addProvider(uiCallback);
    navBuilder.addProvider(navProvider);
    navList = navBuilder.build();
    
    navFactory = Providers.provide(new NavFactory(navList));
    
    // A single add with no addProvider gives (0, 1); the next list is the reverse case, one
    // addProvider and no add, giving (1, 0).
    ListBuilder startupBuilder = ListBuilders.create(0, 1);
    startupBuilder.add(AdServiceComponent.getStartupSource(sessionModule));
    startupList = startupBuilder.build();
    
    startupProvider = Providers.provide(new StartupProvider(startupList));
    startupStore = Providers.provide(new StartupStore(bidStore, Marker.create(), reportProvider));
    
    ListBuilder startupStoreBuilder = ListBuilders.create(1, 0);
    startupStoreBuilder.addProvider(startupStore);
    startupListB = startupStoreBuilder.build();
    
    startupSource = Providers.provide(new StartupSource(startupListB));
    accountProvider = Providers.provide(new AccountProvider(executor, AppComponent.getBackgroundExecutor(appModule)));
    dataStore = new DataStore(pipeline, Marker.create());
    
    // One add and two addProvider calls give (2, 1).
    ListBuilder dataBuilder = ListBuilders.create(2, 1);
    dataBuilder.add(AdServiceComponent.getSettingsProvider(sessionModule));
    dataBuilder.addProvider(accountProvider);
    dataBuilder.addProvider(dataStore);
    dataList = dataBuilder.build();
    
    // Stored without Providers.provide and read only by sessionHolder below.
    dataProvider = new DataProvider(dataList);
    sessionStoreB = Providers.provide(new SessionStoreB(bidStore, Marker.create(), reportProvider));
    
    // One addProvider and no add give (1, 0).
    ListBuilder sessionBuilder = ListBuilders.create(1, 0);
    sessionBuilder.addProvider(sessionStoreB);
    sessionList = sessionBuilder.build();
    
    // Joins the data provider and the single-entry session list with the app scheduler and a fresh
    // marker.
    sessionHolder = Providers.provide(new SessionHolder(dataProvider, sessionList, Marker.create(), AppComponent.getSchedulerOf(appModule)));
    trackerFactory = new TrackerFactory(serviceHolder);
    tracker = new Tracker(contextProvider, trackerFactory, AdServiceComponent.getTrackerSource(sessionModule), requestDeduper);
    
    // One add and one addProvider give (1, 1).
    ListBuilder featureBuilder = ListBuilders.create(1, 1);
    featureBuilder.add(AdServiceComponent.getFeatureSource(sessionModule));
    featureBuilder.addProvider(AdServiceComponent.getImageSourcesProvider(sessionModule));
    featureList = featureBuilder.build();
    
    featureProvider = new FeatureProvider(featureList);
    // Kept as a typed local because ResultFactory takes the FeatureHub itself rather than the
    // field.
    FeatureHub featureHubInstance = new FeatureHub(memoryCache, contextProvider, frameLoader, uiProvider, AdServiceComponent.getFeatureConfig(sessionModule), tracker, executor, featureProvider);
    featureHub = featureHubInstance;
    MetaProvider metaProviderInstance = new MetaProvider(scope);
    metaProvider = metaProviderInstance;
    // metaHolder reads metaProvider, which is built on the scope.
    metaHolder = Providers.provide(new MetaHolder(metaProvider, AppComponent.getDispatcherProvider(appModule)));
    metaSource = Providers.provide(new MetaSource(networkClient, Marker.create(), configs));
    
    // Two add calls and no addProvider give (0, 2).
    ListBuilder metaBuilder = ListBuilders.create(0, 2);
    metaBuilder.add(AdServiceComponent.getSignalBus(sessionModule));
    metaBuilder.add(metaSource);
    metaList = metaBuilder.build();
    
    metaHub = Providers.provide(new MetaHub(AdServiceComponent.getContextProvider(sessionModule), metaList, contextProvider));
    // Receives metaProviderInstance and lifecycleHookInstance, the typed locals, alongside many
    // Provider fields; reportFactory below is built from this hub and the scope.
    reportHub = Providers.provide(new ReportHub(AdServiceComponent.getContextProvider(sessionModule), AdServiceComponent.getReportConfig(sessionModule), scopeProvider, metaProviderInstance, lifecycleHookInstance, AppComponent.getActivityProvider(appModule), bundleProvider, nativeAdFactory, dispatchProvider, contextProvider, AppComponent.getNetworkProvider(appModule), AdServiceComponent.getPreferences(sessionModule), networkClient, metaHolder, AppComponent.getDispatcherProvider(appModule), metaHub, AppComponent.getLifecycleStore(appModule), AdServiceComponent.getCacheConfig(sessionModule)));
    ReportFactory reportFactoryInstance = new ReportFactory(scope, reportHub);
    reportFactory = reportFactoryInstance;
    reportStore = Providers.provide(new ReportStore(AppComponent.getNetworkProvider(appModule), Clocks.create()));
    reportSource = Providers.provide(new ReportSource(reportStore, AppComponent.getBackgroundExecutor(appModule), AdServiceComponent.getContextProvider(sessionModule), AppComponent.getDispatcherProvider(appModule)));
    // reportPipeline and reportTracker both read the tracking config and metaProvider; only the
    // pipeline also gets reportSource and reportFactory.
    reportPipeline = new ReportPipeline(AdServiceComponent.getTrackingConfig(sessionModule), metaProvider, reportSource, reportFactory);
    reportTracker = new ReportTracker(AdServiceComponent.getTrackingConfig(sessionModule), metaProvider);
    lifecycleRef = new LifecycleRef(lifecycleHook);
    // lifecycleProvider reaches the hook only through lifecycleRef, and is later passed to both
    // SessionHub and ResultFactory.
    lifecycleProvider = Providers.provide(new LifecycleProvider(lifecycleRef));
    SessionHub sessionHubInstance = new SessionHub(AppComponent.getSessionSource(appModule), AdServiceComponent.getPreferences(sessionModule), settings, lifecycleHook, reportPipeline, reportTracker, AppComponent.getBackgroundExecutor(appModule), Marker.create(), lifecycleProvider);
    sessionHub = sessionHubInstance;
    // Registered first and filled in below, since the registries depend on it
    sessionRegistry = new SessionRegistry();
    // The click, view, impression and error registries and errorHandlers all receive
    // sessionRegistry while it is still empty, so the constructor reads nothing from them before
    // the set call.
    clickRegistry = Providers.provide(new ClickRegistry(trackerFactory, sessionRegistry, lifecycleHook));
    viewRegistry = Providers.provide(new ViewRegistry(trackerFactory, sessionRegistry, lifecycleHook));
    impressionRegistry = Providers.provide(new ImpressionRegistry(trackerFactory, sessionRegistry, lifecycleHook));
    errorRegistry = Providers.provide(new ErrorRegistry(sessionRegistry, lifecycleHook));
    errorHandlers = Providers.provide(new ErrorHandlerFactory(AppComponent.getDbProvider(appModule), lifecycleHook, sessionHub, sessionRegistry));
    // Kept typed for the ResultFactory call, like the other typed locals.
    ProfileSource profileSourceInstance = new ProfileSource(lifecycle, AppComponent.getDbProvider(appModule), AdServiceComponent.getPreferences(sessionModule));
    profileSource = profileSourceInstance;
    // Closes the cycle: ResultFactory needs the four registries and errorHandlers, all of which
    // hold sessionRegistry, so it is built last and stored into that registry; getDispatcher reads
    // this provider back.
    SessionRegistry.set(sessionRegistry, Providers.provide(new ResultFactory(featureHubInstance, AppComponent.getBackgroundExecutor(appModule), lifecycleHook, reportFactoryInstance, sessionHubInstance, settings, AdServiceComponent.getReportConfig(sessionModule), clickRegistry, viewRegistry, impressionRegistry, errorRegistry, errorHandlers, profileSourceInstance, AppComponent.getActivityProvider(appModule), AppComponent.getNetworkProvider(appModule), AppComponent.getDbProvider(appModule), lifecycleProvider, settingsHolder, AppComponent.getResultSource(appModule))));
    // profileFactory and profileLink take the same first five arguments; the factory adds
    // contextProvider and requestDeduper, the link adds dispatchProvider.
    profileFactory = Providers.provide(new ProfileFactory(nativeAdFactory, adFactory, AdServiceComponent.getProfileConfig(sessionModule), navFactory, AdServiceComponent.getProfileDefaults(sessionModule), contextProvider, requestDeduper));
    profileStore = Providers.provide(new ProfileStore(AdServiceComponent.getContextProvider(sessionModule), contextProvider));
    profileMerger = Providers.provide(new ProfileMerger(AppComponent.getBackgroundExecutor(appModule), reportSource, profileStore));
    profileLink = Providers.provide(new ProfileLink(nativeAdFactory, adFactory, AdServiceComponent.getProfileConfig(sessionModule), navFactory, AdServiceComponent.getProfileDefaults(sessionModule), dispatchProvider));
  }
  
  @Override
  public final Dispatcher getDispatcher()
  {
    // Resolves the provider stored by SessionRegistry.set in the constructor; a value that is not
    // a Dispatcher makes the cast throw ClassCastException.
    return (Dispatcher)sessionRegistry.get();
  }
  
  @Override
  public final Scheduler getScheduler()
  {
    // Resolves profileFactory and casts the result to Scheduler.
    return (Scheduler)profileFactory.get();
  }
  
  @Override
  public final Cache getCache()
  {
    // Resolves profileLink and casts the result to Cache.
    return (Cache)profileLink.get();
  }
  
  @Override
  public final Prefs getPrefs()
  {
    // Resolves profileMerger and casts the result to Prefs.
    return (Prefs)profileMerger.get();
  }
  
  @Override
  public final Snapshot createSnapshot()
  {
    // The config holder, the lifecycle value and the scope value are read now and each passed to
    // Trace.record before being put into the snapshot.
    Holder configHolder = AdServiceComponent.getConfigHolderOf(sessionModule).toHolder();
    Trace.record(configHolder);
    NativeAd nativeAd = lifecycle.get();
    Trace.record(nativeAd);
    Env env = scope.get();
    Trace.record(env);
    // errorHandlers is wrapped with Providers.create instead of being resolved with get here, so
    // the snapshot carries the provider in deferred form next to the three values read above.
    DeferredValue deferredErrorHandlers = Providers.create(errorHandlers);
    return new Snapshot(configHolder, nativeAd, env, deferredErrorHandlers);
  }
  
  @Override
  public final Registry getRegistry()
  {
    throw null;
  }
  
  @Override
  public final Lifecycle getLifecycle()
  {
    throw null;
  }
  
  @Override
  public final Logger getLogger()
  {
    throw null;
  }
}
