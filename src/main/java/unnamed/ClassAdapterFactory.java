/*
 * Returns the adapter used for a given class; single-method factory.
 */
package unnamed;

public interface ClassAdapterFactory {

    ClassAdapter forClass(Class<?> cls);  
}
