/*
 * Builds, in one constructor pass, a graph of provider objects from an AppComponent, a
 * ContextModule, a Scheduler, a ServiceFactory and an AppInfo, then hands out four top-level
 * objects from it. Each provider is created after every provider it is given. Some providers are
 * grouped into builder-made bundles whose sizes are declared up front. getMainDispatcher,
 * getRegistry and getBus each return one provider's value cast to the requested type. getRenderer
 * instead assembles a Renderer by hand from fresh scheduler values, several providers and context
 * lookups; every field is final and assigned once, in the constructor.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

/**
 * Dependency graph that wires the providers used to build the renderer, dispatcher, registry and bus.
 */
public final class AppGraph extends BaseModule {

    /**
     * Source of shared lookups (prefs, executors, event bus, network, lifecycle store and others),
     * read through static AppComponent getters both during wiring and in getRenderer.
     */
    public final AppComponent appModule;

    /**
     * Read through static ContextModule getters during wiring and again on every getRenderer call,
     * for the page loader, root config, dispatcher and session state.
     */
    public final ContextModule contextModule;

    /**
     * Created here rather than passed in; the same instance goes to idProvider, idSource and
     * fileStoreFactory, so those three share it.
     */
    public final IdGenerator idGenerator;

    /**
     * Only its getKind value is read, as the int kind handed to Renderers.create.
     */
    public final AppInfo appName;

    /**
     * Passed into many factories and also called directly in getRenderer for the retry policy, the
     * glue object, session entries and the event-source and audio-player bindings.
     */
    public final ServiceFactory serviceFactory;

    /**
     * Feeds contextProvider, localeProvider and adapterProvider during wiring, and is queried anew
     * on each getRenderer call for request config, response, label and options.
     */
    public final Scheduler scheduler;

    /**
     * Handed only to RecordSinkProviderFactory.
     */
    public final Clock clock;

    /**
     * Handed only to RecordSinkFactory.
     */
    public final Logger logger;

    /**
     * Assigned by a field initializer, which runs before the constructor body.
     */
    public final AppGraph self = this;

    /**
     * Not wrapped by bv0.iIiIsiss; this one ContextProviderFactory instance is passed to every
     * factory that takes a context provider.
     */
    public final qv0 contextProvider;

    public final qv0 pageLoaderProvider;

    public final qv0 idProvider;

    public final qv0 dnsProvider;

    public final qv0 sessionProvider;

    public final qv0 tokenSourceProvider;

    public final qv0 schemaProvider;

    public final qv0 formatterProvider;

    /**
     * Shared by requestPoolProvider, hostContextProvider and cacheFactory, and passed directly to
     * BusFactory.
     */
    public final qv0 pageCacheProvider;

    public final qv0 requestPoolProvider;

    /**
     * Bundle of one sskisxk entry and three IxkxIII entries, read only by RouterFactory.
     */
    public final qv0 routerConfig;

    public final qv0 routerProvider;

    /**
     * Shared by the state tracker, resource cache, resource loader, renderer binding, pending,
     * file and audio factories, and read directly in getRenderer.
     */
    public final qv0 frameBuilderProvider;

    public final qv0 stateTrackerProvider;

    public final qv0 localeProvider;

    public final qv0 adapterProvider;

    public final qv0 rootConfigProvider;

    public final qv0 sessionStateProvider;

    public final qv0 taskSchedulerProvider;

    /**
     * Built from fourteen arguments and shared by sessionManager, browserFlagsProvider,
     * configHolder, scheduleFactory and audioFactory.
     */
    public final qv0 dispatcher;

    public final qv0 sessionManager;

    /**
     * Paired with cookieProvider and a CommonParamFactory value in four factories: measurement,
     * loader binding, session handler and ping task.
     */
    public final qv0 timerProvider;

    public final qv0 cookieProvider;

    public final qv0 measurementProvider;

    public final qv0 resourceCacheProvider;

    public final qv0 resourceLoader;

    public final qv0 valueMap;

    public final qv0 handlerQueueProvider;

    public final qv0 cookieStoreProvider;

    public final qv0 browserFlagsProvider;

    public final qv0 hostContextProvider;

    /**
     * Nine-entry bundle behind pluginsProvider, whose value getMainDispatcher returns.
     */
    public final qv0 plugins;

    public final qv0 pluginsProvider;

