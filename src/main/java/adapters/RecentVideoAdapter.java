/*
 * Binds the recently played list to item_recent_video cells, each with a Glide-loaded thumbnail
 * from the video's content Uri and the video's name. Taps go to VideoClickListener with the full
 * list and the tapped position, the same contract the other video adapters use, so one listener
 * can serve several of them.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltabex.videoplayer.R;

import java.util.ArrayList;

import folders.VideoFolder;
import listeners.VideoClickListener;

/**
 * Row of recently played videos: a thumbnail and the name of each.
 */
public class RecentVideoAdapter extends RecyclerView.Adapter<RecentVideoAdapter.RecentHolder> {
    private final Context context;
    /**
     * Held by reference, not copied: the owner must call a notify method after changing it or the
     * adapter keeps showing the old rows and count.
     */
    private final ArrayList<VideoFolder> videos;
    private final VideoClickListener listener;

    public RecentVideoAdapter(Context context, ArrayList<VideoFolder> videos, VideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public RecentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecentHolder(LayoutInflater.from(this.context).inflate(R.layout.item_recent_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentHolder holder, final int position) {
        final VideoFolder video = this.videos.get(position);
        // The display name is held in thumbnail, the content Uri in latestVideoPath.
        holder.tvVideoName.setText(video.getThumbnail());
        // Glide loads asynchronously and is tied to this context's lifecycle; calling into on a
        // recycled row's image view replaces that view's earlier request.
        Glide.with(this.context).load(video.getLatestVideoPath()).into(holder.ivThumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecentVideoAdapter.this.listener.onVideoSelected(RecentVideoAdapter.this.videos, video, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    static class RecentHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumbnail;
        final TextView tvVideoName;

        RecentHolder(View itemView) {
            super(itemView);
            this.ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            this.tvVideoName = itemView.findViewById(R.id.tvVideoName);
        }
    }
}
