/*
 * Background task that refills the activity's video list for its folder. onPreExecute empties the
 * current list on the main thread, doInBackground replaces it with a fresh MediaUtils query using
 * the given sort, and onPostExecute rebuilds the recycler view from whatever list is then held.
 */
package com.zaltabex.videoplayer.Activity;

import android.os.AsyncTask;

import com.zaltabex.videoplayer.Other.MediaUtils;

class VideoSearchTask extends AsyncTask<Void, Void, Void> {
    final Video_List_Activity activity;
    final String sortBy;
    final String sortOrder;

    VideoSearchTask(Video_List_Activity activity, String sortBy, String sortOrder) {
        this.activity = activity;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // A new list is assigned rather than the cleared one being filled. If the query
            // throws, videoList stays the list emptied in onPreExecute.
            activity.videoList = MediaUtils.getVideos(
                    activity.context,
                    activity.folderPath,
                    sortBy,
                    sortOrder
            );
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.setupRecyclerView();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.videoList.clear();
    }
}
