package unnamed;

import java.lang.reflect.Type;

/**
 * Binds a value to Character: the first character of its text.
 */
public class CharacterSerializer implements ObjectSerializer {
    public static final CharacterSerializer instance = new CharacterSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        String s = value.toString();
        // Empty text gives null; longer text keeps only its first character, so "abc" gives 'a'.
        return s.length() == 0 ? null : (Object) s.charAt(0);
    }
}
