/*
 * Binds the playing queue to item_playlist rows, loading each thumbnail with Glide from the
 * video's content Uri and coloring the name of the row at currentIndex orange. A tap reports the
 * whole list, the tapped video and its position to VideoClickListener, so the receiver can play
 * from that point in the queue.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltabex.videoplayer.R;

import java.util.ArrayList;

import folders.VideoFolder;
import listeners.VideoClickListener;

/**
 * The player's playlist strip: a thumbnail and the name of each video, the playing one in orange.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder> {
    private final Context context;
    private final ArrayList<VideoFolder> videos;
    /**
     * Fixed at construction: moving the highlight to another row needs a new adapter.
     */
    private final int currentIndex;
    private final VideoClickListener listener;

    public PlaylistAdapter(Context context, ArrayList<VideoFolder> videos, int currentIndex, VideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.currentIndex = currentIndex;
        this.listener = listener;
    }

    @Override
    public PlaylistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistHolder(LayoutInflater.from(this.context).inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistHolder holder, final int position) {
        final VideoFolder video = this.videos.get(position);
        // The display name is held in thumbnail, the content Uri in latestVideoPath.
        holder.tvName.setText(video.getThumbnail());
        // Both colors are set on every bind because holders are recycled; setting only orange
        // would leave a reused row highlighted. E.g. with currentIndex 2, only position 2 gets
        // orange and every other row is set back to white.
        holder.tvName.setTextColor(ContextCompat.getColor(this.context, position == this.currentIndex ? R.color.orange : R.color.white));
        Glide.with(this.context).load(video.getLatestVideoPath()).into(holder.ivThumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at this bind, which matches the list as long as
                // the list is not changed without a rebind.
                PlaylistAdapter.this.listener.onVideoSelected(PlaylistAdapter.this.videos, video, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    static class PlaylistHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumbnail;
        final TextView tvName;

        PlaylistHolder(View itemView) {
            super(itemView);
            this.ivThumbnail = itemView.findViewById(R.id.ivPlaylistThumbnail);
            this.tvName = itemView.findViewById(R.id.tvPlaylistName);
        }
    }
}
