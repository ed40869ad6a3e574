/*
 * Asks the debug log builder for a web view and attaches a labelled failure handler to it, but
 * only when the context passes the eligibility gate and the log is not yet enabled.
 */
package unnamed;

import android.content.Context;

/** Updates the enablement of the ad debug log. */
public final class AdDebugLogUpdater {

  public static void update(Context context) {
    if (!DebugLogGate.isEligible(context)) {
      return;
    }

    if (!DebugLogGate.isEnabled()) {
      AdWebView webView = new AdDebugLogBuilder(context).build();
      AdLogger.info("Updating ad debug logging enablement.");
      JsCallHelper.runJsWithLabel(webView, "AdDebugLogUpdater.updateEnablement");
    }
  }
}
