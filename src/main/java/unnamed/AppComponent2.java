/*
 * Builds a graph of providers in one constructor pass: each qv0 field comes from a factory whose
 * inputs are the parent AppComponent's providers, constructor arguments, or fields assigned
 * earlier in the same pass. Small groups are gathered by builders into a keyed registry and
 * several sets. The 34-entry component set feeds appData, which reaches webView through adBundle.
 * The three getters each call IxkxIII on one field and cast the result. Because each factory
 * receives fields already assigned, the order of assignments is part of the wiring.
 */
package unnamed;

public final class AppComponent2 extends BaseAdComponent {
    public final AppComponent2 self;
    /**
     * Parent component; every static AppComponent getter in the constructor reads its providers,
     * so it is assigned before the first of them runs.
     */
    public final AppComponent appComponent;
    /**
     * Every qv0 field is final and set once in the constructor. Some hold a factory directly;
     * others hold what bv0.iIiIsiss, gv0, ov0 or dv0 return for it.
     */
    public final qv0 dbSource;
    public final qv0 contextProvider;
    public final qv0 executorSource;
    public final qv0 taskScheduler;
    public final qv0 signalsProvider;
    public final qv0 rendererProvider;
    public final qv0 registry;
    public final qv0 bus;
    public final qv0 eventSink;
    public final qv0 responseCache;
    public final qv0 taskExecutor;
    public final qv0 backgroundTasks;
    public final qv0 webViewBridge;
    public final qv0 networkMonitor;
    public final qv0 lifecycleHook;
    public final qv0 deviceInfo;
    public final qv0 sessionEntry;
    public final qv0 loader;
    public final qv0 frameLoader;
    public final qv0 metrics;
    public final qv0 bidRequest;
    public final qv0 diskCache;
    public final qv0 opFactory;
    public final qv0 ypStore;
    public final qv0 requestQueue;
    public final qv0 adSession;
    public final qv0 signalManager;
    public final qv0 signalPort;
    public final qv0 uriSource;
    public final qv0 adProvider;
    public final qv0 rewardProvider;
    public final qv0 adLifecycle;
    public final qv0 lifecycleSink;
    public final qv0 tokenStore;
    public final qv0 requestSigner;
    public final qv0 backgroundExecutor;
    public final qv0 storageProvider;
    public final qv0 configStore;
    public final qv0 interceptorSource;
    public final qv0 pushProvider;
    public final qv0 receiverProvider;
    public final qv0 coreProvider;
    public final qv0 tokenProvider;
    public final qv0 cacheProvider;
    public final qv0 navigationProvider;
    public final qv0 mediaProvider;
    public final qv0 runtimeProvider;
    public final qv0 eventBus;
    public final qv0 uiExecutor;
    public final qv0 sdkProvider;
    public final qv0 keyProvider;
    public final qv0 resourceStore;
    public final qv0 lifecycleStore;
    public final qv0 clockSource;
    public final qv0 resourceProvider;
    public final qv0 permissionProvider;
    public final qv0 dispatcherProvider;
    public final qv0 dbProvider;
    public final qv0 networkClient;
    public final qv0 pendingStore;
    public final qv0 activityProvider;
    public final qv0 webViewProvider;
    public final qv0 hostProvider;
    public final qv0 logProvider;
    public final qv0 threadPoolProvider;
    public final qv0 notifier;
    public final qv0 cacheStore;
    public final qv0 loggerProvider;
    public final qv0 fileStore;
    public final qv0 dataProvider;
    public final qv0 clientProvider;
    public final qv0 scheduledExecutor;
    public final qv0 dnsProvider;
    public final qv0 httpProvider;
    public final qv0 gateProvider;
    public final qv0 encryptorProvider;
    public final qv0 networkProvider;
    public final qv0 interstitialProvider;
    public final qv0 memoryCache;
    public final qv0 callbackRouter;
    public final qv0 components;
    public final qv0 errorReporter;
    public final qv0 appData;
    public final qv0 adBundle;
    public final qv0 webView;

