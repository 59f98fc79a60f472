/*
 * Callback that receives the File whose options dialog should open.
 */
package com.syrorex.audiocutter.interfaces;

import java.io.File;

public interface OnMenuClickListener {
     void onShowDialog(File file);
}
