/*
 * Builds one radio button per entry of the withdrawal_amounts array and preselects the first.
 * Submit sends the checked option's money through this screen's own WalletViewModel. bindData
 * observes withdrawalResult; nothing else posts to it, so each result answers a submit made here.
 */
package cn.net.lorderen.shoptoday.ui.account.can

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels

import cn.buding.gumpert.common.model.APIResult
import cn.net.lorderen.shoptoday.R
import cn.net.lorderen.shoptoday.model.beans.AmountOption
import cn.net.lorderen.shoptoday.stevents.WalletWithdrawalSuccessEvent
import cn.net.lorderen.shoptoday.ui.BaseAppActivity

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Withdraws one of the offered amounts from the balance passed in [EXTRA_WALLET_BALANCE]. A success
 * posts WalletWithdrawalSuccessEvent and closes the screen; a refusal is shown and the screen stays.
 */
class WithdrawalActivity : BaseAppActivity() {

    companion object {
        const val EXTRA_WALLET_BALANCE = "EXTRA_WALLET_BALANCE"
    }

    private val mWalletModel: WalletViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_withdrawal

    override fun getPageName(): String = "提现"

    override fun initView() {
        // WalletActivity puts a Float, which reads back as a boxed Serializable. If the extra is
        // missing or of another type, 0f is shown.
        val balance = intent.getSerializableExtra(EXTRA_WALLET_BALANCE) as? Float ?: 0f
        findViewById<TextView>(R.id.tv_balance).text = getString(R.string.withdrawal_balance, balance)
        val group = findViewById<RadioGroup>(R.id.rg_amount)
        // Each AmountOption rides in its button's tag; submit reads it back from there instead of
        // parsing the label.
        resources.getStringArray(R.array.withdrawal_amounts).map { AmountOption(it) }.forEach {
            group.addView(RadioButton(this).apply {
                text = getString(R.string.withdrawal_amount, it.money)
                tag = it
            })
        }
        // RadioGroup gives every added button a generated id, so checking the first child's id
        // preselects it. This keeps checkedRadioButtonId valid by the time submit is tapped.
        group.check(group.getChildAt(0).id)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // The tag set above always holds an AmountOption, so the cast holds for any checked
            // button.
            val option = group.findViewById<RadioButton>(group.checkedRadioButtonId).tag as AmountOption
            mWalletModel.withdrawal(option.money)
        }
    }

    override fun bindData() {
        mWalletModel.withdrawalResult.observe(this) {
            when (it) {
                is APIResult.Success -> {
                    // The new wallet went only to this screen's model. The event makes
                    // WalletActivity fetch its own.
                    LiveEventBus.get(WalletWithdrawalSuccessEvent::class.java).post(WalletWithdrawalSuccessEvent())
                    // RESULT_OK lets a caller that started this screen for a result tell a success
                    // from a back press.
                    setResult(RESULT_OK)
                    finish()
                }
                is APIResult.Error -> Toast.makeText(this, it.exception.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