    /**
     * Shared by signalQueue, sessionHandlerFactory and audioSource, and read directly in
     * getRenderer to obtain the session entries.
     */
    public final qv0 sessionStore;

    public final qv0 signalQueue;

    public final qv0 pingSender;

    public final qv0 timeSource;

    /**
     * Read by eventSink and again in getRenderer, where its value is bound into the analytics
     * bundle.
     */
    public final qv0 eventProvider;

    public final qv0 eventSink;

    public final qv0 lifecycleHooks;

    public final qv0 lifecycleHooksProvider;

    public final qv0 loaderFactory;

    public final qv0 rendererFactory;

    public final qv0 configHolder;

    public final qv0 listeners;

    public final qv0 listenersProvider;

    public final qv0 tokenProvider;

    public final qv0 tokenStore;

    public final qv0 tokenList;

    public final qv0 tokenListProvider;

    public final qv0 pendingProvider;

    public final qv0 pendingList;

    public final qv0 pendingListProvider;

    public final qv0 idSource;

    public final qv0 scheduleFactory;

    public final qv0 loaderCore;

    public final qv0 loaderHolder;

    public final qv0 backendFactory;

    public final qv0 featureList;

    public final qv0 featureListProvider;

    /**
     * Built from lifecycleHooksProvider and used only by fileStoreFactory; it is a separate object
     * from the event bus that AppComponent supplies.
     */
    public final qv0 eventBusProvider;

    public final qv0 fileStoreFactory;

    public final qv0 fileProvider;

    public final qv0 httpFactory;

    public final qv0 httpPlugins;

    public final qv0 httpPluginsProvider;

    public final qv0 dnsPlugins;

    public final qv0 dnsPluginsProvider;

    public final qv0 sessionHandler;

    public final qv0 sessionHandlerFactory;

    public final qv0 handlerList;

    public final qv0 handlerListProvider;

    public final qv0 audioProvider;

    public final qv0 audioFactory;

    public final qv0 audioSource;

    /**
     * Shared by audioPlayer and analyticsFactory, and read in getRenderer for the audio-player
     * binding.
     */
    public final qv0 audioPlayerProvider;

    public final qv0 audioPlayer;

    public final qv0 audioList;

    public final qv0 audioHolder;

    public final qv0 pingTaskProvider;

    public final qv0 pingTaskList;

    /**
     * Read only in getRenderer, as the last argument to Renderers.create.
     */
    public final qv0 hooksProvider;

    public final qv0 cacheFactory;

    public final qv0 cacheList;

    public final qv0 cacheProvider;

    /**
     * Reaches BusFactory twice: directly, and inside recordSinkProvider.
     */
    public final qv0 recordSink;

    public final qv0 recordSinkProvider;

    public final qv0 timerFactory;

    public final qv0 timerList;

    public final qv0 timerListProvider;

    /**
     * Backs getBus.
     */
    public final qv0 busProvider;

    public final qv0 analyticsProvider;

    public final qv0 analyticsSink;

    public final qv0 analyticsFactory;

    public final qv0 analyticsList;

    public final qv0 analyticsHolder;

    /**
     * Backs getRegistry.
     */
    public final qv0 rootFactoryProvider;

