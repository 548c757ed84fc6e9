package unnamed;

import java.util.HashSet;
import java.util.ServiceLoader;
import java.util.Set;

/**
 * Loads the implementations of a service listed under META-INF/services.
 */
final class ServiceFinder {

    /**
     * Never null; a failure gives an empty or partial set.
     */
    static Set load(Class<?> service, ClassLoader loader) {
        Set<Object> found = new HashSet<Object>();
        // The catch wraps the whole loop, so a failure ends loading and keeps only what was found
        // before it.
        try {
            for (Object o : ServiceLoader.load(service, loader)) {
                found.add(o);
            }
        } catch (Throwable error) {
            // a broken service entry leaves the others
        }
        return found;
    }
}
