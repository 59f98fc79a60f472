/*
 * Callback pair that starts playback of a file path and pauses the current sound.
 */
package com.syrorex.audiocutter.interfaces;

public interface OnItemPlayMusic {
    void OnItemPlay(String Path);
    void OnItemPause();

}
