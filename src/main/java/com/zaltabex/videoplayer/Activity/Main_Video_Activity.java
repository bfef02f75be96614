/*
 * Hosts the folder tabs screen. onCreate shows an interstitial, asks for storage permissions and
 * puts a FolderTabsFragment into the container. Later activity results with request code 1002 and
 * configuration changes tell that same fragment to refresh its pager and its contents.
 */
package com.zaltabex.videoplayer.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.zaltabex.videoplayer.Other.PermissionUtils;
import com.zaltabex.videoplayer.R;
import com.zaltabex.videoplayer.Splash.MyApplication;

import folders.FolderTabsFragment;

public class Main_Video_Activity extends AppCompatActivity {

    private FrameLayout fragmentContainer;
    private ImageView imageView;
    private LinearLayout containerLayout;
    /**
     * Created along with the activity and reused by every refresh; onCreate places this instance
     * under fragmentTag.
     */
    FolderTabsFragment videoFragment = new FolderTabsFragment();
    String fragmentTag = "fragmentVideo";
    android.app.Activity activity;
    private FragmentTransaction fragmentTransaction;


    private void initViews() {
        this.fragmentContainer = findViewById(R.id.fragment_container);
        this.imageView = findViewById(R.id.ivAdsShow);
        this.containerLayout = findViewById(R.id.container);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1002 triggers a refresh, and the container check skips it when
        // initViews has not found the container.
        if (requestCode == 1002 && this.fragmentContainer != null && videoFragment != null) {
            videoFragment.refreshPager();
            videoFragment.refresh();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Refreshes on every configuration change this activity receives, behind the same guard as
        // onActivityResult.
        if (this.fragmentContainer != null && videoFragment != null) {
            videoFragment.refreshPager();
            videoFragment.refresh();
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_video_small);
        initViews();
        // activity holds this same instance for the permission request below.
        activity = this;
        MyApplication.showInterstitialAd(Main_Video_Activity.this);

        PermissionUtils.requestStoragePermissions(activity);

            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever the container already holds, so after a recreation only
            // this new fragment stays under the tag.
            fragmentTransaction.replace(fragmentContainer.getId(),videoFragment,fragmentTag);
            fragmentTransaction.commit();
            fragmentContainer.setVisibility(View.VISIBLE);
            // The container gets ConstraintLayout match-parent params in both directions once the
            // fragment is placed.
            containerLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

    }

}
