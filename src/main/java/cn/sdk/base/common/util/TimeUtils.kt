package cn.sdk.base.common.util

/** Splits a count of seconds into clock parts. */
object TimeUtils {
    fun hours(seconds: Int) = seconds / 3600

    fun minutes(seconds: Int) = seconds % 3600 / 60

    fun seconds(seconds: Int) = seconds % 60
}
