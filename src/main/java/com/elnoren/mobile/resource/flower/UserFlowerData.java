/*
 * An immutable holder for a flower record's total, read from its count object.
 */
package com.elnoren.mobile.resource.flower;

public class UserFlowerData {

    private final int total;

    public UserFlowerData(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
