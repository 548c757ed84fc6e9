package unnamed;

/**
 * Marks a JSON node.
 */
public interface TypedListMarker {
}
