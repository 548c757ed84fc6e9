/*
 * Mutable item model. By default it has priority 1, empty text fields, count 0, enabled true and
 * no owning Product.
 */
package unnamed;

public final class ContactEntry
{
    public int priority;
    public String label;
    public String iconUrl;
    public String summary;
    public int count;
    public boolean enabled = true;
    public int key;
    public boolean checked;
    public Product owner;

    public ContactEntry()
    {
        priority = 1;
        label = "";
        iconUrl = "";
        summary = "";
        count = 0;
        owner = null;
    }
}
