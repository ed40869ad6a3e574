/*
 * Answers a click-meta request by sending nativeClickMetaReady to the ad, carrying the provider's
 * JSON, or an empty object when the provider or its metadata is null.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class NativeClickMetaHandler implements MessageHandler {
    @Override
    public final void handle(Object adObject, Map map) {
        AdObject ad = (AdObject) adObject;
        ClickMetaProvider provider = ad.getClickMetaProvider();
        JSONObject clickMeta = provider != null ? provider.getClickMeta() : null;
        if (clickMeta != null) {
            ad.sendMessage("nativeClickMetaReady", clickMeta);
        } else {
            ad.sendMessage("nativeClickMetaReady", new JSONObject());
        }
    }
}
