/*
 * Shows a list of sound files as rows, each with a play button and a menu button, and lets a name
 * search narrow the list. The play button passes the chosen file's path to the OnItemPlayMusic
 * callback, and the menu button passes its File to the OnMenuClickListener. Both callbacks are
 * optional, and clicks do nothing until they are set. The adapter keeps the playing row in prev
 * and shares the playing state through MediaPlayerUtils.isPlaying, so a second tap on the same row
 * pauses it instead of restarting it.
 */
package com.syrorex.audiocutter.adaptars;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorex.audiocutter.R;
import com.syrorex.audiocutter.interfaces.OnItemPlayMusic;
import com.syrorex.audiocutter.interfaces.OnMenuClickListener;
import com.syrorex.audiocutter.models.SongModel;
import com.syrorex.audiocutter.utils.MediaPlayerUtils;

import java.util.ArrayList;

public class SoundsAdapter extends RecyclerView.Adapter<SoundsAdapter.ViewHolder> {
    OnMenuClickListener onMenuClickListener;
    /**
     * Adapter position of the playing row in the visible list, or -1 when no row is playing;
     * filterQuery remaps it whenever the list changes.
     */
    int prev= -1;
    OnItemPlayMusic onItemPlayMusic;
    /**
     * sounds is the list on screen and allSounds is the full list that searches filter from; the
     * constructor sets both to the list it is given.
     */
    private ArrayList<SongModel> sounds, allSounds;
    Context context;

    public SoundsAdapter(Context context, ArrayList<SongModel> sounds) {
        this.context = context;
        this.sounds = sounds;
        this.allSounds = sounds;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public void setOnItemPlayMusic(OnItemPlayMusic onItemPlayMusic) {
        this.onItemPlayMusic = onItemPlayMusic;
    }

    @Override
    @NonNull
    public SoundsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound, parent, false);
        return new SoundsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Every bind sets the normal icon, so redrawing a row with notifyItemChanged returns its
        // button to the unselected look.
        holder.playBtn.setImageResource(sounds.get(position).getIcon());
        holder.textView.setText(sounds.get(position).getName());

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.onShowDialog(sounds.get(position).getSoundFile());
                }
            }
        });
        holder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemPlayMusic != null){
                    // There are three cases: tapping the playing row pauses it, tapping another
                    // row while something plays switches to that row, and tapping with nothing
                    // playing starts playback and sets the shared flag.
                    if (MediaPlayerUtils.isPlaying) {
                        if (position == prev) {
                            notifyItemChanged(prev);
                            holder.playBtn.setImageResource(sounds.get(position).getSelectedIcon());
                            onItemPlayMusic.OnItemPause();
                            prev = -1;
                        } else {
                            // Rebinds the row that was playing so its button goes back to the
                            // normal icon before this row takes the selected one.
                            notifyItemChanged(prev);
                            holder.playBtn.setImageResource(sounds.get(position).getSelectedIcon());
                            onItemPlayMusic.OnItemPlay(sounds.get(position).getPath());
                            prev = position;
                        }
                    } else {
                        holder.playBtn.setImageResource(sounds.get(position).getSelectedIcon());
                        onItemPlayMusic.OnItemPlay(sounds.get(position).getPath());
                        prev = position;
                        MediaPlayerUtils.isPlaying = true;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sounds != null ? sounds.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView menu;
        ImageView playBtn;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sound_icon);
            menu = itemView.findViewById(R.id.mywork_menu);
            playBtn = itemView.findViewById(R.id.play_btn);
            textView = itemView.findViewById(R.id.name_text);
        }
    }

    public void filterQuery(String newText) {
        // Keeps the playing song itself rather than its position, because filtering changes
        // positions.
        SongModel playing = prev < 0 ? null : sounds.get(prev);
        if (newText.equals("")) {
            sounds = allSounds;
        } else {
            sounds = new ArrayList<>();
            for (int i = 0; i < allSounds.size(); i++) {
                // Matching is a case-sensitive substring test on the file name; for example,
                // "ring" matches "ringtone.mp3" but not "Ring.mp3".
                if (allSounds.get(i).getName().contains(newText)) {
                    sounds.add(allSounds.get(i));
                }
            }
        }
        // If the playing song is not in the new list, indexOf returns -1 and no row counts as
        // playing.
        prev = sounds.indexOf(playing);
        notifyDataSetChanged();
    }


}
