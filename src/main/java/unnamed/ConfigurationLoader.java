/*
 * Reads key/value string pairs from a content URI and caches them as a map, with one loader per
 * URI kept in INSTANCES. Constructing a loader registers a ContentObserver on its URI, and
 * clearInstances unregisters every observer and empties the registry. getValues loads lazily with
 * double-checked locking on lock and keeps the result in the volatile cachedValues. invalidate
 * clears that cache, calls ConfigurationCache.invalidateAll and then notifies each listener.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;

import androidx.annotation.GuardedBy;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ConfigurationLoader implements ConfigurationSource {
    /**
     * Keyed by Uri; read and written only under the class lock.
     */
    @GuardedBy("ConfigurationLoader.class")
    public static final Map INSTANCES = new ArrayMap();

    @GuardedBy("this")
    public final List listeners = new ArrayList();
    public final ContentObserver observer = new ConfigurationObserver(this, null);
    public final Object lock = new Object();
    public final ContentResolver resolver;
    public final Uri uri;
    public static final String[] PROJECTION = new String[]{"key", "value"};
    /**
     * Volatile so that the unsynchronized first read in getValues sees a map published by another
     * thread.
     */
    public volatile Map cachedValues;

    public ConfigurationLoader(ContentResolver resolver, Uri uri) {
        this.resolver = Objects.requireNonNull(resolver);
        this.uri = Objects.requireNonNull(uri);
        resolver.registerContentObserver(uri, false, this.observer);
    }

    public static ConfigurationLoader getInstance(ContentResolver resolver, Uri uri) {
        synchronized (ConfigurationLoader.class) {
            Map instances = INSTANCES;
            ConfigurationLoader contentLoader = (ConfigurationLoader) instances.get(uri);
            if (contentLoader == null) {
                // If registration throws SecurityException, nothing is stored and null is
                // returned, so a later call tries again.
                try {
                    contentLoader = new ConfigurationLoader(resolver, uri);
                    instances.put(uri, contentLoader);
                } catch (SecurityException e) {
                }
            }

            return contentLoader;
        }
    }

    /**
     * static synchronized takes the same class monitor that getInstance locks.
     */
    public static synchronized void clearInstances() {
        Iterator iterator = INSTANCES.values().iterator();

        while (iterator.hasNext()) {
            ConfigurationLoader contentLoader = (ConfigurationLoader) iterator.next();
            contentLoader.resolver.unregisterContentObserver(contentLoader.observer);
        }

        INSTANCES.clear();
    }

    public final Map getValues() {
        Map values = this.cachedValues;
        if (values == null) {
            synchronized (this.lock) {
                values = this.cachedValues;
                if (values == null) {
                    // The query reads from disk, so disk reads are allowed on this thread until
                    // the finally block restores the old policy.
                    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();

                    try {
                        values = (Map) CallExecutor.executeSync(() -> {
                            Cursor cursor = resolver.query(uri, PROJECTION, null, null, null);
                            if (cursor == null) {
                                return Collections.emptyMap();
                            }
                            Map map;
                            try {
                                int count = cursor.getCount();
                                if (count == 0) {
                                    return Collections.emptyMap();
                                }
                                // Small result sets use the more compact map.
                                if (count <= 256) {
                                    map = new ArrayMap<>(count);
                                } else {
                                    // Capacity equals the row count and the load factor is 1.0.
                                    map = new HashMap<>(count, 1.0F);
                                }
                                // Column 0 is the key and column 1 the value, per PROJECTION; a
                                // repeated key keeps the last row's value.
                                while (cursor.moveToNext()) {
                                    map.put(cursor.getString(0), cursor.getString(1));
                                }
                            } finally {
                                cursor.close();
                            }
                            return map;
                        });
                    } catch (SecurityException | SQLiteException | IllegalStateException e) {
                        // A failed query caches null, so the next getValues call queries again
                        // while this one returns an empty map.
                        values = null;
                    } finally {
                        StrictMode.setThreadPolicy(oldPolicy);
                    }

                    // Written inside the lock so that a concurrent caller waiting on it rechecks
                    // and finds the loaded map.
                    this.cachedValues = values;
                }
            }
        }

        return values != null ? values : Collections.emptyMap();
    }

    public final void invalidate() {
        // A load in progress holds this lock, so invalidate waits for it to finish and then
        // discards its result.
        synchronized (this.lock) {
            this.cachedValues = null;
            ConfigurationCache.invalidateAll();
        }

        // Listeners are notified under this object's monitor, which guards listeners, after the
        // cache lock is released.
        synchronized (this) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ConfigurationListener listener = (ConfigurationListener) iterator.next();
                listener.onConfigurationChanged();
            }
        }
    }

    @Override
    public final Object getValue(String key) {
        // A missing key or a failed load gives null.
        return this.getValues().get(key);
    }

}
