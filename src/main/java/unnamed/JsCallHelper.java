package unnamed;

/** Attaches labelled failure handlers to pending results. */
public final class JsCallHelper {
  public static void runJsWithLabel(AdWebView webView, String label) {
    // The direct executor runs the handler on whatever thread completes the result.
    Futures.addCallback(
        webView, new TaggedFailureHandler(label), ExecutorsHolder.DIRECT_EXECUTOR);
  }

  /** Uses a fixed label; the given one is ignored. */
  public static void runActiveViewJs(AdWebView webView, String label) {
    Futures.addCallback(
        webView, new ActiveViewFailureHandler("ActiveViewListener.callActiveViewJs"),
        ExecutorsHolder.DIRECT_EXECUTOR);
  }
}
