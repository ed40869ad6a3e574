package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class NativeClickMetaHandler implements MessageHandler {
    @Override
    public final void handle(Object obj, Map map) {
        AdObject ad = (AdObject) obj;
        ClickMetaProvider provider = ad.getClickMetaProvider();
        JSONObject jsonObj = provider != null ? provider.getClickMeta() : null;
        // Always replies with nativeClickMetaReady; a missing provider or null meta sends an empty
        // JSON object instead.
        if (jsonObj != null) {
            ad.sendMessage("nativeClickMetaReady", jsonObj);
        } else {
            ad.sendMessage("nativeClickMetaReady", new JSONObject());
        }
    }
}
