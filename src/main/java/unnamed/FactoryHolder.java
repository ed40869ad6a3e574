package unnamed;

/**
 * Keeps one Factory created at class load and returns it on every call.
 */
public final class FactoryHolder {
		public static final Factory INSTANCE = new Factory();
		
		public static Factory getInstance() {
			return INSTANCE;
		}
	
}
