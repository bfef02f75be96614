/*
 * Closes the activity hosting a FolderTabsFragment when the view it is attached to, the back
 * button, is clicked.
 */
package folders;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final FolderTabsFragment fragment;

    FinishOnClickListener(FolderTabsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
