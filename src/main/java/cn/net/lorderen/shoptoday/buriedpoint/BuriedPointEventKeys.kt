package cn.net.lorderen.shoptoday.buriedpoint

/**
 * Each constant's name is exactly its identifier, so renaming a constant changes that string.
 */
enum class BuriedPointEventKeys(
) {
    //页面名称
    pageName,

    //页面模块
    pageModule,

    //元素名称
    elementName,

    //元素组别
    elementGroup,

    //元素位置
    elementPosition,

    //点击去向
    clickLink,

    //备注
    remarks,

    //应用所属
    ownedApplication,

    //渠道号
    channel,
}
