package unnamed;

import java.util.LinkedHashMap;

/**
 * A JSON object: its members in document order.
 */
public class JsonObjectNode extends LinkedHashMap<String, Object> {
}
