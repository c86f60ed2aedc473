/*
 * Lists the messages returned by GoodsRepository.getMessages in a vertical RecyclerView through
 * the private MessageAdapter. A tap hands the tapped message's target to RouteNavigator. The list
 * loads once, when the screen is created; there is no pull to refresh and no paging.
 */
package cn.net.lorderen.shoptoday.ui.account.message

import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.shop.client.core.data.repository.GoodsRepository

import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.Message
import cn.net.lorderen.shoptoday.ui.BaseAppActivity
import cn.sdk.base.common.route.RouteNavigator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.coroutines.launch

/**
 * The user's messages from the server; a tap opens the message's target.
 */
class MessageActivity : BaseAppActivity() {

    private val mAdapter = MessageAdapter()

    override fun getLayoutId(): Int = R.layout.activity_message

    override fun getPageName(): String = "消息"

    override fun initView() {
        val list = findViewById<RecyclerView>(R.id.rv_message)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = mAdapter
        // position indexes mAdapter.data, which is the list setList filled, so the tapped row and
        // its target match.
        mAdapter.setOnItemClickListener { _, _, position ->
            RouteNavigator.navigate(this, mAdapter.data[position].target)
        }
    }

    override fun bindData() {
        // lifecycleScope cancels the call if the screen is destroyed first. On an error the list
        // stays empty and only the exception's message is toasted.
        lifecycleScope.launch {
            when (val result = GoodsRepository.getMessages()) {
                is APIResult.Success -> mAdapter.setList(result.data.messages)
                is APIResult.Error -> Toast.makeText(this@MessageActivity, result.exception.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Binds each message's title, content and created_at text as the server sent them, with no
     * formatting.
     */
    private class MessageAdapter : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_view_message) {
        override fun convert(holder: BaseViewHolder, item: Message) {
            holder.setText(R.id.tv_message_title, item.title)
                .setText(R.id.tv_message_content, item.content)
                .setText(R.id.tv_message_time, item.created_at)
        }
    }
}
