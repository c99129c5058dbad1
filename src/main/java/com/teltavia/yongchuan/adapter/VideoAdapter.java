/*
 * Static entry point that forwards a pause request to MediaHelp.pause.
 */
package com.teltavia.yongchuan.adapter;

import com.teltavia.yongchuan.util.MediaHelp;

/**
 * 列表视频
 */
public class VideoAdapter {
    /**
     * 暂停正在播放的视频，没有播放时不做处理
     */
    public static void setVideoPause() {
        MediaHelp.pause();
    }
}
