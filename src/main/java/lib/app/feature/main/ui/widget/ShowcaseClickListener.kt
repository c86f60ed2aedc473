/*
 * Passes taps on recommended goods to the Mine page's onRecommendGoodClick, along with the
 * fragment's host activity and the item position.
 */
package lib.app.feature.main.ui.widget

import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import cn.net.lorderen.shoptoday.ui.BasePageableRecyclerViewAdapter
import cn.net.lorderen.shoptoday.ui.mine.MineFragment

/** Hands a tap on a recommended good to the Mine page. */
class ShowcaseClickListener(private val fragment: MineFragment) :
    BasePageableRecyclerViewAdapter.OnGoodClickListener<SatelLinkDataWrapper<RecommendGood>> {

    /**
     * A tap is dropped when the wrapper holds no good or the fragment has no activity.
     */
    override fun onGoodClick(data: SatelLinkDataWrapper<RecommendGood>, position: Int) {
        val good = data.data ?: return
        fragment.activity?.let { fragment.onRecommendGoodClick(good, it, position) }
    }
}
