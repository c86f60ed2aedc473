package cn.net.lorderen.shoptoday.ui

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A multi-type list that pages: [currentPage] is the page to load next (1 until a first page is
 * set); the total count follows the items added and removed.
 */
abstract class BaseMultiAdapter<T : MultiItemEntity, VH : BaseViewHolder> : BaseMultiItemQuickAdapter<T, VH>() {

    var currentPage = 1
        private set

    private var totalCount = 0

    fun getTotalCount() = totalCount

    fun setTotalCount(count: Int) {
        totalCount = count
    }

    override fun setNewData(data: MutableList<T>?) {
        super.setNewInstance(data)
        currentPage = 2
        totalCount = this.data.size
    }

    override fun addData(newData: Collection<T>) {
        super.addData(newData)
        currentPage++
        totalCount += newData.size
    }

    fun clearData() {
        super.setNewInstance(null)
        currentPage = 1
        totalCount = 0
    }
}
