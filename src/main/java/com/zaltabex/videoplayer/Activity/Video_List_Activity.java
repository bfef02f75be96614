/*
 * Lists the videos of one storage folder and opens the one the user picks. onCreate reads the
 * folder from the FolderPath extra, sets the title and calls loadVideos, which hands the
 * PrefsManager sort settings to VideoSearchTask. setupRecyclerView binds videoList to a
 * VideoListAdapter that reports taps back here. A tap either hands the video to a running
 * BackgroundService or starts Play_Video_Activity for result 1001, and an OK result redraws the
 * list. A native banner ad loads into its own card.
 */
package com.zaltabex.videoplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.zaltabex.videoplayer.Other.MediaUtils;
import com.zaltabex.videoplayer.R;
import com.zaltabex.videoplayer.Service.BackgroundService;
import com.zaltabex.videoplayer.Splash.MyApplication;

import listeners.RefreshListener;
import listeners.VideoClickListener;
import prefs.PrefsManager;
import folders.VideoFolder;

import java.util.ArrayList;

public class Video_List_Activity extends AppCompatActivity implements VideoClickListener, RefreshListener, View.OnClickListener {
    adapters.VideoListAdapter adapter;
    private BackgroundService backgroundService;
    private String folderName;
    String folderPath;
    private ImageView backButton;


    private TextView titleView;
    /**
     * setupRecyclerView passes this same list object to the adapter.
     */
    ArrayList<VideoFolder> videoList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Passed unchanged to the adapter; nothing in this class changes it from 0.
     */
    int selectedPosition = 0;
    /**
     * Set in onCreate only after initViews, so it is null for anything that runs before that
     * point.
     */
    public Context context;


