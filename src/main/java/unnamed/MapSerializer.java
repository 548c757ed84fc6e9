package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds a JSON object to the requested map class, keys and values to their declared types.
 */
public class MapSerializer implements ObjectSerializer {
    public static final MapSerializer instance = new MapSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof Map)) {
            throw new BaseException("can not cast to map, value : " + value);
        }
        Class<?> mapClass = CollectionSerializer.rawClass(type);
        Map out;
        // The first branch whose class the declared type accepts wins. Map, AbstractMap, HashMap
        // and LinkedHashMap get LinkedHashMap. ConcurrentMap gets ConcurrentHashMap. SortedMap and
        // NavigableMap get TreeMap.
        if (mapClass.isAssignableFrom(LinkedHashMap.class)) {
            out = new LinkedHashMap();
        } else if (mapClass.isAssignableFrom(ConcurrentHashMap.class)) {
            out = new ConcurrentHashMap();
        } else if (mapClass.isAssignableFrom(TreeMap.class)) {
            out = new TreeMap();
        } else {
            out = (Map) CollectionSerializer.newInstance(mapClass);
        }
        Type keyType = Object.class;
        Type valueType = Object.class;
        // A raw map type binds both keys and values as Object.
        if (type instanceof ParameterizedType) {
            keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
            valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
        }
        // A ConcurrentHashMap throws NullPointerException on a null key or value. A TreeMap needs
        // keys that compare with each other.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            out.put(registry.getSerializer(keyType).deserialize(registry, entry.getKey(), keyType),
                    registry.getSerializer(valueType).deserialize(registry, entry.getValue(), valueType));
        }
        return out;
    }
}
