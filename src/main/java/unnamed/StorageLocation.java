package unnamed;

/**
 * 存储位置
 *
 */
public enum StorageLocation {
    /**
     * Names of Temp, USER, Logs and BindFile are used as directory names.
     */
    AppAssetFile,
    AppPathFile,    //应用程序文件目录
    UserPicrute,    //用户照片
    Temp,           //临时文件目录
    Logs,           //日志文件目录
    USER,    		//用户目录
    SdCard,
    BindFile,        //绑定文件目录
}
