package unnamed;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Type to handler map of the registry; shared between threads, and null is a valid key.
 */
final class SerializerMap {
    private final Map<Type, Object> map = new HashMap<Type, Object>();

    /**
     * Both methods lock this instance, so puts and gets never overlap on the HashMap.
     */
    synchronized void put(Type key, Object handler) {
        map.put(key, handler);
    }

    synchronized Object get(Type key) {
        return map.get(key);
    }
}
