package com.ralsatec.utils;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ralsatec.listener.IQueryPackageSizeListener;
import com.ralsatec.global.listener.IResultListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息工具类（单例）<br>
 * 用于收集 Android 设备的综合硬件与系统信息，包括但不限于：
 *
 * <ul>
 *   <li>设备硬件信息：型号、CPU 信息、屏幕分辨率等</li>
 *   <li>系统版本信息：Android 系统版本号、SDK 版本号、操作系统名称</li>
 *   <li>网络标识信息：IMEI、IMSI、MAC 地址、SIM 卡信息等</li>
 *   <li>唯一标识计算：通过多维度信息生成设备唯一标识</li>
 *   <li>OAID 获取：获取移动安全联盟 OAID 标识符</li>
 *   <li>Android ID：获取设备级唯一 ID</li>
 *   <li>CDID 标识</li>
 *   <li>内存信息：设备总内存</li>
 * </ul>
 *
 * <p>
 * 特性：
 * <ul>
 *   <li>单例模式，全局唯一实例</li>
 *   <li>按需缓存，减少重复系统调用</li>
 *   <li>错误容错，异常时返回空字符串而非崩溃</li>
 * </ul>
 */
public class DeviceInfo {
    private static final String LOG_TAG = "frameLib.diu";
    private static Context appContext;
    private static volatile DeviceInfo instance;

    // 存储路径配置
    private static String storagePath = "";       // SdkStore 存储路径
    private static String secondaryConfig = "";   // 辅助配置（文件名或键名）
    private static String idConfig = "";         // 标识配置（文件名或键名）
    private static String identifierKey = "";    // 标识符存储键名

    /** ANDROID_ID 存储键，用于 PrefsStore 持久化 */
    private static final String ANDROID_ID_KEY = "androidIdKey";

    /** 线程锁，确保 ANDROID_ID 获取的线程安全 */
    private static final Object LOCK = new Object();

    /** 缓冲区大小（字节） */
    private final int bufferSize = 8192;

    /** 值提取器缓存表：避免重复计算或系统调用 */
    private final HashMap<String, String> cache = new HashMap<>();

    // ==================== 设备标识信息 ====================
    private String identifier = "";    // 设备唯一标识（由 IMEI + ADID + 设备序列号等生成，或为 OAID）
    private String oaid = "";          // OAID 标识（移动安全联盟标识）
    private String model = "";         // 设备型号

    // ==================== 系统版本信息 ====================
    private String osName = "";        // 操作系统名称（固定为 "Android"）
    private String sdkVersion = "";    // Android SDK 版本号（如 28、29）
    private String osVersion = "";     // Android 系统版本号（如 "9"、"11"）
    private String language = "";      // 系统语言（如 "zh"、"en"）

    // ==================== 硬件信息 ====================
    private String cpuInfo = "";       // CPU 信息（从 /proc/cpuinfo 读取）
    private long totalMemory = 0;      // 设备总内存（单位：KB）

    // ==================== 屏幕信息 ====================
    private int screenWidth = 0;        // 屏幕宽度（像素）
    private int screenHeight = 0;       // 屏幕高度（像素）

    private int retryCount = 0;
    private IQueryPackageSizeListener packageSizeListener = null; // 包大小查询回调

    /**
     * 私有构造函数，初始化设备信息<br>
     * 通过系统 API 获取各项设备信息，如有异常则使用默认值
     */
    private DeviceInfo() {
        // Each step runs inside one try block, so the first exception skips every step after it,
        // and those fields keep their defaults ("" or 0).
        try {
            // 加载设备唯一标识符
            loadIdentifier();

            // 获取设备型号
            model = Build.MODEL;
            // 操作系统名称固定为 Android
            osName = "Android";
            // 获取 SDK 版本号
            sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
            // 获取系统版本号
            osVersion = String.valueOf(Build.VERSION.RELEASE);
            // 获取系统语言
            language = Locale.getDefault().getLanguage();
            // 读取 CPU 信息
            cpuInfo = readCpuInfo();
            // 读取总内存
            totalMemory = readTotalMemory();
            // 读取屏幕尺寸
            readScreenSize();
        } catch (Exception ignored) {
            // 初始化失败不影响 SDK 正常运行
        }
    }

