/*
 * Builds, in a single constructor, the graph of value sources that this component's getters read
 * from. Each field is a ValueSource made from factories fed by the two parent components, the
 * passed modules and sources built earlier in the same constructor. Several pipelines merge single
 * sources and collections into a set through a SetSourceFactory builder, and each built set feeds
 * one provider or holder that later wiring or the snapshot methods read. The result list closes a
 * cycle: the sinks need the result source and the result factory needs the sinks, so an empty
 * DelegateSource is created first and given its delegate as the final step. The getters only call
 * get() on finished sources and cast the values.
 */
package unnamed;

/**
 * Holds every wired source as a public final field grouped by the pipeline it belongs to, so the
 * whole graph is fixed once the constructor returns.
 */
public final class AppComponent3 extends ComponentBase {
    /**
     * Set by a field initializer, which Java runs before the constructor body, so it already holds
     * this instance while the wiring below runs.
     */
    public final AppComponent3 selfRef = this;
    public final AppComponent coreModule;
    public final AdServiceComponent adServiceComponent;

    // event bus wiring
    public final EventHub eventBus;

    // data store chain
    public final ValueSource dataStore;
    /**
     * The same source object is handed to both cacheStore and cacheProvider, each pairing it with
     * eventBus through a different factory.
     */
    public final ValueSource cacheLoader;
    /**
     * Fed into the result set as its only single, non-collection contribution.
     */
    public final ValueSource cacheStore;

    // result collection
    public final ValueSource resultList;
    /**
     * Built over resultList; getResultProvider returns it as a ResultRegistry, and routeTable also
     * takes it as an input.
     */
    public final ValueSource resultProvider;

    // config wiring
    public final ValueSource configProvider;
    /**
     * configHolder becomes one of the route set's single sources, next to dispatcherProvider.
     */
    public final ValueSource configHolder;

    // service/source selection
    public final ValueSource serviceProvider;
    /**
     * Both are built straight from storageModule with no Memoizer wrapper; serviceProvider feeds
     * the processor, both session factories and routeTable, while sourceProvider feeds the
     * repository and uriResolver.
     */
    public final ValueSource sourceProvider;

    // slot repository and handlers
    public final ValueSource repositoryProvider;
    /**
     * Both come from contextModule and are consumed only by processorProvider.
     */
    public final ValueSource listenerProvider, handlerProvider;

    // processor and dispatch chain
    public final ValueSource processorProvider, dispatcherProvider;
    /**
     * routeList merges the route source, two route collections, configHolder and
     * dispatcherProvider; routerProvider is read by encoderProvider and by both snapshot methods.
     */
    public final ValueSource routeList, routerProvider;

    // session creation pipeline
    public final ValueSource sessionProvider, sessionFactory, sessionHolder;
    /**
     * lifecycleProvider and tracker end up as contributions to the plugin set.
     */
    public final ValueSource lifecycleProvider, tracker;
    /**
     * pluginList merges seven contributions; pluginProvider is read by runtimeProvider and by both
     * snapshot methods.
     */
    public final ValueSource pluginList, pluginProvider;

    // workers + timers + clocking
    public final ValueSource workerProvider, timerProvider, timerSource, clockProvider, clockHolder;
    /**
     * observerList merges the observer collection, timerSource and clockHolder, and observerHolder
     * then becomes one contribution of the adapter set.
     */
    public final ValueSource observerList, observerProvider, observerHolder;
    /**
     * adapterList feeds loggerProvider, read by runtimeProvider and the snapshots; loggerSource
     * and loggerHolder instead feed the filter set and never reach adapterList.
     */
    public final ValueSource adapterProvider, adapterList, loggerProvider, loggerSource, loggerHolder;

    // filters + mappers
    public final ValueSource filterList, filterProvider;
    /**
     * mapperHolder, read by runtimeProvider and the snapshots, sits over mapperList, whose only
     * single source is mapperProvider.
     */
    public final ValueSource mapperProvider, mapperList, mapperHolder;

