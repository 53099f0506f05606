/*
 * Coal pit as Gson reads it from a reply; it has no setters, so its fields come only from the
 * JSON.
 */
package com.garrevio.transport.bean;

/**
 * A coal pit; its id is sent as collieryId.
 */
public class CoalpitBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
