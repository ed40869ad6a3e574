package unnamed;

public final class DefaultSupplier implements ValueSupplier {
    /**
     * The shared instance suffices because the class holds no per-instance state.
     */
    public static final DefaultSupplier INSTANCE = new DefaultSupplier();

    @Override
    public final Object get() {
        // Reads the shared config before creating the value.
        SupplierConfig config = SupplierConfigs.CURRENT;
        return DefaultValueFactory.create();
    }
}
