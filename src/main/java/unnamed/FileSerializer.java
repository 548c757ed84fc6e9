package unnamed;

import java.io.File;
import java.lang.reflect.Type;

/**
 * Binds a path to File.
 */
public class FileSerializer implements ObjectSerializer {
    public static final FileSerializer instance = new FileSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        // Any text gives a File; the path is not checked to exist.
        return new File(value.toString());
    }
}
