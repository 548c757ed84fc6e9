package unnamed;

/* 积分墙应用截图 */
public class AppThumb extends BaseRecord {
    public String url;
    public String localPath;
}
