/*
 * Abstract contract over AbstractModule; a concrete module completes it by implementing the
 * declared accessors.
 */
package unnamed;

public abstract class BaseModule extends AbstractModule {
    public abstract Renderer getRenderer();

    public abstract Registry getRegistry();

    public abstract Bus getBus();
}
