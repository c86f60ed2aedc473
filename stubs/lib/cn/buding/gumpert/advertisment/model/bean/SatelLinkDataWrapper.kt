// Replacement for the maker's ad library: one list entry, either a piece of data or a native ad.
package cn.buding.gumpert.advertisment.model.bean

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd

class SatelLinkDataWrapper<T>(
    val type: DataType,
    val data: T? = null,
    val nativeAd: NebulaeNativeAd? = null
)
