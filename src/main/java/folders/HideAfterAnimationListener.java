/*
 * Hides the recent-videos container of a FolderTabsFragment when the close animation ends. Until
 * then the row stays visible while it animates.
 */
package folders;

import android.view.View;
import android.view.animation.Animation;

class HideAfterAnimationListener implements Animation.AnimationListener {
    final FolderTabsFragment folderTabsFragment;

    HideAfterAnimationListener(FolderTabsFragment fragment) {
        folderTabsFragment = fragment;
    }

    public void onAnimationEnd(Animation animation) {
        this.folderTabsFragment.recentContainer.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
