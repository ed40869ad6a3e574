/*
 * Abstract Closeable whose close shuts the CacheStore from getCacheStore; subclasses supply that
 * store and a CacheKey, and a Builder takes a Context before build.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class ClosableResource implements Closeable {


    public interface Builder {

        Builder withContext(Context context);

        ClosableResource build();
    }


    public abstract CacheStore getCacheStore();

    public abstract CacheKey getCacheKey();


    @Override
    public void close() throws IOException {

        getCacheStore().close();
    }


}
