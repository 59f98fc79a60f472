/*
 * Drives MainActivity under Robolectric against three empty files placed in the music folder, each
 * registered with ShadowMediaPlayer as playable media. Helpers lay out the RecyclerView to read
 * row names, click row buttons, and reach the static player by reflection to check its shadow
 * state. The tests cover listing, play, switch and pause, search filtering, the file dialog, ad
 * throttling, and the share and store menu items.
 */
package com.syrorex.audiocutter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.syrorex.audiocutter.utils.MediaPlayerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File dir;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // The files must exist before the activity is built, because onCreate reads the folder
        // only once.
        for (String name : new String[]{"bell.mp3", "drum.mp3", "rain.ogg"}) {
            new File(dir, name).createNewFile();
            // MediaInfo(60000, 0) gives each file a 60-second duration and no preparation delay,
            // so play can prepare and start at once.
            ShadowMediaPlayer.addMediaInfo(source(name), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
    }

    private DataSource source(String name) {
        return DataSource.toDataSource(new File(dir, name).getAbsolutePath());
    }

    private List<String> names() {
        // Measuring and laying out at 480x800 makes RecyclerView create child views; without this
        // getChildCount stays 0. All three rows fit, so a child's index matches its position in
        // the current list.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_text)).getText().toString());
        }
        return names;
    }

    private ImageView tap(int position, int id) {
        // names() is called only for its layout step, so that the child at position exists and
        // reflects the current filter.
        names();
        ImageView view = list.getChildAt(position).findViewById(id);
        view.performClick();
        return view;
    }

    private ShadowMediaPlayer player() throws Exception {
        // player is a private static field and stays null until the first play, so this helper is
        // only called after a play tap.
        Field field = MediaPlayerUtils.class.getDeclaredField("player");
        field.setAccessible(true);
        return shadowOf((MediaPlayer) field.get(null));
    }

    private int icon(ImageView view) {
        // Icons are compared by the resource id their drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsEachFileOfTheMusicFolder() {
        List<String> names = names();
        Collections.sort(names);
        assertEquals(Arrays.asList("bell.mp3", "drum.mp3", "rain.ogg"), names);
        assertEquals(android.R.drawable.ic_media_play, icon((ImageView) list.getChildAt(0).findViewById(R.id.play_btn)));
    }

    @Test
    public void playsSwitchesAndPauses() throws Exception {
        // Tapping row 0 should swap its icon to pause and start the player on that row's file.
        assertEquals(android.R.drawable.ic_media_pause, icon(tap(0, R.id.play_btn)));
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        assertEquals(source(names().get(0)), player().getDataSource());
        tap(1, R.id.play_btn);
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        assertEquals(source(names().get(1)), player().getDataSource());
        // Tapping the row that is playing should pause it: the flag clears and the shadow state
        // becomes PAUSED.
        tap(1, R.id.play_btn);
        assertFalse(MediaPlayerUtils.isPlaying);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
    }

    @Test
    public void searchKeepsMatchingRows() {
        SearchView search = activity.findViewById(R.id.search);
        // setQuery with submit set to false still fires onQueryTextChange, so the adapter filters
        // to drum.mp3 alone.
        search.setQuery("dr", false);
        assertEquals(Collections.singletonList("drum.mp3"), names());
        search.setQuery("", false);
        assertEquals(3, names().size());
        tap(0, R.id.play_btn);
        // After filtering, row 0 is a different file from the one that is playing, so tapping it
        // should start playback rather than pause it.
        search.setQuery(names().get(1), false);
        tap(0, R.id.play_btn);
        assertTrue(MediaPlayerUtils.isPlaying);
    }

    @Test
    public void menuOpensDialogTitledWithTheFile() {
        String name = names().get(2);
        tap(2, R.id.mywork_menu);
        assertEquals(name, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void adsShowFirstThenOneEvery40Seconds() {
        tap(0, R.id.mywork_menu);
        // The second tap comes well within 40 s of the first, so only one TAGG log is expected.
        tap(0, R.id.mywork_menu);
        assertEquals(1, ShadowLog.getLogsForTag("TAGG").size());
        // Moving PREV_TIME back by exactly 40000 ms puts the next tap at the 40-second mark, where
        // the test expects a second ad.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("PREV_TIME", System.currentTimeMillis() - 40000).apply();
        tap(0, R.id.mywork_menu);
        assertEquals(2, ShadowLog.getLogsForTag("TAGG").size());
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        shadowOf(activity).clickMenuItem(R.id.share_app);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://play.google.com/store/apps/details?id=com.syrorex.audiocutter"));
    }

    private String viewed(int item) {
        shadowOf(activity).clickMenuItem(item);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent's URI is returned as a string so callers can check it by prefix.
        return intent.getDataString();
    }

    @Test
    public void storeItemsOpenTheirPagesOrNothing() {
        assertEquals("https://play.google.com/store/apps/details?id=com.syrorex.audiocutter", viewed(R.id.rate_us));
        assertTrue(viewed(R.id.more_apps).startsWith("https://play.google.com/store/apps/developer?id="));
        assertTrue(viewed(R.id.cross_ad).startsWith("https://play.google.com/store/apps/details?id="));
        // With checkActivities(true), startActivity throws when no activity can take the intent.
        // MainActivity catches that exception, so no started activity is recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.rate_us);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
