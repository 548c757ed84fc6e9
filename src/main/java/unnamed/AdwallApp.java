package unnamed;

/* 积分墙应用记录: 列表、详情和下载共用 */
public class AdwallApp extends BaseRecord {
    public String id;
    /* 0 需下载安装的应用, 其他为无需安装的任务 */
    public int kind;
    public int type;
    /* 所属标签页 */
    public int category;
    /* 0 未下载 1 下载中 2 暂停 3 已下载 4 已安装 5 已打开 6 待安装 */
    public int status;
    public int state;
    public int progress;
    public String name;
    public String title;
    public String provider;
    public String version;
    public String description = "";
    public String intro;
    public String task;
    public String tags;
    public String hotTag;
    public String labelName;
    public int labelValue;
    public int credits;
    public String units;
    public String logo;
    public String iconUrl;
    public String sourceType;
    public AppInfoList thumbnails;
    public String packageName;
    public String identifier;
    public String downloadUrl;
    public String url;
    public String actUrl;
    public String adCid;
    public long size;
    public long totalSize;
    public int switchType;
}
