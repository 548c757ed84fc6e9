/*
 * Holds one record of a kind, a level, a time and up to three strings, chained to another entry
 * through next, with a hash cached for lookups that is never negative.
 */
package unnamed;

final class HashEntry {

    int hash;
    HashEntry next;
    int index;
    int kind;
    int level;
    long time;
    String text1;
    String text2;
    String text3;

    HashEntry() {
    }

    /**
     * Copies every field of the given entry except next, so the copy starts unlinked, and gives it
     * the new index.
     */
    HashEntry(int index, HashEntry hashEntry) {
        this.index = index;
        this.kind = hashEntry.kind;
        this.level = hashEntry.level;
        this.time = hashEntry.time;
        this.text1 = hashEntry.text1;
        this.text2 = hashEntry.text2;
        this.text3 = hashEntry.text3;
        this.hash = hashEntry.hash;
    }

    // The hash covers only the strings that are meaningful for the given kind
    final void reset(int kind, String text1, String text2, String text3) {
        this.kind = kind;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        switch (kind) {
            default: {
                // Addition binds tighter than &, so the sum is masked with Integer.MAX_VALUE,
                // which clears the sign bit. All three strings must be non-null here.
                this.hash = kind + text1.hashCode() * text2.hashCode() * text3.hashCode() & Integer.MAX_VALUE;
                break;
            }

            case 1:
            case 7:
            case 8:
            case 13: {
                this.hash = kind + text1.hashCode() & Integer.MAX_VALUE;
                break;
            }

            case 12: {
                this.hash = kind + text1.hashCode() * text2.hashCode() & Integer.MAX_VALUE;
                break;
            }
        }
    }
}
