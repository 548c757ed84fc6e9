/*
 * One 12-byte entry of the trailing section table: its name and entry count.
 */
package unnamed;

public final class SectionInfo extends BaseRecord {
    public int count;
    public String name;

    public SectionInfo() {
        super();
        this.count = 0;
    }
}
