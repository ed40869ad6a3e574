package unnamed;

import android.content.Context;

/**
 * Provides the Android context and shared components.
 */
public interface ServiceHost {
    /** Returns the scheduler */
    Scheduler getScheduler();

    /** Returns the Android context */
    Context getContext();

    /** Returns the settings */
    ModuleSettings getSettings();

    /** Returns the metrics */
    Metrics getMetrics();

    /** Returns the component registry */
    ComponentRegistry getComponentRegistry();

}
