// Replacement for the maker's common base library: the application that hands out its context.
package cn.buding.gumpert.common.base

import android.app.Application
import android.content.Context

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = this
    }

    companion object {
        lateinit var appContext: Context
    }
}
