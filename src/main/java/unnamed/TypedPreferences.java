package unnamed;

/**
 * Getters take primitive defaults but return boxed values, so implementations may return null.
 */
public interface TypedPreferences {
    /**
     * Retrieves a boolean from preferences.
     */
    Boolean getBoolean(String key, boolean defaultValue);

    /**
     * Retrieves a 64-bit float from preferences.
     */
    Double getDouble(String key, double defaultValue);

    /**
     * Retrieves a 64-bit integer from preferences.
     */
    Long getLong(String key, long defaultValue);

    /**
     * Retrieves a String from preferences.
     */
    String getString(String key, String defaultValue);
}