    // cache + factories
    public final ValueSource cacheProvider, factoryProvider, factoryList, factoryHolder;

    // encoder/decoder chain
    public final ValueSource encoderProvider, encoderSource;
    /**
     * decoderList gathers the encoder collection, encoderSource and decoderProvider, so the
     * encoder side ends up inside the decoder set.
     */
    public final ValueSource decoderProvider, decoderList, decoderHolder;

    // context + thread
    public final ValueSource contextHolder, threadProvider;

    // executor pipeline
    public final ValueSource executorProvider, executorList, executorHolder;

    // dispatch pipeline
    public final ValueSource dispatchProvider, dispatchList, dispatchHolder;

    // state pipeline
    public final ValueSource stateProvider, stateSource, stateList, stateHolder;

    // render pipeline
    public final ValueSource renderProvider, renderList, renderHolder;

    // uri tracker chain
    public final ValueSource uriProvider, uriResolver, uriList, uriHolder;

    // route table
    public final ValueSource routeTable;

    // clients/dns/data
    public final ValueSource clientProvider, dnsProvider, dataProvider;

    // sdk/runtime
    public final ValueSource runtimeProvider, sdkHolder;

    // data source
    public final ValueSource dataSource;

    // audio/video
    public final ValueSource audioProvider, videoProvider;

    // request and result sinks
    public final ValueSource contextRef, contextProvider;
    /**
     * requestHandler is not wrapped by Memoizer; quinarySink and the result factory both receive
     * this same object.
     */
    public final ValueSource requestHandler;
    /**
     * Constructed empty and handed to five sinks before its delegate is set at the end of the
     * constructor; getResultList reads through it.
     */
    public final ValueSource resultSink;

    // remaining sinks
    public final ValueSource primarySink, secondarySink, tertiarySink, quaternarySink, quinarySink, senarySink;

