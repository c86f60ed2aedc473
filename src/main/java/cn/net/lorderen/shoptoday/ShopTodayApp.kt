/*
 * The application class, and all its behaviour comes from BaseApplication.
 */
package cn.net.lorderen.shoptoday

import cn.buding.gumpert.common.base.BaseApplication

class ShopTodayApp : BaseApplication()
