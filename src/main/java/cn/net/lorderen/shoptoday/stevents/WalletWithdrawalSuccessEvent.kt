package cn.net.lorderen.shoptoday.stevents

import com.jeremyliao.liveeventbus.core.LiveEvent

/** Posted after a withdrawal succeeds. */
class WalletWithdrawalSuccessEvent : LiveEvent