    /**
     * Assigns fields in dependency order: each provider is built only after all providers it
     * takes. Java rejects reading a blank final field by its simple name before it is definitely
     * assigned, so moving a line above one it depends on stops compilation. Providers take three
     * forms: plain factory instances such as contextProvider, factory instances wrapped by
     * bv0.iIiIsiss, and bundles from an nv0 builder obtained through ov0.sskisxk.
     */
    public AppGraph(AppComponent appModule, ContextModule contextModule,
             Scheduler scheduler,
             ServiceFactory serviceFactory,
             AppInfo appName,
             AdKind adKind) {
        this.appModule = appModule;
        this.contextModule = contextModule;
        this.idGenerator = new IdGenerator();
        this.scheduler = scheduler;
        this.serviceFactory = serviceFactory;
        this.appName = appName;
        this.clock = new Clock();
        this.logger = new Logger();
        // Must come first, since pageLoaderProvider on the next line and many later factories take
        // it.
        this.contextProvider = new ContextProviderFactory(scheduler);
        this.pageLoaderProvider = bv0.iIiIsiss(new PageLoaderFactory(ContextModule.getPageLoader(contextModule), contextProvider, AppComponent.getFileStore(appModule)));
        // Shares idGenerator and pageLoaderProvider with idSource, built later from the same two
        // inputs through a different factory.
        this.idProvider = bv0.iIiIsiss(new IdProviderFactory(idGenerator, pageLoaderProvider));
        this.dnsProvider = bv0.iIiIsiss(new DnsFactory(AppComponent.getDnsProvider(appModule)));
        this.sessionProvider = bv0.iIiIsiss(new SessionFactory(contextProvider));
        // Combines the context, network and session providers; schemaProvider and
        // formatterProvider below both take its result.
        this.tokenSourceProvider = bv0.iIiIsiss(new TokenSourceFactory(contextProvider, AppComponent.getNetworkProvider(appModule), sessionProvider, TokenSourceParamFactory.create()));
        this.schemaProvider = bv0.iIiIsiss(new SchemaFactory(AppComponent.getPrefsProvider(appModule), tokenSourceProvider));
        this.formatterProvider = bv0.iIiIsiss(new FormatterFactory(tokenSourceProvider, dnsProvider, FormatterParamFactory.create()));
        // Depends on dnsProvider, schemaProvider and formatterProvider, so those three lines must
        // stay above it.
        this.pageCacheProvider = bv0.iIiIsiss(new PageCacheFactory(dnsProvider, schemaProvider, AppComponent.getBackgroundExecutor(appModule), formatterProvider, AppComponent.getDispatcherProvider(appModule)));
        this.requestPoolProvider = bv0.iIiIsiss(new RequestPoolFactory(pageCacheProvider, CommonParamFactory.create(), sessionProvider));
        // Set builders are sized by (single providers, collection providers).
        nv0 routerConfigBuilder = ov0.sskisxk(1, 3);
        // The three IxkxIII calls and one sskisxk call here match the (1, 3) sizing; keep the
        // counts equal to the calls when entries change.
        routerConfigBuilder.IxkxIII(ContextModule.getCookieJar(contextModule));
        routerConfigBuilder.IxkxIII(ContextModule.getSessionStore(contextModule));
        routerConfigBuilder.sskisxk(idProvider);
        routerConfigBuilder.IxkxIII(requestPoolProvider);
        // The builder's iIiIsiss result is stored as a qv0 like every other provider and is read
        // only by RouterFactory.
        this.routerConfig = routerConfigBuilder.iIiIsiss();
        this.routerProvider = bv0.iIiIsiss(new RouterFactory(routerConfig));
        this.frameBuilderProvider = bv0.iIiIsiss(FrameBuilderFactory.create());
        this.stateTrackerProvider = bv0.iIiIsiss(new StateTrackerFactory(frameBuilderProvider, AppComponent.getBackgroundExecutor(appModule)));
        // localeProvider and adapterProvider are left unwrapped and built straight from the
        // scheduler; rootConfigProvider, dispatcher, timerProvider and cookieProvider take them.
        this.localeProvider = new LocaleFactory(scheduler);
        this.adapterProvider = new AdapterFactory(scheduler);
        this.rootConfigProvider = bv0.iIiIsiss(new RootConfigFactory(AppComponent.getEventBus(appModule), AppComponent.getLifecycleStore(appModule), contextProvider, adapterProvider, ContextModule.getHostContext(contextModule)));
        this.sessionStateProvider = new SessionStateFactory(serviceFactory);
        this.taskSchedulerProvider = new TaskSchedulerFactory(serviceFactory);
        this.dispatcher = bv0.iIiIsiss(new DispatcherFactory(AppComponent.getPrefsProvider(appModule), CommonParamFactory.create(), AppComponent.getBackgroundExecutor(appModule), AppComponent.getScheduledExecutor(appModule), localeProvider, contextProvider, ContextModule.getAdapterRegistry(contextModule), rootConfigProvider, sessionStateProvider, taskSchedulerProvider, AppComponent.getActivityProvider(appModule), ContextModule.getDispatcherConfig(contextModule), AppComponent.getPendingStore(appModule), ContextModule.getHostContext(contextModule)));
        // Left unwrapped; it is later added to the lifecycle bundle as an sskisxk entry.
        this.sessionManager = new SessionManagerFactory(dispatcher, CommonParamFactory.create());
        this.timerProvider = bv0.iIiIsiss(new TimerProviderFactory(AppComponent.getPrefsProvider(appModule), AppComponent.getNavigationProvider(appModule), AppComponent.getReceiverProvider(appModule), localeProvider, contextProvider, AppComponent.getEventBus(appModule)));
        this.cookieProvider = bv0.iIiIsiss(new CookieFactory(AppComponent.getPrefsProvider(appModule), AppComponent.getNavigationProvider(appModule), localeProvider, contextProvider, AppComponent.getEventBus(appModule), AppComponent.getThreadPoolProvider(appModule), ContextModule.getFrameBuilder(contextModule)));
        this.measurementProvider = bv0.iIiIsiss(new MeasurementFactory(timerProvider, CommonParamFactory.create(), cookieProvider));
        this.resourceCacheProvider = bv0.iIiIsiss(new ResourceCacheFactory(frameBuilderProvider, AppComponent.getBackgroundExecutor(appModule)));
        this.resourceLoader = bv0.iIiIsiss(new ResourceLoaderFactory(frameBuilderProvider, AppComponent.getBackgroundExecutor(appModule)));
        // Sized (1, 1): one sskisxk entry, resourceLoader, and one IxkxIII entry, the context
        // formatter.
        nv0 r = ov0.sskisxk(1, 1);
        r.IxkxIII(ContextModule.getFormatter(contextModule));
        r.sskisxk(resourceLoader);
        this.valueMap = r.iIiIsiss();
        // The value bundle from the builder above feeds this queue, which cookieStoreProvider then
        // wraps.
        this.handlerQueueProvider = bv0.iIiIsiss(new HandlerQueueFactory(valueMap, contextProvider));
        this.cookieStoreProvider = new CookieStoreFactory(handlerQueueProvider, CommonParamFactory.create());
        this.browserFlagsProvider = new BrowserFlagsFactory(dispatcher, CommonParamFactory.create());
        this.hostContextProvider = bv0.iIiIsiss(new HostContextFactory(pageCacheProvider, CommonParamFactory.create(), sessionProvider));
        // Sized (6, 3): cookie store, plugin provider, measurement, resource cache, cookie store
        // factory and browser flags go in through sskisxk; plugin set, renderer host and host
        // context go in through IxkxIII.
        nv0 p = ov0.sskisxk(6, 3);
        p.sskisxk(ContextModule.getCookieStore(contextModule));
        p.sskisxk(ContextModule.getPluginProvider(contextModule));
        p.IxkxIII(ContextModule.getPluginSet(contextModule));
        p.IxkxIII(ContextModule.getRendererHost(contextModule));
        p.sskisxk(measurementProvider);
        p.sskisxk(resourceCacheProvider);
        p.sskisxk(cookieStoreProvider);
        p.sskisxk(browserFlagsProvider);
        p.IxkxIII(hostContextProvider);
        this.plugins = p.iIiIsiss();
        this.pluginsProvider = bv0.iIiIsiss(new PluginsFactory(plugins));
        // Built from pluginsProvider, so it sits after the plugins bundle; signalQueue,
        // sessionHandlerFactory and audioSource read it later.
        this.sessionStore = bv0.iIiIsiss(new SessionStoreFactory(pluginsProvider, contextProvider, AppComponent.getScheduledExecutor(appModule), CommonParamFactory.create()));
        this.signalQueue = new SignalQueueFactory(serviceFactory, sessionStore);
        this.pingSender = new PingSenderFactory(serviceFactory, AppComponent.getPrefsProvider(appModule), ContextModule.getStateTracker(contextModule));
        this.timeSource = new TimeSourceFactory(serviceFactory);
        // Takes pingSender and timeSource from the two lines above, plus prefs and client
        // providers.
        this.eventProvider = bv0.iIiIsiss(new EventFactory(pingSender, AppComponent.getPrefsProvider(appModule), AppComponent.getClientProvider(appModule), timeSource, SharedParamFactory.create()));
        this.eventSink = new EventSinkFactory(serviceFactory, eventProvider, CommonParamFactory.create());
        // Sized (4, 3): handler queue, state tracker, session manager and event sink are sskisxk
        // entries; timer service, token source and signal queue are IxkxIII entries.
        nv0 lifecycleBuilder = ov0.sskisxk(4, 3);
        lifecycleBuilder.sskisxk(ContextModule.getHandlerQueue(contextModule));
        lifecycleBuilder.IxkxIII(ContextModule.getTimerService(contextModule));
        lifecycleBuilder.IxkxIII(ContextModule.getTokenSource(contextModule));
        lifecycleBuilder.sskisxk(stateTrackerProvider);
        lifecycleBuilder.sskisxk(sessionManager);
        lifecycleBuilder.IxkxIII(signalQueue);
        lifecycleBuilder.sskisxk(eventSink);
        this.lifecycleHooks = lifecycleBuilder.iIiIsiss();
        this.lifecycleHooksProvider = bv0.iIiIsiss(new LifecycleHooksFactory(lifecycleHooks));
        this.loaderFactory = bv0.iIiIsiss(new LoaderBindingFactory(timerProvider, CommonParamFactory.create(), cookieProvider));
        this.rendererFactory = bv0.iIiIsiss(new RendererBindingFactory(frameBuilderProvider, AppComponent.getBackgroundExecutor(appModule)));
        this.configHolder = new ConfigHolderFactory(dispatcher, CommonParamFactory.create());
        // Sized (5, 2): five sskisxk entries (value map, listener provider, loader, renderer
        // binding, config holder) and two IxkxIII entries (resource cache, window manager).
        nv0 h = ov0.sskisxk(5, 2);
        h.sskisxk(ContextModule.getValueMap(contextModule));
        h.sskisxk(ContextModule.getListenerProvider(contextModule));
        h.IxkxIII(ContextModule.getResourceCache(contextModule));
        h.IxkxIII(ContextModule.getWindowManager(contextModule));
        h.sskisxk(loaderFactory);
        h.sskisxk(rendererFactory);
        h.sskisxk(configHolder);
        this.listeners = h.iIiIsiss();
        this.listenersProvider = bv0.iIiIsiss(new ListenersFactory(listeners));
        this.tokenProvider = bv0.iIiIsiss(new TokenFactory(contextProvider, AppComponent.getLifecycleStore(appModule)));
        this.tokenStore = new TokenStoreFactory(tokenProvider, CommonParamFactory.create());
        // Sized (1, 1), pairing the context recorder (IxkxIII) with tokenStore (sskisxk).
        nv0 tk = ov0.sskisxk(1, 1);
        tk.IxkxIII(ContextModule.getRecorder(contextModule));
        tk.sskisxk(tokenStore);
        this.tokenList = tk.iIiIsiss();
        this.tokenListProvider = bv0.iIiIsiss(new TokenListFactory(tokenList));
        this.pendingProvider = bv0.iIiIsiss(new PendingFactory(frameBuilderProvider, AppComponent.getBackgroundExecutor(appModule)));
        // Sized (1, 1), pairing the context intent router (IxkxIII) with pendingProvider
        // (sskisxk); its provider goes to BusFactory.
        nv0 np = ov0.sskisxk(1, 1);
        np.IxkxIII(ContextModule.getIntentRouter(contextModule));
        np.sskisxk(pendingProvider);
        this.pendingList = np.iIiIsiss();
        this.pendingListProvider = bv0.iIiIsiss(new PendingListFactory(pendingList));
        this.idSource = bv0.iIiIsiss(new IdSourceFactory(idGenerator, pageLoaderProvider));
        this.scheduleFactory = new ScheduleBindingFactory(dispatcher, CommonParamFactory.create());
        // Shared by loaderHolder and httpFactory, so both read one LoaderCoreFactory instance.
        this.loaderCore = bv0.iIiIsiss(new LoaderCoreFactory(AppComponent.getPrefsProvider(appModule), taskSchedulerProvider, contextProvider, AppComponent.getNetworkProvider(appModule), SharedParamFactory.create()));
        this.loaderHolder = new LoaderHolderFactory(serviceFactory, loaderCore);
        this.backendFactory = new BackendBindingFactory(serviceFactory, ContextModule.getPageLoader(contextModule), AppComponent.getNetworkProvider(appModule), contextProvider, ContextModule.getStateTracker(contextModule));
        // Sized (8, 3): five context entries plus idSource, scheduleFactory, loaderHolder and
        // backendFactory are sskisxk entries, 4 + 4 = 8; measurement hub, schema registry and
        // inspector are the three IxkxIII entries.
        nv0 fl = ov0.sskisxk(8, 3);
        fl.sskisxk(ContextModule.getBrowserFlags(contextModule));
        fl.sskisxk(ContextModule.getPermissionTable(contextModule));
        fl.sskisxk(ContextModule.getNetworkClient(contextModule));
        fl.IxkxIII(ContextModule.getMeasurementHub(contextModule));
        fl.IxkxIII(ContextModule.getSchemaRegistry(contextModule));
        fl.IxkxIII(ContextModule.getInspector(contextModule));
        fl.sskisxk(ContextModule.getRequestPool(contextModule));
        fl.sskisxk(idSource);
        fl.sskisxk(scheduleFactory);
        fl.sskisxk(loaderHolder);
        fl.sskisxk(backendFactory);
        this.featureList = fl.iIiIsiss();
        this.featureListProvider = bv0.iIiIsiss(new FeatureListFactory(featureList));
        // Needs lifecycleHooksProvider from the lifecycle bundle, and must precede
        // fileStoreFactory, which takes it.
        this.eventBusProvider = bv0.iIiIsiss(new EventBusFactory(lifecycleHooksProvider));
        this.fileStoreFactory = new FileStoreBindingFactory(idGenerator, eventBusProvider);
        this.fileProvider = bv0.iIiIsiss(new FileFactory(frameBuilderProvider, AppComponent.getBackgroundExecutor(appModule)));
        this.httpFactory = new HttpBindingFactory(serviceFactory, loaderCore);
        // Sized (3, 1): file store, file and HTTP factories are sskisxk entries, and the context
        // signal queue is the one IxkxIII entry.
        nv0 hp = ov0.sskisxk(3, 1);
        hp.IxkxIII(ContextModule.getSignalQueue(contextModule));
        hp.sskisxk(fileStoreFactory);
        hp.sskisxk(fileProvider);
        hp.sskisxk(httpFactory);
        this.httpPlugins = hp.iIiIsiss();
        this.httpPluginsProvider = bv0.iIiIsiss(new HttpPluginsFactory(httpPlugins));
        // Sized (0, 1): the bundle holds only the context locale entry, added through IxkxIII.
        nv0 dp = ov0.sskisxk(0, 1);
        dp.IxkxIII(ContextModule.getLocaleProvider(contextModule));
        this.dnsPlugins = dp.iIiIsiss();
        this.dnsPluginsProvider = bv0.iIiIsiss(new DnsPluginsFactory(dnsPlugins));
        this.sessionHandler = bv0.iIiIsiss(new SessionHandlerFactory(timerProvider, CommonParamFactory.create(), cookieProvider));
        this.sessionHandlerFactory = new SessionHandlerBindingFactory(serviceFactory, sessionStore);
        // Sized (1, 1): sessionHandler through sskisxk, sessionHandlerFactory through IxkxIII.
        nv0 hl = ov0.sskisxk(1, 1);
        hl.sskisxk(sessionHandler);
        hl.IxkxIII(sessionHandlerFactory);
        this.handlerList = hl.iIiIsiss();
        this.handlerListProvider = bv0.iIiIsiss(new HandlerListFactory(handlerList));
        this.audioProvider = bv0.iIiIsiss(new AudioFactory(frameBuilderProvider, AppComponent.getBackgroundExecutor(appModule)));
        this.audioFactory = new AudioBindingFactory(dispatcher, CommonParamFactory.create());
        this.audioSource = new AudioSourceFactory(serviceFactory, sessionStore);
        this.audioPlayerProvider = bv0.iIiIsiss(new AudioPlayerProviderFactory(AppComponent.getPrefsProvider(appModule), ContextModule.getHostContext(contextModule)));
        this.audioPlayer = new AudioPlayerFactory(serviceFactory, audioPlayerProvider);
        // Sized (3, 2): audio provider, audio binding and audio player are sskisxk entries; the
        // context audio set and audioSource are IxkxIII entries.
        nv0 al = ov0.sskisxk(3, 2);
        al.IxkxIII(ContextModule.getAudioSet(contextModule));
        al.sskisxk(audioProvider);
        al.sskisxk(audioFactory);
        al.IxkxIII(audioSource);
        al.sskisxk(audioPlayer);
        this.audioList = al.iIiIsiss();
        // Not wrapped; hooksProvider below takes this holder together with pingTaskList.
        this.audioHolder = new AudioHolderFactory(audioList);
        this.pingTaskProvider = bv0.iIiIsiss(new PingTaskFactory(timerProvider, CommonParamFactory.create(), cookieProvider));
        // Sized (1, 0): a bundle with the single pingTaskProvider entry.
        nv0 ptl = ov0.sskisxk(1, 0);
        ptl.sskisxk(pingTaskProvider);
        this.pingTaskList = ptl.iIiIsiss();
        this.hooksProvider = bv0.iIiIsiss(new HooksFactory(audioHolder, pingTaskList, CommonParamFactory.create(), AppComponent.getScheduledExecutor(appModule)));
        this.cacheFactory = bv0.iIiIsiss(new CacheBindingFactory(pageCacheProvider, CommonParamFactory.create(), sessionProvider));
        // Sized (0, 2): two IxkxIII entries, the context cache store and cacheFactory.
        nv0 cl = ov0.sskisxk(0, 2);
        cl.IxkxIII(ContextModule.getCacheStore(contextModule));
        cl.IxkxIII(cacheFactory);
        this.cacheList = cl.iIiIsiss();
        this.cacheProvider = bv0.iIiIsiss(new CacheProviderFactory(ContextModule.getPageLoader(contextModule), cacheList, contextProvider));
        this.recordSink = bv0.iIiIsiss(new RecordSinkFactory(logger, ContextModule.getPageLoader(contextModule), AppComponent.getNetworkProvider(appModule), contextProvider, AppComponent.getHttpProvider(appModule)));
        // Needs recordSink from the line above, plus clock and the context page loader.
        this.recordSinkProvider = bv0.iIiIsiss(new RecordSinkProviderFactory(clock, ContextModule.getPageLoader(contextModule), recordSink));
        this.timerFactory = new TimerBindingFactory(serviceFactory, AppComponent.getBackgroundExecutor(appModule));
        // Sized (1, 1): timerFactory through sskisxk, the context policy checker through IxkxIII.
        nv0 tml = ov0.sskisxk(1, 1);
        tml.IxkxIII(ContextModule.getPolicyChecker(contextModule));
        tml.sskisxk(timerFactory);
        this.timerList = tml.iIiIsiss();
        this.timerListProvider = bv0.iIiIsiss(new TimerListFactory(timerList));
        // Takes seventeen arguments, so every provider it names, from listenersProvider to
        // pendingListProvider, must already be assigned.
        this.busProvider = bv0.iIiIsiss(new BusFactory(listenersProvider, lifecycleHooksProvider, ContextModule.getTaskScheduler(contextModule), httpPluginsProvider, ContextModule.getBusConfig(contextModule), AppComponent.getBackgroundExecutor(appModule), cacheProvider, pageCacheProvider, recordSinkProvider, recordSink, AppComponent.getActivityProvider(appModule), timerListProvider, AppComponent.getEventBus(appModule), AppComponent.getLifecycleStore(appModule), AppComponent.getReceiverProvider(appModule), AppComponent.getThreadPoolProvider(appModule), pendingListProvider));
        this.analyticsProvider = bv0.iIiIsiss(new AnalyticsProviderFactory(routerProvider));
        this.analyticsSink = new AnalyticsSinkFactory(analyticsProvider);
        this.analyticsFactory = new AnalyticsBindingFactory(serviceFactory, audioPlayerProvider);
        // Sized (1, 1): analyticsSink through IxkxIII, analyticsFactory through sskisxk.
        nv0 anl = ov0.sskisxk(1, 1);
        anl.IxkxIII(analyticsSink);
        anl.sskisxk(analyticsFactory);
        this.analyticsList = anl.iIiIsiss();
        this.analyticsHolder = bv0.iIiIsiss(new AnalyticsHolderFactory(analyticsList));
        // Last, because it needs httpPluginsProvider and analyticsHolder.
        this.rootFactoryProvider = bv0.iIiIsiss(new RootBindingFactory(httpPluginsProvider, analyticsHolder));
    }

