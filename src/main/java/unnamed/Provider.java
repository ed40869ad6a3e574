/*
 * Holds one shared Provider, INSTANCE, which is built when the interface initializes as a
 * SourceBackedProvider over a new ProviderSource.
 */
package unnamed;

public interface Provider
{
    static Provider createInstance()
    {
        final ProviderSource source = new ProviderSource();

        Provider p = new SourceBackedProvider(source);
        return p;
    }

    static final Provider INSTANCE = createInstance();
}
