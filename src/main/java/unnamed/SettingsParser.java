/*
 * Parses a settings response. When its success flag is true, the appSettingsJson string is saved
 * to the SDK settings. The callback is then told whether the fetch succeeded, the settings it
 * reports are written to the store, and an already completed null future is returned.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Parses the app settings response. */
public final class SettingsParser implements JsonParser {

  public final SettingsStore settingsStore;
  public final SettingsStatusCallback settingsCallback;

  public SettingsParser(SettingsStore settingsStore, SettingsStatusCallback settingsCallback) {
    this.settingsStore = settingsStore;
    this.settingsCallback = settingsCallback;
  }

  @Override
  public final AdWebView parse(Object body) throws JSONException {
    JSONObject wrapper = (JSONObject) body;
    // A missing success flag counts as failure because of the false default.
    boolean isSuccessful = wrapper.optBoolean("isSuccessful", false);
    if (isSuccessful) {
      // getString throws JSONException when the key is absent, so the callback and store are then
      // skipped.
      String appSettingsJson = wrapper.getString("appSettingsJson");
      SdkInstance.getInstance().getSettings().saveAppSettingsJson(appSettingsJson);
    }
    settingsCallback.onSettingsFetched(isSuccessful);
    settingsStore.store(settingsCallback.getSettings());
    return Futures.immediateFuture(null);
  }
}
