/*
 * Renders an ad entry by passing its native ad and the ad_container card to
 * AdNativeExpressHelper.showAd.
 */
package cn.net.lorderen.shoptoday.ui.mine.holder

import android.view.View

import androidx.cardview.widget.CardView

import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.RecommendGood

import cn.sdk.ad.helper.AdNativeExpressHelper

class ShowcaseAdHolder(itemView: View) : BaseShowCaseViewHolder(itemView) {

    override fun bind(data: SatelLinkDataWrapper<RecommendGood>, position: Int) {
        // With no native ad nothing is called, so a recycled container keeps whatever it showed
        // before.
        data.nativeAd?.let {
            AdNativeExpressHelper.showAd(
                    it,
                    itemView.findViewById<CardView>(R.id.ad_container)
            )
        }
    }
}
