/*
 * Each get call builds a new ConfigValues from fixed arguments; getInstance delegates to
 * InstanceHolder.
 */
package unnamed;

public final class DefaultHandlerFactory implements ObjectProvider {
    public static DefaultHandlerFactory getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public final Object get() {
        return new ConfigValues(13, 14, 1004);
    }
}
