/*
 * Name and mobile number read from the contact reply, which DialogUtil.showCall shows and dials.
 */
package com.garrevio.transport.network.response;

/**
 * The transport supervisor to call; empty until map/contactInfo answers.
 */
public class Contacter {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
