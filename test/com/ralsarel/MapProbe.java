/*
 * Both public lookups start from the map's private mapDelegate field and reach everything else by
 * reflection. markers scans the fields of the delegate's overlay layer for Marker objects, and
 * marker picks one of them by title. tap looks up the listener list in the delegate and calls one
 * OnMarkerClickListener directly. A reflection failure in markers becomes an
 * IllegalStateException, while tap passes its checked exceptions on to the caller.
 */
package com.ralsarel;

import android.util.Pair;

import com.amap.api.maps.AMap;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Plays the part of AMap's GL renderer, which never runs under Robolectric: reads the markers a map
 * holds and taps one the way its hit test does (the map's marker-click listeners, newest first).
 */
public final class MapProbe {
    /**
     * Every declared field of the layer is read. Map values and list items are the candidates, and
     * any other value, including null, adds nothing. The contains check keeps a marker that sits
     * in two fields from being listed twice.
     */
    public static List<Marker> markers(AMap map) {
        List<Marker> out = new ArrayList<>();
        try {
            Object layer = fieldOfType(field(map, "mapDelegate"), IGlOverlayLayer.class);
            for (Field f : layer.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                Object v = f.get(layer);
                Collection<?> items = v instanceof Map ? ((Map<?, ?>) v).values() : v instanceof List ? (List<?>) v : List.of();
                for (Object o : items) {
                    // Entries stored as a Pair are replaced by their first element before the
                    // Marker check.
                    Object overlay = o instanceof Pair ? ((Pair<?, ?>) o).first : o;
                    if (overlay instanceof Marker && !out.contains(overlay)) out.add((Marker) overlay);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /**
     * Returns the first match in markers order, or null when no title matches. A null title throws
     * NullPointerException.
     */
    public static Marker marker(AMap map, String title) {
        for (Marker m : markers(map)) if (title.equals(m.getTitle())) return m;
        return null;
    }

    public static void tap(AMap map, Marker marker) throws Exception {
        Object delegate = field(map, "mapDelegate");
        for (Field f : delegate.getClass().getDeclaredFields()) {
            if (!f.getType().getName().endsWith("util.g")) continue;   // AmapDelegateListenerManager
            f.setAccessible(true);
            Object listeners = f.get(delegate);
            // The key passed to a is the hashCode of the OnMarkerClickListener interface, and the
            // result is cast to a List.
            List<?> list = (List<?>) listeners.getClass().getMethod("a", int.class)
                    .invoke(listeners, AMap.OnMarkerClickListener.class.hashCode());
            ((AMap.OnMarkerClickListener) list.get(list.size() - 1)).onMarkerClick(marker);
            return;
        }
        throw new IllegalStateException("no listener manager");
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Fields come only from the object's own class, not its superclasses, and the first field
     * whose type is assignable to the given type wins.
     */
    private static Object fieldOfType(Object o, Class<?> type) throws Exception {
        for (Field f : o.getClass().getDeclaredFields()) {
            if (type.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return f.get(o);
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " in " + o.getClass());
    }
}
