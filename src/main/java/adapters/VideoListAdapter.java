/*
 * Binds a folder's videos to item_video rows showing thumbnail, name, formatted duration and
 * formatted size. Each row has two tap targets: the row itself calls onVideoSelected and the
 * options icon calls onVideoOptions, both with the full list and the row's position. Duration and
 * size arrive as strings and are parsed to longs on each bind before MediaUtils formats them.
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
import com.zaltabex.videoplayer.Other.MediaUtils;
import com.zaltabex.videoplayer.R;

import java.util.ArrayList;

import folders.VideoFolder;
import listeners.VideoClickListener;

/**
 * Rows of a folder's videos: thumbnail, name, duration and size, with an options button.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {
    private final Context context;
    private final ArrayList<VideoFolder> videos;
    private final VideoClickListener listener;
    int selectedPosition;

    public VideoListAdapter(Context context, ArrayList<VideoFolder> videos, int selectedPosition, VideoClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(this.context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        final VideoFolder video = this.videos.get(position);
        // The display name is held in thumbnail, the content Uri in latestVideoPath.
        holder.tvVideoName.setText(video.getThumbnail());
        // getDuration must hold a decimal number; null or non-numeric text makes Long.parseLong
        // throw NumberFormatException and the bind fails.
        holder.tvDuration.setText(MediaUtils.formatDuration(Long.parseLong(video.getDuration())));
        // Same rule for getTotalSize: the raw value is parsed here and MediaUtils.formatFileSize
        // turns it into display text.
        holder.tvSize.setText(MediaUtils.formatFileSize(Long.parseLong(video.getTotalSize())));
        Glide.with(this.context).load(video.getLatestVideoPath()).into(holder.ivThumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoListAdapter.this.listener.onVideoSelected(VideoListAdapter.this.videos, video, position);
            }
        });
        // The options icon has its own listener; as a clickable child view it takes its own
        // clicks, so selecting a video and opening its options stay separate actions.
        holder.ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoListAdapter.this.listener.onVideoOptions(VideoListAdapter.this.videos, video, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumbnail;
        final TextView tvVideoName;
        final TextView tvDuration;
        final TextView tvSize;
        final ImageView ivOptions;

        VideoHolder(View itemView) {
            super(itemView);
            this.ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            this.tvVideoName = itemView.findViewById(R.id.tvVideoName);
            this.tvDuration = itemView.findViewById(R.id.tvDuration);
            this.tvSize = itemView.findViewById(R.id.tvSize);
            this.ivOptions = itemView.findViewById(R.id.ivOptions);
        }
    }
}
