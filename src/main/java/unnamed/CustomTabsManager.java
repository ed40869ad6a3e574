/*
 * Manages a Custom Tabs service connection. bind starts a binding to the Custom Tabs package;
 * onServiceConnected stores the client, warms it up and notifies the callback; getSession creates
 * a session from that client on first use. unbind releases the binding and clears client, session
 * and connection, while reset clears only client and session, so the next bind first unbinds the
 * old connection. isDefaultBrowserCustomTab checks whether the default handler for web links is
 * the Custom Tabs package.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.List;

public final class CustomTabsManager {

    @Nullable public CustomTabsSession session;
    @Nullable public CustomTabsClient client;

    @Nullable public CustomTabsServiceConnection serviceConnection;

    @Nullable public ClientCallback connectionCallback;

    /**
     * Finds the default handler for a web VIEW intent, then searches every matching activity for
     * one with the same class name; on a match it returns whether the default's package is the
     * Custom Tabs package. Returns false when either query gives null or no match is found.
     */
    public static boolean isDefaultBrowserCustomTab(Context context) {
        int i = 0;
        PackageManager packageManager = context.getPackageManager();

        if (packageManager == null) {
            return false;
        }

        // The URL only serves to build a generic web intent; no page is loaded.
        Intent dummy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo resolveInfo = packageManager.resolveActivity(dummy, 0);

        List<ResolveInfo> list = packageManager.queryIntentActivities(dummy, PackageManager.MATCH_DEFAULT_ONLY);
        if ((list != null) && (resolveInfo != null)) {
            do {
                if (i >= list.size()) {
                    return false;
                }
                ResolveInfo element = list.get(i);
                if (resolveInfo.activityInfo.name.equals(element.activityInfo.name)) {
                    return resolveInfo.activityInfo.packageName.equals(BrowserUtils.getCustomTabsPackageName(context));
                }

                i += 1;
            } while (true);
        } else {
            return false;
        }
    }

    @Nullable
    public final CustomTabsSession getSession() {
        // A cached session is dropped when there is no client, so no stale session is returned;
        // otherwise one is created on first call and reused after that.
        if (this.client == null) {
            this.session = null;
        } else if (this.session == null) {
            this.session = this.client.newSession(null);
        }

        return this.session;
    }

    public final void onServiceConnected(CustomTabsClient client) {
        this.client = client;
        // Warms up the browser as soon as the client arrives, before the callback is notified.
        client.warmup(0);

        if (connectionCallback != null) {
            this.connectionCallback.onConnected();
        }
    }

    public final void unbind(Activity activity) {
        CustomTabsServiceConnection connection = this.serviceConnection;
        if (connection == null) {
            return;
        }

        // Android requires the same context that made the binding, so the activity given to bind
        // must be passed here.
        activity.unbindService(connection);
        this.client = null;
        this.session = null;
        this.serviceConnection = null;
    }

    public final void bind(Activity activity) {
        // An existing client means the service is already connected, so nothing is bound again.
        if (this.client != null) {
            return;
        }

        String packageName = BrowserUtils.getCustomTabsPackageName(activity);
        if (packageName == null) {
            return;
        }

        // A connection still bound (after reset, or a bind not yet connected) is unbound first.
        unbind(activity);
        // The connection is stored before binding so a later unbind can release it.
        this.serviceConnection = new CustomTabsConnectionImpl(this, null);

        CustomTabsClient.bindCustomTabsService(activity, packageName, this.serviceConnection);
    }

    public final void reset() {
        this.client = null;
        this.session = null;
    }

    public final void setConnectionCallback(ClientCallback callback) {
        this.connectionCallback = callback;
    }

}
