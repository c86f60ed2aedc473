/*
 * Shared contract for wallet records, each exposing its WalletRecordType.
 */
package cn.net.lorderen.shoptoday.model.beans

interface BaseWalletRecord {
    val type: WalletRecordType
}
