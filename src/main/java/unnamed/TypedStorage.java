/*
 * Store of typed values, read and removed by int key.
 */
package unnamed;

public interface TypedStorage {

  void clear();

  <T> T getOrThrow(int i, Class<T> cls);

  <T> void put(T t);

  void remove(int i);

  <T> T get(int i, Class<T> cls);
}
