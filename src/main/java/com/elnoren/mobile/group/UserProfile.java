/*
 * An immutable pair of display name and invite code; it is Serializable, so it can travel as an
 * intent or bundle extra.
 */
package com.elnoren.mobile.group;

import java.io.Serializable;

public class UserProfile implements Serializable {

    private final String name;
    private final String inviteCode;

    public UserProfile(String name, String inviteCode) {
        this.name = name;
        this.inviteCode = inviteCode;
    }

    public String getName() {
        return name;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