    /**
     * Each statement may use only sources assigned above it, because Java rejects reading a blank
     * final field through this before it is assigned, so moving a block means moving its inputs
     * first. coreModule and adServiceComponent are read through static accessors on their own
     * classes, while the storage, context and client modules go straight into factories.
     */
    public AppComponent3(final AppComponent coreModule
            , final AdServiceComponent adServiceComponent
            , final StorageModule storageModule
            , final ContextModule contextModule
            , final ClientModule clientModule
            , final ExtraModule extraModule) {
        // core + service wiring
        this.coreModule = coreModule;
        // Kept so both snapshot methods can fetch the service set through it after construction.
        this.adServiceComponent = adServiceComponent;
        // A local EventHub shared by cacheStore, cacheProvider and encoderSource; it is separate
        // from the bus coreModule supplies to the repository and session factories.
        this.eventBus = new EventHub();
        // Not wrapped by Memoizer, yet it is the most shared input here, passed to eleven
        // factories below.
        this.dataStore = new DataStoreFactory(storageModule);
        // Combines the app context source, dataStore and coreModule's file store into the loader
        // both caches build on.
        this.cacheLoader = Memoizer.memoize(new CacheLoaderFactory(
                AdServiceComponent.getAppContextSource(adServiceComponent),
                this.dataStore,
                AppComponent.getFileStore(coreModule)));
        this.cacheStore = Memoizer.memoize(new CacheStoreFactory(this.eventBus, this.cacheLoader));

        // result list wiring
        final SetSourceBuilder resultBuilder = SetSourceFactory.builder(1, 2);
        // The two handler collections plus cacheStore make one single source and two collections,
        // matching builder(1, 2).
        resultBuilder.addCollectionSource(AdServiceComponent.getResultHandlerCollection(adServiceComponent));
        resultBuilder.addCollectionSource(AdServiceComponent.getExtraResultHandlerCollection(adServiceComponent));
        resultBuilder.addSource(this.cacheStore);
        this.resultList = resultBuilder.build();
        this.resultProvider = Memoizer.memoize(new ResultProviderFactory(this.resultList));

        // config list wiring
        this.configProvider = Memoizer.memoize(ConfigFactory.create());
        // configProvider and the background executor are the same two inputs later given to
        // lifecycleProvider, timerProvider, timerSource, mapperProvider, decoderProvider and
        // stateProvider.
        this.configHolder = Memoizer.memoize(new ConfigHolderFactory(
                this.configProvider, AppComponent.getBackgroundExecutor(coreModule)));

        this.serviceProvider = new ServiceFactory(storageModule);
        this.sourceProvider = new SourceFactory(storageModule);
        // Uses coreModule's event bus, not the local eventBus, together with the lifecycle store,
        // dataStore, sourceProvider and the time source; only processorProvider consumes it.
        this.repositoryProvider = Memoizer.memoize(new RepositoryFactory(
                AppComponent.getEventBus(coreModule),
                AppComponent.getLifecycleStore(coreModule),
                this.dataStore,
                this.sourceProvider,
                AdServiceComponent.getTimeSource(adServiceComponent)));

        this.listenerProvider = new ListenerFactory(contextModule);
        this.handlerProvider = new HandlerFactory(contextModule);

        // processorProvider takes fourteen inputs and is in turn the base of dispatcherProvider,
        // tracker, adapterProvider, factoryProvider and stateSource, each of which pairs it with
        // its own CommonFactory.create() call.
        this.processorProvider = Memoizer.memoize(new ProcessorFactory(
                AppComponent.getPrefsProvider(coreModule),
                CommonFactory.create(),
                AppComponent.getBackgroundExecutor(coreModule),
                AppComponent.getScheduledExecutor(coreModule),
                this.serviceProvider,
                this.dataStore,
                AdServiceComponent.getAnalyticsSource(adServiceComponent),
                this.repositoryProvider,
                this.listenerProvider,
                this.handlerProvider,
                AppComponent.getActivityProvider(coreModule),
                AdServiceComponent.getConfigSource(adServiceComponent),
                AppComponent.getPendingStore(coreModule),
                AdServiceComponent.getTimeSource(adServiceComponent)));

        this.dispatcherProvider = new DispatcherFactory(this.processorProvider, CommonFactory.create());

        // The first builder argument equals the number of addSource calls that follow and the
        // second the number of addCollectionSource calls, here 3 and 2; every builder in this
        // constructor keeps that pairing, so update both numbers when a contribution is added or
        // removed.
        final SetSourceBuilder routeBuilder = SetSourceFactory.builder(3, 2);
        routeBuilder.addSource(AdServiceComponent.getRouteSource(adServiceComponent));
        routeBuilder.addCollectionSource(AdServiceComponent.getRouteCollection(adServiceComponent));
        routeBuilder.addCollectionSource(AdServiceComponent.getExtraRouteCollection(adServiceComponent));
        routeBuilder.addSource(this.configHolder);
        routeBuilder.addSource(this.dispatcherProvider);
        this.routeList = routeBuilder.build();
        // encoderProvider reads routerProvider, so the route set must be built before the encoder
        // chain.
        this.routerProvider = Memoizer.memoize(new RouterFactory(this.routeList));

        // session + plugin wiring
        this.sessionProvider = Memoizer.memoize(new SessionProviderFactory(
                AppComponent.getPrefsProvider(coreModule),
                AppComponent.getNavigationProvider(coreModule),
                AppComponent.getReceiverProvider(coreModule),
                this.serviceProvider,
                this.dataStore,
                AppComponent.getEventBus(coreModule)));

        // Unlike sessionProvider it takes the thread pool and session config but not the receiver
        // provider; the two feed sessionHolder, workerProvider, dispatchProvider and
        // renderProvider, each with a CommonFactory.create() result between them.
        this.sessionFactory = Memoizer.memoize(new SessionBuilderFactory(
                AppComponent.getPrefsProvider(coreModule),
                AppComponent.getNavigationProvider(coreModule),
                this.serviceProvider,
                this.dataStore,
                AppComponent.getEventBus(coreModule),
                AppComponent.getThreadPoolProvider(coreModule),
                AdServiceComponent.getSessionConfigSource(adServiceComponent)));
        this.sessionHolder = Memoizer.memoize(new SessionHolderFactory(
                this.sessionProvider, CommonFactory.create(), this.sessionFactory));

        this.lifecycleProvider = Memoizer.memoize(new LifecycleFactory(
                this.configProvider, AppComponent.getBackgroundExecutor(coreModule)));
        this.tracker = new TrackerFactory(this.processorProvider, CommonFactory.create());

        // Two adServiceComponent singles plus sessionHolder, lifecycleProvider and tracker make
        // the 5, and the two plugin collections make the 2.
        final SetSourceBuilder pluginBuilder = SetSourceFactory.builder(5, 2);
        pluginBuilder.addSource(AdServiceComponent.getPluginSource(adServiceComponent));
        pluginBuilder.addSource(AdServiceComponent.getExtraPluginSource(adServiceComponent));
        pluginBuilder.addCollectionSource(AdServiceComponent.getPluginCollection(adServiceComponent));
        pluginBuilder.addCollectionSource(AdServiceComponent.getExtraPluginCollection(adServiceComponent));
        pluginBuilder.addSource(this.sessionHolder);
        pluginBuilder.addSource(this.lifecycleProvider);
        pluginBuilder.addSource(this.tracker);
        this.pluginList = pluginBuilder.build();
        this.pluginProvider = Memoizer.memoize(new PluginProviderFactory(this.pluginList));

        // worker + timer wiring
        this.workerProvider = Memoizer.memoize(new WorkerFactory(
                this.sessionProvider, CommonFactory.create(), this.sessionFactory));
        this.timerProvider = Memoizer.memoize(new TimerFactory(
                this.configProvider, AppComponent.getBackgroundExecutor(coreModule)));
        this.timerSource = Memoizer.memoize(new TimerSourceFactory(
                this.configProvider, AppComponent.getBackgroundExecutor(coreModule)));
        // Also handed directly to the result factory at the end, so clockHolder in the observer
        // set and the result factory share this one source object.
        this.clockProvider = Memoizer.memoize(SharedState.create());
        this.clockHolder = new ClockHolderFactory(this.clockProvider, CommonFactory.create());

        // timerSource and clockHolder are the 2 singles and the observer collection is the 1.
        final SetSourceBuilder observerBuilder = SetSourceFactory.builder(2, 1);
        observerBuilder.addCollectionSource(AdServiceComponent.getObserverCollection(adServiceComponent));
        observerBuilder.addSource(this.timerSource);
        observerBuilder.addSource(this.clockHolder);
        this.observerList = observerBuilder.build();
        // Besides the observer set it also reads dataStore.
        this.observerProvider = Memoizer.memoize(new ObserverProviderFactory(this.observerList, this.dataStore));
        this.observerHolder = new ObserverHolderFactory(this.observerProvider, CommonFactory.create());

        // adapter/logger chain
        this.adapterProvider = new AdapterFactory(this.processorProvider, CommonFactory.create());
        // Two adServiceComponent singles plus workerProvider, timerProvider, observerHolder and
        // adapterProvider give the 6; the two adapter collections give the 2.
        final SetSourceBuilder adapterBuilder = SetSourceFactory.builder(6, 2);
        adapterBuilder.addSource(AdServiceComponent.getAdapterSource(adServiceComponent));
        adapterBuilder.addSource(AdServiceComponent.getExtraAdapterSource(adServiceComponent));
        adapterBuilder.addCollectionSource(AdServiceComponent.getAdapterCollection(adServiceComponent));
        adapterBuilder.addCollectionSource(AdServiceComponent.getExtraAdapterCollection(adServiceComponent));
        adapterBuilder.addSource(this.workerProvider);
        adapterBuilder.addSource(this.timerProvider);
        adapterBuilder.addSource(this.observerHolder);
        adapterBuilder.addSource(this.adapterProvider);
        this.adapterList = adapterBuilder.build();
        this.loggerProvider = Memoizer.memoize(new LoggerFactory(this.adapterList));
        // Reads dataStore and coreModule's lifecycle store, and through loggerHolder ends in the
        // filter set rather than the logger set.
        this.loggerSource = Memoizer.memoize(new LoggerSourceFactory(
                this.dataStore, AppComponent.getLifecycleStore(coreModule)));
        this.loggerHolder = new LoggerHolderFactory(this.loggerSource, CommonFactory.create());

        // filter/mapper wiring
        final SetSourceBuilder filterBuilder = SetSourceFactory.builder(1, 1);
        filterBuilder.addCollectionSource(AdServiceComponent.getFilterCollection(adServiceComponent));
        filterBuilder.addSource(this.loggerHolder);
        this.filterList = filterBuilder.build();
        this.filterProvider = Memoizer.memoize(new FilterFactory(this.filterList));

        this.mapperProvider = Memoizer.memoize(new MapperFactory(
                this.configProvider, AppComponent.getBackgroundExecutor(coreModule)));
        // mapperProvider is the single and the mapper collection the one collection, so builder(1,
        // 1).
        final SetSourceBuilder mapperBuilder = SetSourceFactory.builder(1, 1);
        mapperBuilder.addCollectionSource(AdServiceComponent.getMapperCollection(adServiceComponent));
        mapperBuilder.addSource(this.mapperProvider);
        this.mapperList = mapperBuilder.build();
        this.mapperHolder = Memoizer.memoize(new MapperHolderFactory(this.mapperList));

        // cache + factory wiring
        this.cacheProvider = Memoizer.memoize(new CacheFactory(this.eventBus, this.cacheLoader));
        this.factoryProvider = new FactoryEntryFactory(this.processorProvider, CommonFactory.create());

        // The factory, second, third and last sources plus cacheProvider and factoryProvider are
        // the 6; the factory, extra factory and network handler collections are the 3.
        final SetSourceBuilder factoryBuilder = SetSourceFactory.builder(6, 3);
        factoryBuilder.addSource(AdServiceComponent.getFactorySource(adServiceComponent));
        factoryBuilder.addSource(AdServiceComponent.getSecondFactorySource(adServiceComponent));
        factoryBuilder.addSource(AdServiceComponent.getThirdFactorySource(adServiceComponent));
        factoryBuilder.addCollectionSource(AdServiceComponent.getFactoryCollection(adServiceComponent));
        factoryBuilder.addCollectionSource(AdServiceComponent.getExtraFactoryCollection(adServiceComponent));
        factoryBuilder.addCollectionSource(AdServiceComponent.getNetworkHandler(adServiceComponent));
        factoryBuilder.addSource(AdServiceComponent.getLastFactorySource(adServiceComponent));
        factoryBuilder.addSource(this.cacheProvider);
        factoryBuilder.addSource(this.factoryProvider);
        this.factoryList = factoryBuilder.build();
        // factoryHolder is read both by routeTable and by the snapshot methods.
        this.factoryHolder = Memoizer.memoize(new FactoryHolderFactory(this.factoryList));

        // encoder/decoder wiring
        this.encoderProvider = Memoizer.memoize(new EncoderFactory(this.routerProvider));
        // Joins the local eventBus with encoderProvider, which is built from routerProvider, so
        // the router set reaches the decoder set through this link.
        this.encoderSource = new EncoderSourceFactory(this.eventBus, this.encoderProvider);
        this.decoderProvider = Memoizer.memoize(new DecoderFactory(
                this.configProvider, AppComponent.getBackgroundExecutor(coreModule)));

        // Although the local is called encoderBuilder, its result is stored as decoderList.
        final SetSourceBuilder encoderBuilder = SetSourceFactory.builder(2, 1);
        encoderBuilder.addCollectionSource(AdServiceComponent.getEncoderCollection(adServiceComponent));
        encoderBuilder.addSource(this.encoderSource);
        encoderBuilder.addSource(this.decoderProvider);
        this.decoderList = encoderBuilder.build();
        this.decoderHolder = Memoizer.memoize(new DecoderHolderFactory(this.decoderList));

        // context/thread/executor wiring
        this.contextHolder = new ContextHolderFactory(contextModule);
        // threadProvider depends on contextHolder, so contextHolder must be assigned first.
        this.threadProvider = new ThreadProviderFactory(this.contextHolder);
        // executorProvider combines clientModule, threadProvider and the background executor, then
        // becomes the only single in the executor set.
        this.executorProvider = new ExecutorFactory(
                clientModule,
                this.threadProvider,
                AppComponent.getBackgroundExecutor(coreModule));

        final SetSourceBuilder executorBuilder = SetSourceFactory.builder(1, 1);
        executorBuilder.addCollectionSource(AdServiceComponent.getExecutorCollection(adServiceComponent));
        executorBuilder.addSource(this.executorProvider);
        this.executorList = executorBuilder.build();
        this.executorHolder = Memoizer.memoize(new ExecutorHolderFactory(this.executorList));

        // dispatch wiring
        this.dispatchProvider = Memoizer.memoize(new DispatchFactory(
                this.sessionProvider, CommonFactory.create(), this.sessionFactory));
        // One single and no collections, builder(1, 0), so the dispatch set holds only the
        // dispatchProvider contribution.
        final SetSourceBuilder dispatchBuilder = SetSourceFactory.builder(1, 0);
        dispatchBuilder.addSource(this.dispatchProvider);
        this.dispatchList = dispatchBuilder.build();
        this.dispatchHolder = Memoizer.memoize(new DispatchHolderFactory(this.dispatchList));

        // state wiring
        this.stateProvider = Memoizer.memoize(new StateFactory(
                this.configProvider, AppComponent.getBackgroundExecutor(coreModule)));
        // stateSource wraps processorProvider and joins stateProvider as the two singles of the
        // state set.
        this.stateSource = new StateSourceFactory(this.processorProvider, CommonFactory.create());
        final SetSourceBuilder stateBuilder = SetSourceFactory.builder(2, 1);
        stateBuilder.addCollectionSource(AdServiceComponent.getStateCollection(adServiceComponent));
        stateBuilder.addSource(this.stateProvider);
        stateBuilder.addSource(this.stateSource);
        this.stateList = stateBuilder.build();
        // Not wrapped by Memoizer; renderHolder takes it as its first input.
        this.stateHolder = new StateHolderFactory(this.stateList);

        // render wiring
        this.renderProvider = Memoizer.memoize(new RenderFactory(
                this.sessionProvider, CommonFactory.create(), this.sessionFactory));
        // Like the dispatch set, builder(1, 0) with renderProvider as the only contribution.
        final SetSourceBuilder renderBuilder = SetSourceFactory.builder(1, 0);
        renderBuilder.addSource(this.renderProvider);
        this.renderList = renderBuilder.build();
        // Joins the state pipeline to the render set and also takes the scheduled executor that
        // processorProvider uses.
        this.renderHolder = Memoizer.memoize(new RenderHolderFactory(
                this.stateHolder,
                this.renderList,
                CommonFactory.create(),
                AppComponent.getScheduledExecutor(coreModule)));

        // uri + requester wiring
        this.uriProvider = new UriFactory(storageModule);
        // Built from dataStore, uriProvider, the adServiceComponent uri source and sourceProvider;
        // routeTable is its only consumer here.
        this.uriResolver = new UriResolverFactory(
                this.dataStore,
                this.uriProvider,
                AdServiceComponent.getUriSource(adServiceComponent),
                this.sourceProvider);

        // Both contributions come from adServiceComponent, making this the only set in the
        // constructor with no locally built source.
        final SetSourceBuilder uriBuilder = SetSourceFactory.builder(1, 1);
        uriBuilder.addCollectionSource(AdServiceComponent.getUriCollection(adServiceComponent));
        uriBuilder.addSource(AdServiceComponent.getUriEntrySource(adServiceComponent));
        this.uriList = uriBuilder.build();
        this.uriHolder = new UriHolderFactory(this.uriList);

        // Draws on eight sources from several pipelines and is itself the first input of the
        // result factory that fills resultSink.
        this.routeTable = new RouteTableFactory(
                this.serviceProvider,
                this.dataStore,
                this.resultProvider,
                this.factoryHolder,
                AdServiceComponent.getRouteTableSource(adServiceComponent),
                this.uriResolver,
                this.configProvider,
                this.uriHolder);

        // clients/dns/data wiring
        this.clientProvider = new ClientFactory(clientModule);
        this.dnsProvider = new DnsFactory(clientModule);
        this.dataProvider = new DataFactory(clientModule);
        // Combines clientModule's client, DNS and data sources with the logger, plugin and mapper
        // sets; sdkHolder then wraps it together with clientModule.
        this.runtimeProvider = Memoizer.memoize(new RuntimeFactory(
                this.clientProvider,
                this.dnsProvider,
                this.dataProvider,
                this.loggerProvider,
                this.pluginProvider,
                this.mapperHolder,
                AdServiceComponent.getAppContextSource(adServiceComponent),
                this.dataStore,
                AppComponent.getNetworkProvider(coreModule),
                AdServiceComponent.getSignalBus(adServiceComponent)));
        this.sdkHolder = new SdkHolderFactory(clientModule, this.runtimeProvider);

        // data source wiring
        this.dataSource = Memoizer.memoize(new DataSourceFactory(this.dataStore));

        // audio/video wiring
        this.audioProvider = new AudioFactory(clientModule);
        this.videoProvider = new VideoFactory(clientModule);

        // request builder wiring
        this.contextRef = new ContextRefFactory(this.contextHolder);
        // contextProvider sits over contextRef, which sits over contextHolder; requestHandler and
        // the result factory both take it.
        this.contextProvider = Memoizer.memoize(new ContextProviderFactory(this.contextRef));
        // Not wrapped by Memoizer; it combines the signal bus, dataSource, contextHolder, audio,
        // video and the background executor.
        this.requestHandler = new RequestHandlerFactory(
                AppComponent.getUriProvider(coreModule),
                AdServiceComponent.getSignalBus(adServiceComponent),
                this.dataSource,
                this.contextHolder,
                this.audioProvider,
                this.videoProvider,
                AppComponent.getBackgroundExecutor(coreModule),
                CommonFactory.create(),
                this.contextProvider);

        // sink wiring
        this.resultSink = new DelegateSource();
        // The primary, secondary and tertiary sinks share uriProvider, resultSink and
        // contextHolder, and quaternarySink drops uriProvider; each receives resultSink while it
        // has no delegate yet, which lets them exist before the result factory that needs them.
        this.primarySink = Memoizer.memoize(new PrimarySinkFactory(
                this.uriProvider, this.resultSink, this.contextHolder));
        this.secondarySink = Memoizer.memoize(new SecondarySinkFactory(
                this.uriProvider, this.resultSink, this.contextHolder));
        this.tertiarySink = Memoizer.memoize(new TertiarySinkFactory(
                this.uriProvider, this.resultSink, this.contextHolder));
        this.quaternarySink = Memoizer.memoize(new QuaternarySinkFactory(this.resultSink, this.contextHolder));
        // quinarySink adds the prefs provider and requestHandler to resultSink and contextHolder.
        this.quinarySink = Memoizer.memoize(new QuinarySinkFactory(
                AppComponent.getPrefsProvider(coreModule),
                this.contextHolder,
                this.requestHandler,
                this.resultSink));
        // The only sink that takes neither resultSink nor a Memoizer wrapper; it uses
        // contextModule, the prefs provider and the signal bus.
        this.senarySink = new SenarySinkFactory(
                contextModule,
                AppComponent.getPrefsProvider(coreModule),
                AdServiceComponent.getSignalBus(adServiceComponent));

        // Closes the cycle: the result factory needs all six sinks and five of them hold
        // resultSink, so the delegate can be set only here, as the last statement, once every
        // input exists.
        DelegateSource.setDelegate(
                this.resultSink,
                Memoizer.memoize(new ResultFactory(
                        this.routeTable,
                        AppComponent.getBackgroundExecutor(coreModule),
                        this.contextHolder,
                        this.sdkHolder,
                        this.requestHandler,
                        this.dataSource,
                        AdServiceComponent.getDispatchSource(adServiceComponent),
                        this.primarySink,
                        this.secondarySink,
                        this.tertiarySink,
                        this.quaternarySink,
                        this.quinarySink,
                        this.senarySink,
                        AppComponent.getActivityProvider(coreModule),
                        AppComponent.getNetworkProvider(coreModule),
                        AppComponent.getPrefsProvider(coreModule),
                        this.contextProvider,
                        this.clockProvider,
                        AppComponent.getStatusProvider(coreModule))));
    }

