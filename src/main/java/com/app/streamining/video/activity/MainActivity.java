/*
 * Lets the user type a stream link or pick one played before, and opens StreamVideoPlayer with it
 * under the "link" extra. Played links live in one list, newest first, which the RecyclerView's
 * adapter reads directly and which is saved to the activity's preferences as a single
 * newline-joined string. onCreate refills that list from the preferences before the adapter is
 * set. Each play moves the link to the front, rewrites the saved string and refreshes the rows
 * before starting the player. A banner view is added to the ad container on create and destroyed
 * on destroy.
 */
package com.app.streamining.video.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.streamining.video.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Preference key under which the whole history is stored as one string, links separated by
     * newlines.
     */
    private static final String KEY_HISTORY = "history";

    /**
     * Stays null until loadBannerAd runs, which is why onDestroy checks it before destroying.
     */
    AdView bannerAdView;
    @BindView(R.id.edt_text)
    @SuppressLint("NonConstantResourceId")
    EditText edtText;
    @BindView(R.id.rv_history_list)
    @SuppressLint("NonConstantResourceId")
    RecyclerView rvHistoryList;
    @BindView(R.id.adView)
    @SuppressLint("NonConstantResourceId")
    LinearLayout adContainer;
    /** Links played before, newest first; kept one a line in the preferences. */
    private final List<String> history = new ArrayList<>();
    /**
     * Set in onCreate; play writes through it, so play cannot run before onCreate.
     */
    private SharedPreferences preferences;

    /**
     * Plays the field's text exactly as typed; only an empty field is refused, by setting an error
     * on the field and starting nothing.
     */
    public void onPlayClicked() {
        String link = edtText.getText().toString();
        if (link.isEmpty()) {
            edtText.setError(getString(R.string.empty_link));
            return;
        }
        play(link);
    }

    private void play(String link) {
        // Removing before inserting keeps each link once, so replaying an entry moves it to the
        // front: history [b, a] and playing a gives [a, b].
        history.remove(link);
        history.add(0, link);
        // Rewrites the full list on every play; apply saves without blocking the click.
        preferences.edit().putString(KEY_HISTORY, TextUtils.join("\n", history)).apply();
        // The adapter holds no copy of the list, so telling it the data changed is all it needs to
        // show the new order.
        rvHistoryList.getAdapter().notifyDataSetChanged();
        // The player reads the link back from this "link" extra.
        startActivity(new Intent(this, StreamVideoPlayer.class).putExtra("link", link));
    }

    private void loadBannerAd() {
        // A 50 dp banner for the placement id kept in the string resources.
        bannerAdView = new AdView(this, getString(R.string.ads_banner_unit), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Preferences private to this activity, which is why a later instance of the same activity
        // sees the saved history.
        preferences = getPreferences(MODE_PRIVATE);
        String saved = preferences.getString(KEY_HISTORY, "");
        // Splitting an empty string would give one empty entry, so no saved history must leave the
        // list empty.
        if (!saved.isEmpty()) {
            // Split keeps the saved order, so the first row is still the newest link.
            history.addAll(Arrays.asList(saved.split("\n")));
        }
        rvHistoryList.setLayoutManager(new LinearLayoutManager(this));
        rvHistoryList.setAdapter(new HistoryAdapter());
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /** One text row a link; tapping a row plays its link. */
    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass because RecyclerView.ViewHolder is abstract; the row's root is
            // the TextView of the platform's simple_list_item_1 layout.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The click replays this row's link, which also moves it to the front of the history.
            String link = history.get(position);
            ((TextView) holder.itemView).setText(link);
            holder.itemView.setOnClickListener(view -> play(link));
        }

        @Override
        public int getItemCount() {
            return history.size();
        }
    }
}
