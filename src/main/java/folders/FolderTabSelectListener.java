/*
 * Moves the FolderTabsFragment's ViewPager to the page that matches the tapped tab. Reselecting or
 * unselecting a tab does nothing.
 */
package folders;

import com.google.android.material.tabs.TabLayout;

class FolderTabSelectListener implements TabLayout.OnTabSelectedListener {
    final FolderTabsFragment fragment;

    FolderTabSelectListener(FolderTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
