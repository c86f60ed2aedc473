package cn.net.lorderen.shoptoday.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * A list filled page by page: page 1 replaces the entries, later pages append to them. A tap on an
 * entry bound here goes to the good click listener.
 */
abstract class BasePageableRecyclerViewAdapter<T, VH : BaseRecyclerViewHolder<T>> : RecyclerView.Adapter<VH>() {

    /** Hears taps on the entries of a list. */
    interface OnGoodClickListener<T> {
        fun onGoodClick(data: T, position: Int)
    }

    protected val mDataList = mutableListOf<T>()

    private var mGoodClickListener: OnGoodClickListener<T>? = null

    fun setOnGoodClickListener(listener: OnGoodClickListener<T>) {
        mGoodClickListener = listener
    }

    fun setPageData(page: Int, list: List<T>) {
        if (page <= 1) {
            mDataList.clear()
            mDataList.addAll(list)
            notifyDataSetChanged()
        } else {
            val start = mDataList.size
            mDataList.addAll(list)
            notifyItemRangeInserted(start, list.size)
        }
    }

    override fun getItemCount(): Int = mDataList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val data = mDataList[position]
        holder.bind(data, position)
        holder.itemView.setOnClickListener { mGoodClickListener?.onGoodClick(data, holder.bindingAdapterPosition) }
    }
}
