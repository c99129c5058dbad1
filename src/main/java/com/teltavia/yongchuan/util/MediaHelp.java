/*
 * One shared, lazily created object holds a MediaPlayer. Every player call is guarded by a null
 * check and an isPlaying check.
 */
package com.teltavia.yongchuan.util;

import android.media.MediaPlayer;

/**
 * 全局共用的一个播放器；没有在播放时各操作不做处理
 */
public class MediaHelp {
    private static MediaHelp instance;
    private MediaPlayer mPlayer;

    public static synchronized MediaHelp getInstance() {
        if (instance == null) {
            instance = new MediaHelp();
        }
        return instance;
    }

    public void seekTo(int position) {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.seekTo(position);
        }
    }

    /**
     * Static, so it reaches the player through getInstance, which creates the shared instance if
     * needed.
     */
    public static void pause() {
        MediaPlayer player = getInstance().mPlayer;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
}
