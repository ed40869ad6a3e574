package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class AppComponent {
  public final PreferenceStore store;
  public final ApiClient apiClient;
  public final AppConfig2 appConfig;
  /**
   * Created with the main looper, so anything posted here runs on the main thread, whichever
   * thread built the component.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public AppComponent(PreferenceStore store, ApiClient apiClient,
                      AppConfig2 appConfig) {
    this.store = store;
    this.apiClient = apiClient;
    this.appConfig = appConfig;
  }
}
