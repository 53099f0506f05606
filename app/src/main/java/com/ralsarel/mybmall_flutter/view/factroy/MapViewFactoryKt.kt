/*
 * Declares a file-private constant holding the map platform view type id.
 */
@file:JvmName("MapViewFactoryKt")

package com.ralsarel.mybmall_flutter.view.factroy

private const val mapViewType = "garrevio.com/mapView"
