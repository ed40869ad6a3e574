package unnamed;

public final class FallbackSupplier implements ValueSupplier {
    /**
     * The shared instance suffices because the class holds no per-instance state.
     */
    public static final FallbackSupplier INSTANCE = new FallbackSupplier();

    @Override
    public final Object get() {
        // Reads the shared config before creating the value.
        SupplierConfig config = SupplierConfigs.CURRENT;
        return FallbackValueFactory.create();
    }
}
