/*
 * Static helpers for the video player. They query MediaStore for video folders and for per-folder
 * video lists, format times, durations, dates and sizes, share or delete files, load bitmaps with
 * fallbacks and write playback bookmarks. Folder listing groups video rows by a path built from
 * the bucket name, and getVideos fills one VideoFolder per cursor row. Bitmap loading starts in
 * loadBitmap with UriBitmapTarget; on failure that target tries MediaStore decoding, then
 * decodeUriBitmap, which may fall back to Glide with BitmapCallbackTarget.
 */
package com.zaltabex.videoplayer.Other;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zaltabex.videoplayer.R;
import com.zaltabex.videoplayer.Service.BitmapCallback;

import folders.FolderInfo;
import folders.VideoFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class MediaUtils {

	private static Uri filesUri = MediaStore.Files.getContentUri("external");

	/**
	 * Formats milliseconds as hh:mm:ss with the hours wrapped at 24, so 90061000 ms (1 day, 1 h, 1
	 * min, 1 s) shows as 01:01:01.
	 */
	public static String formatTime(long time) {
		int sec = (int) (time / 1000) % 60;
		int min = (int) (((time / 1000) / 60) % 60);
		int hrs = (int) ((((time / 1000) / 60) / 60) % 24);
		return String.format("%02d:%02d:%02d", hrs, min, sec);
	}

	/**
	 * Picks the shortest form: mm:ss under an hour, hh:mm:ss under a day, otherwise a day count.
	 * For example, 59000 gives 00:59, 3725000 gives 01:02:05, and 90061000 gives 1 days 01:01:01.
	 */
	public static String formatDuration(long duration) {
		int seconds = (int) (duration / 1000) % 60;
		int totalMinutes = (int) (duration / 1000) / 60;
		int minutes = totalMinutes % 60;
		int totalHours = totalMinutes / 60;
		int hours = totalHours % 24;
		int totalDays = totalHours / 24;
		if (totalMinutes >= 60) {
			if (totalHours >= 24) {
				return String.format("%d days %02d:%02d:%02d", totalDays, hours, minutes, seconds);
			} else {
				return String.format("%02d:%02d:%02d",  totalHours, minutes, seconds);
			}
		} else {
			return String.format("%02d:%02d", totalMinutes, seconds);
		}
	}

	@SuppressLint("Range")
	public static String getFilePath(Context context, Uri uri) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
		cursor.moveToFirst();
		String path = cursor.getString(columnIndex);
		cursor.close();
		return path;
	}

	@SuppressLint("Range")
	public static ArrayList<FolderInfo> getVideoFolders(Context context) {
		ArrayList<FolderInfo> folderPathList = new ArrayList<>();
		ArrayList<String> knownPaths = new ArrayList<>();
		Uri uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Video.Media.BUCKET_ID,
		};
		Cursor c = context.getContentResolver().query(uri, projection, null, null, null);

		try {
			if (c != null) {
				c.moveToFirst();
			}

			// The do-while reads a row before calling moveToNext, so an empty or null cursor
			// throws inside the try and an empty list is returned.
			do {
				FolderInfo folderInfo = new FolderInfo();
				@SuppressLint("Range") String name = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
				@SuppressLint("Range") String folder = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
				// With DATA /storage/Movies/Trips/a.mp4 and bucket Trips, the folder path becomes
				// /storage/Movies/Trips/; lastIndexOf picks the deepest match of the bucket name.
				@SuppressLint("Range") String datapath = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

				// Folder path: everything up to and including the bucket folder name
				String folderPath =  datapath.substring(0,datapath.lastIndexOf(folder+"/"))+folder+"/";

				// knownPaths holds the paths already in folderPathList. A new path creates an entry,
				// and a known path is added to its existing entry.
				if (!knownPaths.contains(folderPath)) {
					knownPaths.add(folderPath);
					folderInfo.setPath(folderPath);
					folderInfo.setName(folder);
					folderInfo.addVideoPath(datapath);
					folderInfo.incrementVideoCount();
					folderPathList.add(folderInfo);

				} else {
					// Searches the whole list for the entry with this path; knownPaths keeps paths
					// unique, so exactly one entry matches.
					for (int i = 0; i < folderPathList.size(); i++) {
						if (folderPathList.get(i).getPath().equals(folderPath)) {
							folderPathList.get(i).addVideoPath(datapath);
							folderPathList.get(i).incrementVideoCount();
						}
					}
				}
			} while (c.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return folderPathList;
	}

	/**
	 * Matches every video whose DATA path contains folderPath anywhere, so subfolders match too,
	 * and % or _ in folderPath act as wildcards. The sort clause is sortBy and sortOrder joined by
	 * a space.
	 */
	public static ArrayList<VideoFolder> getVideos(Context context, String folderPath, String sortBy, String sortOrder) {
		ArrayList<VideoFolder> items = new ArrayList<>();
		Uri uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.VideoColumns.DISPLAY_NAME,
				MediaStore.Video.VideoColumns.SIZE,
				MediaStore.Video.VideoColumns.DURATION,
				MediaStore.Video.VideoColumns.DATE_MODIFIED,
				MediaStore.Video.VideoColumns.TITLE,
				MediaStore.Video.VideoColumns.RESOLUTION
		};
		// The folder path is a bound argument, but sortBy and sortOrder form the ORDER BY clause
		// directly, so they must be a column name and a direction that the provider accepts.
		Cursor c = context.getContentResolver().query(uri, projection,
				MediaStore.Video.Media.DATA + " like ? ",
				new String[]{"%" + folderPath + "%"},
				sortBy + " " + sortOrder);

		int folderNameColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
		int idColumn = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
		int videoPathColumn = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
		int videoNameColumn = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME);
		int videoTotalSizeColumn = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
		int videoDurationColumn = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
		int videoLastModifiedColumn = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED);
		int videoTitleColumn = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
		int videoResolutionColumn = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RESOLUTION);
		try {
			c.moveToFirst();
			// As in getVideoFolders, an empty cursor makes the first read throw; the exception is
			// caught here and an empty list is returned.
			do {
				VideoFolder folder = new VideoFolder();
				// The VideoFolder fields carry other data here: path holds the bucket name,
				// videoCount the row id, folderName the file path, thumbnail the display name,
				// coverPath the resolution, latestVideoPath the content URI and sortOrder the
				// rotation.
				folder.setPath(c.getString(folderNameColumn));
				folder.setVideoCount(String.valueOf(
						c.getLong(idColumn)));
				folder.setFolderName(c.getString(videoPathColumn));
				folder.setThumbnail(c.getString(videoNameColumn));
				folder.setTotalSize(String.valueOf(c.getLong(videoTotalSizeColumn)));
				folder.setDuration(String.valueOf(c.getLong(videoDurationColumn)));
				folder.setLastModified(String.valueOf(c.getLong(videoLastModifiedColumn)));
				folder.setLatestVideoName(c.getString(videoTitleColumn));
				folder.setLatestVideoPath(String.valueOf(ContentUris.withAppendedId(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						c.getLong(idColumn))));
				folder.setCoverPath(c.getString(videoResolutionColumn));
				// Rotation is read from the file's metadata. Any failure, such as a missing tag
				// making parseInt throw, skips setting sortOrder, and the row is still added.
				try {
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					try {
						retriever.setDataSource(c.getString(videoPathColumn));
						folder.setSortOrder(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
					} finally {
						// Released in finally, so the retriever is freed even when setDataSource
						// or parsing throws.
						retriever.release();
					}
				} catch (Exception e) {
				}
				items.add(folder);
			} while (c.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}

        return items;
	}

	/**
	 * Turns the content URI into a file path and then into a URI under this app's FileProvider
	 * authority, and offers it through a share chooser. Any failure along the way shows a short
	 * toast instead.
	 */
	public static void shareVideo(Context context, Uri uri){
		try {
			File fileExt = new File(getFilePath(context, uri));
			Uri uriFile = FileProvider.getUriForFile(context, "com.zaltabex.videoplayer.provider", fileExt);
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("video/*");
			shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_msg)+" Create By : "+ PermissionUtils.developerUrl);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
			String chooserTitle = "Share Video using";
			context.startActivity(Intent.createChooser(shareIntent, chooserTitle));
		}catch (Exception ex){
			Toast.makeText(context, "File not shared", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Takes seconds, the unit of MediaStore DATE_MODIFIED, and multiplies by 1000 for Date. For
	 * example, 86400 shows as 02/01/1970 in the UTC zone.
	 */
	public static String formatDate(long timeInSeconds) {
        return DateFormat.format("dd/MM/yyyy", new Date(timeInSeconds * 1000)).toString();
	}

	public static String formatDateTime(long timeInSeconds){
		return DateFormat.format("dd/MM/yyyy  hh:mm:ss  aa", new Date(timeInSeconds * 1000)).toString();
	}

	/**
	 * Deletes the file if it is present, then asks the media scanner to rescan the path whether or
	 * not a file was there.
	 */
	public static void deleteFile(Context context, String path){
		File file=new File(path);

		if (file.exists()) {
			file.delete();
		}

		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(String.valueOf(file)))));
	}


	/**
	 * Chooses the largest 1024-based unit whose value exceeds 1 and shows one decimal. For
	 * example, 1536 gives 1.5 KB, while exactly 1024 gives 1024.0 Bytes because the test is
	 * strictly greater than 1.
	 */
	public static String formatFileSize(long size) {
		String hrSize;

		double b = size;
		double k = size/1024.0;
		double m = ((size/1024.0)/1024.0);
		double g = (((size/1024.0)/1024.0)/1024.0);
		double t = ((((size/1024.0)/1024.0)/1024.0)/1024.0);

		DecimalFormat dec = new DecimalFormat("0.0");

		if ( t>1 ) {
			hrSize = dec.format(t).concat(" TB");
		} else if ( g>1 ) {
			hrSize = dec.format(g).concat(" GB");
		} else if ( m>1 ) {
			hrSize = dec.format(m).concat(" MB");
		} else if ( k>1 ) {
			hrSize = dec.format(k).concat(" KB");
		} else {
			hrSize = dec.format(b).concat(" Bytes");
		}

		return hrSize;
	}

	/**
	 * Glide loads asynchronously. The callback runs from UriBitmapTarget when the bitmap is ready,
	 * or after its fallbacks when Glide fails.
	 */
	public static void loadBitmap(Context context, Uri uri, BitmapCallback callback) {
		RequestBuilder<Bitmap> bitmap = Glide.with(context).asBitmap();
		bitmap.load(uri);
		bitmap.into(new UriBitmapTarget(callback, context, uri));
	}

	/**
	 * Decodes straight from the content resolver stream, and BitmapFactory's null for undecodable
	 * data is passed on as is. Only a FileNotFoundException switches to a Glide load whose failure
	 * reports null, and the stream is closed in every case.
	 */
	static void decodeUriBitmap(Context context, Uri uri, BitmapCallback callback) {
		InputStream inputStream = null;
		try {
			inputStream = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			callback.onBitmapLoaded(bitmap);
		} catch (FileNotFoundException e) {
			RequestBuilder<Bitmap> bitmap = Glide.with(context).asBitmap();
			bitmap.load(uri);
			bitmap.into(new BitmapCallbackTarget(callback));
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean fileExists(Context context, String path) {
		File file = new File(path);
		return file.exists();
	}

	public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
		ActivityManager manager =
				(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		for(ActivityManager.RunningServiceInfo service :
				manager.getRunningServices(Integer.MAX_VALUE)){
			if(serviceClass.getName().equals(service.service.getClassName()))
				return true;
		}

		return false;
	}

	/**
	 * Records the playback position in milliseconds as the bookmark of the video whose DATA is
	 * path.
	 */
	public static void notifyUpdate(Context context, long position, String path) {
		// Updates every row whose DATA equals path exactly; if no row matches, nothing is written.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.VideoColumns.BOOKMARK, position);
		context.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values,
				MediaStore.Video.Media.DATA + " = ?", new String[]{path});
	}
}
