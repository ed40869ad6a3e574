/*
 * Wires the app's object graph by hand. The six-module constructor builds the provider fields in
 * dependency order, passing providers built earlier into the factories of later ones, and wraps
 * most of them with bv0.iIiIsiss. The overridden accessors fetch a provider's object with IxkxIII
 * and cast it to the return type. The create methods hand the component itself to a new
 * sub-component on each call, and the static getters return raw provider fields. A main-thread
 * Handler and three plain fields set by a second constructor complete the state.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AppComponent extends BaseAppComponent {
  /**
   * Same object as this; each create method passes it as the first argument of the sub-component
   * it builds.
   */
  public final AppComponent self = this;
  
  /**
   * The ContextModule given to the six-module constructor; it is passed on to factories such as
   * AppExecutorFactory, CacheStoreFactory and NotifierFactory, and getAppContext returns it as-is.
   */
  public final ContextModule appContext;
  
  /**
   * Built straight from ProviderModule with no wrapper; schedulerProvider takes it together with
   * appExecutorProvider.
   */
  public final qv0 configProvider;
  
  public final qv0 appExecutorProvider;
  
  public final qv0 schedulerProvider;
  
  /**
   * The bare WallClockFactory; timeSource is this same factory passed through bv0.iIiIsiss, and
   * requestExecutor takes timeSource rather than this field.
   */
  public final qv0 wallClockProvider;
  
  public final qv0 timeSource;
  
  public final qv0 prefsSourceProvider;
  
  public final qv0 adNetworkProvider;
  
  public final qv0 settingsProvider;
  
  public final qv0 requestExecutor;
  
  public final qv0 dispatchProvider;
  
  public final qv0 backgroundTaskProvider;
  
  /**
   * Feeds threadPoolProvider, adProvider, entryPoint and dataProvider, and is also read by
   * scheduledExecutor() and poolExecutor().
   */
  public final qv0 scheduledExecutor;
  
  public final qv0 threadPoolProvider;
  
  public final qv0 backgroundExecutor;
  
  public final qv0 uiExecutor;
  
  /**
   * Built from StrategyModule; shared by tokenProvider, requestSigner, mediaStore, logProvider and
   * dataProvider, and read by poolExecutor().
   */
  public final qv0 dispatcherProvider;
  
  public final qv0 securePrefsProvider;
  
  public final qv0 storageProvider;
  
  public final qv0 cacheProvider;
  
  public final qv0 cacheStore;
  
  public final qv0 memoryCache;
  
  public final qv0 appStateProvider;
  
  public final qv0 encryptorProvider;
  
  public final qv0 coreProvider;
  
  public final qv0 serviceStore;
  
  public final qv0 requestDispatcherProvider;
  
  public final qv0 taskStore;
  
  /**
   * Holds what the collection builder in the constructor yields after its single add of taskStore.
   */
  public final qv0 callFactory;
  
  public final qv0 requestFactory;
  
  public final qv0 networkClient;
  
  public final qv0 adProvider;
  
  public final qv0 hostProvider;
  
  public final qv0 configStore;
  
  public final qv0 sessionProvider;
  
  public final qv0 adConfig;
  
  public final qv0 signalProvider;
  
  public final qv0 interceptorProvider;
  
  public final qv0 dataSourceProvider;
  
  public final qv0 stateProvider;
  
  public final qv0 bindingProvider;
  
  /**
   * Created from the component itself via dv0.sskisxk; entryPoint and gateProvider both take it.
   */
  public final qv0 appLifecycle;
  
  public final qv0 activityProvider;
  
  public final qv0 clockSource;
  
  public final qv0 eventBus;
  
  public final qv0 lifecycleStore;
  
  public final qv0 receiverProvider;
  
  public final qv0 inAppProvider;
  
  public final qv0 interstitialProvider;
  
  public final qv0 entryPoint;
  
  public final qv0 gatewayProvider;
  
  public final qv0 adBundleProvider;
  
  public final qv0 pushProvider;
  
  public final qv0 resourceProvider;
  
  public final qv0 resourceStore;
  
  public final qv0 tokenProvider;
  
  public final qv0 uriProvider;
  
  public final qv0 dbProvider;
  
  public final qv0 pingSender;
  
  public final qv0 requestSigner;
  
  public final qv0 rewardProvider;
  
  public final qv0 rewardConfig;
  
  public final qv0 mediaStore;
  
  public final qv0 logProvider;
  
  public final qv0 loggerProvider;
  
  public final qv0 navigationProvider;
  
  public final qv0 pendingStore;
  
  public final qv0 notifier;
  
  public final qv0 gateProvider;
  
  public final qv0 fileProvider;
  
  public final qv0 permissionProvider;
  
  public final qv0 fileStore;
  
  public final qv0 dnsProvider;
  
  public final qv0 httpProvider;
  
  public final qv0 dataProvider;
  
  public final qv0 runtimeProvider;
  
  public final qv0 sdkProvider;
  
  public final qv0 mediaProvider;
  
  public final qv0 audioProvider;
  
  public final qv0 videoProvider;
  
  /**
   * Set by the three-argument constructor.
   */
  public final PreferenceStore store;
  public final ApiClient apiClient;
  public final AppConfig2 appConfig;
  /**
   * Bound to the main thread's Looper when the component is created, so runnables posted to it run
   * on the UI thread whichever thread built the component.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  
  @Override
  public final SdkEntry sdkEntry() {
    // Fetches the object held by entryPoint with IxkxIII and casts it; if the provider yields
    // another type, the cast throws ClassCastException at this call, and the same holds for every
    // accessor below.
    return (SdkEntry) entryPoint.IxkxIII();
  }
  
  @Override
  public final LifecycleHook lifecycleHook() {
    // Served by gatewayProvider, whose factory takes only coreProvider.
    return (LifecycleHook) gatewayProvider.IxkxIII();
  }
  
  @Override
  public final ScheduledExecutorService scheduledExecutor() {
    return (ScheduledExecutorService) scheduledExecutor.IxkxIII();
  }
  
  @Override
  public final Executor backgroundExecutor() {
    return (Executor) backgroundExecutor.IxkxIII();
  }
  
  @Override
  public final AdSession adSession() {
    // Served by networkClient, the same provider that also feeds adProvider, bindingProvider,
    // lifecycleStore, fileProvider and dnsProvider.
    return (AdSession) networkClient.IxkxIII();
  }
  
  @Override
  public final NetworkMonitor networkMonitor() {
    // Served by adBundleProvider, which is built from the prefs, eventBus, scheduler, receiver and
    // thread-pool providers.
    return (NetworkMonitor) adBundleProvider.IxkxIII();
  }
  
  @Override
  public final SignalManager signalManager() {
    // Served by uiExecutor, the same provider that getUiExecutor exposes, cast here to
    // SignalManager.
    return (SignalManager) uiExecutor.IxkxIII();
  }
  
  @Override
  public final TaskRunner taskRunner() {
    // Served by bindingProvider, the constructor's widest node with twelve inputs.
    return (TaskRunner) bindingProvider.IxkxIII();
  }
  
  @Override
  public final OpFactory opFactory() {
    // Served by pushProvider, whose factory is created with no inputs.
    return (OpFactory) pushProvider.IxkxIII();
  }
  
  @Override
  public final InterstitialStore interstitialStore() {
    // Served by interstitialProvider, which wraps inAppProvider.
    return (InterstitialStore) interstitialProvider.IxkxIII();
  }
  
  @Override
  public final RequestQueue requestQueue() {
    // Served by threadPoolProvider, which combines requestExecutor, dispatchProvider and
    // scheduledExecutor.
    return (RequestQueue) threadPoolProvider.IxkxIII();
  }
  
  @Override
  public final PoolExecutor poolExecutor() {
    // Unlike the other accessors, this builds a new PoolExecutor on every call; only its two
    // inputs come from providers, so a caller that needs one shared instance must keep the result.
    ScheduledExecutorService service = (ScheduledExecutorService) scheduledExecutor.IxkxIII();
    Dispatcher dispatcher = (Dispatcher) dispatcherProvider.IxkxIII();
    return new PoolExecutor(service, dispatcher);
  }
  
  @Override
  public final WebViewBridge webViewBridge() {
    // Served by dataSourceProvider.
    return (WebViewBridge) dataSourceProvider.IxkxIII();
  }
  
  @Override
  public final RequestComponent createRequestComponent(RequestContext requestContext) {
    // Each call creates a new component from self and the given RequestContext, with null passed
    // as the third argument.
    return new RequestComponentImpl(self, requestContext, null);
  }
  
  @Override
  public final LoaderComponent createLoader() {
    // Like the other create methods below, returns a new instance on each call, built from self
    // and a null argument, so no sub-component is kept here.
    return new LoaderComponentImpl(self, null);
  }
  
  @Override
  public final TimerComponent createTimer() {
    return new TimerComponentImpl(self, null);
  }
  
  @Override
  public final EventSinkComponent createEventSink() {
    return new EventSinkComponentImpl(self, null);
  }
  
  @Override
  public final ResponseCacheComponent createResponseCache() {
    return new ResponseCacheComponentImpl(self, null);
  }
  
  @Override
  public final DeviceInfoComponent createDeviceInfo() {
    return new DeviceInfoComponentImpl(self, null);
  }
  
  @Override
  public final EventDispatcherComponent createEventDispatcher() {
    return new EventDispatcherComponentImpl(self, null);
  }
  
  @Override
  public final TokenBrokerComponent createTokenBroker() {
    return new TokenBrokerComponentImpl(self, null);
  }
  
  @Override
  public final FrameLoaderComponent createFrameLoader() {
    return new FrameLoaderComponentImpl(self, null);
  }
  
  @Override
  public final BidRequestComponent createBidRequest() {
    return new BidRequestComponentImpl(self, null);
  }
  
  @Override
  public final CallbackRouterComponent createCallbackRouter() {
    return new CallbackRouterComponentImpl(self, null);
  }
  
  @Override
  public final MetricsComponent createMetrics() {
    return new MetricsComponentImpl(self, null);
  }
  
  @Override
  public final DiskCacheComponent createDiskCache() {
    return new DiskCacheComponentImpl(self, null);
  }
  
  /**
   * These static getters return the provider fields themselves, not the objects behind them, so a
   * caller can call IxkxIII itself when it needs the object; they cover only some of the fields,
   * so any other provider must be read through its public field.
   */
  public static qv0 getResourceProvider(AppComponent instance) {
    return instance.resourceProvider;
  }
  
  public static qv0 getPermissionProvider(AppComponent instance) {
    return instance.permissionProvider;
  }
  
  public static qv0 getCoreProvider(AppComponent instance) {
    return instance.coreProvider;
  }
  
  public static qv0 getLifecycleStore(AppComponent instance) {
    return instance.lifecycleStore;
  }
  
  /**
   * Returns the same provider that scheduledExecutor() and poolExecutor() read.
   */
  public static qv0 getScheduledExecutor(AppComponent instance) {
    return instance.scheduledExecutor;
  }
  
  public static qv0 getRuntimeProvider(AppComponent instance) {
    return instance.runtimeProvider;
  }
  
  public static qv0 getTokenProvider(AppComponent instance) {
    return instance.tokenProvider;
  }
  
  public static qv0 getCacheProvider(AppComponent instance) {
    return instance.cacheProvider;
  }
  
  public static qv0 getUriProvider(AppComponent instance) {
    return instance.uriProvider;
  }
  
  public static qv0 getPushProvider(AppComponent instance) {
    return instance.pushProvider;
  }
  
  public static qv0 getFileStore(AppComponent instance) {
    return instance.fileStore;
  }
  
  public static qv0 getDbProvider(AppComponent instance) {
    return instance.dbProvider;
  }
  
  public static qv0 getAdProvider(AppComponent instance) {
    return instance.adProvider;
  }
  
  public static qv0 getRewardProvider(AppComponent instance) {
    return instance.rewardProvider;
  }
  
  public static qv0 getActivityProvider(AppComponent instance) {
    return instance.activityProvider;
  }
  
  public static qv0 getLoggerProvider(AppComponent instance) {
    return instance.loggerProvider;
  }
  
  public static qv0 getVideoProvider(AppComponent instance) {
    return instance.videoProvider;
  }
  
  public static qv0 getDataSourceProvider(AppComponent instance) {
    return instance.dataSourceProvider;
  }
  
  public static qv0 getMediaProvider(AppComponent instance) {
    return instance.mediaProvider;
  }
  
  public static qv0 getInterstitialProvider(AppComponent instance) {
    return instance.interstitialProvider;
  }
  
  public static qv0 getConfigStore(AppComponent instance) {
    return instance.configStore;
  }
  
  public static qv0 getAdNetworkProvider(AppComponent instance) {
    return instance.adNetworkProvider;
  }
  
  public static qv0 getMemoryCache(AppComponent instance) {
    return instance.memoryCache;
  }
  
  public static qv0 getDataProvider(AppComponent instance) {
    return instance.dataProvider;
  }
  
  public static qv0 getMediaStore(AppComponent instance) {
    return instance.mediaStore;
  }
  
  public static qv0 getHttpProvider(AppComponent instance) {
    return instance.httpProvider;
  }
  
  public static qv0 getHostProvider(AppComponent instance) {
    return instance.hostProvider;
  }
  
  public static qv0 getAudioProvider(AppComponent instance) {
    return instance.audioProvider;
  }
  
  public static qv0 getDnsProvider(AppComponent instance) {
    return instance.dnsProvider;
  }
  
  public static qv0 getNotifier(AppComponent instance) {
    return instance.notifier;
  }
  
  public static qv0 getSdkProvider(AppComponent instance) {
    return instance.sdkProvider;
  }
  
  public static qv0 getBackgroundExecutor(AppComponent instance) {
    return instance.backgroundExecutor;
  }
  
  public static qv0 getClockSource(AppComponent instance) {
    return instance.clockSource;
  }
  
  public static qv0 getReceiverProvider(AppComponent instance) {
    return instance.receiverProvider;
  }
  
  public static qv0 getThreadPoolProvider(AppComponent instance) {
    return instance.threadPoolProvider;
  }
  
  public static qv0 getLogProvider(AppComponent instance) {
    return instance.logProvider;
  }
  
  /**
   * Returns the ContextModule directly rather than a provider.
   */
  public static ContextModule getAppContext(AppComponent instance) {
    return instance.appContext;
  }
  
  public static qv0 getFileProvider(AppComponent instance) {
    return instance.fileProvider;
  }
  
  public static qv0 getGateProvider(AppComponent instance) {
    return instance.gateProvider;
  }
  
  public static qv0 getNavigationProvider(AppComponent instance) {
    return instance.navigationProvider;
  }
  
  public static qv0 getPendingStore(AppComponent instance) {
    return instance.pendingStore;
  }
  
  public static qv0 getCacheStore(AppComponent instance) {
    return instance.cacheStore;
  }
  
  public static qv0 getNetworkClient(AppComponent instance) {
    return instance.networkClient;
  }
  
  public static qv0 getDispatcherProvider(AppComponent instance) {
    return instance.dispatcherProvider;
  }
  
  public static qv0 getAppLifecycle(AppComponent instance) {
    return instance.appLifecycle;
  }
  
  public static qv0 getUiExecutor(AppComponent instance) {
    return instance.uiExecutor;
  }
  
  public static qv0 getResourceStore(AppComponent instance) {
    return instance.resourceStore;
  }
  
  public static qv0 getEncryptorProvider(AppComponent instance) {
    return instance.encryptorProvider;
  }
  
  public static qv0 getEventBus(AppComponent instance) {
    return instance.eventBus;
  }
  
  public static qv0 getRequestSigner(AppComponent instance) {
    return instance.requestSigner;
  }
  
  public static qv0 getPrefsSourceProvider(AppComponent instance) {
    return instance.prefsSourceProvider;
  }
  
  public static qv0 getStorageProvider(AppComponent instance) {
    return instance.storageProvider;
  }
  
  /**
   * Each factory receives only fields assigned above it, so moving a line above one of its inputs
   * is rejected by the compiler, because Java forbids reading a blank final field by simple name
   * before it is definitely assigned; ClockModule is used only by dnsProvider.
   */
  public AppComponent(ContextModule app, ProviderModule provider, ClockModule clock, EnvironmentModule environment, StrategyModule strategy, DestinationModule destination) {
    this.appContext = app;
    
    configProvider = new ConfigFactory(provider);
    
    // appExecutorProvider goes through bv0.iIiIsiss while configProvider is the bare factory;
    // schedulerProvider is the one field wrapped with pv0.sskisxk instead.
    appExecutorProvider = bv0.iIiIsiss(new AppExecutorFactory(app));
    
    schedulerProvider = pv0.sskisxk(new SchedulerFactory(configProvider, appExecutorProvider));
    
    // Chain example: configProvider and appExecutorProvider feed schedulerProvider, which feeds
    // wallClockProvider, then timeSource, then requestExecutor and finally threadPoolProvider, so
    // these lines must keep this relative order.
    wallClockProvider = new WallClockFactory(SharedFactory.create(), schedulerProvider);
    
    timeSource = bv0.iIiIsiss(wallClockProvider);
    
    prefsSourceProvider = new PrefsSourceFactory(app);
    
    adNetworkProvider = new AdNetworkFactory(app);
    
    settingsProvider = new SettingsFactory(prefsSourceProvider, adNetworkProvider);
    
    // Takes the wrapped timeSource, not wallClockProvider, along with settingsProvider, which
    // combines the prefs and ad-network providers.
    requestExecutor = bv0.iIiIsiss(new RequestExecutorFactory(timeSource, DefaultsFactory.create(), settingsProvider));
    
    dispatchProvider = new DispatchFactory(DefaultsFactory.create(), settingsProvider);
    
    backgroundTaskProvider = bv0.iIiIsiss(BackgroundTaskFactory.create());
    
    // Depends on backgroundTaskProvider, which must be assigned first.
    scheduledExecutor = bv0.iIiIsiss(new ScheduledExecutorFactory(backgroundTaskProvider));
    
    threadPoolProvider = bv0.iIiIsiss(new ThreadPoolFactory(requestExecutor, dispatchProvider, scheduledExecutor));
    
    backgroundExecutor = bv0.iIiIsiss(BackgroundExecutorFactory.create());
    
    uiExecutor = bv0.iIiIsiss(UiExecutorFactory.create());
    
    dispatcherProvider = bv0.iIiIsiss(new DispatcherFactory(strategy));
    
    securePrefsProvider = new SecurePrefsFactory(environment, prefsSourceProvider);
    
    storageProvider = bv0.iIiIsiss(StorageFactory.create());
    
    // Needs securePrefsProvider, which combines EnvironmentModule with prefsSourceProvider, and
    // storageProvider; cacheStore then builds on it.
    cacheProvider = bv0.iIiIsiss(new CacheFactory(securePrefsProvider, storageProvider));
    
    cacheStore = bv0.iIiIsiss(new CacheStoreFactory(app, cacheProvider));
    
    memoryCache = bv0.iIiIsiss(new MemoryCacheFactory(SharedFactory.create()));
    
    appStateProvider = new AppStateFactory(app);
    
    encryptorProvider = bv0.iIiIsiss(new EncryptorFactory(app));
    
    // Combines a shared factory, schedulerProvider, settingsProvider and defaults; serviceStore,
    // receiverProvider, gatewayProvider and entryPoint all depend on it.
    coreProvider = bv0.iIiIsiss(new CoreFactory(SharedFactory.create(), schedulerProvider, settingsProvider, DefaultsFactory.create()));
    
    serviceStore = bv0.iIiIsiss(new ServiceStoreFactory(encryptorProvider, coreProvider));
    
    // encryptorProvider feeds both serviceStore and this provider, which also needs
    // threadPoolProvider and so must come after the thread-pool line.
    requestDispatcherProvider = bv0.iIiIsiss(new RequestDispatcherFactory(encryptorProvider, threadPoolProvider));
    
    taskStore = bv0.iIiIsiss(new TaskStoreFactory(requestDispatcherProvider, SharedFactory.create()));
    
    // Gathers the task store into a single collection provider
    nv0 setBuilder = ov0.sskisxk(0, 1);
    // taskStore must already be assigned when it is added.
    setBuilder.IxkxIII(taskStore);
    callFactory = setBuilder.iIiIsiss();
    
    // The only shown consumer of callFactory; adProvider receives requestFactory, which is how
    // taskStore reaches adProvider.
    requestFactory = new RequestFactoryFactory(callFactory);
    
    networkClient = bv0.iIiIsiss(new NetworkClientFactory(prefsSourceProvider, adNetworkProvider, storageProvider,
        ClientInfoFactoryHolder.create(), DeviceInfoFactoryHolder.create()));
    
    // Takes ten inputs, so it must come after networkClient and requestFactory, the last two it
    // needs.
    adProvider = bv0.iIiIsiss(new AdProviderFactory(backgroundExecutor, prefsSourceProvider, appStateProvider,
        SharedFactory.create(), cacheProvider, scheduledExecutor, serviceStore, adNetworkProvider, requestFactory,
        networkClient));
    
    hostProvider = bv0.iIiIsiss(new HostFactory(environment));
    
    configStore = bv0.iIiIsiss(new ConfigStoreFactory(SharedFactory.create()));
    
    sessionProvider = bv0.iIiIsiss(new SessionFactory(prefsSourceProvider, adNetworkProvider));
    
    adConfig = bv0.iIiIsiss(new AdConfigFactory(prefsSourceProvider));
    
    signalProvider = bv0.iIiIsiss(new SignalFactory(prefsSourceProvider));
    
    interceptorProvider = bv0.iIiIsiss(new InterceptorFactory(adProvider, storageProvider));
    
    // Must follow interceptorProvider, which itself needs adProvider and storageProvider.
    dataSourceProvider = bv0.iIiIsiss(new DataSourceFactory(sessionProvider, adConfig, signalProvider,
        prefsSourceProvider, adNetworkProvider, interceptorProvider));
    
    stateProvider = new StateFactory(app);
    
    bindingProvider = bv0.iIiIsiss(new BindingFactory(prefsSourceProvider, adNetworkProvider, cacheProvider,
        cacheStore, memoryCache, adProvider, hostProvider, configStore, dataSourceProvider, stateProvider,
        networkClient, securePrefsProvider));
    
    // Passes the component under construction; fields assigned below, from activityProvider on,
    // are still unset when dv0.sskisxk receives it.
    appLifecycle = dv0.sskisxk(this);
    
    activityProvider = bv0.iIiIsiss(new ActivityFactory(app));
    
    clockSource = new ClockSourceFactory(provider);
    
    eventBus = bv0.iIiIsiss(new EventBusFactory(prefsSourceProvider, SharedFactory.create()));
    
    lifecycleStore = bv0.iIiIsiss(new LifecycleStoreFactory(prefsSourceProvider, SharedFactory.create(),
        schedulerProvider, networkClient));
    
    receiverProvider = bv0.iIiIsiss(new ReceiverFactory(coreProvider, SharedFactory.create()));
    
    // Takes ten inputs; clockSource here is the bare ClockSourceFactory built from ProviderModule.
    inAppProvider = bv0.iIiIsiss(new InAppFactory(prefsSourceProvider, backgroundExecutor, activityProvider,
        adNetworkProvider, clockSource, InAppDependencyFactoryHolder.create(), eventBus, lifecycleStore,
        receiverProvider, threadPoolProvider));
    
    interstitialProvider = bv0.iIiIsiss(new InterstitialFactory(inAppProvider, SharedFactory.create()));
    
    // Needs appLifecycle and interstitialProvider, so it sits after both; sdkEntry() reads this
    // provider.
    entryPoint = bv0.iIiIsiss(new EntryPointFactory(appLifecycle, prefsSourceProvider, activityProvider,
        interstitialProvider, SharedFactory.create(), scheduledExecutor, coreProvider, lifecycleStore,
        adNetworkProvider));
    
    gatewayProvider = bv0.iIiIsiss(new GatewayFactory(coreProvider));
    
    adBundleProvider = bv0.iIiIsiss(new AdBundleFactory(prefsSourceProvider, eventBus, schedulerProvider,
        receiverProvider, threadPoolProvider));
    
    pushProvider = bv0.iIiIsiss(PushFactory.create());
    
    resourceProvider = bv0.iIiIsiss(new ResourceFactory(app));
    
    // resourceStore and uriProvider both take resourceProvider, so that provider must be assigned
    // first.
    resourceStore = new ResourceStoreFactory(app, resourceProvider);
    
    tokenProvider = bv0.iIiIsiss(new TokenFactory(dispatcherProvider));
    
    uriProvider = new UriFactory(app, resourceProvider);
    
    dbProvider = bv0.iIiIsiss(DbFactory.create());
    
    pingSender = new PingSenderFactory(SharedFactory.create(), prefsSourceProvider);
    
    // Takes pingSender, which is built just above without a wrapper.
    requestSigner = bv0.iIiIsiss(new RequestSignerFactory(pingSender, dispatcherProvider));
    
    rewardProvider = bv0.iIiIsiss(RewardFactory.create());
    
    rewardConfig = new RewardConfigFactory(SharedFactory.create(), prefsSourceProvider);
    
    mediaStore = bv0.iIiIsiss(new MediaStoreFactory(rewardConfig, dispatcherProvider));
    
    logProvider = bv0.iIiIsiss(new LogFactory(dispatcherProvider));
    
    loggerProvider = new LoggerFactory(prefsSourceProvider);
    
    navigationProvider = bv0.iIiIsiss(NavigationFactory.create());
    
    pendingStore = new PendingStoreFactory(provider);
    
    notifier = bv0.iIiIsiss(new NotifierFactory(app, cacheProvider));
    
    // Reuses appLifecycle, the provider made from the component itself.
    gateProvider = new GateFactory(app, appLifecycle);
    
    fileProvider = new FileFactory(prefsSourceProvider, networkClient);
    
    permissionProvider = bv0.iIiIsiss(PermissionFactory.create());
    
    fileStore = new FileStoreFactory(provider);
    
    // The only consumer of ClockModule, combined with the prefs, ad-network and networkClient
    // providers.
    dnsProvider = bv0.iIiIsiss(new DnsFactory(clock, prefsSourceProvider, adNetworkProvider, networkClient));
    
    httpProvider = new HttpFactory(provider);
    
    dataProvider = new DataFactory(scheduledExecutor, dispatcherProvider);
    
    runtimeProvider = bv0.iIiIsiss(RuntimeFactory.create());
    
    sdkProvider = bv0.iIiIsiss(SdkFactory.create());
    
    mediaProvider = bv0.iIiIsiss(new MediaFactory(prefsSourceProvider));
    
    audioProvider = bv0.iIiIsiss(AudioFactory.create());
    
    videoProvider = bv0.iIiIsiss(new VideoFactory(prefsSourceProvider));
  }

  /**
   * Stores the three given objects as-is; no provider is built here.
   */
  public AppComponent(PreferenceStore store, ApiClient apiClient,
                      AppConfig2 appConfig) {
    this.store = store;
    this.apiClient = apiClient;
    this.appConfig = appConfig;
  }
}
