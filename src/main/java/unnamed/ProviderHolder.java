package unnamed;

public final class ProviderHolder {
		/**
		 * The one shared Provider, Provider.INSTANCE.
		 */
		public static final Provider INSTANCE = Provider.INSTANCE;

		public static Provider getInstance() {
			return INSTANCE;
		}

}
