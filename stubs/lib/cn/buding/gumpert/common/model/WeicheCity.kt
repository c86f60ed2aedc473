// Replacement for the maker's common model library: the user's selected city.
package cn.buding.gumpert.common.model

data class WeicheCity(val id: Int = 1, val name: String = "")
