package cn.net.lorderen.shoptoday.model.beans

/**
 * value is each type's integer code: 0, 1 or 2.
 */
enum class WalletRecordType(val value: Int) {
    RECEIPT(0), // 收入
    WITHDRAWAL(1), // 提现
    TASK(2)// 任务
}
