/*
 * Turns a raw binder into an ad-manager-creator proxy. Null maps to null, and a same-process
 * implementation is reused when the binder offers one.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class AdManagerCreatorConverter implements BinderConverter {

    public static final AdManagerCreatorConverter INSTANCE = new AdManagerCreatorConverter();

    @Override
    public final Object convert(Object binder) {
        AdManagerCreatorProxy creator;
        if (binder == null) {
            creator = null;
        } else {
            IInterface localInterface

                    = ((IBinder) binder).queryLocalInterface("com"
                    + ".google.android.gms.ads.internal.client.IAdManagerCreator");
            // Only a local interface that is already an AdManagerCreatorProxy is reused; any other
            // binder gets a new proxy.
            creator = localInterface instanceof AdManagerCreatorProxy

                    ? (AdManagerCreatorProxy) localInterface

                    : new AdManagerCreatorProxy((IBinder) binder);
        }
        return creator;
    }
}
