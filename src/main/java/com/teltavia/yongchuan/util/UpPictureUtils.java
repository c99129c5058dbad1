package com.teltavia.yongchuan.util;

/**
 * 上传图片
 */
public class UpPictureUtils {
    /**
     * 拍照保存的路径
     */
    public static String mCamerPath;
}
