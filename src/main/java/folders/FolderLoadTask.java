/*
 * Loads video folders for a FolderGridFragment off the main thread. onPreExecute empties the
 * current list, and doInBackground replaces the fragment's folders field with the result of
 * MediaUtils.getVideoFolders. onPostExecute then rebuilds the grid on the main thread.
 */
package folders;

import android.os.AsyncTask;

import com.zaltabex.videoplayer.Other.MediaUtils;

class FolderLoadTask extends AsyncTask<Void, Void, Void> {
    final FolderGridFragment fragment;

    FolderLoadTask(FolderGridFragment fragment) {
        this.fragment = fragment;
    }

    protected Void doInBackground(Void... params) {
        try {
            this.fragment.folders = MediaUtils.getVideoFolders(this.fragment.getContext());
        } catch (Exception e) {
            // On failure the folder list stays as cleared in onPreExecute
            e.printStackTrace();
        }

        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.fragment.setupGrid();
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (this.fragment.folders != null) {
            this.fragment.folders.clear();
        }

    }
}
