/*
 * Wires one screen's object graph. The constructor takes app-wide and service-level components
 * plus the screen's arguments and host, and builds a chain of providers in which each later
 * provider receives earlier ones as constructor inputs. A few shared pieces feed many branches and
 * are threaded through the graph as single instances: the route holder, the repository provider
 * built from the screen arguments, and the click handler. Several branches merge service-supplied
 * providers with locally built ones into lists through ListFactory builders. After construction,
 * createPresenter assembles a config and presenter arguments from these providers and the host,
 * while getDialogPresenter and getResult each read one finished provider.
 */
package unnamed;

import android.view.View;

/**
 * Implements the ScreenBase hooks on top of the graph. Every field is final and assigned once in
 * the constructor, so the references making up the graph stay fixed for the life of the instance.
 */
public final class ScreenComponent extends ScreenBase {
  /**
   * The constructor and createPresenter read app-wide providers from this component through static
   * AppComponent getters that take it as an argument, not through instance methods.
   */
  public final AppComponent appComponent;
  /**
   * Stored under the name screenModule from the screenService parameter. Later wiring and
   * createPresenter read service-level providers from it through static ServiceComponent getters.
   */
  public final ServiceComponent screenModule;
  /**
   * Created fresh for each component and passed to cacheProvider, detailHandler and
   * settingsController, so all three work against the same RouteHolder instance.
   */
  public final RouteHolder routeHolder;
  public final ScreenArgs screenArgs;
  public final ScreenHost screenHost;
  /**
   * Points at this instance and is assigned as the constructor's first step.
   */
  public final ScreenComponent self;

  /**
   * eventBus and stateStore are new for each component. In the constructor, eventBus reaches only
   * exitBinder and stateStore only exitPresenter; both are separate from the app-level bus that
   * AppComponent.getEventBus supplies.
   */
  public final EventBus eventBus;
  public final StateStore stateStore;
  /**
   * Every Provider field below is assigned in the constructor in dependency order. createPresenter
   * casts get results to concrete types, so a provider yielding another type fails with
   * ClassCastException at the cast.
   */
  public final Provider repositoryProvider;
  public final Provider sessionProvider;
  public final Provider cacheProvider;
  public final Provider networkProvider;
  public final Provider sessionStore;
  public final Provider loaderProvider;
  public final Provider parserProvider;
  public final Provider mapperProvider;
  public final Provider pagerProvider;
  public final Provider contextProvider;
  /**
   * The ...Items, ...ItemsList and searchBinderItems fields hold list providers built by
   * ListFactory. In the constructor each is passed to exactly one consumer, usually the presenter
   * or binder declared next to it.
   */
  public final Provider toolbarItems;
  public final Provider toolbarPresenter;
  public final Provider clickHandler;
  public final Provider commandQueue;
  public final Provider timerProvider;
  public final Provider gestureDetector;
  public final Provider formatterProvider;
  public final Provider listAdapter;
  public final Provider cursorAdapter;
  public final Provider pageLoader;
  public final Provider pageSwitcher;
  public final Provider navItems;
  public final Provider footerPresenter;
  public final Provider drawerState;
  public final Provider drawerController;
  public final Provider sidebarPresenter;
  public final Provider detailPresenter;
  public final Provider menuBinder;
  public final Provider menuItems;
  public final Provider menuPresenter;
  public final Provider tabState;
  public final Provider tabHandler;
  public final Provider tabPresenter;
  public final Provider bannerItems;
  public final Provider bannerPresenter;
  public final Provider bannerState;
  public final Provider bannerController;
  public final Provider bannerBinder;
  public final Provider dialogItems;
  public final Provider dialogPresenter;
  public final Provider dialogState;
  public final Provider dialogController;
  public final Provider dialogItemsList;
  public final Provider dialogBinder;
  public final Provider helpHandler;
  public final Provider searchItems;
  public final Provider searchPresenter;
  public final Provider searchState;
  public final Provider searchController;
  public final Provider searchBinderItems;
  public final Provider searchBinder;
  public final Provider detailProvider;
  public final Provider detailFactory;
  public final Provider detailHandler;
  public final Provider detailController;
  public final Provider detailItems;
  public final Provider detailBinder;
  public final Provider settingsPresenter;
  public final Provider settingsController;
  public final Provider settingsHandler;
  public final Provider settingsItems;
  public final Provider settingsBinder;
  public final Provider helpItems;
  public final Provider helpPresenter;
  public final Provider helpController;
  public final Provider helpItemsList;
  public final Provider helpBinder;
  public final Provider logHandler;
  public final Provider logController;
  public final Provider logItems;
  public final Provider logPresenter;
  public final Provider logBinder;
  public final Provider logItemsList;
  public final Provider aboutItems;
  public final Provider aboutPresenter;
  public final Provider aboutController;
  public final Provider aboutBinder;
  public final Provider exitHandler;
  public final Provider exitPresenter;
  public final Provider exitBinder;
  public final Provider exitItems;
  public final Provider exitItemsSource;
  /**
   * Top of the graph. It is built last because its implementation takes seventeen providers drawn
   * from many branches, and getResult reads only this field.
   */
  public final Provider resultProvider;

