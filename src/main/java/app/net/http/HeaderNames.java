/*
 * Holds the names of the custom request headers that the interceptor adds to each API call, all
 * sharing one common prefix that keeps them apart from standard HTTP headers. Renaming any value
 * changes the header name the server receives, so these constants and the server side must stay in
 * step.
 */
package app.net.http;

import org.jetbrains.annotations.NotNull;

/**
 * 自定义header
 */
public final class HeaderNames {
    // 请求nonce
    @NotNull
    public final static String HEADER_NONCE = "X-Buding-Nonce";

    // 请求签名
    @NotNull
    public final static String HEADER_SIGN = "X-Buding-Sign";

    // 用户token
    @NotNull
    public final static String HEADER_ACCESS_TOKEN = "X-Buding-Access-Token";

    // 渠道号
    @NotNull
    public final static String HEADER_CHANNEL = "X-Buding-Channel";

    // android id
    @NotNull
    public final static String HEADER_ANDROID_ID = "X-Buding-Android-Id";

    // oaid
    @NotNull
    public final static String HEADER_OAID = "X-Buding-Oaid";

    // 城市id
    @NotNull
    public final static String HEADER_CITY_ID = "X-Buding-City-Id";

    // app 名称
    @NotNull
    public final static String HEADER_APP_NAME = "X-Buding-App-Name";

    /**
     * Carries the application's package name, taken from the context at request time.
     */
    @NotNull
    public final static String HEADER_APP_PACKAGE = "X-Buding-App-Package";

    // app 版本
    @NotNull
    public final static String HEADER_APP_VERSION = "X-Buding-App-Version";

    // mac
    @NotNull
    public final static String HEADER_MAC = "X-Buding-Mac";

    // 机型
    @NotNull
    public final static String HEADER_MODEL = "X-Buding-Model";

    // 品牌
    @NotNull
    public final static String HEADER_BRAND = "X-Buding-Brand";

    // sim
    @NotNull
    public final static String HEADER_IMSI = "X-Buding-Imsi";

    // imei
    @NotNull
    public final static String HEADER_IMEI = "X-Buding-Imei";

    // 操作系统
    @NotNull
    public final static String HEADER_OS_TYPE = "X-Buding-Os-Type";

    // 操作系统
    @NotNull
    public final static String HEADER_OS_TYPE_REAL = "X-Buding-Os-Type-Real";

    // 操作系统版本
    @NotNull
    public final static String HEADER_OS_VERSION = "X-Buding-Os-Version";

    // 屏幕宽
    @NotNull
    public final static String HEADER_DEVICE_WIDTH = "X-Buding-Device-Width";

    // 屏幕高
    @NotNull
    public final static String HEADER_DEVICE_HEIGHT = "X-Buding-Device-Height";

    // 分辨率dpi
    @NotNull
    public final static String HEADER_DPI = "X-Buding-Dpi";

    // 像素密度density
    @NotNull
    public final static String HEADER_DENSITY = "X-Buding-Density";

    // 联网状态
    @NotNull
    public final static String HEADER_NETWORK = "X-Buding-Network";

    // 连接类型
    @NotNull
    public final static String HEADER_CONNECTION_TYPE = "X-Buding-Connection-Type";

    /**
     * Longitude as decimal text, sent as an empty string when no location is available.
     */
    @NotNull
    public final static String HEADER_LONGITUDE = "X-Buding-Longitude";

    /**
     * Latitude, formatted and defaulted the same way as longitude.
     */
    @NotNull
    public final static String HEADER_LATITUDE = "X-Buding-Latitude";

    // 推送消息token
    @NotNull
    public final static String HEADER_PUSH_TOKEN = "X-Buding-Push-Token";
}
