/*
 * Kinds of stored files; each non-None name becomes a storage subdirectory.
 */
package unnamed;

public enum FileCategory {
    None,
    AppImg, App, Image,
    Video,
    Sound,
    Media,
    Text,
}
