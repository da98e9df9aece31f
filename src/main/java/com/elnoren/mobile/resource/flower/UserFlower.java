/*
 * Wraps one UserFlowerData, the count part of a flower record, unchanged.
 */
package com.elnoren.mobile.resource.flower;

public class UserFlower {

    private final UserFlowerData count;

    public UserFlower(UserFlowerData count) {
        this.count = count;
    }

    public UserFlowerData getCount() {
        return count;
    }
}
