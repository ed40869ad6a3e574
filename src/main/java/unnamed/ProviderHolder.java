package unnamed;

public final class ProviderHolder {
		/**
		 * One shared Provider, created when this class is initialized.
		 */
		public static final Provider INSTANCE = new Provider();

		public static Provider getInstance() {
			return INSTANCE;
		}

}