    /**
     * Builds a native banner ad for MyApplication.extraPlacementId and loads it with all media
     * cached. Its listener gets a one-slot LinearLayout array to hold the view it inflates later.
     */
    private void loadNativeBannerAd(Context context, NativeAdLayout nativeAdLayout) {

        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, MyApplication.extraPlacementId);

        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(new Video_List_Activity.NativeBannerAdListener(nativeBannerAd,
                                context, new LinearLayout[1], nativeAdLayout))
                        .build());

    }
    /**
     * onError and onAdLoaded look up cardLayNativeBanner through the outer activity's
     * findViewById, so the card is part of this activity's layout, not of adLayout.
     */
    class NativeBannerAdListener implements NativeAdListener {
        private final Context context;
        private final NativeBannerAd ad;
        /**
         * One-element holder created in loadNativeBannerAd; slot 0 stays null until onAdLoaded
         * fills it.
         */
        private final LinearLayout[] adContainers;
        private final NativeAdLayout adLayout;

        NativeBannerAdListener(NativeBannerAd ad, Context c, LinearLayout[] adContainers, NativeAdLayout adLayout) {
            this.ad = ad;
            this.context = c;
            this.adContainers = adContainers;
            this.adLayout = adLayout;
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Native banner ad clicked
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Native banner ad impression
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            // Native ad finished downloading all assets
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Native ad failed to load
            Log.e("diversity", "onError: "+ adError.getErrorMessage());
            // A failed load hides the whole card, so no empty ad space stays on screen.
            CardView cardView = findViewById(R.id.cardLayNativeBanner);
            cardView.setVisibility(View.GONE);

        }
        @Override
        public void onAdLoaded(Ad ad) {
            Log.e("divrsity", "onAdLoaded: "+ ad );
            // The card is shown before the check below, so a callback for a different ad still
            // makes it visible.
            CardView cardView = findViewById(R.id.cardLayNativeBanner);
            cardView.setVisibility(View.VISIBLE);
            if (this.ad == null || this.ad != ad) {
                return;
            }
            // Removes the bindings from any earlier registration before the new layout is
            // registered.
            this.ad.unregisterView();

            // Inflated with attachToRoot false and added by hand after removeAllViews, so adLayout
            // holds only the latest ad view.
            adContainers[0] = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.sample_native_banner_ad, this.adLayout, false);
            this.adLayout.removeAllViews();
            this.adLayout.addView(adContainers[0]);

            RelativeLayout adChoicesContainer = adContainers[0].findViewById(R.id.ad_choices_container);
            // The ad choices view goes at index 0 of a freshly cleared container and is laid out
            // horizontally.
            AdOptionsView adOptionsView = new AdOptionsView(this.context, this.ad, this.adLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = adContainers[0].findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adContainers[0].findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adContainers[0].findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeAdIconView = adContainers[0].findViewById(R.id.native_ad_icon);
            Button nativeAdCallToAction = adContainers[0].findViewById(R.id.native_ad_call_to_action);

            nativeAdCallToAction.setText(this.ad.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space when the ad has no call to
            // action.
            nativeAdCallToAction.setVisibility(this.ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(this.ad.getAdvertiserName());
            nativeAdSocialContext.setText(this.ad.getAdSocialContext());
            sponsoredLabel.setText("Sponsored");


            // Only the call-to-action button is given as clickable; the inflated view and the icon
            // view are passed separately below.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);


            this.ad.registerViewForInteraction(
                    adContainers[0],
                    nativeAdIconView,
                    clickableViews);
        }
    }

    private void initViews() {
        this.backButton = findViewById(R.id.ivBack);
        // BackClickListener receives this activity.
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.titleView = findViewById(R.id.tvAudioTagHeader);
        recyclerView = findViewById(R.id.recycleView);

    }

    /**
     * Makes a new adapter on each call from the current videoList and selectedPosition, with this
     * activity as its click listener. A one-column vertical GridLayoutManager then lays the items
     * out as a plain list.
     */
    final void setupRecyclerView() {
        this.adapter = new adapters.VideoListAdapter(this.context, this.videoList, this.selectedPosition, this);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 1, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
    }


    /**
     * Each call starts a new VideoSearchTask that carries this activity and the given sort field
     * and order.
     */
    void loadVideos(String sortBy, String sortOrder) {
        new VideoSearchTask(this, sortBy, sortOrder).execute(new Void[0]);
    }

    @Override
    public void onVideoOptions(ArrayList<VideoFolder> videos, VideoFolder videoFolder, int position) {
        // Opens the options dialog for the tapped video and passes this activity along.
        new dialogs.VideoOptionsDialog(this.context, 2131755018, videoFolder, this).show();
    }
    @Override
    public void onVideoSelected(ArrayList<VideoFolder> videos, VideoFolder videoFolder, int position) {
        // If the background service is already running, the tapped video goes to that service and
        // the player screen is not opened.
        this.backgroundService = BackgroundService.getInstance(this.context);
        if (MediaUtils.isServiceRunning(this.context, this.backgroundService.getClass())) {
            // onDestroy is called directly on the singleton first. The video then goes in a Bundle
            // under "videoModel", with currentPosition 0, and the method returns after
            // startService.
            this.backgroundService.onDestroy();
            Intent intent = new Intent(this.context, this.backgroundService.getClass());
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoModel", videoFolder);
            intent.putExtra("Bundle", bundle);
            intent.putExtra("currentPosition", 0);
            this.context.startService(intent);
            return;
        }
        // Otherwise the whole list and the tapped index go to Play_Video_Activity; tapping the
        // third item, for example, sends position 2.
        Intent intent2 = new Intent(this.context, Play_Video_Activity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("videos", videos);
        intent2.putExtra("Bundle", bundle2);
        intent2.putExtra("position",position);
        try {
            // 1001 is the request code onActivityResult checks; if starting the activity throws,
            // the exception is only logged.
            startActivityForResult(intent2,1001);
        } catch (Exception e) {
            Log.e("EXEXEX", "onVideoItemClickListner: "+e.toString());
        }

    }

    @Override
    public void refresh() {
        // new Handler() binds to the calling thread's Looper. After 5000 ms the list reloads with
        // the sort settings read at that moment, not at the moment refresh was called.
        new Handler().postDelayed(new Runnable() {
            @Override
    public final void run() {
                Video_List_Activity.this.loadVideos(PrefsManager.getInstance(Video_List_Activity.this.context).getSortBy(), PrefsManager.getInstance(Video_List_Activity.this.context).getSortOrder());
            }
        }, 5000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from request 1001 calls the adapter.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The adapter is only redrawn over its existing list; no new search runs here.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
            // Always reports RESULT_OK before finishing.
            setResult(RESULT_OK);
            finish();

    }

    @Override
    public void onClick(View view) {

        view.getId();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews, whose findViewById calls would otherwise find
        // nothing.
        setContentView(R.layout.video_list_small);
        initViews();
        this.context = this;
        MyApplication.showInterstitialAd(Video_List_Activity.this);
        // The ad load starts before the FolderPath check, so it also runs when the activity
        // finishes right after.
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        loadNativeBannerAd(this, nativeAdLayout);
        // A missing extra becomes "", so missing, null and empty paths all take the same exit
        // below.
        this.folderPath = getIntent().hasExtra("FolderPath") ? getIntent().getStringExtra("FolderPath") : "";
        if (this.folderPath == null || this.folderPath.isEmpty()) {
            Toast.makeText(this.context, "Failed to get Videos", Toast.LENGTH_SHORT).show();
            finish();
            // Returning ends onCreate, so no title is set and no videos load for an activity that
            // is finishing.
            return;
        }
        this.folderName = getIntent().hasExtra("FolderName") ? getIntent().getStringExtra("FolderName") : "Video Folder";
        // Only the exact path "/storage/emulated/0/", in any letter case, is titled "Internal
        // Memory". A path like "/storage/emulated/0/Movies" shows the FolderName extra, or "Video
        // Folder" when that extra is absent.
        this.titleView.setText(this.folderPath.equalsIgnoreCase("/storage/emulated/0/") ? "Internal Memory" : this.folderName);
        // The sort settings come from PrefsManager, the same source refresh reads.
        loadVideos(PrefsManager.getInstance(Video_List_Activity.this).getSortBy(), PrefsManager.getInstance(Video_List_Activity.this).getSortOrder());
    }
}
