package lib.app.feature.main.ui.widget

import cn.sdk.ad.helper.BannerAdHelper

/** What a page hears back from its banner ad. */
interface AdCallback : BannerAdHelper.Callback
