/*
 * Binder interface giving version and id strings, listener registration, and start and stop calls.
 */
package unnamed;

import android.os.IInterface;

public interface IAdSessionService extends IInterface
{
    String getVersionString();

    String getId();

    void registerListener(AdEventCallback listener);

    void onStart();

    void onStop();
}
