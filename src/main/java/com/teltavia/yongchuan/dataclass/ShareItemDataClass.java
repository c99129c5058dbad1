/*
 * Serializable holder for one entry in the share pop-up: a display name, an int picture value and
 * a flag that the constructor sets to false.
 */
package com.teltavia.yongchuan.dataclass;

import java.io.Serializable;

/**
 * 分享弹出框数据
 */
public class ShareItemDataClass implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String shareName;
    private int sharePicture;
    private boolean isShow;
    public ShareItemDataClass(){
        this.isShow = false;
    }
    public String getShareName() {
        return shareName;
    }
    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public int getSharePicture() {
        return sharePicture;
    }
    public void setSharePicture(int sharePicture) {
        this.sharePicture = sharePicture;
    }
}
