/*
 * Forwards each client event to the listener set given at construction by wrapping it in a
 * ClientEventTask for the inherited dispatch.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Set;

public final class ClientEventDispatcher extends ListenerDispatcher
        implements ClientEventListener {
    public ClientEventDispatcher(Set set) {
        super(set);
    }

    @Override
    public final void onClientEvent(zze event) {
        dispatch(new ClientEventTask(event));
    }
}
