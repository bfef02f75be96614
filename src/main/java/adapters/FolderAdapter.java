/*
 * Binds a list of FolderInfo entries to item_folder cells in a RecyclerView and turns a tap on a
 * cell into a FolderClickListener call with that folder's path and name. The adapter reads the
 * list it was given on each bind and never copies it, so the caller owns the list and must notify
 * the adapter after changing it.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.videoplayer.R;

import java.util.ArrayList;

import folders.FolderInfo;
import listeners.FolderClickListener;

/**
 * Grid cells of the video folders: each shows the folder's name and its number of videos.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    private final Context context;
    private final ArrayList<FolderInfo> folders;
    private final FolderClickListener listener;

    public FolderAdapter(Context context, ArrayList<FolderInfo> folders, FolderClickListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(this.context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        // The final local lets the click listener below keep the folder bound at this moment; a
        // recycled holder gets a new listener on its next bind.
        final FolderInfo folder = this.folders.get(position);
        holder.tvFolderName.setText(folder.getName());
        // The count is shown as it is with a fixed label, e.g. a count of 1 gives "1 Videos".
        holder.tvVideoCount.setText(folder.getVideoCount() + " Videos");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderAdapter.this.listener.onFolderClick(folder.getPath(), folder.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final TextView tvFolderName;
        final TextView tvVideoCount;

        FolderHolder(View itemView) {
            super(itemView);
            this.tvFolderName = itemView.findViewById(R.id.tvFolderName);
            this.tvVideoCount = itemView.findViewById(R.id.tvVideoCount);
        }
    }
}
