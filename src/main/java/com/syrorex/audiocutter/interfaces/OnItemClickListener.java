/*
 * Callback that receives the position of a tapped list item.
 */
package com.syrorex.audiocutter.interfaces;

public interface OnItemClickListener {
    void onItemClick(int position);
}
