package unnamed;

import java.util.Set;

/**
 * Handler found through META-INF/services; it serves every type of getTypes().
 */
public interface PluginDeserializer extends ObjectSerializer {

    /**
     * The types this handler is chosen for; one handler may serve several.
     */
    Set getTypes();
}
