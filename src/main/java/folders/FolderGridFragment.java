/*
 * Shows the device's video folders in a vertical grid. When the view is created it starts a
 * FolderLoadTask, which refills the shared folders field in the background and then calls
 * setupGrid on the main thread. setupGrid reads the saved column count and attaches a fresh
 * FolderAdapter and layout manager. Clicking a folder opens the video list screen with that
 * folder's path and name. The context saved in onAttach is used by every later step, which the
 * fragment lifecycle makes available before onViewCreated.
 */
package folders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.videoplayer.Activity.Video_List_Activity;

import java.util.ArrayList;

import adapters.FolderAdapter;
import listeners.FolderClickListener;
import prefs.PrefsManager;

public class FolderGridFragment extends Fragment implements FolderClickListener {
    public Context context;
    RecyclerView rvFoldersList;
    /**
     * FolderLoadTask writes this field directly: it is cleared in onPreExecute and replaced in
     * doInBackground.
     */
    ArrayList<FolderInfo> folders;
    private GridLayoutManager gridLayoutManager;
    private int currentSpanCount;
    private FolderAdapter folderAdapter;

    public FolderGridFragment() {
        // Placeholder of one column until setupGrid reads the saved count.
        this.currentSpanCount = 1;
        this.folders = new ArrayList<>();
    }

    private void findViews(View view) {
        // This must run before loadFolders, because setupGrid dereferences rvFoldersList when the
        // task finishes.
        this.rvFoldersList = view.findViewById(2131231071);
    }

    /**
     * Runs after every load, from FolderLoadTask.onPostExecute. Each run builds a new adapter and
     * layout manager and rereads the saved column count.
     */
    final void setupGrid() {
        this.currentSpanCount = PrefsManager.getInstance(this.context).getGridColumnCount();
        this.folderAdapter = new FolderAdapter(this.context, this.folders, this);
        this.gridLayoutManager = new GridLayoutManager(this.context, this.currentSpanCount, GridLayoutManager.VERTICAL, false);
        this.rvFoldersList.setLayoutManager(this.gridLayoutManager);
        this.rvFoldersList.setAdapter(this.folderAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131427396, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.findViews(view);
        this.loadFolders(this.context);
    }

    @Override
    public void onFolderClick(String folderPath, String folderName) {
        Intent intent = new Intent(this.context, Video_List_Activity.class);
        intent.putExtra("FolderPath", folderPath);
        intent.putExtra("FolderName", folderName);
        // The request is started through the host activity, so result 1002 is delivered to the
        // activity's onActivityResult and not to this fragment.
        this.getActivity().startActivityForResult(intent, 1002);
    }

    /**
     * Each call starts a new task and leaves the context argument aside. The grid is rebuilt from
     * scratch when that task finishes.
     */
    public void loadFolders(Context context) {
        (new FolderLoadTask(this)).execute();
    }
}
