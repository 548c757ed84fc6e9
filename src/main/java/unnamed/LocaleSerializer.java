package unnamed;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Binds "language", "language_COUNTRY" or "language_COUNTRY_variant" to Locale.
 */
public class LocaleSerializer implements ObjectSerializer {
    public static final LocaleSerializer instance = new LocaleSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Parts past the third are dropped. Example: "en_US_POSIX_x" gives en, US, POSIX.
        String[] parts = value.toString().split("_");
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    }
}
