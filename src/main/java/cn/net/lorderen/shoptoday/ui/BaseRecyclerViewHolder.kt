package cn.net.lorderen.shoptoday.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A holder that shows one entry of type [T].
 */
abstract class BaseRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(data: T, position: Int)
}
