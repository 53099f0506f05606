/*
 * Registers the map view factory with the v1 plug-in registrar.
 */
package com.valrovan.amap

import io.flutter.plugin.common.PluginRegistry

/**
 * The amap plug-in (v1 registration): its map platform view, view type "com.valrovan.amap/map",
 * created with a JSON string of MapCreationParams.
 */
class AmapPlugin {
    companion object {
        /** From the last map's creation params: log what the plug-in receives. */
        var showDebugMessage: Boolean = false

        /**
         * JvmStatic exposes registerWith as a static Java method, which the v1 registrant calls.
         */
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            registrar.platformViewRegistry().registerViewFactory("com.valrovan.amap/map", MapViewFactory(registrar))
        }
    }
}
