/*
 * Serializable wrapper around a mutable list of recommended goods, empty by default.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class HomeRecommendsGoods(
    var goods: ArrayList<RecommendGood> = ArrayList()
): Serializable
