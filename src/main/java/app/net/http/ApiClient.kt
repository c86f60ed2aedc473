/*
 * Builds the Retrofit service lazily and keeps it until baseUrl changes. request runs one
 * ApiService call and unwraps the ApiResponse envelope. For calls with a cache key, it stores each
 * successful payload as JSON in the api_cache preferences, so a later readCache request can answer
 * without the network. A non-zero status, missing data and thrown exceptions all go to
 * ApiErrorHandler.
 */
package app.net.http

import android.content.Context
import cn.buding.gumpert.common.base.BaseApplication
import cn.buding.gumpert.common.model.APIResult
import cn.buding.gumpert.common.model.ApiException
import cn.net.lorderen.shoptoday.R
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * The app's one Retrofit client. The base URL comes from the api_base_url setting; setting
 * [baseUrl] rebuilds the client against another server.
 */
object ApiClient {
    private var service: ApiService? = null

    var baseUrl: String = ""
        get() = field.ifEmpty { BaseApplication.appContext.getString(R.string.api_base_url) }
        set(value) {
            field = value
            // Dropping the built service makes the next service() call build a new one against the
            // new URL.
            service = null
        }

    fun service(): ApiService = service ?: Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(HttpLoggingInterceptor(OkHttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
                .build()
        )
        .addConverterFactory(GsonConverterFactory.createDefault())
        .build()
        .create(ApiService::class.java)
        .also { service = it }

    /**
     * It is public because the public inline request function reads it at every call site.
     */
    val cache get() = BaseApplication.appContext.getSharedPreferences("api_cache", Context.MODE_PRIVATE)

    /**
     * Makes one call and wraps its answer. With [readCache] the last successful answer kept under
     * [cacheKey] is returned instead (an error when none is kept).
     */
    suspend inline fun <reified T> request(
        cacheKey: String? = null,
        readCache: Boolean = false,
        crossinline call: suspend ApiService.() -> ApiResponse<T>
    ): APIResult<T> {
        if (readCache) {
            val json = cacheKey?.let { cache.getString(it, null) }
                ?: return APIResult.Error(ApiException(-1, "no cache"))
            return APIResult.Success(Gson().fromJson(json, T::class.java))
        }
        return try {
            val response = service().call()
            val data = response.data
            // A non-zero status or a missing data field counts as failure, and in that case the
            // cache keeps its previous entry.
            if (response.status != 0 || data == null) {
                ApiErrorHandler().handleException(ApiException(response.status, response.message), response.message)
            } else {
                cacheKey?.let { cache.edit().putString(it, Gson().toJson(data)).apply() }
                APIResult.Success(data)
            }
        } catch (e: Exception) {
            // Exceptions thrown while calling or converting end up here, and a null message
            // becomes an empty string.
            ApiErrorHandler().handleException(e, e.message ?: "")
        }
    }
}
