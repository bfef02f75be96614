/*
 * Builds the main folder screen: a tab bar with a ViewPager of folder pages, a horizontal row of
 * recently played videos from RecentVideos, and a native banner ad. onAttach keeps the context and
 * creates the repository. onViewCreated then binds views, starts the ad load, adds the tab,
 * attaches the pager and tab listeners, and fills the recent row. The row is rebuilt on refresh()
 * and when the player returns RESULT_OK for request 1001. The close button clears the stored list
 * and animates the row away. The ad listener shows or hides a card inside rootView depending on
 * whether the ad loads.
 */
package folders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.zaltabex.videoplayer.Service.BackgroundService;
import com.zaltabex.videoplayer.Splash.MyApplication;

import java.util.ArrayList;

import adapters.RecentVideoAdapter;
import listeners.RefreshListener;
import storage.RecentVideos;

public class FolderTabsFragment extends Fragment implements View.OnClickListener, RefreshListener {
    private String logTag;
    TabLayout tabLayout;
    LinearLayout recentContainer;
    RecyclerView recentRecyclerView;
    ImageView closeButton;
    Context context;
    ViewPager viewPager;
    /**
     * Created in onAttach, so it exists before any view callback reads it.
     */
    RecentVideos repository;
    RecentVideoAdapter recentAdapter;
    private ImageView backButton;
    private FrameLayout adContainer;
    /**
     * VideoClickHandler writes this field on each video selection.
     */
    BackgroundService backgroundService;
    private FolderPagerAdapter pagerAdapter;
    private View rootView;

    public FolderTabsFragment() {
        this.logTag = "FragmentVideo";
    }

    private void loadNativeAd(Context adContext, NativeAdLayout adLayout) {
        // The one-element LinearLayout array gives the listener a slot for the ad view it inflates
        // later.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(adContext, MyApplication.extraPlacementId);
        // The ALL cache flag asks the SDK to cache all of the ad's media before the load is
        // reported.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeBannerAdListener(nativeBannerAd, adContext, new LinearLayout[1], adLayout)).build());
    }

    private void bindViews(View view) {
        this.tabLayout = view.findViewById(2131231140);
        this.viewPager = view.findViewById(2131231214);
        this.recentRecyclerView = view.findViewById(2131231072);
        this.recentContainer = view.findViewById(2131230985);
        this.adContainer = view.findViewById(2131230786);
        this.backButton = view.findViewById(2131230950);
        this.closeButton = view.findViewById(2131230955);
        // The close button is handled by this fragment's onClick. The back button finishes the
        // activity through FinishOnClickListener.
        this.closeButton.setOnClickListener(this);
        this.backButton.setOnClickListener(new FinishOnClickListener(this));
    }

