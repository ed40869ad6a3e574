/*
 * Deprecated listener with resume, pause and destroy hooks.
 */
package unnamed;

@Deprecated
public interface LifecycleCallbacks {
    void onResume();

    void onPause();

    void onDestroy();
}
