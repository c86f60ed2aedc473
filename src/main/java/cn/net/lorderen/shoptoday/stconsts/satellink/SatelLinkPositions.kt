package cn.net.lorderen.shoptoday.stconsts.satellink

import cn.net.lorderen.shoptoday.R

/** The app's ad places; each is the setting that holds the place's slot id. */
object SatelLinkPositions {
    val HOME_BANNER = R.string.satellink_home_banner
    val HOME_GOODS = R.string.satellink_home_goods
    val MALL_BANNER = R.string.satellink_mall_banner
    val MALL_DIALOG = R.string.satellink_mall_dialog
    val MALL_GOODS = R.string.satellink_mall_goods
    val MINE_DIALOG = R.string.satellink_mine_dialog
}
