package cn.net.lorderen.shoptoday.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A one-layout list whose subclasses bind what they show on top of [convert]. */
abstract class BaseAdapter<T, VH : BaseViewHolder>(layoutResId: Int) : BaseQuickAdapter<T, VH>(layoutResId) {
    override fun convert(holder: VH, item: T) = Unit
}
