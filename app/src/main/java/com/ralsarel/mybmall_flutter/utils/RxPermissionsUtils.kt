/*
 * Keeps one shared, mutable RxPermissions reference in a lazily created, synchronized singleton;
 * it stays null until some caller assigns it.
 */
package com.ralsarel.mybmall_flutter.utils

import com.tbruyelle.rxpermissions3.RxPermissions

class RxPermissionsUtils {
    //声明一个RxPermissions类变量
    var rxPermissions: RxPermissions? = null

    companion object {
        /**
         * 单例模式
         */
        val instance: RxPermissionsUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RxPermissionsUtils()
        }
    }
}
