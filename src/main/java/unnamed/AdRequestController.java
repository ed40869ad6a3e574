/*
 * Drives one ad request. startLoading runs once, may poll the view's layout, then calls
 * fetchSignals, which either publishes an ad message at once or hands the signals to a callback
 * through a timed future. The other callbacks publish URL messages built by the message builder
 * from the response's impression, click, tracking, error, render, failure and app-event URL lists.
 * Config values and feature flags are read fresh at each call. The view and ad object are held
 * weakly, and the static accessors expose fields to code outside the instance.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.client.zze;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdRequestController
    implements AdLoadListener, ViewReadyCallback, AdLifecycleCallback, AdRequestCallback,
    AdEventListener {

  /**
   * Lets only the first startLoading call proceed, even when several threads race, because
   * compareAndSet flips it atomically.
   */
  public final AtomicBoolean started = new AtomicBoolean();

  public final Context context;

  public final Executor ioExecutor;

  public final Executor callbackExecutor;

  public final ScheduledExecutorService scheduler;

  public final AdRequestConfig requestConfig;

  public final AdResponse adResponse;

  public final AdMessageBuilder messageBuilder;

  public final ResultPublisher listener;

  public final SignalProviderHolder signalGenerator;

  /**
   * Weak so the controller does not keep the view alive; get() returns null once it is collected,
   * which the layout wait treats as not laid out.
   */
  public final WeakReference viewRef;

  public final WeakReference adObjectRef;

  public final SignalFetcher signalFetcher;

  public final EmptyHolder responseHandler;

  public final ErrorReporter errorReporter;

  /**
   * Set by the first sendAdResponse so later calls publish the combined ad message instead; read
   * and written under the method's lock.
   */
  public boolean loaded;

  /**
   * The byte array argument is accepted but not stored.
   */
  public AdRequestController(Context context, Executor ioExecutor, Executor callbackExecutor, ScheduledExecutorService scheduler, AdRequestConfig requestConfig, AdResponse adResponse, AdMessageBuilder messageBuilder,
      ResultPublisher listener, View view, AdObject adObject, SignalProviderHolder signalsGenerator, SignalFetcher signalsFetcher, EmptyHolder signalsCreator,
      ErrorReporter errorReporter, byte[] args) {
    this.context = context;
    this.ioExecutor = ioExecutor;
    this.callbackExecutor = callbackExecutor;
    this.scheduler = scheduler;
    this.requestConfig = requestConfig;
    this.adResponse = adResponse;
    this.messageBuilder = messageBuilder;
    this.listener = listener;
    this.signalGenerator = signalsGenerator;
    this.viewRef = new WeakReference(view);
    this.adObjectRef = new WeakReference(adObject);
    this.signalFetcher = signalsFetcher;
    this.responseHandler = signalsCreator;
    this.errorReporter = errorReporter;
  }

  @Override
  public final void onAdRequest(final AdRequestInfo request, String arg1, String arg2) {
    // Publishes a request message built from the response, its request type and the given request
    // info.
    listener.publish(messageBuilder.buildRequest(adResponse, adResponse.requestType, request));
  }

  @Override
  public final void onAdClosed() {

  }

  @Override
  public final void onAdLoaded() {

  }

  @Override
  public final void onAdFailed() {

  }

  @Override
  public final void startLoading() {
    // A second or later call returns here without doing anything.
    if (!started.compareAndSet(false, true)) {
      return;
    }
    @SuppressWarnings("rawtypes") ConfigKey key = AdConfigKeys.viewLayoutRetries;
    int retries = (int) (ConfigManager.getInstance().get(key));

    // A positive retry count hands signal fetching to waitForViewLayout and returns, so
    // fetchSignals is not also called here.
    if (retries > 0) {
      @SuppressWarnings("rawtypes") ConfigKey delayKey = AdConfigKeys.viewLayoutDelayMs;
      int delayMs = (int) (ConfigManager.getInstance().get(delayKey));

      waitForViewLayout(retries, delayMs);
      return;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    ConfigKey backgroundKey = (ConfigKey) AdConfigKeys.useBackgroundSignals;
    boolean useBackgroundSignals = (boolean) ConfigManager.getInstance().get(backgroundKey);

    if (useBackgroundSignals) {
      // Hops to the callback executor first, and from there posts the signal fetch to the IO
      // executor instead of running it on the calling thread.
      callbackExecutor.execute(() -> {

          ioExecutor.execute(() -> fetchSignals());
      });
    } else {
      fetchSignals();
    }
  }

  // Retries after a delay until the view has a size or the retries run out.
  public final void waitForViewLayout(int retries, int delayMs) {
    // Example: retries 3, delay 100 and a view that stays zero-sized give passes at about 0, 100,
    // 200 and 300 ms; the last has 0 retries and falls through to fetchSignals. Each delayed pass
    // runs on the IO executor.
    if (retries > 0) {
      View view = (View) viewRef.get();
      if (view == null || view.getHeight() == 0 || view.getWidth() == 0) {
        scheduler.schedule(() -> {
            ioExecutor.execute(() -> waitForViewLayout(retries - 1, delayMs));
        }, delayMs, TimeUnit.MILLISECONDS);
        return;
      }
    }

    // Reached once the view has a nonzero size or the retries are spent, so signals are fetched
    // even when the view never laid out or was collected.
    fetchSignals();
  }

  @Override
  public final synchronized void sendAdResponse() {
    // The first call publishes tracking and click URLs as two separate messages; every later call
    // publishes one ad message whose URL list is the impression URLs followed by the click URLs.
    if (loaded) {
      // A new list is built so addAll does not change the response's own impression list.
      List urls = new ArrayList(adResponse.impressionUrls);
      urls.addAll(adResponse.clickUrls);
      listener.publish(messageBuilder.buildAdMessage(requestConfig, adResponse, true, null, null, urls));
    } else {

      listener.publish(messageBuilder.buildUrlMessage(requestConfig, adResponse, adResponse.trackingUrls));
      listener.publish(messageBuilder.buildUrlMessage(requestConfig, adResponse, adResponse.clickUrls));
    }
    this.loaded = true;
  }

  @Override
  public final void sendErrorUrls() {
    listener.publish(messageBuilder.buildUrlMessage(requestConfig, adResponse, adResponse.errorUrls));
  }

  @Override
  public final void onAppEvent(zze event) {
    @SuppressWarnings("rawtypes") ConfigKey appEventsKey = AdConfigKeys.sendAppEvents;
    boolean sendAppEvents = (boolean) (ConfigManager.getInstance().get(appEventsKey));
    // When the sendAppEvents config is false, app events are not published.
    if (sendAppEvents) {

      List urls = AdMessageBuilder.buildUrlList(2, event.IxxiIxkIxx, adResponse.appEventUrls);
      listener.publish(messageBuilder.buildUrlMessage(requestConfig, adResponse, urls));
    }
  }

  @Override
  public final void sendRenderUrls() {
    listener.publish(messageBuilder.buildUrlMessage(requestConfig, adResponse, adResponse.renderUrls));
  }

  public final void fetchSignals() {
    @SuppressWarnings({"rawtypes", "unchecked"})
    ConfigKey collectSignalsKey = (ConfigKey) AdConfigKeys.collectSignals;
    boolean hasRequiredSignals = (boolean) (ConfigManager.getInstance().get(collectSignalsKey));
    // Stays null when signal collection is off, and the null is passed on to both the immediate
    // message and the callback.
    String signals = null;

    if (hasRequiredSignals) {
      SignalProvider provider = signalGenerator.getProvider();
      // The view may be null here if it has been collected.
      signals = provider.generateSignals(context, (View) viewRef.get(), null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    ConfigKey skipSignalFallbackKey = (ConfigKey) AdConfigKeys.skipSignalFallback;
    boolean skipSignalFallback = (boolean) (ConfigManager.getInstance().get(skipSignalFallbackKey));

    // Since && binds tighter than ||, this is (skipSignalFallback and signalsAllowed) or the
    // signals flag is off; either case publishes the ad message with the impression URLs right
    // away and skips the timed future.
    if (skipSignalFallback && requestConfig.configRequest.adConfig.signalsAllowed || !(boolean) FeatureFlags.signalsEnabledFlag.get()) {

      listener.publish(messageBuilder.buildAdMessage(requestConfig, adResponse, false, signals, null, adResponse.impressionUrls));
      return;
    }

    if ((boolean) FeatureFlags.signalErrorFlag.get()) {
      int responseType = adResponse.responseType;
      if (responseType == 1 || responseType == 2 || responseType == 5) {
        AdObject adObject = (AdObject) adObjectRef.get();
      }
    }
    // An already completed future is wrapped with the configured timeout; SignalFutureCallback
    // gets this controller and the signals and runs on the IO executor.
    ImmediateFuture immediateFuture = ImmediateFuture.from(Futures.immediateFuture(null));

    @SuppressWarnings({"rawtypes", "unchecked"})
    ConfigKey signalTimeoutKey = (ConfigKey) AdConfigKeys.signalTimeoutMs;
    long timeout = (long) (ConfigManager.getInstance().get(signalTimeoutKey));

    ImmediateFuture timedFuture = (ImmediateFuture) Futures.withTimeout(immediateFuture, timeout, TimeUnit.MILLISECONDS, scheduler);
    Futures.addCallback(timedFuture, new SignalFutureCallback(this, signals), ioExecutor);
  }

  @Override
  public final void handleSignalFailure() {
    @SuppressWarnings({"rawtypes", "unchecked"})
    ConfigKey skipSignalFallbackKey = (ConfigKey) AdConfigKeys.skipSignalFallback;
    boolean skipSignalFallback = (boolean) (ConfigManager.getInstance().get(skipSignalFallbackKey));
    // Same precedence as in fetchSignals, but gated by the error fallback flag; in that case the
    // failure URLs are published with type 2 when custom tabs are supported, else 1.
    if (skipSignalFallback && requestConfig.configRequest.adConfig.signalsAllowed || !(boolean) FeatureFlags.errorFallbackFlag.get()) {

      listener.publishWithType(messageBuilder.buildUrlMessage(requestConfig, adResponse, adResponse.failureUrls), SdkInstance.getInstance().isCustomTabSupported(context) ? 2 : 1);
      return;
    }

    // Otherwise the fetcher's future is run, any Throwable is mapped by the classifier on the
    // direct executor, and ErrorRecoveryCallback handles the outcome on the IO executor.
    ImmediateFuture immediateFuture = ImmediateFuture.from(signalFetcher.fetch());
    ErrorCategory classifier = ErrorCategory.classifier;
    AdWebView catching = Futures.catching(immediateFuture, Throwable.class, classifier, ExecutorsHolder.DIRECT_EXECUTOR);
    Futures.addCallback(catching, new ErrorRecoveryCallback(this), ioExecutor);
  }

  public static Context getContext(AdRequestController controller) {
    return controller.context;
  }

  public static AdRequestConfig getRequestConfig(AdRequestController controller) {
    return controller.requestConfig;
  }

  public static AdMessageBuilder getMessageBuilder(AdRequestController controller) {
    return controller.messageBuilder;
  }

  public static ResultPublisher getListener(AdRequestController controller) {
    return controller.listener;
  }

  public static AdResponse getAdResponse(AdRequestController controller) {
    return controller.adResponse;
  }
}
