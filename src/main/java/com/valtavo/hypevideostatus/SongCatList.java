/*
 * Shows one category of songs in a grid. The feed address and title arrive as the "path" and
 * "cat_title" intent extras. A GetStatusTask fetches and parses the JSON array in the background
 * behind a progress dialog, filling dataItems, which backs SongCatAdapter. Tapping a cell opens
 * Clip_VideoActivity with that item's url and title, while the options menu opens store pages or
 * acts as back, and a banner ad loads at start.
 */
package com.valtavo.hypevideostatus;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongCatList extends AppCompatActivity {

    GridView allVideoList;
    private Toolbar toolbar;
    /**
     * Filled by the background task and read on the UI thread by the adapter and click listener;
     * it is handed to the adapter only after the task has finished.
     */
    private ArrayList<SongListData> dataItems = new ArrayList<SongListData>();
    private SongCatAdapter adapter;
    JSONArray response;
    AdView admob_banner_view;
    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest, interstial_adRequest;
    GetStatusTask getStatusTask;
    String url, titleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songcatlist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The caller must supply both extras; getExtras() returns null when the intent carries
        // none.
        url = getIntent().getExtras().getString("path");
        titleStr = getIntent().getExtras().getString("cat_title");

        Log.e("path", url);
        Log.e("cat_title", titleStr);

        FbInt.showLoadedFullAD(SongCatList.this);

        LoadAd();
        setTitle(titleStr);
        allVideoList = findViewById(R.id.song_gridview);
        // Kept in a field so onDestroy can reach its dialog.
        getStatusTask = new GetStatusTask(SongCatList.this);
        getStatusTask.execute();

        allVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataItems directly, which matches the grid's order because
                // the adapter wraps this same list.
                SongListData song = dataItems.get(position);

                Intent intent = new Intent(SongCatList.this, Clip_VideoActivity.class);
                intent.putExtra("pathone", song.getSurl());
                intent.putExtra("title", song.getStitle());
                startActivity(intent);

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_rate:
                // The store link is built from this app's package name, so it opens the listing of
                // whichever build is running.
                String rate_url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(rate_url)));

                break;
            case R.id.action_more:

                String more_url = "https://play.google.com/store/apps/developer?id=Example+Studio";

                Uri uri = Uri.parse(more_url.trim());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // Only this branch catches ActivityNotFoundException; if no app can open the link,
                // the error is printed and the menu still reports the item as handled.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            // The up arrow enabled in onCreate behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The dialog is created in onPreExecute, which execute() runs on the calling thread before
        // returning, so it exists here and is dismissed before the activity goes away.
        getStatusTask.dialog.dismiss();
        super.onDestroy();
    }

    public class GetStatusTask extends AsyncTask<String, Void, String> {
        private ProgressDialog dialog;
        private Context context;

        public GetStatusTask(Context context) {
            this.context = context;
        }

        /**
         * Runs on the UI thread before doInBackground; onPostExecute dismisses this dialog.
         */
        protected void onPreExecute() {
            dialog = new ProgressDialog(this.context);
            dialog.setMessage("Loading Video......");
            dialog.show();
        }

        public String doInBackground(String... args) {
            try {

                // Clearing first makes a rerun replace the list instead of appending to it.
                dataItems.clear();

                RestClient restClient = new RestClient(url);
                restClient.execute(0);

                try {
                    // A parse failure is only logged; the loop below then reads response as it
                    // stands, and any exception there falls to the outer handler, leaving
                    // dataItems with whatever was added so far.
                    response = new JSONArray(restClient.getResponse());
                } catch (Exception e) {
                    Log.e("JSON", e.toString());

                }

                // Every element needs "title" and "url" strings, or getString throws and parsing
                // stops at that element; "thum" is optional and stays null when absent, so the
                // adapter shows its default image. For example,
                // [{"title":"A","url":"u1"},{"title":"B"}] adds only A.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jo = response.getJSONObject(i);

                    SongListData item = new SongListData();
                    item.setStitle(jo.getString("title"));
                    item.setSurl(jo.getString("url"));

                    if (jo.has("thum")) {
                        item.setThum(jo.getString("thum"));
                    }
                    dataItems.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            // The adapter is set only when at least one item was parsed, so an empty or failed
            // fetch leaves the grid blank; the dialog is dismissed in both cases.
            if (dataItems.size() != 0) {
                adapter = new SongCatAdapter(SongCatList.this, dataItems);
                allVideoList.setAdapter(adapter);
            }
            dialog.dismiss();
        }
    }


    /**
     * Loads the layout's banner_ad view with a default request.
     */
    private void LoadAd() {
        admob_banner_view = findViewById(R.id.banner_ad);
        banner_adRequest = new AdRequest.Builder()
                .build();
        admob_banner_view.loadAd(banner_adRequest);
    }


}
