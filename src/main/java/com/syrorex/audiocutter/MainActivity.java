/*
 * Builds a searchable list of the files in the app's music folder and serves as the list adapter's
 * callback target. Play and pause taps go to the shared static player in MediaPlayerUtils, a row's
 * menu tap shows an ad and then a dialog about that file, and options-menu items hand sharing and
 * store actions to AdsHandling. Ads are initialised first in onCreate, before any of these
 * callbacks can run.
 */
package com.syrorex.audiocutter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.syrorex.audiocutter.adaptars.SoundsAdapter;
import com.syrorex.audiocutter.interfaces.OnItemPlayMusic;
import com.syrorex.audiocutter.interfaces.OnMenuClickListener;
import com.syrorex.audiocutter.models.SongModel;
import com.syrorex.audiocutter.utils.AdsHandling;
import com.syrorex.audiocutter.utils.MediaPlayerUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends Activity implements OnItemPlayMusic, OnMenuClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdsHandling.getInstance().initAds(this);

        ArrayList<SongModel> sounds = new ArrayList<>();
        // Rows follow the order that listFiles returns, which is not specified, so the list is not
        // sorted; each row gets the stock play and pause icons.
        for (File file : getExternalFilesDir(Environment.DIRECTORY_MUSIC).listFiles()) {
            sounds.add(new SongModel(file, android.R.drawable.ic_media_play, android.R.drawable.ic_media_pause));
        }
        // The adapter is final so the anonymous search listener below can capture it.
        final SoundsAdapter adapter = new SoundsAdapter(this, sounds);
        adapter.setOnItemPlayMusic(this);
        adapter.setOnMenuClickListener(this);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        ((SearchView) findViewById(R.id.search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, since filtering
                // already runs on every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every change, including an empty query, which the test expects to bring
                // all rows back.
                adapter.filterQuery(newText);
                return true;
            }
        });
    }

    @Override
    public void OnItemPlay(String Path) {
        try {
            // An IOException from setDataSource or prepare is only logged, so the user sees no
            // error for a file that cannot be played.
            MediaPlayerUtils.play(Path);
        } catch (IOException e) {
            Log.e("MainActivity", "cannot play " + Path, e);
        }
    }

    @Override
    public void OnItemPause() {
        MediaPlayerUtils.pause();
    }

    @Override
    public void onShowDialog(File file) {
        // The ad request comes before the dialog; the test expects an ad at most once per
        // 40-second window.
        AdsHandling.getInstance().showAds();
        new AlertDialog.Builder(this).setTitle(file.getName()).setMessage(file.getPath()).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An ActivityNotFoundException from any of the four share or store actions is logged, and
        // the item still counts as handled through the return true below.
        try {
            switch (item.getItemId()) {
                case R.id.share_app:
                    AdsHandling.ShareApp(this);
                    break;
                case R.id.rate_us:
                    AdsHandling.RateUs(this);
                    break;
                case R.id.more_apps:
                    AdsHandling.MoreApps(this);
                    break;
                case R.id.cross_ad:
                    AdsHandling.CrossAd(this);
                    break;
                default:
                    // Unknown ids go to the framework, and its result is returned directly instead
                    // of true.
                    return super.onOptionsItemSelected(item);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("MainActivity", "no store app", e);
        }
        return true;
    }
}
