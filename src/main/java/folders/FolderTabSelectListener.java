package folders;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the pager in step with the tab bar by moving the pager to the tab's position.
 */
class FolderTabSelectListener implements TabLayout.c_2 {
    final FolderTabsFragment fragment;

    FolderTabSelectListener(FolderTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
        this.fragment.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void c(TabLayout.f_2 tab) {
    }
}
