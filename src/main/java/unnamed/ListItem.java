package unnamed;

/** A field entry of a class being written. */
interface ListItem {
}