    private void refreshRecentVideos() {
        ArrayList<VideoFolder> recentVideos = this.repository.getVideos();
        // If the list is empty, the whole recent section is hidden. Otherwise a new adapter and a
        // horizontal layout manager are attached each time.
        if (recentVideos.size() <= 0) {
            this.recentContainer.setVisibility(View.GONE);
        } else {
            this.recentContainer.setVisibility(View.VISIBLE);
            // Taps go to VideoClickHandler. It opens the player with request 1001, which brings
            // control back to onActivityResult here.
            this.recentAdapter = new RecentVideoAdapter(this.context, recentVideos, new VideoClickHandler(this));
            this.recentRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            this.recentRecyclerView.setAdapter(this.recentAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2131427397, container, false);
        return this.rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of Activity.RESULT_OK for request 1001 rebuilds the recent row.
        // VideoClickHandler uses 1001 when it opens the player.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            this.refreshRecentVideos();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A new repository is made on every attach.
        this.repository = new RecentVideos(context);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
        // The ad loads in the background. Its outcome only changes the visibility of the ad card.
        this.loadNativeAd(this.context, (NativeAdLayout)view.findViewById(2131231037));
        TabLayout.Tab videoTab = this.tabLayout.newTab();
        videoTab.setText("Video");
        this.tabLayout.addTab(videoTab, 0);
        // The pages go into the activity's fragment manager, not this fragment's child manager.
        this.pagerAdapter = new FolderPagerAdapter(this.context, this.getActivity().getSupportFragmentManager(), this);
        this.viewPager.setAdapter(this.pagerAdapter);
        // setupWithViewPager fills the tab bar from the adapter's page titles, so the tabs shown
        // follow the adapter and not the tab added just above.
        this.tabLayout.setupWithViewPager(this.viewPager);
        // This keeps the selected tab in step when the user swipes the pager.
        this.viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.viewPager.setCurrentItem(0);
        this.tabLayout.setOnTabSelectedListener(new FolderTabSelectListener(this));
        // The recent row is filled last, after the pager is in place.
        this.refreshRecentVideos();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refresh() {
        this.refreshRecentVideos();
    }

    public void refreshPager() {
        // The position is read before the adapter is replaced, because a new adapter repopulates
        // the linked tabs.
        int selectedTabPosition = this.tabLayout.getSelectedTabPosition();
        this.pagerAdapter = new FolderPagerAdapter(this.context, this.getActivity().getSupportFragmentManager(), this);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(selectedTabPosition);
    }

    public void onClick(View view) {
        if (view.getId() == 2131230955) {
            // Stored recent videos are cleared at once. The container stays visible until
            // HideAfterAnimationListener hides it when the animation ends.
            this.repository.clearAll();
            Animation animation = AnimationUtils.loadAnimation(this.context, 2130772004);
            animation.setAnimationListener(new HideAfterAnimationListener(this));
            this.recentContainer.startAnimation(animation);
        }

    }

    /**
     * Renders the loaded native banner into the NativeAdLayout and toggles the ad card in
     * rootView.
     */
    class NativeBannerAdListener implements NativeAdListener {
        final NativeBannerAd nativeBannerAd;
        final Context adContext;
        /**
         * Holds the inflated ad view in element 0 once onAdLoaded runs.
         */
        final LinearLayout[] adViewHolder;
        final NativeAdLayout nativeAdLayout;

        NativeBannerAdListener(NativeBannerAd nativeBannerAd, Context adContext, LinearLayout[] adViewHolder, NativeAdLayout nativeAdLayout) {
            this.nativeBannerAd = nativeBannerAd;
            this.adContext = adContext;
            this.adViewHolder = adViewHolder;
            this.nativeAdLayout = nativeAdLayout;
        }

        public void onMediaDownloaded(Ad ad) {
        }

        public void onLoggingImpression(Ad ad) {
        }

        public void onAdLoaded(Ad ad) {
            Log.e("divrsity", "onAdLoaded: " + ad);
            ((CardView)rootView.findViewById(2131230840)).setVisibility(View.VISIBLE);
            // The view is built only when the loaded ad is the instance this listener was made
            // for.
            if (this.nativeBannerAd != null && this.nativeBannerAd == ad) {
                // Any earlier registration is dropped before the new view is registered.
                this.nativeBannerAd.unregisterView();
                this.adViewHolder[0] = (LinearLayout)LayoutInflater.from(this.adContext).inflate(2131427449, this.nativeAdLayout, false);
                this.nativeAdLayout.removeAllViews();
                this.nativeAdLayout.addView(this.adViewHolder[0]);
                RelativeLayout adChoicesContainer = (RelativeLayout)this.adViewHolder[0].findViewById(2131230785);
                AdOptionsView adOptionsView = new AdOptionsView(this.adContext, this.nativeBannerAd, this.nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView advertiserNameView = (TextView)this.adViewHolder[0].findViewById(2131231036);
                TextView socialContextView = (TextView)this.adViewHolder[0].findViewById(2131231034);
                TextView sponsoredLabel = (TextView)this.adViewHolder[0].findViewById(2131231035);
                MediaView iconView = (MediaView)this.adViewHolder[0].findViewById(2131231038);
                Button callToActionButton = (Button)this.adViewHolder[0].findViewById(2131231031);
                callToActionButton.setText(this.nativeBannerAd.getAdCallToAction());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                callToActionButton.setVisibility(this.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                advertiserNameView.setText(this.nativeBannerAd.getAdvertiserName());
                socialContextView.setText(this.nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(callToActionButton);
                // Only the call-to-action button is registered as clickable, with iconView as the
                // icon view.
                this.nativeBannerAd.registerViewForInteraction(this.adViewHolder[0], iconView, clickableViews);
            }

        }

        public void onAdClicked(Ad ad) {
        }

        public void onError(Ad ad, AdError error) {
            Log.e("diversity", "onError: " + error.getErrorMessage());
            ((CardView)rootView.findViewById(2131230840)).setVisibility(View.GONE);
        }
    }
}
