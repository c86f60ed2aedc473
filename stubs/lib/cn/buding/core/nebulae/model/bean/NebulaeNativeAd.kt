// Stand-in for the ad SDK's native ad bean: an ad known by its advertising id.
package cn.buding.core.nebulae.model.bean

class NebulaeNativeAd(val advertising: String)
