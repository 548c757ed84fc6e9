/*
 * Holds one request field: its name, its value, whether the value is a file path, and for files
 * how many tail bytes to upload.
 */
package unnamed;

/**
 * 用于保存每个form需要的值
 */
public final class FormField {
    public String name;
    public Object value;
    public Boolean isFile;
    public long offset;

    public FormField() {
        this.isFile = false;
        this.offset = 0L;
    }

    /**
     * This constructor marks the field as a file, while HttpParams.put builds non-file fields
     * through set.
     */
    public FormField(String name, Object value) {
        this.isFile = false;
        this.offset = 0L;
        set(name, value, Boolean.valueOf(true));
    }

    public final void set(String s, Object obj, Boolean flag) {
        name = s;
        value = obj;
        isFile = flag;
    }
}
