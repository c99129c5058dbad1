package com.teltavia.yongchuan.util;

import android.media.MediaPlayer;

/**
 * 全局共用的一个播放器
 */
public class MediaHelp {
    private static MediaPlayer mPlayer;

    public static synchronized MediaPlayer getInstance() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }

    public static void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }
}
