/*
 * OkHttp interceptor that copies each outgoing request and adds a set of app, device, screen,
 * network, location and session headers, plus a nonce and a signature, then sends the copy on down
 * the chain. Values are read fresh on every call from app-wide singletons and the application
 * context, so the headers follow the current login, city and location. The nonce and signature are
 * built first. The signature ties the nonce to the same API secret string resource that the
 * response converter uses as its AES key.
 */
package app.net.http;

import android.location.Location;
import android.os.Build;

import app.account.session.UserSession;
import app.channel.ChannelProvider;

import cn.buding.gumpert.common.base.BaseApplication;
import cn.buding.gumpert.common.model.WeicheCity;
import cn.buding.gumpert.common.utils.NetUtil;

import cn.net.lorderen.shoptoday.R;

import com.blankj.utilcode.util.TimeUtils;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.tencent.smtt.utils.Md5Utils;

import common.base.util.DeviceInfoUtil;
import common.base.util.ScreenInfoUtil;
import common.location.LocationHelper;
import common.push.PushTokenProvider;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 为请求添加公共请求头及签名
 */
public final class HeaderInterceptor implements Interceptor {

    /**
     * One shared SecureRandom serves all requests. SecureRandom is thread-safe, so concurrent
     * interceptor calls can draw from it.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    @NotNull
    public final String formatHttpDate() {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe.
        // Locale.US keeps day and month names in English whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(System.currentTimeMillis());
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        // The nonce joins a random number, the current time in whole seconds and a second random
        // number. 100 + nextInt(900) ranges from 100 to 999, so each random part is always three
        // digits. For example, draws of 123 and 456 give "123" + seconds + "456".
        String nonce = (100 + NONCE_RANDOM.nextInt(900)) + "" + TimeUtils.getNowMills() / 1000
                + (100 + NONCE_RANDOM.nextInt(900));
        // The signature is the MD5 of the nonce's MD5 string followed by the API secret string,
        // which binds each signature to this request's nonce.
        String sign = Md5Utils.getMD5(Md5Utils.getMD5(nonce) + BaseApplication.Companion.getAppContext().getString(R.string.api_secret_key));

        // 城市id缺省为 "1"，经纬度缺省为空串
        WeicheCity city = LocationHelper.INSTANCE.getCity();
        String cityId = city == null ? "1" : String.valueOf(city.getId());
        Location location = LocationHelper.INSTANCE.getLocation();
        String latitude = location == null ? "" : String.valueOf(location.getLatitude());
        // Empty strings rather than null keep addHeader from rejecting the value when no location
        // is known, since OkHttp refuses null header values.
        String longitude = location == null ? "" : String.valueOf(location.getLongitude());

        // Request customization: add request headers
        Request.Builder requestBuilder = chain.request()
                .newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader(HeaderNames.HEADER_ACCESS_TOKEN,
                        UserSession.INSTANCE.getAccessToken())
                .addHeader(HeaderNames.HEADER_CHANNEL,
                        ChannelProvider.INSTANCE.getChannel())
                .addHeader(HeaderNames.HEADER_ANDROID_ID,
                        DeviceInfoUtil.INSTANCE.getAndroidId(BaseApplication.Companion.getAppContext()))
                .addHeader(HeaderNames.HEADER_OAID, DeviceIdentifier.getOAID(BaseApplication.Companion.getAppContext()))
                .addHeader(HeaderNames.HEADER_CITY_ID, cityId)
                .addHeader(HeaderNames.HEADER_APP_NAME, DeviceInfoUtil.INSTANCE.getAppName(BaseApplication.Companion.getAppContext()))
                .addHeader(HeaderNames.HEADER_APP_VERSION, DeviceInfoUtil.INSTANCE.getAppVersion(BaseApplication.Companion.getAppContext()))
                .addHeader(HeaderNames.HEADER_APP_PACKAGE, BaseApplication.Companion.getAppContext().getPackageName())
                .addHeader(HeaderNames.HEADER_MAC, DeviceInfoUtil.INSTANCE.getMac(BaseApplication.Companion.getAppContext()))
                .addHeader(HeaderNames.HEADER_MODEL, Build.MODEL)
                .addHeader(HeaderNames.HEADER_BRAND, Build.BRAND)
                .addHeader(HeaderNames.HEADER_IMSI, DeviceInfoUtil.INSTANCE.getImsi(BaseApplication.Companion.getAppContext()))
                .addHeader(HeaderNames.HEADER_IMEI, DeviceInfoUtil.INSTANCE.getImei(BaseApplication.Companion.getAppContext()))
                .addHeader(HeaderNames.HEADER_OS_TYPE, "android")
                .addHeader(HeaderNames.HEADER_OS_TYPE_REAL, "android")
                .addHeader(HeaderNames.HEADER_OS_VERSION, Build.VERSION.RELEASE)
                .addHeader(HeaderNames.HEADER_DEVICE_WIDTH,
                        ScreenInfoUtil.INSTANCE.getWidth(BaseApplication.Companion.getAppContext()) + "")
                .addHeader(HeaderNames.HEADER_DEVICE_HEIGHT,
                        ScreenInfoUtil.INSTANCE.getHeight(BaseApplication.Companion.getAppContext()) + "")
                .addHeader(HeaderNames.HEADER_DPI,
                        ScreenInfoUtil.INSTANCE.getDpi(BaseApplication.Companion.getAppContext()) + "")
                .addHeader(HeaderNames.HEADER_DENSITY,
                        ScreenInfoUtil.INSTANCE.getDensity(BaseApplication.Companion.getAppContext()) + "")
                .addHeader(HeaderNames.HEADER_NETWORK, NetUtil.INSTANCE.getNetworkType())
                .addHeader(HeaderNames.HEADER_CONNECTION_TYPE,
                        NetUtil.INSTANCE.getConnectionType().getValue())
                .addHeader(HeaderNames.HEADER_LATITUDE, latitude)
                .addHeader(HeaderNames.HEADER_LONGITUDE, longitude)
                .addHeader(HeaderNames.HEADER_PUSH_TOKEN,
                        PushTokenProvider.INSTANCE.getPushToken(BaseApplication.Companion.getAppContext()))
                .addHeader(HeaderNames.HEADER_NONCE, nonce)
                .addHeader(HeaderNames.HEADER_SIGN, sign);


        // addHeader appends, so a header name the request already carries gets a second value
        // instead of being replaced. Only the built copy, not the original request, goes on down
        // the chain.
        return chain.proceed(requestBuilder.build());

    }
}
