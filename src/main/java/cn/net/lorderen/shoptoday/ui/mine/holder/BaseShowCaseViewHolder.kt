/*
 * Common holder type that lets ShowcaseAdapter hold both ad and goods holders, each binding a
 * SatelLinkDataWrapper of RecommendGood.
 */
package cn.net.lorderen.shoptoday.ui.mine.holder

import android.view.View

import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.lorderen.shoptoday.model.beans.RecommendGood
import cn.net.lorderen.shoptoday.ui.BaseRecyclerViewHolder

abstract class BaseShowCaseViewHolder(itemView: View) :
        BaseRecyclerViewHolder<SatelLinkDataWrapper<RecommendGood>>(itemView)
