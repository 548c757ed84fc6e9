/*
 * Lists three decode modes, each carrying a fixed int value from 0 to 2.
 */
package unnamed;

public enum DecodeMode {
    WAIT_FINISH(0),
    SYNC_DECODER(1),
    COVER(2);
    
    final int value;

    private DecodeMode(int i) {
        this.value = i;
    }
}