    /**
     * 缓存 OAID 值<br>
     * 对 OAID 进行哈希处理后存入缓存，若策略禁用则不缓存
     *
     * @param oaidValue 原始 OAID 值
     */
    private void cacheOaid(String oaidValue) {
        Log.d(LOG_TAG, "oaid.o:" + oaidValue);
        // The stored value is the hash of the lower-cased input. An empty input leaves the "error"
        // marker in the cache. loadOaid treats that marker as "no OAID" and does not request
        // again. When the policy is off, neither oaid nor the cache changes.
        if (SdkCore.getInstance().isEnabled(SdkCore.getInstance().getPolicy())) {
            oaid = hashLower(oaidValue);
            if (TextUtils.isEmpty(oaid)) {
                cache.put("oaid", "error");
            } else {
                cache.put("oaid", oaid);
            }
        }
    }

    /**
     * 读取系统总内存<br>
     * 通过读取 /proc/meminfo 文件获取内存信息
     *
     * @return 总内存大小（单位：KB），读取失败返回 0
     */
    private long readTotalMemory() {
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader bfr = new BufferedReader(fr, bufferSize);
            String firstLine = bfr.readLine();
            String[] parts = firstLine.split("\\s+");
            // 第二个字段为 MemTotal 的值（单位 KB）
            long total = Integer.valueOf(parts[1]);
            bfr.close();
            return total;
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * 加载设备唯一标识符<br>
     * 优先从持久化存储读取，无缓存则通过计算生成
     */
    private void loadIdentifier() {
        try {
            // 首先尝试从 SdkStore 读取已存储的标识符
            identifier = SdkStore.getInstance().load(storagePath, secondaryConfig, idConfig);
            // The lookup order is SdkStore, then PrefsStore, then a fresh computation. A
            // PrefsStore hit is copied into SdkStore only. A computed value is written to both
            // stores, and only once the callback fires.
            if (TextUtils.isEmpty(identifier)) {
                // 尝试从 PrefsStore 读取
                identifier = (String) PrefsStore.read(appContext, identifierKey, "");
                if (TextUtils.isEmpty(identifier)) {
                    // 无缓存，计算生成新的标识符
                    computeDeviceId(appContext, new IResultListener() {
                        @Override
                        public void onRet(String ret) {
                            // 将计算后的标识符持久化
                            SdkStore.getInstance().save(getStoragePath(), getSecondaryConfig(), getIdConfig(), peekIdentifier(DeviceInfo.this));
                            PrefsStore.write(getAppContext(), getIdentifierKey(), peekIdentifier(DeviceInfo.this));
                        }
                    });
                } else {
                    // 将已读取的标识符保存到 SdkStore
                    SdkStore.getInstance().save(storagePath, secondaryConfig, idConfig, identifier);
                }
            }
        } catch (Exception ignored) {
            // On this path the computed identifier is kept in memory only; nothing is persisted.
            computeDeviceId(appContext, null);
        }
    }

    /**
     * 读取屏幕尺寸信息<br>
     * 通过 WindowManager 获取屏幕分辨率
     */
    private void readScreenSize() {
        try {
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取存储路径<br>
     * 用于在 SdkStore 中存取标识符
     *
     * @return 存储路径字符串
     */
    public static String getStoragePath() {
        return storagePath;
    }

    /**
     * 获取辅助配置<br>
     * 文件名或键名，用于在 SdkStore 中定位辅助数据
     *
     * @return 辅助配置字符串
     */
    public static String getSecondaryConfig() {
        return secondaryConfig;
    }

    /**
     * 获取标识符配置<br>
     * 文件名或键名，用于在 SdkStore 中定位标识符数据
     *
     * @return 标识符配置字符串
     */
    public static String getIdConfig() {
        return idConfig;
    }

    /**
     * 查看当前设备唯一标识符<br>
     *
     * @param self DeviceInfo 实例
     * @return 设备唯一标识符
     */
    public static String peekIdentifier(DeviceInfo self) {
        return self.identifier;
    }

    /**
     * 设置设备唯一标识符<br>
     * 供内部回调使用，更新缓存的标识符
     *
     * @param self      DeviceInfo 实例
     * @param identity  新的标识符值
     * @return 设置后的标识符
     */
    public static String setIdentifier(DeviceInfo self, String identity) {
        self.identifier = identity;
        return identity;
    }

    /**
     * 获取应用上下文<br>
     *
     * @return 应用上下文
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获取标识符存储键<br>
     * 用于 PrefsStore 存储标识符
     *
     * @return 标识符存储键名
     */
    public static String getIdentifierKey() {
        return identifierKey;
    }

    /**
     * 获取单例实例（线程安全）<br>
     * 双重检查锁定模式确保只有一个实例，首次调用时初始化存储配置
     *
     * @param context 应用上下文
     * @return DeviceInfo 单例实例
     */
    public static DeviceInfo getInstance(Context context) {
        // This is overwritten on every call, even when the instance already exists, so later
        // static callers use the most recently passed context.
        appContext = context;
        // 双重检查锁定模式，确保线程安全
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    try {
                        // 从加密值解密获取存储路径配置
                        storagePath = Environment.getExternalStorageDirectory() + File.separator
                                + HashUtils.decrypt(SdkConstants.encryptedValueR, HashUtils.getKey());
                        secondaryConfig = HashUtils.decrypt(SdkConstants.encryptedValueS, HashUtils.getKey());
                        idConfig = HashUtils.decrypt(SdkConstants.encryptedValueY, HashUtils.getKey());
                        identifierKey = HashUtils.decrypt(SdkConstants.encryptedValueA0, HashUtils.getKey());
                    } catch (Exception ignored) {
                    }
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 对字符串进行哈希并转为小写<br>
     * 用于 OAID 等敏感标识符的脱敏处理，空值/null 直接返回
     *
     * @param value 原始字符串
     * @return 转小写并哈希后的字符串
     */
    private String hashLower(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // Lower-casing with Locale.ROOT makes inputs that differ only in letter case hash to the
        // same result, independent of the device locale.
        return HashUtils.hash(value.toLowerCase(Locale.ROOT));
    }

    /**
     * 异步请求 OAID<br>
     * 通过反射调用 OAID 插件工具类获取 OAID 值，受策略控制
     *
     * @param context  应用上下文
     * @param callback OAID 结果回调
     */
    private void requestOaid(Context context, final IResultListener callback) {
        // When the policy is disabled, the callback is answered at once with "", so callers still
        // receive exactly one result.
        if (!SdkCore.getInstance().isEnabled(SdkCore.getInstance().getPolicy())) {
            Log.d("frameLib", "goaid...return");
            callback.onRet("");
            return;
        }
        try {
            Log.d(LOG_TAG, "getOaid request");
            // 通过反射调用 OAID 插件类的 getOaid 方法
            Class<?> clazz = Class.forName("com.hu.plugin.oaid.Utils");
            Method method = clazz.getDeclaredMethod("getOaid", Context.class, IResultListener.class);
            // getOaid is invoked as a static method here; the receiver argument is ignored for
            // static methods.
            method.invoke(clazz, context, callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(LOG_TAG, "getOaid...ex:" + e.toString());
            if (callback != null) {
                callback.onRet("");
            }
        }
    }

    /**
     * 获取并缓存设备信息值<br>
     * 先查缓存，无则调用 ValueSource 获取，减少系统调用开销
     *
     * @param keyType 缓存键名
     * @param action  值获取接口回调
     * @return 设备信息字符串，失败返回空字符串
     */
    public String getCached(String keyType, ValueSource action) {
        if (action == null || TextUtils.isEmpty(keyType)) {
            throw new IllegalArgumentException("keyType or action is null.");
        }
        // 检查该信息是否可用（如权限检查）
        if (!action.isAvailable()) {
            Log.d("frameLib", String.format("gIAP...%s return", keyType));
            return "";
        }
        // 检查策略是否允许读取
        if (!SdkCore.getInstance().isEnabled(SdkCore.getInstance().getPolicy())) {
            Log.d("frameLib", String.format("gIAP...%s return", keyType));
            return "";
        }
        // 先查缓存
        String value = cache.get(keyType);
        // The literal "null" counts as a miss. Because getSerialNo falls back to "null", a failed
        // serial lookup is retried on every call.
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            Log.d("frameLib", String.format("gIAP...%s cache", keyType));
            return value;
        }
        // 无缓存，调用回调获取值
        try {
            value = action.fetch();
            Log.d("frameLib", String.format("gIAP...%s", keyType));
            // Whatever fetch returns is stored, including null or "". Those values fail the check
            // above, so the next call fetches again.
            cache.put(keyType, value);
            return value;
        } catch (Exception ignored) {
            Log.d("frameLib", String.format("gIAP...%s ex", keyType));
        }
        return "";
    }

    /**
     * 获取设备序列号<br>
     * 通过 SystemProperties 读取 ro.serialno 属性
     *
     * @param context 应用上下文
     * @return 设备序列号，获取失败返回 "null"
     */
    public String getSerialNo(Context context) {
        return getCached("serialNo", new ValueSource() {
            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public String fetch() {
                // "null" is the result when reflection fails. "unknown" is the result when
                // reflection works but the property is unset; that value is cached.
                String serialNo = "null";
                try {
                    // 通过反射调用 SystemProperties.get 获取序列号
                    Class<?> clazz = Class.forName("android.os.SystemProperties");
                    Method method = clazz.getMethod("get", String.class, String.class);
                    serialNo = (String) method.invoke(clazz, "ro.serialno", "unknown");
                } catch (Exception ignored) {
                }
                return serialNo;
            }
        });
    }

    /**
     * 获取 SIM 卡国家 ISO 代码<br>
     *
     * @param context 应用上下文
     * @return SIM 卡国家 ISO 代码
     */
    public String getSimCountryIso(Context context) {
        return getCached("simciso", new ValueSource() {
            @Override
            public boolean isAvailable() {
                // 需要 READ_PHONE_STATE 权限
                return PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public String fetch() {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getSimCountryIso();
            }
        });
    }

    /**
     * 获取 SIM 卡序列号<br>
     *
     * @param context 应用上下文
     * @return SIM 卡序列号
     */
    public String getSimSerialNumber(Context context) {
        return getCached("simsn", new ValueSource() {
            @Override
            public boolean isAvailable() {
                // 需要 READ_PHONE_STATE 权限
                return PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public String fetch() {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getSimSerialNumber();
            }
        });
    }

    /**
     * 获取 SIM 卡订阅者 ID（IMSI）<br>
     *
     * @param context 应用上下文
     * @return SIM 卡订阅者 ID
     */
    public String getSubscriberId(Context context) {
        return getCached("subid", new ValueSource() {
            @Override
            public boolean isAvailable() {
                // 需要 READ_PHONE_STATE 权限
                return PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public String fetch() {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getSubscriberId();
            }
        });
    }

    /**
     * 获取设备总内存<br>
     *
     * @return 总内存大小（单位：KB）
     */
    public long getTotalMemory() {
        return totalMemory;
    }

    /**
     * 计算设备唯一标识符<br>
     * 优先使用 IMEI + ADID + 序列号等信息生成，IMEI 不可用则尝试 OAID
     *
     * @param context  应用上下文
     * @param callback 标识符结果回调
     */
    public void computeDeviceId(Context context, final IResultListener callback) {
        try {
            // 获取各维度设备信息
            String imei = getImei(context);
            String adid = getAdid(context);
            String serialNo = getSerialNo(context);
            // 拼接设备硬件信息
            String devInfo = Build.BRAND + Build.BOARD + Build.PRODUCT + Build.MANUFACTURER;
            // 组合所有信息生成设备唯一码
            final String deviceCode = HashUtils.getKey() + imei + adid + serialNo + devInfo;
            // An IMEI produces the hash immediately. Without one, the OAID is used if available,
            // and the same hash is the fallback.
            if (!TextUtils.isEmpty(imei)) {
                // IMEI 可用，直接生成标识符
                identifier = HashUtils.hash(deviceCode);
                if (callback != null) {
                    callback.onRet(identifier);
                }
            } else {
                // IMEI 不可用，尝试获取 OAID
                requestOaid(context, new IResultListener() {
                    @Override
                    public void onRet(String oaidResult) {
                        Log.d(LOG_TAG, "getOaid result 02:" + oaidResult);
                        // Empty OAIDs and both all-zero forms count as unavailable, so they are
                        // never used as the identifier.
                        if (TextUtils.isEmpty(oaidResult) || oaidResult.equals("00000000-0000-0000-0000-000000000000") || oaidResult.equals("00000000000000000000000000000000")) {
                            // OAID 无效，使用设备码哈希
                            setIdentifier(DeviceInfo.this, HashUtils.hash(deviceCode));
                        } else {
                            // 使用 OAID 作为标识符
                            setIdentifier(DeviceInfo.this, oaidResult);
                        }
                        if (callback != null) {
                            callback.onRet(peekIdentifier(DeviceInfo.this));
                        }
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取 WiFi MAC 地址<br>
     *
     * @return MAC 地址字符串，获取失败返回空字符串
     */
    public String getMacAddress() {
        return getCached("macadd", new ValueSource() {
            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public String fetch() {
                WifiManager wifi = (WifiManager) getAppContext().getSystemService(
                        Context.WIFI_SERVICE);
                if (wifi != null) {
                    // 获取 WiFi 连接信息中的 MAC 地址
                    String macAddress = wifi.getConnectionInfo().getMacAddress();
                    if (!TextUtils.isEmpty(macAddress)) {
                        return macAddress;
                    }
                }
                return "";
            }
        });
    }

    /**
     * 读取 CPU 信息<br>
     * 通过读取 /proc/cpuinfo 文件的第一行获取处理器信息
     *
     * @return CPU 信息字符串，读取失败返回空字符串
     */
    public String readCpuInfo() {
        String coreInfo = "";
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader bfr = new BufferedReader(fr, bufferSize);
            String firstLine = bfr.readLine();
            // 从第 3 个字段开始取值（跳过字段名和冒号）
            String[] parts = firstLine.split("\\s+");
            // Fields from index 2 onward are rejoined with single spaces. For example, "Processor
            // : AArch64 Processor rev 4" gives "AArch64 Processor rev 4", and "processor : 0"
            // gives "0".
            for (int i = 2; i < parts.length; i++) {
                coreInfo += parts[i];
                if (i < parts.length - 1) {
                    coreInfo += " ";
                }
            }
            bfr.close();
        } catch (Exception ignored) {
        }
        return coreInfo;
    }

    /**
     * 加载 OAID 到本地<br>
     * 优先从缓存读取，无缓存则发起异步请求
     */
    public void loadOaid() {
        try {
            String cachedOaid;
            cachedOaid = cache.get("oaid");
            // There are three states. No cache entry starts an asynchronous request. The "error"
            // marker sets oaid to "" without asking again. Any other cached value is used
            // directly.
            if (TextUtils.isEmpty(cachedOaid) || cachedOaid == null || cachedOaid.equals("error")) {
                if (!TextUtils.isEmpty(cachedOaid) && cachedOaid != null && cachedOaid.equals("error")) {
                    oaid = "";
                } else {
                    // 无缓存，发起异步请求
                    fetchOaid(appContext, new IResultListener() {
                        @Override
                        public void onRet(String oaidResult) {
                            cacheOaid(oaidResult);
                        }
                    });
                }
            } else {
                // 使用缓存的 OAID
                oaid = cachedOaid;
            }
        } catch (Exception ignored) {
            oaid = "";
        }
    }

    /**
     * 获取 Android ID<br>
     * 从 PrefsStore 读取持久化的 ANDROID_ID，无缓存则从系统获取或生成 UUID
     *
     * @param context 应用上下文
     * @return Android ID 字符串
     */
    public String getAndroidId(Context context) {
        UUID uuid = null;
        // 使用锁保证线程安全
        synchronized (LOCK) {
            // 首先尝试从持久化存储读取
            String cachedId = (String) PrefsStore.read(appContext, ANDROID_ID_KEY, "");
            // A stored value beginning with "000000" is treated as absent, and a new one is
            // derived below.
            if (!TextUtils.isEmpty(cachedId) && !cachedId.startsWith("000000")) {
                return cachedId;
            }

            // 从系统获取 Android ID
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // 判断是否有效（非空且非已知的无效值）
            if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)
                    || androidId.startsWith("000000")) {
                // 无效则生成随机 UUID
                uuid = UUID.randomUUID();
            } else {
                // 有效则基于 ANDROID_ID 生成 UUID
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
            }
            // 持久化存储
            PrefsStore.write(appContext, ANDROID_ID_KEY, uuid.toString());
        }

        // uuid is non-null here, because the only path that skips its assignment returns early
        // from inside the lock.
        return uuid.toString();
    }

    /**
     * 获取基于 Android ID 的标识（adid）<br>
     *
     * @param context 应用上下文
     * @return ADID 字符串
     */
    public String getAdid(Context context) {
        // The value passes through getAndroidId, so it is a UUID string, not the raw ANDROID_ID.
        return getCached("adid", new ValueSource() {
            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public String fetch() {
                return getAndroidId(context);
            }
        });
    }

    /**
     * 获取 CDID<br>
     *
     * @param context 应用上下文
     * @return CDID 字符串
     */
    public String getCdid(Context context) {
        return getCached("cdid", new ValueSource() {
            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public String fetch() {
                return SdkCore.getInstance().fetchCdid(context);
            }
        });
    }

    /**
     * 获取 CPU 信息<br>
     *
     * @return CPU 信息字符串
     */
    public String getCpuInfo() {
        return cpuInfo;
    }

    /**
     * 获取设备唯一标识符<br>
     *
     * @return 设备唯一标识符
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * 获取设备型号<br>
     *
     * @return 设备型号字符串（Build.MODEL）
     */
    public String getModel() {
        return model;
    }

    /**
     * 获取 IMEI（国际移动设备识别码）<br>
     *
     * @param context 应用上下文
     * @return IMEI 字符串（已哈希处理），无权限或获取失败返回空字符串
     */
    public String getImei(Context context) {
        // The cache holds the raw device ID under "imei"; only the value returned from here is
        // hashed.
        String imei = getCached("imei", new ValueSource() {
            @Override
            public boolean isAvailable() {
                // 需要 READ_PHONE_STATE 权限
                return PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public String fetch() {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId().trim();
                return TextUtils.isEmpty(deviceId) ? "" : deviceId;
            }
        });
        // 对 IMEI 进行哈希脱敏处理
        return hashLower(imei);
    }

    /**
     * 获取手机号码<br>
     *
     * @param context 应用上下文
     * @return 手机号码字符串
     */
    public String getPhoneNumber(Context context) {
        return getCached("pnum", new ValueSource() {
            @Override
            public boolean isAvailable() {
                // 需要 READ_PHONE_STATE 权限
                return PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public String fetch() {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getLine1Number();
            }
        });
    }

    /**
     * 异步获取 OAID<br>
     *
     * @param context  应用上下文
     * @param callback 结果回调
     */
    public void fetchOaid(Context context, IResultListener callback) {
        requestOaid(context, callback);
    }

    /**
     * 获取系统语言<br>
     *
     * @return 系统语言代码，如 "zh"、"en"
     */
    public String getLanguage() {
        return language;
    }

    /**
     * 获取操作系统名称<br>
     *
     * @return 固定返回 "Android"
     */
    public String getOsName() {
        return osName;
    }

    /**
     * 获取 Android SDK 版本号<br>
     *
     * @return SDK 版本号字符串，如 "28"、"29"
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 获取 Android 系统版本号<br>
     *
     * @return 系统版本号字符串，如 "9"、"11"
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * 获取 OAID<br>
     *
     * @return OAID 字符串（已哈希处理）
     */
    public String getOaid() {
        Log.d(LOG_TAG, "oaid..m:" + oaid);
        return oaid;
    }

    /**
     * 获取屏幕高度<br>
     *
     * @return 屏幕高度（像素）
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 获取屏幕宽度<br>
     *
     * @return 屏幕宽度（像素）
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 值获取接口<br>
     * 用于按需获取字符串类型的设备信息
     */
    public interface ValueSource {
        /**
         * 检查该信息是否可用（如权限检查）<br>
         *
         * @return true-可用 false-不可用
         */
        boolean isAvailable();

        /**
         * 获取信息值<br>
         *
         * @return 信息值字符串
         */
        String fetch();
    }
}
