/*
 * Maps integer codes to map modes; Int.mapType() falls back to NO_OPTION for unknown codes.
 */
package com.ralsarel.mybmall_flutter.map

enum class MapType(var code:Int,val status:String) {
    NO_OPTION(1,"无限制"), ADDRESS_SELECT(2,"地址选择"), GOODS_SHOW(3,"煤矿显示"),CUSTOM_SHOW(4,"煤矿导航")
}
fun Int.mapType(): MapType {
    return MapType.values().firstOrNull{
        it.code == this
    }?: MapType.NO_OPTION
}
