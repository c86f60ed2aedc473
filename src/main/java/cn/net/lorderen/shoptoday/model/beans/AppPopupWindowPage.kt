package cn.net.lorderen.shoptoday.model.beans

/**
 * Match strings against the lowercase value, not the uppercase constant name.
 */
enum class AppPopupWindowPage(val value: String) {
    PEOPLE("people"),    // 用人
    EQUITY("equity"),   // 权益
    HOME("home"),     // 首页
    SHOP("shop"),      // 商城
}
