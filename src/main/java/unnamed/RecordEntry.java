/*
 * Plain holder for one dtable1_3 row, read by ServiceStarter.getFirstRecord and written by
 * ServiceStarter.saveRecord.
 */
package unnamed;

/* 设置记录 */
public final class RecordEntry {

    public long  id;
    public String  key;
    public int kind = 0;
    public boolean isDefault = true;
    public String label = null;
    public String title;
    public boolean flagA = true;
    public boolean flagB = true;
    public int priority = 0;
    public String timestamp;  //时间
    public boolean selected;
}
