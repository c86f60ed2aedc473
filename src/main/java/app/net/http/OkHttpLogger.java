/*
 * Sends each line from OkHttp's logging interceptor to the app log under the OKHttp tag.
 */
package app.net.http;

import common.base.util.AppLog;

import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

/**
 * okhttp logger
 */
public final class OkHttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(@NotNull String message) {
        AppLog.INSTANCE.log("OKHttp", message);
    }
}
