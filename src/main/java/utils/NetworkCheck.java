package utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valdatix.eventp.R;
import com.valdatix.models.EventDocumentList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared checks and helpers: text null checks, network state, bitmap scaling, the event's JSON
 * files, documents (grouping, opening, downloading) and the service's "/Date(ms±zone)/" dates.
 */
public class NetworkCheck {

	/**
	 * True only for text that is not null, not the literal "null" and not blank.
	 */
	public static boolean nullCheck(String value) {
		return value != null && !value.equals("null") && !value.trim().equals("");
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean checkNetworkConnection(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when a Wi-Fi or mobile network is connected.
	 */
	public static boolean checkNetworkConnectionWithWifi(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			NetworkInfo info = cm.getNetworkInfo(type);
			if (info != null && info.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scales an icon by the screen density.
	 */
	public static Bitmap getBitmap(Bitmap icon, DisplayMetrics metrics) {
		float density = metrics.density > 0 ? metrics.density : 1f;
		return Bitmap.createScaledBitmap(icon, Math.max(1, Math.round(icon.getWidth() * density)),
				Math.max(1, Math.round(icon.getHeight() * density)), true);
	}

	/**
	 * Scales an image to the screen's width, keeping its proportions.
	 */
	public static Bitmap getImageBitmap(Bitmap image, DisplayMetrics metrics) {
		int width = metrics.widthPixels > 0 ? metrics.widthPixels : image.getWidth();
		int height = Math.max(1, Math.round((float) image.getHeight() * width / image.getWidth()));
		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	/**
	 * Turns every separator "from" of a server path into '/'.
	 */
	public static String buildImagePathforSlash(String from, String path) {
		return path.replace(from, "/");
	}

	/**
	 * The text of {@code <filesDir>/<ekey>/<name>.json}, or null when it cannot be read.
	 */
	public static StringBuilder getStringFromJsonFile(Context c, String ekey, String name) {
		File file = new File(c.getFilesDir().toString(), "/" + ekey + "/" + name + ".json");
		if (!file.exists()) {
			return null;
		}
		StringBuilder json = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				json.append(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return json;
	}

	/**
	 * {@code <filesDir>/<ekey>/<name>.json} read into type, or null when it is missing or
	 * unreadable.
	 */
	public static <T> T readJsonFile(Context c, String ekey, String name, Class<T> type) {
		StringBuilder json = getStringFromJsonFile(c, ekey, name);
		try {
			return json == null ? null : new Gson().fromJson(json.toString(), type);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The documents grouped by category, the categories in their first-seen order.
	 */
	public static ArrayList<EventDocumentList> getCategorywiseDocList(Context c, ArrayList<EventDocumentList> docs) {
		if (docs == null) {
			return null;
		}
		LinkedHashMap<String, ArrayList<EventDocumentList>> groups = new LinkedHashMap<String, ArrayList<EventDocumentList>>();
		for (EventDocumentList doc : docs) {
			String category = nullCheck(doc.getEDO_Category()) ? doc.getEDO_Category() : "";
			if (!groups.containsKey(category)) {
				groups.put(category, new ArrayList<EventDocumentList>());
			}
			groups.get(category).add(doc);
		}
		ArrayList<EventDocumentList> grouped = new ArrayList<EventDocumentList>();
		for (ArrayList<EventDocumentList> group : groups.values()) {
			grouped.addAll(group);
		}
		return grouped;
	}

	/**
	 * Opens the file in the app that views its MIME type.
	 */
	public static void openFile(Context c, File file) throws IOException {
		if (!file.exists()) {
			throw new IOException(file + " does not exist");
		}
		String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName().replace(' ', '_'));
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			c.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(c, "No application found to open this document.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Downloads a document row's file from url to external storage at the row's edo_path. When
	 * the row's isAuth says so, the access code is asked first and a wrong one is refused.
	 */
	public static void downloadDpcumentsWithAuth(final Context c, final View row, final String url) {
		TextView isAuth = (TextView) row.findViewById(R.id.isAuth);
		final TextView accessCode = (TextView) row.findViewById(R.id.access_code);
		if (isAuth == null || !Boolean.parseBoolean(isAuth.getText().toString())) {
			startDownload(c, row, url);
			return;
		}
		final EditText code = new EditText(c);
		code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(c).setTitle("Access code").setMessage("Please enter the access code for this document.")
				.setView(code).setNegativeButton("Cancel", null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (accessCode != null && code.getText().toString().equals(accessCode.getText().toString())) {
							startDownload(c, row, url);
						} else {
							Toast.makeText(c, "Invalid access code.", Toast.LENGTH_LONG).show();
						}
					}
				}).show();
	}

	private static void startDownload(final Context c, final View row, String url) {
		TextView edoPath = (TextView) row.findViewById(R.id.edo_path);
		final File target = new File(Environment.getExternalStorageDirectory() + "/" + edoPath.getText().toString());
		final View progressBar = row.findViewById(R.id.doc_pdf_progressbar);
		final View openButton = row.findViewById(R.id.doc_pdf_btn);
		final View icon = row.findViewById(R.id.imageView1);
		final View lock = row.findViewById(R.id.auth_lock);
		AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				setVisibility(progressBar, View.VISIBLE);
			}

			@Override
			protected Boolean doInBackground(String... urls) {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return false;
					}
					target.getParentFile().mkdirs();
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(target);
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1 && !isCancelled()) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					if (isCancelled()) {
						target.delete();
						return false;
					}
					return true;
				} catch (IOException e) {
					e.printStackTrace();
					target.delete();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean done) {
				setVisibility(progressBar, View.GONE);
				if (done) {
					setVisibility(icon, View.GONE);
					setVisibility(lock, View.GONE);
					setVisibility(openButton, View.VISIBLE);
				} else {
					Toast.makeText(c, "The document could not be downloaded.", Toast.LENGTH_LONG).show();
				}
			}
		};
		ApplicationSettingClass.doctask = task;
		task.execute(url);
	}

	private static void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * Formats a "/Date(ms+zone)/" or "/Date(ms-zone)/" value with pattern in the zone it names;
	 * sign is the zone's sign. Null when the value cannot be read.
	 */
	public static String getDateStringInStringFormat(String sign, String date, String pattern) {
		try {
			int open = date.indexOf("(");
			int signAt = date.lastIndexOf(sign);
			int close = date.indexOf(")", signAt);
			long millis = Long.parseLong(date.substring(open + 1, signAt));
			String zone = date.substring(signAt + 1, close);
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT" + sign + zone));
			return format.format(new Date(millis));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
