/*
 * Plain holder for one dtable1_4 row used by StateDao.
 */
package unnamed;

/*
    用户状态设置实体类
*/
public final class StateEntry {
    public long key;
    public long accountId;
    public String tag;
    public String payload;
    public int kind;
}
