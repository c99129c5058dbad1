/*
 * Parses the latest version response: a numeric version, a display version and a download URL.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 当前版本
 */
public class VersionDataClass extends DataClass {

    /**
     * vesionNo is an int, so versions can be compared numerically; viewVersion is the text form.
     */
    public static class VersionInfo {
        @Expose
        public int vesionNo;
        @Expose
        public String viewVersion;
        @Expose
        public String url;
    }

    @Expose
    public VersionInfo data;
}
