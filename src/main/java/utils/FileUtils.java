package utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picking files: the intent that asks for any openable file, and the path behind a picked Uri.
 */
public class FileUtils {

	/**
	 * The file path of a "file" Uri, or the data column of a "content" Uri; null when unknown.
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null,
						null, null);
				if (cursor != null && cursor.moveToFirst()) {
					return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	public static Intent createGetContentIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}
}
