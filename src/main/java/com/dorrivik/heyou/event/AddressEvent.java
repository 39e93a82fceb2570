package com.dorrivik.heyou.event;

/** The place picked for a post; type 0 = a place to show (PushDtFra uses only type 0). */
public class AddressEvent {
    public int type;
    public String address;

    public AddressEvent(int type, String address) {
        this.type = type;
        this.address = address;
    }
}