    /**
     * Builds a new Renderer on each call from three parts. The first is a RendererState: request
     * config, response, router, features, root config, an AdState, the frame builder and a
     * snapshot. The second is an AdIdRequest; the third is an analytics bundle. Scheduler getters
     * are called at each use, not cached, so getResponse and getRequestConfig each run twice per
     * call.
     */
    @Override
    public final Renderer getRenderer() {
        AdRequestConfig config = scheduler.getRequestConfig();
        lv0.sskisxk(config);
        AdResponse response = scheduler.getResponse();
        lv0.sskisxk(response);
        // Router and features come from providers wired in the constructor, not from the
        // scheduler.
        Router router = (Router) routerProvider.IxkxIII();
        FeatureSet features = (FeatureSet) featureListProvider.IxkxIII();
        RootConfig rootConfig = ContextModule.getRootConfig(contextModule).provide();
        AdResponse responseAgain = scheduler.getResponse();
        lv0.sskisxk(responseAgain);
        String label = scheduler.getLabel();
        Dispatcher requestDispatcher = (Dispatcher) ContextModule.getDispatcher(contextModule).IxkxIII();
        RequestOptions options = scheduler.getOptions();
        // AdState receives responseAgain, the second getResponse result, whereas RendererState
        // receives the first.
        AdState adState = new AdState(responseAgain, label, requestDispatcher, options);
        FrameBuilder frameBuilder = (FrameBuilder) frameBuilderProvider.IxkxIII();

        // The snapshot combines the root-config collection gathered by RootConfigSets with the
        // context module's session state.
        n40 sb = o40.kikkkissIx(2);
        sb.sisx(RootConfigSets.collect(ContextModule.getRootConfig(contextModule)));
        sb.ikisIii(ContextModule.buildSessionState(contextModule));
        Snapshot snapshot = Snapshots.create(sb.iIIkix());
        RendererState state = new RendererState(config, response, router, features, rootConfig, adState, frameBuilder, snapshot);

        // Context comes from the context module's page loader, which the constructor also passed
        // to pageLoaderProvider and several factories.
        Context ctx = (Context) ContextModule.getPageLoader(contextModule).IxkxIII();
        RetryPolicy retry = serviceFactory.getRetryPolicy();
        int kind = appName.getKind();

        AdIdProvider adIdProvider = (AdIdProvider) AppComponent.getReceiverProvider(appModule).IxkxIII();

        // A second getRequestConfig read, used only for the AdIdRequest, alongside the receiver
        // provider's AdIdProvider and the thread-pool provider's DeviceInfo.
        AdRequestConfig adIdConfig = scheduler.getRequestConfig();
        lv0.sskisxk(adIdConfig);
        DeviceInfo device = (DeviceInfo) AppComponent.getThreadPoolProvider(appModule).IxkxIII();
        AdIdRequest adIdRequest = new AdIdRequest(adIdProvider, adIdConfig, device);

        ServiceGlue glue = serviceFactory.getGlue();
        lv0.sskisxk(glue);

        // The analytics bundle holds the session entries that serviceFactory derives from
        // sessionStore's value, plus event-source and audio-player bindings.
        n40 analyticsBuilder = o40.kikkkissIx(3);
        Set set = serviceFactory.getSessionEntries((SessionData) sessionStore.IxkxIII());
        lv0.sskisxk(set);
        analyticsBuilder.sisx(set);
        analyticsBuilder.ikisIii(ServiceFactory.bindEventSource((EventSource) eventProvider.IxkxIII()));
        analyticsBuilder.ikisIii(ServiceFactory.bindAudioPlayer((AudioPlayer) audioPlayerProvider.IxkxIII()));
        o40 analytics = analyticsBuilder.iIIkix();

        // The analytics bundle is wrapped in AnalyticsSetHolder, and the hooks come from
        // hooksProvider.
        return Renderers.create(state, ctx, retry, kind, adIdRequest, glue, new AnalyticsSetHolder(analytics),
                (Hooks) hooksProvider.IxkxIII());
    }

    /**
     * Returns the value of PluginsFactory over the nine-entry plugins bundle; the cast throws
     * ClassCastException if that value is not a MainDispatcher.
     */
    @Override
    public final MainDispatcher getMainDispatcher() {
        return (MainDispatcher) pluginsProvider.IxkxIII();
    }

    /**
     * Returns the value built from httpPluginsProvider and analyticsHolder, cast to Registry.
     */
    @Override
    public final Registry getRegistry() {
        return (Registry) rootFactoryProvider.IxkxIII();
    }

    /**
     * Returns the value of the seventeen-argument BusFactory, cast to Bus.
     */
    @Override
    public final Bus getBus() {
        return (Bus) busProvider.IxkxIII();
    }
}
