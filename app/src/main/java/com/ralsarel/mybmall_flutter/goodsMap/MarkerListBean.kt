/*
 * The payload parsed from the method call: the area click flag plus the locations to mark.
 */
package com.ralsarel.mybmall_flutter.goodsMap

import androidx.annotation.Keep

@Keep
data class MarkerListBean(
        val isAreaClick: Boolean,
        val locations: List<MarkerBean>
)
