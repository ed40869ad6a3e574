package unnamed;

/**
 * create returns the instance from ValueSupplierHolder; get returns ValueHolder.value after
 * NullChecks.checkNotNull.
 */
public final class ValueSupplier implements ObjectProvider {

  public static ValueSupplier create() {
    return ValueSupplierHolder.getInstance();
  }
  
  @Override
  public final Object get() {
	ProvidedValue value = ValueHolder.value;
	NullChecks.checkNotNull(value);
	return value;
  }
}