  /**
   * Builds the graph in a fixed order. A blank final field can't be read by its simple name before
   * it is assigned, so each provider is created only after every provider it takes; moving a line
   * above one of its inputs stops the class compiling rather than passing null. Most providers are
   * wrapped by Providers.provide. Others are stored as constructed: repositoryProvider, the
   * adapters, and the small wrappers over pageLoader, bannerPresenter, dialogState,
   * detailProvider, settingsPresenter and logItems.
   */
  public ScreenComponent(AppComponent appComponent, ServiceComponent screenService, ScreenArgs screenArgs, ScreenHost screenHost, ScreenBindings screenBindings) {
    this.self = this;
    this.appComponent = appComponent;
    this.screenModule = screenService;
    this.routeHolder = new RouteHolder();
    this.screenArgs = screenArgs;
    this.screenHost = screenHost;

    this.eventBus = new EventBus();
    this.stateStore = new StateStore();
    // Built from screenArgs alone. Every branch below that takes the repository shares this one
    // RepositoryFactory instance.
    this.repositoryProvider = new RepositoryFactory(screenArgs);
    // The service session and the app file store are combined with the repository in
    // SessionProvider. cacheProvider and detailHandler then pair that SessionProvider with
    // routeHolder.
    Provider serviceSession = ServiceComponent.getSessionProvider(screenService);
    Provider fileStore = AppComponent.getFileStore(appComponent);
    this.sessionProvider = Providers.provide(new SessionProvider(serviceSession, repositoryProvider, fileStore));
    this.cacheProvider = Providers.provide(new CacheProvider(routeHolder, sessionProvider));
    Provider dnsProvider = AppComponent.getDnsProvider(appComponent);
    this.networkProvider = Providers.provide(new NetworkProvider(dnsProvider));
    this.sessionStore = Providers.provide(new SessionStore(repositoryProvider));
    Provider appNetwork = AppComponent.getNetworkProvider(appComponent);
    // Fills the optional time-source slot with the value TimeSources.absent returns. The
    // ClientDefaults and Absent.absent calls further down do the same for other optional slots,
    // each creating its value at the point of use rather than sharing one.
    TimeSources timeSources = TimeSources.absent();
    this.loaderProvider = Providers.provide(new RequestProvider(repositoryProvider, appNetwork, sessionStore, timeSources));
    Provider parserPrefs = AppComponent.getPrefsProvider(appComponent);
    this.parserProvider = Providers.provide(new ParserProvider(parserPrefs, loaderProvider));
    ClientDefaults clientDefaults = ClientDefaults.absent();
    this.mapperProvider = Providers.provide(new MapperProvider(loaderProvider, networkProvider, clientDefaults));
    Provider pagerExecutor = AppComponent.getBackgroundExecutor(appComponent);
    Provider pagerDispatcher = AppComponent.getDispatcherProvider(appComponent);
    this.pagerProvider = Providers.provide(new PagerProvider(networkProvider, parserProvider, pagerExecutor, mapperProvider, pagerDispatcher));
    Absent contextOptional = Absent.absent();
    this.contextProvider = Providers.provide(new ContextProvider(pagerProvider, contextOptional, sessionStore));
    // The two create arguments match the calls that follow: one addProvider, then three
    // addCollectionProvider. Every list below keeps this pairing, with the individual count first
    // and the collection count second, so adding a contribution means raising the matching number.
    // For example, the help list is create(0, 1) with only one collection.
    ListBuilder toolbarBuilder = ListFactory.create(1, 3);
    toolbarBuilder.addCollectionProvider(ServiceComponent.getRendererConfig(screenService));
    toolbarBuilder.addCollectionProvider(ServiceComponent.getContextHolder(screenService));
    toolbarBuilder.addProvider(cacheProvider);
    toolbarBuilder.addCollectionProvider(contextProvider);
    this.toolbarItems = toolbarBuilder.build();
    this.toolbarPresenter = Providers.provide(new ToolbarPresenterFactory(toolbarItems));
    // Has no inputs. It feeds commandQueue, detailPresenter, tabHandler, tabPresenter,
    // helpHandler, searchState, settingsHandler and logHandler, each time paired with a background
    // executor, and createPresenter reads it as the ScreenResult.
    this.clickHandler = Providers.provide(ClickHandlerFactory.create());
    // Each consumer fetches the background executor with its own AppComponent call rather than a
    // shared local, so this getter runs many times during construction.
    Provider commandExecutor = AppComponent.getBackgroundExecutor(appComponent);
    this.commandQueue = Providers.provide(new CommandQueueFactory(clickHandler, commandExecutor));
    this.timerProvider = new TimerProvider(screenArgs);
    this.gestureDetector = new GestureDetectorProvider(screenArgs);
    Provider formatterEvents = AppComponent.getEventBus(appComponent);
    Provider formatterSigner = AppComponent.getRequestSigner(appComponent);
    Provider formatterCookies = ServiceComponent.getCookieStore(screenService);
    // Mixes the app event bus and request signer with the service cookie store, the repository and
    // the screen-level gesture detector. In this constructor it feeds only pageLoader.
    this.formatterProvider = Providers.provide(new FormatterProvider(formatterEvents, formatterSigner, repositoryProvider, gestureDetector, formatterCookies));
    this.listAdapter = new ListAdapterProvider(screenHost);
    this.cursorAdapter = new CursorAdapterProvider(screenHost);
    Provider loaderPrefs = AppComponent.getPrefsProvider(appComponent);
    Absent loaderOptional = Absent.absent();
    Provider loaderExecutor = AppComponent.getBackgroundExecutor(appComponent);
    Provider loaderStorage = AppComponent.getStorageProvider(appComponent);
    Provider loaderSessionTimer = ServiceComponent.getSessionTimer(screenService);
    Provider loaderActivity = AppComponent.getActivityProvider(appComponent);
    Provider loaderCookieManager = ServiceComponent.getCookieManager(screenService);
    Provider loaderPendingStore = AppComponent.getPendingStore(appComponent);
    Provider loaderCookieStore = ServiceComponent.getCookieStore(screenService);
    // Gathers fourteen inputs from app, service and local providers. pageSwitcher, menuBinder,
    // bannerController, detailController and logController each wrap it with an absent optional,
    // so all five sit on this one loader.
    this.pageLoader = Providers.provide(new PageLoaderProvider(loaderPrefs, loaderOptional, loaderExecutor, loaderStorage, timerProvider, repositoryProvider, loaderSessionTimer, formatterProvider, listAdapter, cursorAdapter, loaderActivity, loaderCookieManager, loaderPendingStore, loaderCookieStore));
    Absent switcherOptional = Absent.absent();
    this.pageSwitcher = new PageSwitcherProvider(pageLoader, switcherOptional);
    // Three individual providers (service menu items, local commandQueue and pageSwitcher) and two
    // service collections (footer presenter and navigation).
    ListBuilder navBuilder = ListFactory.create(3, 2);
    navBuilder.addProvider(ServiceComponent.getMenuItems(screenService));
    navBuilder.addCollectionProvider(ServiceComponent.getFooterPresenter(screenService));
    navBuilder.addCollectionProvider(ServiceComponent.getNavigation(screenService));
    navBuilder.addProvider(commandQueue);
    navBuilder.addProvider(pageSwitcher);
    this.navItems = navBuilder.build();
    // footerPresenter is taken again by settingsPresenter and resultProvider, so the navigation
    // list reaches both.
    this.footerPresenter = Providers.provide(new FooterPresenterProvider(navItems));
    Provider drawerPrefs = AppComponent.getPrefsProvider(appComponent);
    Provider drawerNavigation = AppComponent.getNavigationProvider(appComponent);
    Provider drawerReceiver = AppComponent.getReceiverProvider(appComponent);
    Provider drawerEvents = AppComponent.getEventBus(appComponent);
    // drawerState and drawerController are built once and reused in four triples of state, absent
    // optional and controller: sidebarPresenter, tabState, helpController and logBinder.
    this.drawerState = Providers.provide(new BannerStateProvider(drawerPrefs, drawerNavigation, drawerReceiver, timerProvider, repositoryProvider, drawerEvents));
    Provider controllerPrefs = AppComponent.getPrefsProvider(appComponent);
    Provider controllerNavigation = AppComponent.getNavigationProvider(appComponent);
    Provider controllerEvents = AppComponent.getEventBus(appComponent);
    Provider controllerThreadPool = AppComponent.getThreadPoolProvider(appComponent);
    // This is the service-level timer. It differs from the screen-level timerProvider, which is
    // passed to the same constructor as well.
    Provider controllerTimer = ServiceComponent.getTimerProvider(screenService);
    this.drawerController = Providers.provide(new DrawerControllerProvider(controllerPrefs, controllerNavigation, timerProvider, repositoryProvider, controllerEvents, controllerThreadPool, controllerTimer));
    Absent sidebarOptional = Absent.absent();
    this.sidebarPresenter = Providers.provide(new SidebarPresenterProvider(drawerState, sidebarOptional, drawerController));
    Provider detailExecutor = AppComponent.getBackgroundExecutor(appComponent);
    this.detailPresenter = Providers.provide(new DetailPresenterProvider(clickHandler, detailExecutor));
    Absent menuBinderOptional = Absent.absent();
    this.menuBinder = new MenuBinderProvider(pageLoader, menuBinderOptional);
    // Five individual and two collection contributions mix service menu pieces with
    // sidebarPresenter, detailPresenter and menuBinder. The result feeds menuPresenter, which
    // resultProvider takes.
    ListBuilder menuBuilder = ListFactory.create(5, 2);
    menuBuilder.addProvider(ServiceComponent.getMenuBinder(screenService));
    menuBuilder.addProvider(ServiceComponent.getStateStore(screenService));
    menuBuilder.addCollectionProvider(ServiceComponent.getSidebar(screenService));
    menuBuilder.addCollectionProvider(ServiceComponent.getDrawerView(screenService));
    menuBuilder.addProvider(sidebarPresenter);
    menuBuilder.addProvider(detailPresenter);
    menuBuilder.addProvider(menuBinder);
    this.menuItems = menuBuilder.build();
    this.menuPresenter = Providers.provide(new MenuPresenterProvider(menuItems));
    Absent tabStateOptional = Absent.absent();
    this.tabState = Providers.provide(new TabStateProvider(drawerState, tabStateOptional, drawerController));
    Provider tabHandlerExecutor = AppComponent.getBackgroundExecutor(appComponent);
    this.tabHandler = Providers.provide(new TabHandlerProvider(clickHandler, tabHandlerExecutor));
    Provider tabPresenterExecutor = AppComponent.getBackgroundExecutor(appComponent);
    this.tabPresenter = Providers.provide(new TabPresenterProvider(clickHandler, tabPresenterExecutor));
    ListBuilder bannerBuilder = ListFactory.create(1, 1);
    bannerBuilder.addCollectionProvider(ServiceComponent.getBannerItems(screenService));
    bannerBuilder.addProvider(tabPresenter);
    this.bannerItems = bannerBuilder.build();
    // bannerPresenter is reused by searchController further down, so the banner branch must stay
    // above the search branch.
    this.bannerPresenter = Providers.provide(new BannerPresenterProvider(bannerItems, repositoryProvider));
    Absent bannerStateOptional = Absent.absent();
    this.bannerState = new BannerStateHolder(bannerPresenter, bannerStateOptional);
    Absent bannerControllerOptional = Absent.absent();
    this.bannerController = new BannerControllerProvider(pageLoader, bannerControllerOptional);
    Absent bannerBinderOptional = Absent.absent();
    // bannerBinder, aboutBinder and contextProvider share the same input shape: pagerProvider, an
    // absent optional and sessionStore.
    this.bannerBinder = Providers.provide(new BannerBinderProvider(pagerProvider, bannerBinderOptional, sessionStore));
    // Six individual contributions (two service providers, both tab providers, bannerState,
    // bannerController) and three collections (two service ones plus bannerBinder).
    ListBuilder dialogBuilder = ListFactory.create(6, 3);
    dialogBuilder.addProvider(ServiceComponent.getDialogItems(screenService));
    dialogBuilder.addProvider(ServiceComponent.getDialogPresenter(screenService));
    dialogBuilder.addCollectionProvider(ServiceComponent.getDialogState(screenService));
    dialogBuilder.addCollectionProvider(ServiceComponent.getDialogController(screenService));
    dialogBuilder.addProvider(tabState);
    dialogBuilder.addProvider(tabHandler);
    dialogBuilder.addProvider(bannerState);
    dialogBuilder.addProvider(bannerController);
    dialogBuilder.addCollectionProvider(bannerBinder);
    this.dialogItems = dialogBuilder.build();
    // Exposed through getDialogPresenter and also passed to detailProvider, so the dialog list
    // reaches the detail branch.
    this.dialogPresenter = Providers.provide(new DialogItemsProvider(dialogItems));
    Provider dialogSigner = AppComponent.getRequestSigner(appComponent);
    // dialogState, built from the repository and the app request signer, becomes dialogController.
    // That controller then joins the service search items in a one-plus-one list that feeds
    // dialogBinder.
    this.dialogState = Providers.provide(new DialogStateProvider(repositoryProvider, dialogSigner));
    Absent dialogControllerOptional = Absent.absent();
    this.dialogController = new DialogControllerProvider(dialogState, dialogControllerOptional);
    ListBuilder dialogListBuilder = ListFactory.create(1, 1);
    dialogListBuilder.addCollectionProvider(ServiceComponent.getSearchItems(screenService));
    dialogListBuilder.addProvider(dialogController);
    this.dialogItemsList = dialogListBuilder.build();
    this.dialogBinder = Providers.provide(new DialogBinderProvider(dialogItemsList));
    Provider helpHandlerExecutor = AppComponent.getBackgroundExecutor(this.appComponent);
    this.helpHandler = Providers.provide(new HelpHandlerProvider(clickHandler, helpHandlerExecutor));
    ListBuilder searchBuilder = ListFactory.create(1, 1);
    // Combines a service collection with the local helpHandler. searchPresenter, built from this
    // list, is one of resultProvider's inputs.
    searchBuilder.addCollectionProvider(ServiceComponent.getBannerPresenterHolder(this.screenModule));
    searchBuilder.addProvider(helpHandler);
    this.searchItems = searchBuilder.build();
    this.searchPresenter = Providers.provide(new SearchPresenterProvider(searchItems));
    Provider searchStateExecutor = AppComponent.getBackgroundExecutor(this.appComponent);
    this.searchState = Providers.provide(new SearchStateProvider(clickHandler, searchStateExecutor));
    Absent searchControllerOptional = Absent.absent();
    this.searchController = new SearchControllerProvider(bannerPresenter, searchControllerOptional);
    ListBuilder searchBinderBuilder = ListFactory.create(2, 1);
    searchBinderBuilder.addCollectionProvider(ServiceComponent.getSearchBinder(this.screenModule));
    searchBinderBuilder.addProvider(searchState);
    searchBinderBuilder.addProvider(searchController);
    this.searchBinderItems = searchBinderBuilder.build();
    this.searchBinder = Providers.provide(new SearchBinderProvider(searchBinderItems));
    // Joins the repository, the dialog presenter and the search binder. detailFactory and
    // aboutController each pair it with screenHost.
    this.detailProvider = Providers.provide(new DetailProvider(repositoryProvider, dialogPresenter, searchBinder));
    this.detailFactory = new DetailFactory(screenHost, detailProvider);
    this.detailHandler = Providers.provide(new DetailHandlerProvider(routeHolder, sessionProvider));
    Absent detailControllerOptional = Absent.absent();
    this.detailController = new DetailControllerProvider(pageLoader, detailControllerOptional);
    // Six individual contributions (four service providers, detailHandler, detailController) and
    // four collections (three service ones plus detailFactory). detailBinder, built from it, is
    // what createPresenter casts to ScreenAdapter.
    ListBuilder detailBuilder = ListFactory.create(6, 4);
    detailBuilder.addProvider(ServiceComponent.getSettingsItems(this.screenModule));
    detailBuilder.addProvider(ServiceComponent.getSettingsController(this.screenModule));
    detailBuilder.addProvider(ServiceComponent.getSettingsPresenter(this.screenModule));
    detailBuilder.addCollectionProvider(ServiceComponent.getSettingsHandler(this.screenModule));
    detailBuilder.addCollectionProvider(ServiceComponent.getSettingsBinder(this.screenModule));
    detailBuilder.addCollectionProvider(ServiceComponent.getAboutItems(this.screenModule));
    detailBuilder.addProvider(ServiceComponent.getAboutPresenter(this.screenModule));
    detailBuilder.addCollectionProvider(detailFactory);
    detailBuilder.addProvider(detailHandler);
    detailBuilder.addProvider(detailController);
    this.detailItems = detailBuilder.build();
    this.detailBinder = Providers.provide(new DetailBinderProvider(detailItems));
    // The settings branch starts from footerPresenter, and settingsController pairs it with the
    // shared routeHolder. settingsBinder, built from the list below, goes to resultProvider.
    this.settingsPresenter = Providers.provide(new SettingsPresenterProvider(footerPresenter));
    this.settingsController = new SettingsControllerProvider(routeHolder, settingsPresenter);
    Provider settingsExecutor = AppComponent.getBackgroundExecutor(this.appComponent);
    this.settingsHandler = Providers.provide(new SettingsHandlerProvider(clickHandler, settingsExecutor));
    ListBuilder settingsBuilder = ListFactory.create(2, 1);
    settingsBuilder.addCollectionProvider(ServiceComponent.getStateStoreHolder(this.screenModule));
    settingsBuilder.addProvider(settingsController);
    settingsBuilder.addProvider(settingsHandler);
    this.settingsItems = settingsBuilder.build();
    this.settingsBinder = Providers.provide(new SettingsBinderProvider(settingsItems));
    // The help branch builds two single-entry lists: one holding only the service help collection,
    // the other holding only helpController.
    ListBuilder helpBuilder = ListFactory.create(0, 1);
    helpBuilder.addCollectionProvider(ServiceComponent.getHelpItems(this.screenModule));
    this.helpItems = helpBuilder.build();
    this.helpPresenter = Providers.provide(new HelpPresenterProvider(helpItems));
    Absent helpControllerOptional = Absent.absent();
    this.helpController = Providers.provide(new HelpControllerProvider(drawerState, helpControllerOptional, drawerController));
    ListBuilder helpListBuilder = ListFactory.create(1, 0);
    helpListBuilder.addProvider(helpController);
    this.helpItemsList = helpListBuilder.build();
    this.helpBinder = Providers.provide(new HelpBinderProvider(helpItemsList));
    Provider logHandlerExecutor = AppComponent.getBackgroundExecutor(this.appComponent);
    this.logHandler = Providers.provide(new LogHandlerProvider(clickHandler, logHandlerExecutor));
    Absent logControllerOptional = Absent.absent();
    this.logController = new LogControllerProvider(pageLoader, logControllerOptional);
    ListBuilder logBuilder = ListFactory.create(2, 1);
    logBuilder.addCollectionProvider(ServiceComponent.getLogPresenter(this.screenModule));
    logBuilder.addProvider(logHandler);
    logBuilder.addProvider(logController);
    this.logItems = logBuilder.build();
    // Stored as constructed over logItems. aboutPresenter then takes logPresenter together with
    // logItemsList and app storage.
    this.logPresenter = new LogPresenterProvider(logItems);
    Absent logBinderOptional = Absent.absent();
    this.logBinder = Providers.provide(new LogBinderProvider(drawerState, logBinderOptional, drawerController));
    ListBuilder logListBuilder = ListFactory.create(1, 0);
    logListBuilder.addProvider(logBinder);
    this.logItemsList = logListBuilder.build();
    Absent aboutOptional = Absent.absent();
    Provider aboutStorage = AppComponent.getStorageProvider(this.appComponent);
    this.aboutPresenter = Providers.provide(new AboutPresenterProvider(logPresenter, logItemsList, aboutOptional, aboutStorage));
    this.aboutController = new AboutControllerProvider(screenHost, detailProvider);
    Absent aboutBinderOptional = Absent.absent();
    this.aboutBinder = Providers.provide(new AboutBinderProvider(pagerProvider, aboutBinderOptional, sessionStore));
    // Three collections: service about items, aboutController and aboutBinder. exitHandler takes
    // this list with the raw service session and the repository.
    ListBuilder aboutBuilder = ListFactory.create(0, 3);
    aboutBuilder.addCollectionProvider(ServiceComponent.getAboutItemsHolder(this.screenModule));
    aboutBuilder.addCollectionProvider(aboutController);
    aboutBuilder.addCollectionProvider(aboutBinder);
    this.aboutItems = aboutBuilder.build();
    // The exit providers take the service session provider directly, not the sessionProvider
    // field, which is a separate SessionProvider built on top of it.
    Provider exitSession = ServiceComponent.getSessionProvider(this.screenModule);
    this.exitHandler = Providers.provide(new ExitHandlerProvider(exitSession, aboutItems, repositoryProvider));
    Provider presenterSession = ServiceComponent.getSessionProvider(this.screenModule);
    AppComponent presenterApp = this.appComponent;
    Provider presenterNetwork = AppComponent.getNetworkProvider(presenterApp);
    Provider presenterHttp = AppComponent.getHttpProvider(presenterApp);
    // Uses the component-local stateStore. exitBinder then combines the local eventBus with this
    // presenter, and resultProvider takes both.
    this.exitPresenter = Providers.provide(new ExitPresenterProvider(stateStore, presenterSession, presenterNetwork, repositoryProvider, presenterHttp));
    Provider binderSession = ServiceComponent.getSessionProvider(this.screenModule);
    this.exitBinder = Providers.provide(new ExitBinderProvider(eventBus, binderSession, exitPresenter));
    ListBuilder exitBuilder = ListFactory.create(0, 1);
    exitBuilder.addCollectionProvider(ServiceComponent.getExitItems(this.screenModule));
    this.exitItems = exitBuilder.build();
    this.exitItemsSource = Providers.provide(new ExitItemsSourceProvider(exitItems));
    // pageSwitcherSource and menuPresenterSource are the service's own providers, distinct from
    // the local pageSwitcher and menuPresenter fields. resultProvider receives the local
    // menuPresenter alongside them.
    ServiceComponent resultService = this.screenModule;
    Provider pageSwitcherSource = ServiceComponent.getPageSwitcher(resultService);
    Provider menuPresenterSource = ServiceComponent.getMenuPresenter(resultService);
    AppComponent resultApp = this.appComponent;
    Provider resultExecutor = AppComponent.getBackgroundExecutor(resultApp);
    Provider resultActivity = AppComponent.getActivityProvider(resultApp);
    Provider resultEvents = AppComponent.getEventBus(resultApp);
    Provider resultSigner = AppComponent.getRequestSigner(resultApp);
    Provider resultReceiver = AppComponent.getReceiverProvider(resultApp);
    Provider resultThreadPool = AppComponent.getThreadPoolProvider(resultApp);
    this.resultProvider = Providers.provide(new ResultProviderImpl(menuPresenter, footerPresenter, pageSwitcherSource, settingsBinder, menuPresenterSource, resultExecutor, exitHandler, pagerProvider, exitBinder, exitPresenter, resultActivity, exitItemsSource, resultEvents, resultSigner, resultReceiver, resultThreadPool, searchPresenter));
  }

