package app.goods.common.platform

/** 商品所属平台：名称即接口里的pltType */
object PlatformConfig {
    enum class PlatType {
        TAOBAO
    }
}
