/*
 * Holds the contact reply's data; CommonInfo keeps its contactMap as the shared contact.
 */
package com.garrevio.transport.network.response;

public class ApiContacter {

    private Contacter contactMap;

    public Contacter getContactMap() {
        return contactMap;
    }

    public void setContactMap(Contacter contactMap) {
        this.contactMap = contactMap;
    }
}