    /**
     * Reads through the DelegateSource, so it returns whatever the result factory source yields;
     * the cast throws ClassCastException if that value is not a ResultList.
     */
    @Override
    public final ResultList getResultList() {
        return (ResultList) resultSink.get();
    }

    /**
     * Returns the registry built over resultList, that is the two handler collections from
     * adServiceComponent plus cacheStore.
     */
    @Override
    public final ResultRegistry getResultProvider() {
        return (ResultRegistry) resultProvider.get();
    }

    /**
     * Calls get() on ten sources and passes the values positionally, so their order must stay
     * aligned with Snapshot's constructor; nine are fields here, and the service set is fetched
     * through adServiceComponent on every call.
     */
    @Override
    public final Snapshot buildSnapshot() {
        return new Snapshot(
                (PluginSet) pluginProvider.get(),
                (MapperSet) mapperHolder.get(),
                (LoggerSet) loggerProvider.get(),
                (RouterSet) routerProvider.get(),
                (FactorySet) factoryHolder.get(),
                (ServiceSet) AdServiceComponent.getServiceSetSource(adServiceComponent).get(),
                (DecoderSet) decoderHolder.get(),
                (ExecutorSet) executorHolder.get(),
                (DispatchSet) dispatchHolder.get(),
                (RenderSet) renderHolder.get());
    }

    /**
     * Makes the same ten get() calls in the same order as buildSnapshot but hands them to
     * SnapshotCopy; the two lists differ only in the target type, so keep them in step when a set
     * is added.
     */
    @Override
    public final SnapshotCopy buildSnapshotCopy() {
        return new SnapshotCopy(
                (PluginSet) pluginProvider.get(),
                (MapperSet) mapperHolder.get(),
                (LoggerSet) loggerProvider.get(),
                (RouterSet) routerProvider.get(),
                (FactorySet) factoryHolder.get(),
                (ServiceSet) AdServiceComponent.getServiceSetSource(adServiceComponent).get(),
                (DecoderSet) decoderHolder.get(),
                (ExecutorSet) executorHolder.get(),
                (DispatchSet) dispatchHolder.get(),
                (RenderSet) renderHolder.get());
    }
}
