/*
 * Supplies the single page, titled "Folder", of the folders ViewPager and reports recent-list
 * refreshes through the stored RefreshListener.
 */
package folders;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import listeners.RefreshListener;

public class FolderPagerAdapter extends FragmentPagerAdapter {
    RefreshListener refreshListener;
    Context context;
    FragmentManager fragmentManager;
    public Fragment currentFragment = null;

    public FolderPagerAdapter(Context context, FragmentManager fragmentManager, RefreshListener refreshListener) {
        super(fragmentManager);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.refreshListener = refreshListener;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Folder";
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its fragment manager has no fragment for
        // this position yet. After a restore, currentFragment may therefore stay null or point to
        // a fragment that is not shown.
        this.currentFragment = new FolderGridFragment();
         return this.currentFragment;
    }
}
