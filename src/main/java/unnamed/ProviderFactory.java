/*
 * Object provider whose create returns a new SignalBundle on each call; getInstance delegates to
 * ProviderFactoryHolder.
 */
package unnamed;

/** Provides new {@link SignalBundle} instances. */
public final class ProviderFactory implements ObjectProvider {

  public static ProviderFactory getInstance() {
    return ProviderFactoryHolder.instance();
  }

  @Override
  public final Object create() {
    return new SignalBundle();
  }
}
