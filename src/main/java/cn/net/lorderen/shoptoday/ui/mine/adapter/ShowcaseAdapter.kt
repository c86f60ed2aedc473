/*
 * Shows recommended goods mixed with native ad cards in one grid list. Each entry's wrapper type
 * value serves as its view type, and that one value picks the holder layout, the span width and
 * the bind path. The lookup from createSpanSizeLookup only takes effect once a caller sets it on
 * the GridLayoutManager. removeAd drops the first entry whose ad matches and notifies the removal.
 */
package cn.net.lorderen.shoptoday.ui.mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import cn.buding.gumpert.advertisment.model.bean.DataType
import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import cn.net.lorderen.shoptoday.ui.BasePageableRecyclerViewAdapter
import cn.net.lorderen.shoptoday.ui.mine.holder.BaseShowCaseViewHolder
import cn.net.lorderen.shoptoday.ui.mine.holder.ShowcaseAdHolder
import cn.net.lorderen.shoptoday.ui.mine.holder.ShowcaseGoodHolder

/**
 * 精选推荐 Adapter(包含广告卡片)
 */
class ShowcaseAdapter :
        BasePageableRecyclerViewAdapter<SatelLinkDataWrapper<RecommendGood>, BaseShowCaseViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Entries with equal DataType values share one layout and holder class; position must lie
        // within mDataList.
        return mDataList[position].type.value
    }

    fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = getItemViewType(position)
                // Ad entries take 2 spans and goods take 1, so with a span count of 2 an ad fills
                // a whole row while goods sit two per row.
                return if (type == DataType.SATELLINK.value) 2 else 1
            }
        }
    }

    override fun onBindViewHolder(holder: BaseShowCaseViewHolder, position: Int) {
        // Ad entries are bound here straight through holder.bind; every other type goes through
        // the base adapter's own binding.
        if (getItemViewType(position) == DataType.SATELLINK.value) {
            holder.bind(mDataList[position], position)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShowCaseViewHolder {
        return if (viewType == DataType.SATELLINK.value) {
            ShowcaseAdHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_view_mine_showcase_ad, parent, false)
            )
        } else {
            ShowcaseGoodHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_view_mine_showcase, parent, false)
            )
        }
    }

    fun removeAd(ad: NebulaeNativeAd?) {
        // Entries are matched by comparing the advertising value of each wrapper's nativeAd with
        // the given ad's, and only the first match counts.
        val wrapper = mDataList.firstOrNull {
            it.nativeAd?.advertising == ad?.advertising
        }
        // When nothing matched, wrapper is null and indexOf returns -1, so the list and the view
        // stay unchanged.
        val index = mDataList.indexOf(wrapper)
        if (index >= 0) {
            mDataList.removeAt(index)
            // Notifying only the removed index lets RecyclerView animate it and shift the later
            // positions.
            notifyItemRemoved(index)
        }
    }
}