    public AppComponent2(AppComponent appComponent, ContextHolder contextHolder, ComponentOptions componentOptions, MetricsConfig metricsConfig, SdkConfig sdkConfig, RequestOptions requestOptions, LoadOptions loadOptions, SessionOptions sessionOptions) {
        this.self = this;
        this.appComponent = appComponent;
        // Bare factory over the parent's prefs provider; taskScheduler takes it here and adBundle
        // takes it at the end.
        this.dbSource = new DbSourceFactory(AppComponent.getPrefsProvider(this.appComponent));
        // contextHolder feeds three nodes: this one, navigationProvider and cacheStore.
        this.contextProvider = bv0.iIiIsiss(new ContextProviderFactory(contextHolder));
        this.executorSource = bv0.iIiIsiss(ExecutorSourceFactory.create());
        // Takes dbSource, contextProvider and executorSource, so those three must be assigned
        // above it; bus below takes it in turn.
        this.taskScheduler = bv0.iIiIsiss(new TaskSchedulerFactory(AppComponent.getPrefsProvider(this.appComponent), this.dbSource, AppComponent.getNetworkProvider(this.appComponent), this.contextProvider, this.executorSource));
        this.signalsProvider = bv0.iIiIsiss(SignalsProviderFactory.create());
        this.rendererProvider = bv0.iIiIsiss(RendererProviderFactory.create());
        // Providers keyed by ad data type
        fv0 mapBuilder = gv0.iIiIsiss(2);
        // The size 2 given to gv0.iIiIsiss matches the two entries put here.
        mapBuilder.sskisxk(AdData.SIGNALS, this.signalsProvider);
        mapBuilder.sskisxk(AdData.RENDERER, this.rendererProvider);
        // Only bus reads this registry.
        this.registry = mapBuilder.iIiIsiss();
        // Bare factory; eventSink wraps it with a default binding, and eventSink then joins the
        // signal set.
        this.bus = new BusFactory(this.taskScheduler, this.registry);
        this.eventSink = bv0.iIiIsiss(new EventSinkFactory(DefaultBindingFactory.create(), this.bus));
        // Built from sdkConfig and shared widely: backgroundTasks, configStore, coreProvider,
        // tokenProvider, cacheProvider, permissionProvider, fileStore, httpProvider,
        // encryptorProvider, networkProvider and memoryCache all take it.
        this.responseCache = new ResponseCacheFactory(sdkConfig);
        this.taskExecutor = bv0.iIiIsiss(TaskExecutorFactory.create());
        this.backgroundTasks = bv0.iIiIsiss(new BackgroundTasksFactory(AppComponent.getCoreProvider(this.appComponent), AppComponent.getResourceStore(this.appComponent), this.responseCache, this.taskExecutor));
        // The arguments 2 and 0 equal the number of sskisxk and IxkxIII calls that follow. The
        // hook set (1, 0), the signal set (2, 2) and the component set (34, 0) keep the same
        // match, so adding or removing an entry without changing these counts leaves them out of
        // step.
        nv0 bridgeSetBuilder = ov0.sskisxk(2, 0);
        bridgeSetBuilder.sskisxk(WebViewBridgeHandlerFactory.create());
        bridgeSetBuilder.sskisxk(WebViewBridgeListenerFactory.create());
        this.webViewBridge = bridgeSetBuilder.iIiIsiss();
        // Combines backgroundTasks, the two-element bridge set and the parent's dispatcher
        // provider; loader takes the result.
        this.networkMonitor = bv0.iIiIsiss(new NetworkMonitorFactory(this.backgroundTasks, this.webViewBridge, AppComponent.getDispatcherProvider(this.appComponent)));
        nv0 hookSetBuilder = ov0.sskisxk(1, 0);
        hookSetBuilder.sskisxk(LifecycleHookElementFactory.create());
        this.lifecycleHook = hookSetBuilder.iIiIsiss();
        this.deviceInfo = bv0.iIiIsiss(new DeviceInfoFactory(this.executorSource));
        // Combines the one-element hook set with deviceInfo; loader is assigned after both.
        this.sessionEntry = bv0.iIiIsiss(new SessionEntryFactory(this.lifecycleHook, this.deviceInfo));
        this.loader = bv0.iIiIsiss(new LoaderFactory(this.networkMonitor, DefaultBindingFactory.create(), this.sessionEntry));
        this.frameLoader = bv0.iIiIsiss(new FrameLoaderFactory(AppComponent.getTokenProvider(this.appComponent), AppComponent.getAppLifecycle(this.appComponent)));
        // metricsConfig is used only here. The bare factory enters the signal set through IxkxIII,
        // as eventSink does.
        this.metrics = new MetricsFactory(metricsConfig, this.frameLoader, DefaultBindingFactory.create());
        this.bidRequest = bv0.iIiIsiss(BidRequestFactory.create());
        // diskCache, opFactory, ypStore, requestQueue and adSession form a chain in which each
        // takes the one before, so they must stay in this order.
        this.diskCache = new DiskCacheFactory(AppComponent.getPrefsProvider(this.appComponent));
        this.opFactory = new OpFactoryFactory(this.diskCache, AppComponent.getUiExecutor(this.appComponent));
        this.ypStore = new YpStoreFactory(this.opFactory, AppComponent.getUriProvider(this.appComponent));
        this.requestQueue = new RequestQueueFactory(this.bidRequest, this.ypStore);
        this.adSession = bv0.iIiIsiss(new AdSessionFactory(this.requestQueue, DefaultBindingFactory.create()));
        // Two single providers and two collection providers
        nv0 signalSetBuilder = ov0.sskisxk(2, 2);
        signalSetBuilder.IxkxIII(this.eventSink);
        signalSetBuilder.sskisxk(this.loader);
        signalSetBuilder.IxkxIII(this.metrics);
        signalSetBuilder.sskisxk(this.adSession);
        this.signalManager = signalSetBuilder.iIiIsiss();
        // Wraps the signal set and feeds only uriSource.
        this.signalPort = new SignalPortFactory(this.signalManager);
        // uriSource is later taken by storageProvider, adBundle and webView.
        this.uriSource = bv0.iIiIsiss(new UriSourceFactory(DefaultBindingFactory.create(), AppComponent.getScheduledExecutor(this.appComponent), this.signalPort));
        this.adProvider = new AdProviderFactory(AppComponent.getPrefsProvider(this.appComponent));
        // Nine inputs, mostly parent getters plus two module provide calls; adLifecycle joins it
        // with adProvider.
        this.rewardProvider = new RewardProviderFactory(AppComponent.getPrefsProvider(this.appComponent), AppComponent.getBackgroundExecutor(this.appComponent), DefaultBindingFactory.create(), RewardDependencyModule.provide(), AppComponent.getGateProvider(this.appComponent), AppComponent.getHostProvider(this.appComponent), AppComponent.getPermissionProvider(this.appComponent), RewardSettingsModule.provide(), AppComponent.getNetworkClient(this.appComponent));
        this.adLifecycle = new AdLifecycleFactory(AppComponent.getScheduledExecutor(this.appComponent), DefaultBindingFactory.create(), this.adProvider, this.rewardProvider);
        // lifecycleSink is read only by webView at the end of the constructor.
        this.lifecycleSink = new LifecycleSinkFactory(DefaultBindingFactory.create(), this.adLifecycle);
        // Built from sdkConfig and the parent's prefs. requestSigner, backgroundExecutor,
        // storageProvider, eventBus, fileStore and encryptorProvider all take it, so it precedes
        // them.
        this.tokenStore = bv0.iIiIsiss(new TokenStoreFactory(sdkConfig, AppComponent.getPrefsProvider(this.appComponent)));
        this.requestSigner = new RequestSignerFactory(this.tokenStore);
        // Takes both tokenStore and requestSigner; lifecycleStore and adBundle read it later.
        this.backgroundExecutor = bv0.iIiIsiss(new BackgroundExecutorFactory(this.tokenStore, this.requestSigner));
        this.storageProvider = bv0.iIiIsiss(new StorageProviderFactory(this.uriSource, this.tokenStore));
        // configStore, interceptorSource, pushProvider and coreProvider form a chain;
        // receiverProvider is also assigned before coreProvider, which needs it.
        this.configStore = bv0.iIiIsiss(new ConfigStoreFactory(AppComponent.getDispatcherProvider(this.appComponent), AppComponent.getResourceStore(this.appComponent), this.responseCache));
        this.interceptorSource = bv0.iIiIsiss(new InterceptorSourceFactory(AppComponent.getDispatcherProvider(this.appComponent), this.configStore));
        this.pushProvider = new PushProviderFactory(sdkConfig, this.interceptorSource);
        this.receiverProvider = bv0.iIiIsiss(new ReceiverProviderFactory(AppComponent.getPrefsProvider(this.appComponent), AppComponent.getResourceStore(this.appComponent)));
        // From coreProvider through callbackRouter, each field either joins the component set
        // directly or feeds one that does. For example, sdkProvider feeds keyProvider, and
        // dbProvider feeds networkClient.
        this.coreProvider = new CoreProviderFactory(this.pushProvider, AppComponent.getEncryptorProvider(this.appComponent), this.interceptorSource, this.receiverProvider, this.responseCache, this.backgroundTasks);
        this.tokenProvider = new TokenProviderFactory(AppComponent.getRequestSigner(this.appComponent), this.responseCache, AppComponent.getPrefsProvider(this.appComponent), AppComponent.getResourceProvider(this.appComponent));
        this.cacheProvider = new CacheProviderFactory(AppComponent.getDispatcherProvider(this.appComponent), this.responseCache);
        // Read by mediaProvider and uiExecutor, neither of which can be moved above it.
        this.navigationProvider = bv0.iIiIsiss(new NavigationProviderFactory(contextHolder));
        this.mediaProvider = new MediaProviderFactory(DefaultBindingFactory.create(), AppComponent.getPrefsProvider(this.appComponent), this.navigationProvider);
        // Takes the parent's cache, ad and reward providers, not the same-named fields of this
        // class.
        this.runtimeProvider = new RuntimeProviderFactory(DefaultBindingFactory.create(), AppComponent.getCacheProvider(this.appComponent), AppComponent.getAdProvider(this.appComponent), AppComponent.getRewardProvider(this.appComponent));
        this.eventBus = new EventBusFactory(this.tokenStore, DefaultBindingFactory.create());
        this.uiExecutor = new UiExecutorFactory(this.navigationProvider);
        this.sdkProvider = new SdkProviderFactory(sdkConfig);
        this.keyProvider = new KeyProviderFactory(DefaultBindingFactory.create(), this.sdkProvider);
        this.resourceStore = new ResourceStoreFactory(AppComponent.getPrefsProvider(this.appComponent), DefaultBindingFactory.create());
        this.lifecycleStore = new LifecycleStoreFactory(this.requestSigner, this.backgroundExecutor);
        // dv0.iIiIsiss receives null here and the result feeds only resourceProvider;
        // clientProvider is built the same way and feeds only scheduledExecutor.
        this.clockSource = dv0.iIiIsiss(null);
        this.resourceProvider = new ResourceProviderFactory(this.clockSource);
        this.permissionProvider = new PermissionProviderFactory(DefaultBindingFactory.create(), this.responseCache, AppComponent.getNetworkProvider(this.appComponent), AppComponent.getResourceStore(this.appComponent));
        this.dispatcherProvider = new DispatcherProviderFactory(DefaultBindingFactory.create(), AppComponent.getPrefsProvider(this.appComponent));
        this.dbProvider = bv0.iIiIsiss(new DbProviderFactory(AppComponent.getActivityProvider(this.appComponent), AppComponent.getPrefsProvider(this.appComponent), DefaultBindingFactory.create()));
        this.networkClient = new NetworkClientFactory(this.dbProvider, DefaultBindingFactory.create());
        this.pendingStore = new PendingStoreFactory(DefaultBindingFactory.create(), AppComponent.getPrefsProvider(this.appComponent), AppComponent.getNetworkProvider(this.appComponent));
        this.activityProvider = new ActivityProviderFactory(DefaultBindingFactory.create(), AppComponent.getPrefsProvider(this.appComponent));
        this.webViewProvider = new WebViewProviderFactory(DefaultBindingFactory.create());
        this.hostProvider = new HostProviderFactory(AppComponent.getClientProvider(this.appComponent), DefaultBindingFactory.create(), AppComponent.getPrefsProvider(this.appComponent));
        this.logProvider = new LogProviderFactory(DefaultBindingFactory.create());
        this.threadPoolProvider = new ThreadPoolProviderFactory(DefaultBindingFactory.create(), AppComponent.getLogProvider(this.appComponent));
        this.notifier = new NotifierFactory(DefaultBindingFactory.create(), AppComponent.getResourceProvider(this.appComponent));
        // Built from contextHolder; fileStore, httpProvider and encryptorProvider take it.
        this.cacheStore = bv0.iIiIsiss(new CacheStoreFactory(contextHolder));
        // Takes the parent's cache provider; fileStore is its only reader here.
        this.loggerProvider = bv0.iIiIsiss(new LoggerProviderFactory(AppComponent.getCacheProvider(this.appComponent)));
        // Mixes this class's cacheStore, tokenStore, responseCache and loggerProvider with the
        // parent's scheduled executor, memory cache and cache provider.
        this.fileStore = new FileStoreFactory(DefaultBindingFactory.create(), AppComponent.getScheduledExecutor(this.appComponent), this.cacheStore, AppComponent.getMemoryCache(this.appComponent), this.tokenStore, this.responseCache, this.loggerProvider, AppComponent.getCacheProvider(this.appComponent));
        this.dataProvider = new DataProviderFactory(DefaultBindingFactory.create(), AppComponent.getPrefsProvider(this.appComponent));
        this.clientProvider = dv0.iIiIsiss(null);
        this.scheduledExecutor = new ScheduledExecutorFactory(this.clientProvider);
        this.dnsProvider = new DnsProviderFactory(this.executorSource, this.taskExecutor);
        this.httpProvider = new HttpProviderFactory(DefaultBindingFactory.create(), AppComponent.getConfigStore(this.appComponent), this.responseCache, this.cacheStore);
        this.gateProvider = new GateProviderFactory(DefaultBindingFactory.create(), AppComponent.getWebViewProvider(this.appComponent));
        this.encryptorProvider = new EncryptorProviderFactory(DefaultBindingFactory.create(), AppComponent.getScheduledExecutor(this.appComponent), this.cacheStore, this.tokenStore, this.responseCache, AppComponent.getAppLifecycle(this.appComponent));
        this.networkProvider = new NetworkProviderFactory(DefaultBindingFactory.create(), this.responseCache);
        this.interstitialProvider = new InterstitialProviderFactory(AppComponent.getPrefsProvider(this.appComponent), AppComponent.getResourceProvider(this.appComponent), AppComponent.getScheduledExecutor(this.appComponent), DefaultBindingFactory.create());
        // Takes the parent's pushProvider rather than this class's pushProvider field.
        this.memoryCache = new MemoryCacheFactory(DefaultBindingFactory.create(), this.responseCache, AppComponent.getPushProvider(this.appComponent));
        this.callbackRouter = new CallbackRouterFactory(AppComponent.getPrefsProvider(this.appComponent));
        // 34 matches the sskisxk calls below; any entry added or removed needs this count changed
        // too.
        nv0 componentSetBuilder = ov0.sskisxk(34, 0);
        componentSetBuilder.sskisxk(this.coreProvider);
        componentSetBuilder.sskisxk(this.tokenProvider);
        componentSetBuilder.sskisxk(this.cacheProvider);
        componentSetBuilder.sskisxk(this.mediaProvider);
        componentSetBuilder.sskisxk(this.runtimeProvider);
        componentSetBuilder.sskisxk(this.eventBus);
        componentSetBuilder.sskisxk(this.uiExecutor);
        componentSetBuilder.sskisxk(this.keyProvider);
        componentSetBuilder.sskisxk(this.resourceStore);
        componentSetBuilder.sskisxk(this.lifecycleStore);
        componentSetBuilder.sskisxk(this.resourceProvider);
        componentSetBuilder.sskisxk(this.permissionProvider);
        componentSetBuilder.sskisxk(this.dispatcherProvider);
        componentSetBuilder.sskisxk(this.networkClient);
        componentSetBuilder.sskisxk(this.pendingStore);
        // This entry, and the token store two lines down, come from the parent's getters rather
        // than this class's requestSigner and tokenStore fields.
        componentSetBuilder.sskisxk(AppComponent.getRequestSigner(this.appComponent));
        componentSetBuilder.sskisxk(this.activityProvider);
        componentSetBuilder.sskisxk(AppComponent.getTokenStore(this.appComponent));
        componentSetBuilder.sskisxk(this.webViewProvider);
        componentSetBuilder.sskisxk(this.hostProvider);
        componentSetBuilder.sskisxk(this.logProvider);
        componentSetBuilder.sskisxk(this.threadPoolProvider);
        componentSetBuilder.sskisxk(this.notifier);
        componentSetBuilder.sskisxk(this.fileStore);
        componentSetBuilder.sskisxk(this.dataProvider);
        componentSetBuilder.sskisxk(this.scheduledExecutor);
        componentSetBuilder.sskisxk(this.dnsProvider);
        componentSetBuilder.sskisxk(this.httpProvider);
        componentSetBuilder.sskisxk(this.gateProvider);
        componentSetBuilder.sskisxk(this.encryptorProvider);
        componentSetBuilder.sskisxk(this.networkProvider);
        componentSetBuilder.sskisxk(this.interstitialProvider);
        componentSetBuilder.sskisxk(this.memoryCache);
        componentSetBuilder.sskisxk(this.callbackRouter);
        // Read only by appData.
        this.components = componentSetBuilder.iIiIsiss();
        // Built from the parent's network client; appData takes this field and getErrorReporter
        // reads it.
        this.errorReporter = bv0.iIiIsiss(new ErrorReporterFactory(AppComponent.getNetworkClient(this.appComponent)));
        // Needs components and errorReporter, so it comes after both; adBundle takes it.
        this.appData = new AppDataFactory(AppComponent.getPrefsProvider(this.appComponent), DefaultBindingFactory.create(), this.components, this.errorReporter, AppComponent.getReceiverProvider(this.appComponent));
        // Draws on ten inputs, among them uriSource, dbSource, requestSigner, backgroundExecutor,
        // storageProvider, executorSource and appData. It therefore depends, directly or through
        // those fields, on much of the graph above.
        this.adBundle = new AdBundleFactory(this.uriSource, AppComponent.getNetworkProvider(this.appComponent), this.requestSigner, this.dbSource, AdBundleArgFactory.create(), this.backgroundExecutor, this.storageProvider, AppComponent.getUriProvider(this.appComponent), this.executorSource, this.appData);
        // Assigned last because its inputs reach back through adBundle and appData to most fields
        // above.
        this.webView = bv0.iIiIsiss(new WebViewFactory(this.uriSource, this.lifecycleSink, this.adBundle));
    }

    /**
     * Reads backgroundTasks, which the constructor built from the parent's core provider and
     * resource store, responseCache and taskExecutor. The cast throws ClassCastException if
     * IxkxIII returns another type.
     */
    @Override
    public final BackgroundTaskManager getBackgroundTasks() {
        return (BackgroundTaskManager)this.backgroundTasks.IxkxIII();
    }

    /**
     * Returns the value from webView, the graph's last node; the same cast rule applies.
     */
    @Override
    public final AdWebView getWebView() {
        return (AdWebView)this.webView.IxkxIII();
    }

    /**
     * Reads the same errorReporter field that appData's factory was given.
     */
    @Override
    public final ErrorReporter getErrorReporter() {
        return (ErrorReporter)this.errorReporter.IxkxIII();
    }
}
