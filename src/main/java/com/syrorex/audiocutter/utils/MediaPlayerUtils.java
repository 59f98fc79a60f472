/*
 * Keeps one process-wide MediaPlayer that plays a file by path, plus a public flag telling whether
 * playback is running. play can switch files at any time, while pause uses the player unchecked
 * and so expects play to have run first.
 */
package com.syrorex.audiocutter.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtils {
    public static boolean isPlaying;
    private static MediaPlayer player;

    public static void play(String path) throws IOException {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    isPlaying = false;
                }
            });
        }
        // reset puts the player back to idle, so setDataSource is valid even when a previous file
        // is still playing or paused.
        player.reset();
        player.setDataSource(path);
        player.prepare();
        player.start();
        isPlaying = true;
    }

    public static void pause() {
        player.pause();
        isPlaying = false;
    }
}
