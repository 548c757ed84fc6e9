package unnamed;

/**
 * Base class of the JSON array.
 */
public abstract class TypedListBase {
}
