/*
 * A snapshot of one user, built from a stored profile JSON and a token. The no-argument form, with
 * every field null, stands for a guest.
 */
package com.elnoren.study.account.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {

    private String uid;
    private String name;
    private String pic;
    private String fid;
    private String schoolname;
    private String uname;
    private String token;

    public Account() {
    }

    /**
     * Throws JSONException only when the profile is not a JSON object; missing keys become empty
     * strings through optString, never null.
     */
    public Account(String profile, String token) throws JSONException {
        JSONObject json = new JSONObject(profile);
        uid = json.optString("uid");
        name = json.optString("name");
        pic = json.optString("pic");
        fid = json.optString("fid");
        schoolname = json.optString("schoolname");
        uname = json.optString("uname");
        // The token is stored as given, so it can be null even when the profile parsed.
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getFid() {
        return fid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public String getUname() {
        return uname;
    }

    public String getToken() {
        return token;
    }
}
