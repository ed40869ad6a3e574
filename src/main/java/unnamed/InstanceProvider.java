package unnamed;

/**
 * Holds a single shared SharedState instance.
 */
public final class InstanceProvider {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static final SharedState INSTANCE = new SharedState();


    public static SharedState getInstance() {
        return INSTANCE;
    }
}
