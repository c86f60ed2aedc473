/*
 * Opens a target string as a screen: ShopTodayRouter builds the intent, and the given context
 * starts it.
 */
package cn.sdk.base.common.route

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import cn.net.lorderen.shoptoday.utils.ShopTodayRouter
import common.base.util.AppLog

object RouteNavigator {

    /** Opens the screen for [target]; a target nothing can open is logged and dropped. */
    fun navigate(context: Context, target: String) {
        // A blank target returns here without being logged.
        if (target.isBlank()) return
        val intent = ShopTodayRouter.buildIntent(context, target)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Only ActivityNotFoundException is caught, and it is logged under the tag route.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLog.log("route", "no screen for $target")
        }
    }
}
