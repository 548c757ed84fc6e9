package unnamed;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Binds a value to URL.
 */
public class UrlSerializer implements ObjectSerializer {
    public static final UrlSerializer instance = new UrlSerializer();

    public Object deserialize(TypeHandlerRegistry registry, Object value, Type type) {
        if (value == null) {
            return null;
        }
        try {
            // A malformed URL or unknown protocol becomes a BaseException that names the value.
            return new URL(value.toString());
        } catch (MalformedURLException ex) {
            throw new BaseException("bad url, " + value, ex);
        }
    }
}
