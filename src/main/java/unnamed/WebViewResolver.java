/*
 * Returns the AdWebView given at construction for any non-null ad object, and throws
 * AdLoadException with code 1 when it is null.
 */
package unnamed;

public final class WebViewResolver implements JsonParser {

  public final AdWebView webView;

  public WebViewResolver(AdWebView webView) {
    this.webView = webView;
  }

  @Override
  public final AdWebView resolve(Object adObject) throws AdLoadException {
    if ((AdObject) adObject == null) {
      throw new AdLoadException(1,
              "Retrieve Web View from image ad response failed.");
    }
    return webView;
  }

}
