/*
 * Callback that receives a non-null Context once one is available.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextCallback {

    void onContextReady(@NonNull Context context);
}
