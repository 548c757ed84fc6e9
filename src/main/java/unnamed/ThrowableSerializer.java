package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Binds an object with a "message" to an exception of one class, through its (String) or no-arg
 * constructor.
 */
public class ThrowableSerializer implements ObjectSerializer {
    private final Class<?> clazz;

    public ThrowableSerializer(TypeHandlerRegistry registry, Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * The value must be a Map; anything else throws ClassCastException. A missing or null
     * "message" reaches the (String) constructor as null.
     */
    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        Object message = ((Map<?, ?>) value).get("message");
        try {
            return clazz.getConstructor(String.class).newInstance(message == null ? null : message.toString());
        } catch (NoSuchMethodException ex) {
            // With no (String) constructor the object comes from CollectionSerializer.newInstance,
            // and the message is dropped.
            return CollectionSerializer.newInstance(clazz);
        } catch (ReflectiveOperationException ex) {
            throw new BaseException("create instance error, " + clazz.getName(), ex);
        }
    }
}
