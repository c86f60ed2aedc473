/*
 * Wraps a Serializable, initially empty, mutable list of RecommendGood entries.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class MineRecommends(var goods: ArrayList<RecommendGood> = arrayListOf()) : Serializable {
}
