/*
 * Two callbacks with no arguments, each returning nothing, that the host page implements.
 */
package com.teltavia.yongchuan.interfacer;

/**
 * 评论栏向所在页面要一张图片：从相册选或拍照
 */
public interface NewDetailZhuanTiInterface {
    void goToCommentGallery();

    void takePhoto();
}
