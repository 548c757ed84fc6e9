package unnamed;

import java.lang.reflect.Type;

/**
 * Handler of one type: binds an already parsed JSON value (Map, List, String, Number, Boolean or
 * null) to that type.
 */
public interface ObjectSerializer {

    /**
     * Every handler shown returns null for a null value. Handlers cast value to plain Java types.
     */
    Object deserialize(TypeHandlerRegistry registry, Object value, Type type);
}
