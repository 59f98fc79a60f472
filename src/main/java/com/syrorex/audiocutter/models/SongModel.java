/*
 * Holds one sound file and two drawable resource ids, a normal icon and a selected icon, for a
 * list row. The row's name and path both come from the file.
 */
package com.syrorex.audiocutter.models;

import java.io.File;

public class SongModel {
    private int icon;
    private File file;
    private int selectedIcon;
    public SongModel(File file,int icon,int selectedIcon) {
        this.selectedIcon=selectedIcon;
        this.icon = icon;
        this.file = file;
    }

    public int getSelectedIcon(){
        return selectedIcon;
    }
    public File getSoundFile() {
        return file;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * The value is read from the wrapped File on each call; for example, /music/a.mp3 gives the
     * name a.mp3.
     */
    public String getPath() {
        return file.getAbsolutePath();
    }

    public String getName() {
        return file.getName();
    }
}
