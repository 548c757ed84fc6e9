/*
 * Empty common supertype of the record classes; only subclasses and same-package code can
 * construct it.
 */
package unnamed;

public class BaseRecord {
    protected BaseRecord() {
        super();
    }
}
