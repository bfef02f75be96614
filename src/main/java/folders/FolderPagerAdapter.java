package folders;

import android.content.Context;

import androidx.fragment.app.B_2;
import androidx.fragment.app.i_2;
import androidx.fragment.app.o_2;

import listeners.RefreshListener;

/**
 * Pager with exactly one page, titled "Folder".
 */
public class FolderPagerAdapter extends B_2 {
    RefreshListener refreshListener;
    Context context;
    o_2 fragmentManager;
    public i_2 currentFragment = null;

    public FolderPagerAdapter(Context context, o_2 fragmentManager, RefreshListener refreshListener) {
        super(fragmentManager);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.refreshListener = refreshListener;
    }

    @Override
    public int a() {
        return 1;
    }

    @Override
    public CharSequence a(int position) {
        return "Folder";
    }

    @Override
    public i_2 c(int position) {
        FolderGridFragment ff = new FolderGridFragment();
        // Every created page is stored in currentFragment, so a later call overwrites the earlier
        // reference.
        this.currentFragment = ff;
         return this.currentFragment;
    }
}
