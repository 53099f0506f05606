/*
 * Four insets, in dp, that setRect turns into camera padding.
 */
package com.ralsarel.mybmall_flutter.goodsMap

data class Edge (
        val bottom: Double,
        val left: Double,
        val right: Double,
        val top: Double
)
