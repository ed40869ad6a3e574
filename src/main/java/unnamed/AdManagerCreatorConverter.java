package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class AdManagerCreatorConverter implements BinderConverter {

    public static final AdManagerCreatorConverter INSTANCE = new AdManagerCreatorConverter();

    @Override
    public final Object convert(Object obj) {
        AdManagerCreatorProxy creator;
        // Null input yields null.
        if (obj == null) {
            creator = null;
        } else {
            IInterface iInterfaceQueryLocalInterface

                    = ((IBinder) obj).queryLocalInterface("com"
                    + ".google.android.gms.ads.internal.client.IAdManagerCreator");
            // A local interface is reused only when it is already an AdManagerCreatorProxy;
            // otherwise a new proxy wraps the binder.
            creator = iInterfaceQueryLocalInterface instanceof AdManagerCreatorProxy

                    ? (AdManagerCreatorProxy) iInterfaceQueryLocalInterface

                    : new AdManagerCreatorProxy((IBinder) obj);
        }
        return creator;
    }
}
