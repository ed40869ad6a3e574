/*
 * Base for local update-URLs callbacks. asInterface maps a binder to a callback: null stays null,
 * a same-process callback is returned as is, and any other binder is wrapped in
 * UpdateUrlsCallbackProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class UpdateUrlsCallbackStub extends BinderStubBase implements UpdateUrlsCallback {
    public static UpdateUrlsCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface =
                iBinder.queryLocalInterface("com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");

        if (localInterface instanceof UpdateUrlsCallback) {
            return (UpdateUrlsCallback) localInterface;
        }

        return new UpdateUrlsCallbackProxy(iBinder);
    }

    protected UpdateUrlsCallbackStub() {
        super(null);
    }
}
