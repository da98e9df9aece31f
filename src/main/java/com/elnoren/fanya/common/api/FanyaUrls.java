/*
 * Builds course-related endpoint addresses by appending fixed paths to the shared API root in
 * ToolUrls.
 */
package com.elnoren.fanya.common.api;

import com.elnoren.mobile.ToolUrls;

public class FanyaUrls {

    public static String getCardUrl() {
        return ToolUrls.API + "fanya/card";
    }

    public static String getMyCourseUrl() {
        return ToolUrls.API + "fanya/courses";
    }
}
