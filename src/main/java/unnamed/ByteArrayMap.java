/*
 * LinkedHashMap with a mutability flag that put, putAll, clear, remove and putAllFrom check,
 * throwing UnsupportedOperationException after makeImmutable. EMPTY is a shared instance frozen
 * this way. put and putAll pass keys and values through InternalUtil.checkNotNull. equals compares
 * byte[] values by content with Arrays.equals, and hashCode hashes them through
 * InternalUtil.hashBytes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ByteArrayMap extends LinkedHashMap<Object, Object> {
	
  public static ByteArrayMap empty() {
	return EMPTY;
  }

  public static final ByteArrayMap EMPTY;
  public boolean isMutable = true;

  public final void makeImmutable() {
    this.isMutable = false;
  }

  public final boolean isMutable() {
    return this.isMutable;
  }

  public final void checkMutable() {
    if (!this.isMutable) {
      throw new UnsupportedOperationException();
    }
  }

  public final Object put(Object k, Object v) {
    this.checkMutable();
    InternalUtil.checkNotNull(k);
    InternalUtil.checkNotNull(v);
    return super.put(k, v);
  }

  public final void putAll(Map<?, ?> m) {
    this.checkMutable();
    // Every key and value is checked before super.putAll inserts anything.
    for (Object o : m.keySet()) {
      InternalUtil.checkNotNull(o); 
      InternalUtil.checkNotNull(m.get(o));
    }
    super.putAll(m);
  }

  public final void clear() {
    this.checkMutable();
    super.clear();
  }

  public final Set<Map.Entry<Object, Object>> entrySet() {
    // An empty map hands out Collections.emptySet instead of its own entry view.
    return this.isEmpty() ? Collections.<Map.Entry<Object, Object>>emptySet() : super.entrySet();
  }

  public final ByteArrayMap copy() {
    // The copy is always mutable, even when this map is frozen, because the constructors leave
    // isMutable true.
    return this.isEmpty() ? new ByteArrayMap() : new ByteArrayMap(this);
  }

  public final void putAllFrom(ByteArrayMap other) {
    this.checkMutable();
    if (!other.isEmpty()) {
      putAll(other);
    }
  }

  public final Object remove(Object o) {
    this.checkMutable();
    return super.remove(o);
  }

  public final boolean equals(Object o) {
    if (o instanceof Map) {
      Map other = (Map) o;
      if (this == other) {
        return true;
      } else if (this.size() != other.size()) {
        return false;
      } else {
        Iterator iterator = this.entrySet().iterator();

        Map.Entry entry;
        Object value;
        Object otherValue;
        do {
          if (!iterator.hasNext()) {
            return true;
          }
          entry = (Map.Entry) iterator.next();
          if (!other.containsKey(entry.getKey())) {
            return false;
          }
          value = entry.getValue();
          otherValue = other.get(entry.getKey());
        } while (((value instanceof byte[]) && (otherValue instanceof byte[]))
            ? Arrays.equals((byte[]) value, (byte[]) otherValue) : value.equals(otherValue));

        return false;
      }
    } else {
      return false;
    }
  }

  public final int hashCode() {
    int result = 0;

    Map.Entry entry;
    // Sums key-hash XOR value-hash over the entries, so the result does not depend on iteration
    // order.
    for (Iterator iterator = this.entrySet().iterator(); iterator.hasNext(); result += hashCodeOf(entry.getKey())
        ^ hashCodeOf(entry.getValue())) {
      entry = (Map.Entry) iterator.next();
    }

    return result;
  }

  public static final int hashCodeOf(Object obj) {
    return obj instanceof byte[] ? InternalUtil.hashBytes((byte[]) obj) : obj.hashCode();
  }

  public ByteArrayMap(Map<Object, Object> map) {
    super(map);
  }

  public ByteArrayMap() {
  }

  static {
    // EMPTY is frozen during class initialization, so any mutating call on it throws.
    ByteArrayMap emptyMap = new ByteArrayMap();
    emptyMap.makeImmutable();
    EMPTY = emptyMap;
  }

}
