/*
 * Holds the server addresses in one place: each getter joins a fixed path to the API root, and
 * other code appends its own paths to API directly.
 */
package com.elnoren.mobile;

public class ToolUrls {

    public static final String API = "https://api.example/";

    public static String getTeachToolUrl() {
        return API + "tools/teach";
    }

    public static String getLearnRecordUrl() {
        return API + "tools/learnRecord";
    }

    public static String getVideoMeetingUrl() {
        return API + "tools/videoMeeting";
    }

    public static String getMoreUrl() {
        return API + "tools/more";
    }

    public static String getCreateToolUrl() {
        return API + "tools/create";
    }

    public static String getCommonToolUrl() {
        return API + "tools/common";
    }

    /**
     * fid is inserted as is, without URL encoding; a null fid gives the literal text null.
     */
    public static String getUnitAccountUrl(String fid) {
        return API + "unit/account?fid=" + fid;
    }

    public static String getLibraryAccountUrl(String fid) {
        return API + "unit/library?fid=" + fid;
    }
}
