package gov.syreto.msdrg.access.util.map.structure.map;

import java.io.Serializable;
import java.util.Arrays;
import java.util.function.Function;

/**
 * Map of Short to values that is memory efficient, supports fast inserts/gets and supports no removals.
 * @param <V> The type to map to shorts.
 *
 */
public class ShortToValueMap<V> implements Serializable {

  /** Initial capacity */
  private final int initialCapacity;

  /** All keys currently stored */
  private short[] keys;

  /** The values associated to the keys */
  private V[] values;

  /** The size, how many items there are */
  private int size;

  /**
   * Create a default instance
   */
  public ShortToValueMap() {
    this(16);
  }

  /**
   * @param initialCapacity The initial capacity
   */
  public ShortToValueMap(final int initialCapacity) {
    this.initialCapacity = initialCapacity;
    this.keys = new short[this.initialCapacity];
    this.values = (V[]) new Object[this.initialCapacity];
    this.size = 0;
  }

  /**
   * put a key to value
   * @param key
   * @param value
   */
  public void put(final short key, final V value) {
    int idx = findKeyIndex(key);
    if (idx >= 0) {
      values[idx] = value;
      return;
    }

    // Growth has to happen before the shift, since the tail moves one slot to the right. Replacing
    // an existing key never grows the arrays.
    ensureCapacity();
    // Turns the miss result back into the insertion point, e.g. -1 becomes 0 and -4 becomes 3.
    idx = -(idx + 1);

    int moveLen = size - idx;
    if (moveLen > 0) {
      // Keys and values shift together so that each index keeps its pair and the keys stay sorted.
      System.arraycopy(keys, idx, keys, idx + 1, moveLen);
      System.arraycopy(values, idx, values, idx + 1, moveLen);
    }

    keys[idx] = key;
    values[idx] = value;
    size++;
  }

  /**
   * @param key
   * @return The value of the key, or null if the key does not exist
   */
  public V get(final short key) {
    final int idx = findKeyIndex(key);
    if (idx >= 0) {
      return values[idx];
    }
    return null;
  }

  /**
   * @param key
   * @return True if the key exists
   */
  public boolean containsKey(final short key) {
    return findKeyIndex(key) >= 0;
  }

  /**
   * @return The size
   */
  public int size() {
    return size;
  }

  /**
   * Like Map's computeIfAbsent.  If the key exists, the old value is returned, if not,
   * fn.apply(key) is called, then added to the map and set as the value of the key, and returned
   * @param key
   * @param fn
   * @return The value
   */
  public V computeIfAbsent(final short key, final Function<? super Short, ? extends V> fn) {
    final int idx = findKeyIndex(key);
    if (idx >= 0) {
      return values[idx];
    }

    // A null result is stored as a real entry, so fn is not called again for that key.
    final V value = fn.apply(key);
    put(key, value);
    return value;
  }

  // -----------------------
  // Private
  // -----------------------

  /**
   * Binary search over the sorted keys.
   * @param key
   * @return The index of the key, or -(insertionPoint + 1) if the key does not exist
   */
  private int findKeyIndex(final short key) {
    int low = 0;
    int high = size - 1;
    while (low <= high) {
      int mid = (low + high) >>> 1;
      short midVal = keys[mid];
      if (midVal < key) {
        low = mid + 1;
      } else if (midVal > key) {
        high = mid - 1;
      } else {
        return mid;
      }
    }
    // Negative even when the insertion point is 0 (it gives -1), so callers can tell a miss from a
    // hit at index 0.
    return -(low + 1);
  }

  /**
   * Resize, if needed
   */
  private void ensureCapacity() {
    if (size == keys.length) {
      // Grows by half, e.g. 16 to 24. The size + 1 floor covers capacities 0 and 1, where adding
      // half would add nothing.
      final int newCapacity = Math.max(keys.length + (keys.length >> 1), size + 1);
      keys = Arrays.copyOf(keys, newCapacity);
      values = Arrays.copyOf(values, newCapacity);
    }
  }

  /**
   * Resets the map
   */
  public void clear() {
    this.keys = new short[this.initialCapacity];
    this.values = (V[]) new Object[this.initialCapacity];
    this.size = 0;
  }

}
