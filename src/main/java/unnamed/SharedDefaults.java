/*
 * Shares one DefaultConfig, created when the class initializes, through both getDefault and the
 * public constant.
 */
package unnamed;

public final class SharedDefaults {
    public static final DefaultConfig DEFAULT = new DefaultConfig();

    public static DefaultConfig getDefault() {
        return DEFAULT;
    }
}
