/*
 * Collects FormFields in insertion order and records whether any of them is a file, which
 * HttpClient uses to choose multipart over URL-encoded posting.
 */
package unnamed;

import java.util.ArrayList;

public final class HttpParams {
    public ArrayList items;
    public Boolean hasFile;

    public HttpParams() {
        this.items = new ArrayList();
        this.hasFile = Boolean.valueOf(false);
    }

    public final void put(String name, Object value) {
        putItem(name, value, Boolean.valueOf(false));
    }

    public final void putItem(String name, Object value, Boolean isFile) {
        FormField formField = new FormField();
        formField.set(name, value, isFile);
        // Nothing here resets hasFile, so a single file field makes the whole request multipart.
        if (isFile.booleanValue()) {
            this.hasFile = Boolean.valueOf(true);
        }
        this.items.add(formField);
    }
}
