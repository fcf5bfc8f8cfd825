/*
 * Builds and holds the app's on-device folder layout as static path strings. The layout has a
 * common area per project, a per-user area beneath it, and a separate hidden backup tree. Paths
 * start from defaults set at class load and are rewritten by string substitution when init(String)
 * switches the project or initUserFile switches the user. Both names are saved to preferences and
 * reloaded by init(). Most getters call check() first, so the first read after startup restores
 * any saved project and user before returning. The singleton carries no state of its own; every
 * path lives in static fields shared by all callers.
 */
package com.zalnero.geoartery;

import android.os.Environment;
import android.text.TextUtils;

import com.zalnero.base.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirectoryConfig {
    public static final String DIR_ROOT = "GeoArtery"; //应用文件夹
    private static final String GEO_BACK_ROOT = ".GeoBack"; //备份文件夹
    /**
     * Public and non-final, so callers can change it; getGeoOfflinePath reads it on every call, so
     * a change takes effect at once.
     */
    public static String DIR_OFFLINE_NAME = "GeoOffline"; // 互操作根目录
    private static final String DEFAULT_DIR_PROJECT = "BASE";
    private static final String DEFAULT_USER_NAME = "unknown";
    /**
     * The defaults double as markers: check() treats either name still equal to its default as not
     * yet loaded.
     */
    private static String DIR_PROJECT = DEFAULT_DIR_PROJECT; //项目目录名
    private static String LAST_USER_NAME = DEFAULT_USER_NAME; //用户目录名

    /**
     * Resolved once at class load from the external storage root; every other path is built on it.
     */
    private static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath(); //根路径
    private static final String FILE_GEO_ARTERY = FILE_ROOT + "/" + DIR_ROOT; //应用根路径

    /**
     * Project-level paths derive from this and are moved by init(String); with the defaults it
     * reads <root>/GeoArtery/BASE.
     */
    private static String FILE_PROJECT = FILE_GEO_ARTERY + "/" + DIR_PROJECT; //项目文件夹
    /**
     * Ends with a slash, so paths built on it such as FILE_UAV contain a double slash
     * (…/BASE/unknown//uav). The user swap in initUserFile still finds the /unknown/ segment.
     */
    private static String USER_DIR = FILE_PROJECT + "/" + LAST_USER_NAME + "/"; //用户文件夹

    //项目文件夹下
    private static String COMMON_FILE = FILE_PROJECT + "/commonFile"; //公共文件夹
    public static String FILE_FILE = COMMON_FILE + "/file"; //软件压缩包文件夹
    private static String FILE_BOTTOMLAYER = COMMON_FILE + "/BottomLayer"; //影像文件夹
    private static String FILE_CACHE = COMMON_FILE + "/Cache"; //缓存文件夹
    private static String FILE_LOGS = COMMON_FILE + "/logs"; //LOGS文件夹
    private static String FILE_PROJECT_CONFIG = COMMON_FILE + "/config"; //项目配置文件夹
    private static String FILE_SYMBOL = COMMON_FILE + "/symbol";  //符号文件夹
    //设备目录下
    private static String FILE_UAV = USER_DIR + "/uav"; //无人机追踪轨迹
    private static String FILE_OUTDATA = USER_DIR + "/outdata"; //外业数据文件夹
    private static String FILE_RESULT_DATA = FILE_OUTDATA + "/Result"; //结果数据文件夹
    private static String FILE_MAPDATA = USER_DIR + "/mapdata"; //地图数据文件夹
    private static String FILE_CONFIG = USER_DIR + "/config"; //用户配置文件夹
    private static String FILE_MEDIA = USER_DIR + "/media"; //多媒体文件夹
    //通用的符号文件夹下
    private static String FILE_FONTS = FILE_SYMBOL + "/Fonts";//字体文件夹
    //日志文件夹
    private static String FILE_LOG = FILE_LOGS + "/Log";//日志文件夹
    private static String FILE_CRASHLOG = FILE_LOGS + "/CrashLog";//崩溃日志文件夹
    //地图数据
    private static String FILE_DB = FILE_MAPDATA + "/db"; //数据库文件夹
    private static String FILE_BUSINESS_FCS = FILE_MAPDATA + "/businessFcs"; //任务图层Fcs文件夹
    private static String FILE_PLOT_FCS = FILE_MAPDATA + "/plotFcs"; //标绘图形文件夹
    private static String FILE_ASSIST_FCS = FILE_MAPDATA + "/assistFcs"; //Fcs辅助文件夹
    private static String FILE_CUSTOM_FCS = FILE_MAPDATA + "/customFcs"; //自定义Fcs文件夹
    //多媒体数据
    private static String FILE_PHOTO = FILE_MEDIA + "/photo";   //照片存储路径
    private static String FILE_UAV_PHOTO = FILE_PHOTO + "/uav";   //无人机照片存储路径
    private static String FILE_SOUND = FILE_MEDIA + "/sound";   //声音文件路径
    private static String FILE_LIST = FILE_MEDIA + "/fileList";   //列表存放文件路径
    private static String FILE_VIDEO = FILE_MEDIA + "/video";   //视频
    private static String FILE_VIDEO_THUMB = FILE_MEDIA + "/video/thumb";   //视频缩略图

    /**
     * Volatile so the double-checked locking in getInstance hands a fully built object to other
     * threads.
     */
    private static volatile DirectoryConfig directoryConfig;

    /**
     * Lives outside the GeoArtery tree, under a hidden folder at the storage root. Because the
     * project prefix swap cannot match it, init(String) and initUserFile update it separately.
     */
    private static String BACK_USER_DIR = FILE_ROOT + "/" + GEO_BACK_ROOT + "/" + DIR_PROJECT + "/" + LAST_USER_NAME; //用户备份文件夹

    private DirectoryConfig() {
    }

    /**
     * The inner null check stops a second instance from being created when two threads pass the
     * outer check together.
     */
    public static DirectoryConfig getInstance() {
        if (directoryConfig == null) {
            synchronized (DirectoryConfig.class) {
                if (directoryConfig == null) {
                    directoryConfig = new DirectoryConfig();
                }
            }
        }
        return directoryConfig;
    }

    public String getFileGeoArteryPath() {
        check();
        return FILE_GEO_ARTERY;
    }

    /**
     * Skips check() and reads LAST_USER_NAME directly, so before any user is loaded it yields
     * <root>/GeoOffline/unknown/.
     */
    public String getGeoOfflinePath() {
        return FILE_ROOT + "/" + DIR_OFFLINE_NAME + "/" + LAST_USER_NAME + "/";
    }

    /**
     * Creates the plot folder on each call if it is absent, so callers normally get a path that
     * already exists.
     */
    public String getPlotExportDirPath() {
        String exportPlotDirPath = getGeoOfflinePath() + "plot/";
        File file = new File(exportPlotDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return exportPlotDirPath;
    }

    /**
     * Only the parent plot folder is created here; the media subfolder is left for the caller.
     */
    public String getPlotExportMediaPath() {
        return getPlotExportDirPath() + "media/";
    }

    public String getFileProjectPath() {
        check();
        return FILE_PROJECT;
    }

    public String getUserDirPath() {
        check();
        return USER_DIR;
    }

    public String getCommonFilePath() {
        check();
        return COMMON_FILE;
    }

    public String getFileFilePath() {
        check();
        return FILE_FILE;
    }

    public String getFileBottomLayerPath() {
        check();
        return FILE_BOTTOMLAYER;
    }

    public String getFileCache() {
        check();
        return FILE_CACHE;
    }

    public String getFileLogsPath() {
        check();
        return FILE_LOGS;
    }

    public String getFileProjectConfigPath() {
        check();
        return FILE_PROJECT_CONFIG;
    }

    public String getFileSymbolPath() {
        check();
        return FILE_SYMBOL;
    }

    public String getFileUavPath() {
        check();
        return FILE_UAV;
    }

    public String getFileOutDataPath() {
        check();
        return FILE_OUTDATA;
    }

    public String getFileResultDataPath() {
        check();
        return FILE_RESULT_DATA;
    }

    public String getFileMapDataPath() {
        check();
        return FILE_MAPDATA;
    }

    public String getFileUserConfigPath() {
        check();
        return FILE_CONFIG;
    }

    public String getFileMediaPath() {
        check();
        return FILE_MEDIA;
    }

    public String getFileFontsPath() {
        check();
        return FILE_FONTS;
    }

    public String getFileLogPath() {
        check();
        return FILE_LOG;
    }

    public String getFileCrashLogPath() {
        check();
        return FILE_CRASHLOG;
    }

    public String getFileDbPath() {
        check();
        return FILE_DB;
    }

    public String getFileBusinessFcsPath() {
        check();
        return FILE_BUSINESS_FCS;
    }

    public String getFilePlotFcsPath() {
        check();
        return FILE_PLOT_FCS;
    }

    public String getFileAssistFcsPath() {
        check();
        return FILE_ASSIST_FCS;
    }

    public String getFileCustomFcsPath() {
        check();
        return FILE_CUSTOM_FCS;
    }

    public String getFilePhotoPath() {
        check();
        return FILE_PHOTO;
    }

    public String getFileUavPhotoPath() {
        check();
        return FILE_UAV_PHOTO;
    }

    public String getFileSoundPath() {
        check();
        return FILE_SOUND;
    }

    public String getFileListPath() {
        check();
        return FILE_LIST;
    }

    public String getFileVideoPath() {
        check();
        return FILE_VIDEO;
    }

    public String getFileVideoThumbPath() {
        check();
        return FILE_VIDEO_THUMB;
    }

    /**
     * While either name is still its default, every getter call re-reads preferences through
     * init(). If nothing is saved, the defaults stay and the reload repeats on the next call. Once
     * both names are set, this is just two string comparisons.
     */
    private void check() {
        if (TextUtils.equals(DIR_PROJECT, DEFAULT_DIR_PROJECT) || TextUtils.equals(LAST_USER_NAME, DEFAULT_USER_NAME)) {
            init();
        }
    }

    /**
     * The project is applied before the user, so the user swap in initUserFile works on paths
     * already under the right project. An empty saved value leaves that part unchanged.
     */
    public void init() {
        String projectDirName = SPUtils.getInstance().getString("DIR_PROJECT");
        if (!TextUtils.isEmpty(projectDirName)) {
            init(projectDirName);
        }
        String userDirName = SPUtils.getInstance().getString("DIR_USER");
        if (!TextUtils.isEmpty(userDirName)) {
            initUserFile(userDirName);
        }
    }

    /**
     * Rejects an empty name with a RuntimeException before anything is saved. Example: switching
     * from BASE to P1 turns <root>/GeoArtery/BASE/unknown//mapdata/db into
     * <root>/GeoArtery/P1/unknown//mapdata/db, and likewise for every project and user path.
     */
    public void init(String projectDirName) {
        if (TextUtils.isEmpty(projectDirName)) {
            throw new RuntimeException("\u9879\u76ee\u76ee\u5f55\u540d\u4e0d\u5408\u6cd5");
        }

        SPUtils.getInstance().putString("DIR_PROJECT", projectDirName);
        // The old name is kept so the old prefix can be rebuilt for the replacements below.
        String temp = DIR_PROJECT;
        DIR_PROJECT = projectDirName;
        // Only the project prefix under the application root is swapped, so other segments that
        // contain the old project name stay as they are.
        String oldRoot = FILE_GEO_ARTERY + "/" + temp;
        String newRoot = FILE_GEO_ARTERY + "/" + DIR_PROJECT;
        FILE_PROJECT = FILE_PROJECT.replace(oldRoot, newRoot);
        COMMON_FILE = COMMON_FILE.replace(oldRoot, newRoot);
        FILE_FILE = FILE_FILE.replace(oldRoot, newRoot);
        FILE_BOTTOMLAYER = FILE_BOTTOMLAYER.replace(oldRoot, newRoot);
        FILE_CACHE = FILE_CACHE.replace(oldRoot, newRoot);
        FILE_LOGS = FILE_LOGS.replace(oldRoot, newRoot);
        FILE_PROJECT_CONFIG = FILE_PROJECT_CONFIG.replace(oldRoot, newRoot);
        FILE_CRASHLOG = FILE_CRASHLOG.replace(oldRoot, newRoot);
        FILE_LOG = FILE_LOG.replace(oldRoot, newRoot);
        FILE_SYMBOL = FILE_SYMBOL.replace(oldRoot, newRoot);
        FILE_FONTS = FILE_FONTS.replace(oldRoot, newRoot);
        FILE_UAV = FILE_UAV.replace(oldRoot, newRoot);
        FILE_UAV_PHOTO = FILE_UAV_PHOTO.replace(oldRoot, newRoot);
        USER_DIR = USER_DIR.replace(oldRoot, newRoot);

        FILE_OUTDATA = FILE_OUTDATA.replace(oldRoot, newRoot);
        FILE_RESULT_DATA = FILE_RESULT_DATA.replace(oldRoot, newRoot);

        FILE_MAPDATA = FILE_MAPDATA.replace(oldRoot, newRoot);
        FILE_MEDIA = FILE_MEDIA.replace(oldRoot, newRoot);

        FILE_DB = FILE_DB.replace(oldRoot, newRoot);
        FILE_BUSINESS_FCS = FILE_BUSINESS_FCS.replace(oldRoot, newRoot);
        FILE_PLOT_FCS = FILE_PLOT_FCS.replace(oldRoot, newRoot);
        FILE_ASSIST_FCS = FILE_ASSIST_FCS.replace(oldRoot, newRoot);

        FILE_PHOTO = FILE_PHOTO.replace(oldRoot, newRoot);
        FILE_SOUND = FILE_SOUND.replace(oldRoot, newRoot);
        FILE_LIST = FILE_LIST.replace(oldRoot, newRoot);
        FILE_VIDEO = FILE_VIDEO.replace(oldRoot, newRoot);
        FILE_VIDEO_THUMB = FILE_VIDEO_THUMB.replace(oldRoot, newRoot);
        FILE_CONFIG = FILE_CONFIG.replace(oldRoot, newRoot);
        FILE_CUSTOM_FCS = FILE_CUSTOM_FCS.replace(oldRoot, newRoot);

        // The backup tree has its own root, so its project segment is swapped using a prefix built
        // from the backup folder instead.
        BACK_USER_DIR = BACK_USER_DIR.replace(FILE_ROOT + "/" + GEO_BACK_ROOT + "/" + temp, FILE_ROOT + "/" + GEO_BACK_ROOT + "/" + DIR_PROJECT);

        // Only the project-wide folders are created here; per-user folders are created by
        // initUserFile.
        initCommonFile();
    }

    /**
     * Ensures each project-wide folder exists, creating missing parents as well. A path held by a
     * non-directory also triggers mkdirs.
     */
    public void initCommonFile() {
        List<String> list = new ArrayList<>();
        list.add(FILE_BOTTOMLAYER);
        list.add(FILE_CACHE);
        list.add(FILE_PROJECT_CONFIG);
        list.add(FILE_FILE);
        list.add(FILE_CRASHLOG);

        list.add(FILE_LOG);

        list.add(FILE_SYMBOL);
        list.add(FILE_FONTS);

        for (String path : list) {
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Wrapping the name in slashes makes the replacements in initUserFile match a whole path
     * segment such as /u1/, rather than any substring.
     */
    private String append(String userDirName) {
        return "/" + userDirName + "/";
    }

    /**
     * An empty name skips the renaming, but the current user folders below are still created.
     */
    public void initUserFile(String userDirName) {
        if (!TextUtils.isEmpty(userDirName)) {
            // Falls back to the in-memory name when nothing is saved, so both replacement passes
            // then look for the same segment.
            String beforeUserName = SPUtils.getInstance().getString("DIR_USER", LAST_USER_NAME);

            String userPath = append(userDirName);
            String lastUserPath = append(LAST_USER_NAME);
            String beforeUserPath = append(beforeUserName);

            // Each path goes through two swaps, one for the in-memory name and one for the saved
            // name, so the segment is replaced whichever of them the paths hold. Example:
            // LAST_USER_NAME is unknown, the saved name is u1 and the new name is u2;
            // …/P1/unknown//outdata becomes …/P1/u2//outdata.
            FILE_UAV = FILE_UAV.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_UAV_PHOTO = FILE_UAV_PHOTO.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            USER_DIR = USER_DIR.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);

            FILE_OUTDATA = FILE_OUTDATA.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_RESULT_DATA = FILE_RESULT_DATA.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);

            FILE_MAPDATA = FILE_MAPDATA.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_CONFIG = FILE_CONFIG.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_MEDIA = FILE_MEDIA.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);

            FILE_DB = FILE_DB.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_BUSINESS_FCS = FILE_BUSINESS_FCS.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_PLOT_FCS = FILE_PLOT_FCS.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_ASSIST_FCS = FILE_ASSIST_FCS.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);

            FILE_PHOTO = FILE_PHOTO.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_SOUND = FILE_SOUND.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_LIST = FILE_LIST.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_VIDEO = FILE_VIDEO.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_VIDEO_THUMB = FILE_VIDEO_THUMB.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            FILE_CUSTOM_FCS = FILE_CUSTOM_FCS.replace(lastUserPath, userPath).replace(beforeUserPath, userPath);
            // Rebuilt from scratch with the current DIR_PROJECT rather than substituted, so it is
            // correct whichever user name it held before.
            BACK_USER_DIR = FILE_ROOT + "/" + GEO_BACK_ROOT + "/" + DIR_PROJECT + "/" + userDirName;

            // Updating the name lets check() stop reloading once the project is also set. It also
            // gives the next switch the segment to look for.
            LAST_USER_NAME = userDirName;
            SPUtils.getInstance().putString("DIR_USER", userDirName);
        }

        // Creates every per-user folder, including the backup fcs folder that
        // getUserBackupFcsDirPath returns.
        List<String> list = new ArrayList<>();
        list.add(FILE_DB);
        list.add(FILE_ASSIST_FCS);
        list.add(FILE_PLOT_FCS);
        list.add(FILE_BUSINESS_FCS);

        list.add(FILE_PHOTO);
        list.add(FILE_MEDIA);
        list.add(FILE_SOUND);
        list.add(FILE_VIDEO);
        list.add(FILE_LIST);

        list.add(FILE_OUTDATA);
        list.add(FILE_RESULT_DATA);
        list.add(FILE_VIDEO_THUMB);
        list.add(FILE_UAV_PHOTO);

        list.add(FILE_CONFIG);

        list.add(FILE_CUSTOM_FCS);
        list.add(BACK_USER_DIR + "/fcs/");

        for (String path : list) {
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Composite paths reach their folder through a checking getter, so they also trigger loading
     * of the saved names.
     */
    public String getUpdateQrCodePath() {
        return getFileFilePath() + "/QRCode.png";
    }

    public String getTrackFcsPath() {
        return getFileAssistFcsPath() + "/\u8f68\u8ff9.fcs";
    }

    public String getScrawlFcsPath() {
        return getFileAssistFcsPath() + "/\u6d82\u9e26.fcs";
    }

    public String getMainDBPath() {
        return getFileDbPath() + "/main.db";
    }

    /**
     * 获取瓦片服务图层缓存Path
     */
    public String getServiceLayerCachePath(String layerName) {
        // Example: layerName roads gives <commonFile>/Cache/roads.tile; the name is inserted
        // as-is.
        return getFileCache() + "/" + layerName + ".tile";
    }

    public String getUavTrackFcsPath() {
        return getFileAssistFcsPath() + "/\u65e0\u4eba\u673a\u8f68\u8ff9.fcs";
    }

    /**
     * Example: roads gives <businessFcs>/roads_backup.fcs.
     */
    public String getTaskBackupFcsPath(final String featureLayerName) {
        return getFileBusinessFcsPath() + "/" + featureLayerName + "_backup.fcs";
    }

    public String getDicDBPath() {
        return getFileProjectConfigPath() + "/dictionaries.db";
    }

    public String getUserConfigPath() {
        return getFileUserConfigPath() + "/currencyConfig.json";
    }

    public String getProjectConfigPath() {
        return getFileProjectConfigPath() + "/CurrencyConfigInit.json";
    }

    public String getTaskPlotPointPath(String name) {
        return getFilePlotFcsPath() + "/" + name + "_\u6807\u7ed8\u70b9.fcs";
    }

    public String getTaskPlotLinePath(String name) {
        return getFilePlotFcsPath() + "/" + name + "_\u6807\u7ed8\u7ebf.fcs";
    }

    /**
     * Uses the same suffix as the file name in getTaskPlotPointPath, so for the same input this
     * layer name equals that file's name without .fcs.
     */
    public String getProjectPlotPointLayerName(String projectName) {
        return projectName + "_\u6807\u7ed8\u70b9";
    }

    public String getProjectPlotLineLayerName(String projectName) {
        return projectName + "_\u6807\u7ed8\u7ebf";
    }

    /**
     * getInstance() returns this same singleton, so this behaves like a direct getter call.
     */
    public String getUserFcsUpdateTagPath() {
        return getInstance().getFileUserConfigPath() + "/fcsUpdateTag.txt";
    }

    public String getUserMediaByteClearTagPath() {
        return getInstance().getFileUserConfigPath() + "/.mediaByteClear.txt";
    }

    public String getUserMediaVacuumTagPath() {
        return getInstance().getFileUserConfigPath() + "/.mediaVacuum.txt";
    }

    public String getUserBackDirPath() {
        check();
        return BACK_USER_DIR;
    }

    public String getUserBackMediaDirPath() {
        check();
        return BACK_USER_DIR + "/media/";
    }

    public String getUserBackupFcsDirPath() {
        check();
        return BACK_USER_DIR + "/fcs/";
    }

    /**
     * The backup database sits directly in the per-user backup folder, which initUserFile creates
     * as the parent of its /fcs/ folder.
     */
    public String getUserBackupDBPath() {
        return getUserBackDirPath() + "/backup.db";
    }
}
