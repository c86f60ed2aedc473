// Replacement for the maker's string utils: price text without trailing zeros.
package cn.buding.gumpert.common.utils

object StringUtils {
    /** "12.50" -> "12.5", "8.00" -> "8"; text that is not a number stays as it is. */
    fun formatPrice(price: String): String =
        price.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: price
}
