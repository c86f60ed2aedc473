// Replacement for the maker's ad library: what a list entry holds, data or an ad (its value is the view type).
package cn.buding.gumpert.advertisment.model.bean

enum class DataType(val value: Int) {
    DATA(0),
    SATELLINK(1)
}
