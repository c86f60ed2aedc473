/*
 * Shows the figures of WalletViewModel.walletInfo and opens WithdrawalActivity with the balance
 * shown at that moment. bindData observes the figures, subscribes to WalletWithdrawalSuccessEvent
 * and then asks for a first load. Each activity gets its own WalletViewModel from viewModels(), so
 * the wallet WithdrawalActivity receives never reaches this screen's model; the event is what
 * makes it reload.
 */
package cn.net.lorderen.shoptoday.ui.account.can

import android.content.Intent
import android.widget.TextView

import androidx.activity.viewModels

import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.stevents.WalletWithdrawalSuccessEvent
import cn.net.lorderen.shoptoday.ui.BaseAppActivity

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The wallet's figures, with the way to a withdrawal.
 */
class WalletActivity : BaseAppActivity() {

    private val mWalletModel: WalletViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_wallet

    override fun getPageName(): String = "钱包"

    override fun initView() {
        findViewById<TextView>(R.id.btn_withdrawal).setOnClickListener {
            // Until the first load arrives, walletInfo is empty and 0.0 is sent. The value goes as
            // a Float because WithdrawalActivity reads the extra back as a Float.
            val balance = mWalletModel.walletInfo.value?.balance ?: 0.0
            startActivity(
                Intent(this, WithdrawalActivity::class.java)
                    .putExtra(WithdrawalActivity.EXTRA_WALLET_BALANCE, balance.toFloat())
            )
        }
    }

    override fun bindData() {
        mWalletModel.walletInfo.observe(this) {
            findViewById<TextView>(R.id.tv_wallet_title).text = it.title
            findViewById<TextView>(R.id.tv_balance).text = it.balance.toString()
            findViewById<TextView>(R.id.tv_total_rc_amount).text = getString(R.string.wallet_total_rc_amount, it.total_rc_amount)
            findViewById<TextView>(R.id.tv_withdrawn).text = getString(R.string.wallet_withdrawn, it.withdrawal_amount)
            findViewById<TextView>(R.id.tv_unconfirmed).text = getString(R.string.wallet_unconfirmed, it.unconfirmed)
            findViewById<TextView>(R.id.tv_gold_coin).text = getString(R.string.wallet_gold_coin, it.gold_coin)
            findViewById<TextView>(R.id.tv_rule_desc).text = it.rule_desc
        }
        // Subscribed before the first refresh, so a success posted while this screen sits behind
        // WithdrawalActivity reloads the figures.
        LiveEventBus.get(WalletWithdrawalSuccessEvent::class.java).observe(this) { mWalletModel.refreshData() }
        mWalletModel.refreshData()
    }
}