  /**
   * Builds a renderer from three groups of input: a ScreenConfig from the screen arguments and
   * providers, the host's current view, renderer, state, id and flags, and PresenterArgs from app
   * providers. Model and data are each fetched from screenArgs twice, and every fetch is passed to
   * Checks.checkNotNull.
   */
  @Override
  public final Renderer createPresenter() {
    ViewModel model = screenArgs.getModel();
    Checks.checkNotNull(model);
    ScreenData data = screenArgs.getData();
    Checks.checkNotNull(data);
    // These get calls resolve the toolbar and detail-binder branches built in the constructor.
    ScreenAction action = (ScreenAction) toolbarPresenter.get();
    ScreenAdapter adapter = (ScreenAdapter) detailBinder.get();
    // The route comes from the service token provider, which is read again to build the bundle.
    ScreenRoute route = ServiceComponent.getTokenProvider(screenModule).getRoute();
    ScreenData screenData = screenArgs.getData();
    Checks.checkNotNull(screenData);
    String title = screenArgs.getTitle();
    ScreenSettings settings = (ScreenSettings) ServiceComponent.getSessionStore(screenModule).get();
    ScreenOptions options = screenArgs.getOptions();
    // Repackages the second data read with the title, the service session-store value cast to
    // ScreenSettings, and the options.
    ScreenRequest request = new ScreenRequest(screenData, title, settings, options);
    ScreenResult result = (ScreenResult) clickHandler.get();
    // Capacity 2 matches the two entries added: a context created from the token provider and the
    // service ad provider.
    Builder bundleBuilder = Builders.of(2);
    bundleBuilder.add(ContextFactory.create(ServiceComponent.getTokenProvider(screenModule)));
    bundleBuilder.addProvider(ServiceComponent.getAdProvider(screenModule));
    ScreenBundle bundle = ScreenBundles.create(bundleBuilder.build());
    ScreenConfig config = new ScreenConfig(model, data, action, adapter, route, request, result, bundle);
    // Host values are read when this method runs, so id, attachment and visibility reflect the
    // host at that moment, not at construction.
    ScreenHost host = screenHost;
    View view = host.getView();
    ScreenRenderer renderer = host.getRenderer();
    ScreenState state = host.getState();
    int id = host.getId();
    boolean attached = host.isAttached();
    boolean visible = host.isVisible();
    // The app receiver provider is read as ScreenConfigItem and the thread-pool provider as
    // ScreenRouter. The receiver provider also went to drawerState and resultProvider, and the
    // thread pool to drawerController and resultProvider.
    ScreenConfigItem item = (ScreenConfigItem) AppComponent.getReceiverProvider(appComponent).get();
    ViewModel presenterModel = screenArgs.getModel();
    Checks.checkNotNull(presenterModel);
    ScreenRouter router = (ScreenRouter) AppComponent.getThreadPoolProvider(appComponent).get();
    PresenterArgs arguments = new PresenterArgs(item, presenterModel, router);
    return PresenterFactory.create(config, view, renderer, state, id, attached, visible, arguments);
  }

  /**
   * Returns what the provider over the dialog list yields, cast to ScreenDialogPresenter.
   */
  @Override
  public final ScreenDialogPresenter getDialogPresenter() {
    return (ScreenDialogPresenter) dialogPresenter.get();
  }

  /**
   * Reads the top of the graph. Everything it depends on was built in the constructor, so this
   * method does no wiring of its own.
   */
  @Override
  public final Result getResult() {
    return (Result) resultProvider.get();
  }
}
