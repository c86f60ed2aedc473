package common.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** Device and package facts sent with every request; ids the app may not read are empty. */
object DeviceInfoUtil {
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getAppName(context: Context): String = context.packageName

    fun getAppVersion(context: Context): String = getVersionName(context)

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getMac(context: Context): String = ""

    fun getImsi(context: Context): String = ""

    fun getImei(context: Context): String = ""
}
