/*
 * Shows a grid of photos stored in an app-private folder for the current event and exhibitor, and
 * lets the user add photos from the camera or a picked file and delete checked ones. onCreateView
 * lists the folder into the Gallery list Fl and gives it to the inner ImageAdapter, whose shared
 * checkbox listener writes each item's check state back into Fl. SelectFlag switches between
 * browse mode, where tapping a tile opens an image pager fragment, and selection mode, where
 * checkboxes are visible and the delete icon is shown fully opaque. onActivityResult writes the
 * camera bitmap or a copy of the chosen file into the same folder under a name made from the
 * current millisecond count plus ".png", then appends it to Fl.
 */
package com.valdatix.schdule;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;

import utils.FileUtils;
import utils.Theme;

public class PhotoGalleryActivity extends BaseFragment {

	View photoGallaryActivityView;

	Theme thm;

	/**
	 * Items backing the grid, one per file name in the exhibitor folder. The adapter holds this
	 * same list object, so if Fl is replaced rather than changed in place, a new adapter must be
	 * set.
	 */
	ArrayList<Gallery> Fl = new ArrayList<Gallery>();

	String EventKey = null;

	/**
	 * Read from the fragment arguments; with EventKey it forms the folder path
	 * filesDir/EventKey/Exhibitors/exhibitorKey that every file operation here uses.
	 */
	String exhibitorKey = null;

	ImageAdapter adapter = null;

	int flag = 0;

	ArrayList<Gallery> CFl = new ArrayList<Gallery>();

	DisplayMetrics dm = null;

	/**
	 * 0 means browse mode and 1 means selection mode; preparePhotoSelection toggles it and the add
	 * button forces it back to 0.
	 */
	int SelectFlag = 0;

	TextView selected_photos_text = null;
	LinearLayout photoselect = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		photoGallaryActivityView = inflater.inflate(R.layout.ll_photogrid_layout, null);
		EventKey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		// The caller must supply arguments containing "exhibitorKey", since the result is used to
		// build every file path.
		exhibitorKey = getArguments().getString("exhibitorKey");

		mainFragmentActivity.setHeaderLabel("Photo Reminder");

		thm = Theme.getInstance(getActivity(), EventKey);

		LinearLayout inner_content = (LinearLayout) photoGallaryActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());

		// Empty or failed loads show the noimageavailable drawable; RGB_565 stores 2 bytes per
		// pixel instead of 4 for ARGB_8888, halving bitmap memory.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.noimageavailable)
				.showImageOnFail(R.drawable.noimageavailable)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		selected_photos_text = (TextView) photoGallaryActivityView.findViewById(R.id.selected_photos_text);

		photoselect = (LinearLayout)photoGallaryActivityView.findViewById(R.id.photoselect);
		
		LinearLayout photodelete = (LinearLayout)photoGallaryActivityView.findViewById(R.id.photodelete);
		photodelete.setBackgroundColor(thm.getHeaderBackColor());
		LinearLayout photoadd = (LinearLayout)photoGallaryActivityView.findViewById(R.id.photoadd);
		photoadd.setBackgroundColor(thm.getHeaderBackColor());
		((ImageView)photoGallaryActivityView.findViewById(R.id.btn_photo_delete)).setAlpha(127);

		// All three buttons route to onButtonClick, which dispatches on the clicked view's id.
		photoselect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButtonClick(v);
			}
		});
		photodelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButtonClick(v);
			}
		});
		photoadd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButtonClick(v);
			}
		});

		Fl = getImageList(false);
		if (Fl == null) {
			Fl = new ArrayList<Gallery>();
		}
		
		// The grey background marks the select button as inactive for an empty folder;
		// preparePhotoSelection also refuses to enter selection mode while Fl is empty. The same
		// check is repeated after each add and delete.
		if(Fl.size() == 0)
		{
			photoselect.setBackgroundColor(Color.parseColor("#999999"));
		}
		else
		{
			photoselect.setBackgroundColor(thm.getHeaderBackColor());
		}

		GridView gd = (GridView) photoGallaryActivityView.findViewById(R.id.photo_grid);
		adapter = new ImageAdapter(getActivity(), Fl, exhibitorKey);
		gd.setAdapter(adapter);

		gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// In selection mode a tap only toggles the checkbox
				if (SelectFlag == 1) {

				} else if (SelectFlag == 0) {
					startImagePagerActivity(position);
				}
			}
		});

		return photoGallaryActivityView;
	}

	/**
	 * Counts items whose check flag is set by walking the whole list; used by the checkbox
	 * listener and after deletion to refresh the status text.
	 */
	public int getSelectCount() {

		int count = 0;

		for (Gallery g : Fl) {

			if (g.isCheckFlag()) {
				count++;
			}

		}

		return count;
	}

	public void onButtonClick(View v) {
		int id = v.getId();

		switch (id) 
		
		{
		
		case R.id.photoselect:
			// Passing the current mode makes the one button a toggle: 0 enters selection mode, 1
			// leaves it.
			preparePhotoSelection(SelectFlag);
			break;
		case R.id.photodelete:
			deleteSelectedPhotos();
			break;

		case R.id.photoadd:

			((ImageView) photoGallaryActivityView.findViewById(R.id.btn_photoselect)).setImageResource(R.drawable.photo_select);
			SelectFlag = 0;
			showDialogs();
			selected_photos_text.setVisibility(View.GONE);

			for (Gallery g : Fl) {
				g.setisShow(false);
			}

			((ImageView)photoGallaryActivityView.findViewById(R.id.btn_photo_delete)).setAlpha(127);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Deletes the file behind each checked item, then, only if at least one item was checked,
	 * rebuilds the list from disk and redraws the grid and status text. Any exception is printed
	 * and the screen is left as it was.
	 */
	private void deleteSelectedPhotos() {

		try {
			String Fpath = getActivity().getFilesDir() + "/" + EventKey + "/Exhibitors/"
					+ exhibitorKey;

			boolean isDeleted = false;

			for (Gallery g : Fl) {

				if (g.isCheckFlag()) {

					File file = new File(Fpath + "/" + g.getFilePath());
					file.delete();

					isDeleted = true;
				}
			}

			if (isDeleted) {

				Fl.clear();

				// Reloading from disk makes the list mirror what the folder now holds; because Fl
				// becomes a new object, the adapter is rebuilt below.
				Fl = getImageList(true);

				if (Fl == null) {
					Fl = new ArrayList<Gallery>();
				}

				// Counts checks on the reloaded items; with a count of 0 the text falls back to
				// the photodeletemessage string and the delete icon is dimmed.
				int count = getSelectCount();
				selected_photos_text.setVisibility(View.VISIBLE);
				
				ImageView btn_photo_delete = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photo_delete);
				
				if(count > 0)
				{
					selected_photos_text
					.setText(count + " photo(s) selected");

					btn_photo_delete.setAlpha(255);
				}
				else
				{
					selected_photos_text.setText(getResources().getString(R.string.photodeletemessage));
					btn_photo_delete.setAlpha(127);
				}

				GridView gd = (GridView) photoGallaryActivityView.findViewById(R.id.photo_grid);
				adapter = new ImageAdapter(getActivity(), Fl, exhibitorKey);
				gd.setAdapter(adapter);

				// Once the folder is empty the select icon is reset and the status text hidden.
				if (Fl.size() == 0) {
					((ImageView) photoGallaryActivityView.findViewById(R.id.btn_photoselect)).setImageResource(R.drawable.photo_select);
					selected_photos_text.setVisibility(View.GONE);
					
				}
				
				if(Fl.size() == 0)
				{
					photoselect.setBackgroundColor(Color.parseColor("#999999"));
				}
				else
				{
					photoselect.setBackgroundColor(thm.getHeaderBackColor());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * With selectFlag 0 and at least one photo, shows every checkbox and switches to mode 1; with
	 * selectFlag 1, hides them and returns to mode 0. Mode 0 with an empty list changes nothing.
	 */
	private void preparePhotoSelection(int selectFlag) {

		ImageView btn_photoselect = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photoselect);

		if (selectFlag == 0 && (!Fl.isEmpty())) {
			try {
				
					btn_photoselect.setImageResource(R.drawable.photo_cancel);

					selected_photos_text.setVisibility(View.VISIBLE);
					selected_photos_text.setText(getResources().getString(R.string.photodeletemessage));

					for (Gallery gallery : Fl) {
						gallery.setisShow(true);
					}
					adapter.notifyDataSetChanged();

					SelectFlag = 1;

			} catch (Exception e) {

			}
		} else if (selectFlag == 1) {
			try {
				btn_photoselect.setImageResource(R.drawable.photo_select);
				for (Gallery gallery : Fl) {
					gallery.setisShow(false);
				}
				((ImageView)photoGallaryActivityView.findViewById(R.id.btn_photo_delete)).setAlpha(127);
				adapter.notifyDataSetChanged();
				selected_photos_text.setVisibility(View.GONE);
				SelectFlag = 0;
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Opens the pager fragment with the tapped item, its position and exhibitorKey, pushed through
	 * the host activity.
	 */
	private void startImagePagerActivity(int position) {
		
		ImagePagerActivity imagePagerFragment = new ImagePagerActivity();
		Bundle args = new Bundle();
		args.putSerializable("Images", Fl.get(position));
		args.putInt("pos", position);
		args.putString("exhibitorKey", exhibitorKey);

		imagePagerFragment.setArguments(args);
		mainFragmentActivity.pushFragments(imagePagerFragment, true, true, false);
	}

	/**
	 * Builds one Gallery per name in the folder, each with the given flag. Names are stored
	 * without the folder path. If the folder does not exist, File.list() returns null,
	 * Arrays.asList throws, the catch swallows it and an empty list is returned.
	 */
	private ArrayList<Gallery> getImageList(boolean flag) {
		ArrayList<Gallery> ImgList = new ArrayList<Gallery>();

		try {
			String Fpath = getActivity().getFilesDir() + "/" + EventKey + "/Exhibitors/"
					+ exhibitorKey;

			File file = new File(Fpath);
			ArrayList<String> s = new ArrayList<String>(Arrays.asList(file.list()));
			for (String path : s) {
				ImgList.add(new Gallery(path, flag));
			}
		} catch (Exception e) {
		}

		return ImgList;
	}

	/**
	 * Binds each Gallery to a grid tile showing the image and a selection checkbox.
	 */
	public class ImageAdapter extends BaseAdapter {

		Context c = null;
		ArrayList<Gallery> fl;
		String exhibitorKey = null;

		public ImageAdapter(Context c, ArrayList<Gallery> fl,
				String exhibitorKey) {
			this.c = c;
			this.fl = fl;
			this.exhibitorKey = exhibitorKey;
		}

		@Override
		public int getCount() {
			return fl.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns no item; click handlers index Fl by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			final ViewHolder holder;
			// Recycled rows reuse the views cached in the tag, so findViewById runs only when a
			// row is first inflated.
			if (view == null) {
				view = getActivity().getLayoutInflater().inflate(R.layout.ll_photogrid_items, parent,
						false);
				holder = new ViewHolder();
				assert view != null;
				holder.imageView = (ImageView) view.findViewById(R.id.img_photo);
				holder.ch_select = (CheckBox) view.findViewById(R.id.ch_select);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			Gallery g = fl.get(position);
			// Visibility follows the item's show flag, which the mode toggles set on every item
			// before notifyDataSetChanged.
			if (g.isShow()) {
				holder.ch_select.setVisibility(View.VISIBLE);
			} else {
				holder.ch_select.setVisibility(View.GONE);
			}

			holder.ch_select.setTag(position);
			// The tag is set before this reset, so if the reset fires the shared listener it
			// updates the item now bound to this row, not the row's previous item. Every bind
			// shows the item's own selection.
			holder.ch_select.setChecked(g.isCheckFlag());
			holder.ch_select
					.setOnCheckedChangeListener(mCheckedChangeListener);

			String Fpath = getActivity().getFilesDir() + "/" + EventKey + "/Exhibitors/"
					+ exhibitorKey;

			imageLoader.displayImage("file://"+ Fpath + "/"+ g.getFilePath(), holder.imageView, options);

			return view;
		}

		class ViewHolder {
			ImageView imageView;
			CheckBox ch_select;

		}

		/*
		 * Shared listener for the checkboxes; the tag holds the item position.
		 */
		CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

			// The position tag indexes the outer Fl, not this adapter's fl; both refer to the same
			// list while this adapter is the one set on the grid.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					Fl.get((Integer) buttonView.getTag()).setCheckFlag(true);
				} else {
					Fl.get((Integer) buttonView.getTag()).setCheckFlag(false);
				}

				// The text is updated in both modes but only visible in selection mode; for
				// example, checking two tiles shows "2 photo(s) selected", and unchecking both
				// shows the photodeletemessage string instead.
				int count = getSelectCount();
				
				if(SelectFlag == 0)
				{
					selected_photos_text.setVisibility(View.GONE);
				}
				else
				{
					selected_photos_text.setVisibility(View.VISIBLE);
				}

				selected_photos_text.setText(count
						+ " photo(s) selected");
				
				ImageView btn_photo_delete = (ImageView) photoGallaryActivityView.findViewById(R.id.btn_photo_delete);
				if(count > 0)
				{
					btn_photo_delete.setAlpha(255);
				}
				else
				{
					selected_photos_text.setText(getResources().getString(R.string.photodeletemessage));
					btn_photo_delete.setAlpha(127);
				}
			}
		};
	}

	/**
	 * Builds a non-cancelable, untitled dialog offering camera, file picker or cancel; each choice
	 * dismisses it, and the camera and picker results come back through onActivityResult.
	 */
	public void showDialogs() {
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			try {
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		dialog.setContentView(R.layout.ps_photoupload_dialog);
		dialog.setCancelable(false);

		dialog.getWindow().setGravity(Gravity.CENTER);
		// Full window width, height sized to the content.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		TextView takephoto = (TextView) dialog.findViewById(R.id.takephoto);


		TextView selectph  = (TextView) dialog.findViewById(R.id.selectph);

		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

		takephoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {

				 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				 // A capture intent without an output location returns a small bitmap in the
				 // "data" extra, which the CAMERA_PIC_REQUEST branch reads.
				 startActivityForResult(intent, CAMERA_PIC_REQUEST);

				if (dialog != null)
					dialog.dismiss();
			}
		});

		selectph.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {

				Intent target = FileUtils.createGetContentIntent();

				// Create the chooser Intent
				Intent intent = Intent.createChooser(target, "Select a File");

				try {
					// If no app can handle the chooser, the exception is swallowed and the dialog
					// is still dismissed.
					startActivityForResult(intent, FILE_SELECT_CODE);
				} catch (ActivityNotFoundException e) {
				}

				if (dialog != null)
					dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				if (dialog != null)
					dialog.dismiss();
			}
		});

		// Showing a dialog over a finishing activity can fail, so it is only shown while the
		// activity is alive.
		if (dialog != null && !getActivity().isFinishing()) {

			dialog.show();

		}

	}

	/**
	 * Request codes 0 and 2 tell the picker and camera results apart in onActivityResult.
	 */
	private static final int FILE_SELECT_CODE = 0;

	/**
	 * Stores a picked file or camera bitmap in the exhibitor folder and appends it to Fl. Any
	 * failure returns early, which also skips the super call at the end.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Bitmap bm;
		switch (requestCode) {

		case FILE_SELECT_CODE:
			if (resultCode == getActivity().RESULT_OK) {
				try {

					try {
						Uri uri = data.getData();
						// From KitKat on, FileUtils.getPath resolves the picked URI; earlier
						// versions use the local getPath, which queries the DATA column.
						final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
						String path = null;
						if (isKitKat) {
							path = FileUtils.getPath(getActivity(), uri);
						} else {
							path = getPath(getActivity(), uri);
						}

						String FileName = System.currentTimeMillis() + ".png";
						try {

							// The whole source file is read into memory and written out byte for
							// byte, so the stored content keeps the source's format whatever the
							// .png name says; an OutOfMemoryError is an Error, not an Exception,
							// hence the separate catch.
							InputStream is = new FileInputStream(path);

							String Fpath = getActivity().getFilesDir() + "/"
									+ EventKey + "/Exhibitors/"
									+ exhibitorKey;

							File fo = new File(Fpath);
							if (!fo.exists()) {
								// Creates the event and exhibitor folders the first time a photo
								// is added.
								fo.mkdirs();
							}

							Fpath = Fpath + "/" + FileName;

							OutputStream output = new FileOutputStream(Fpath,
									false);

							byte[] bytes = IOUtils.toByteArray(is);

							output.write(bytes);
							output.flush();
							output.close();

							is.close();

						} catch (Exception e) {
							e.printStackTrace();
							return;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							return;
						}

						// Appended only after the write succeeded; Fl then holds at least one
						// item, so the size check below always chooses the header color.
						Fl.add(new Gallery(FileName, false));
						adapter.notifyDataSetChanged();
						if(Fl.size() == 0)
						{
							photoselect.setBackgroundColor(Color.parseColor("#999999"));
						}
						else
						{
							photoselect.setBackgroundColor(thm.getHeaderBackColor());
						}

					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return;
					}

				} catch (Exception e) {
					return;
				}
			}
			break;

		case CAMERA_PIC_REQUEST:
			if (requestCode == CAMERA_PIC_REQUEST) {

				try {
					try {
						// The thumbnail bitmap from the capture extra is re-encoded as PNG; the
						// quality value 100 is ignored for PNG, which is lossless.
						bm = (Bitmap) data.getExtras().get("data");

						String FileName = System.currentTimeMillis() + ".png";

						try {

							String Fpath = getActivity().getFilesDir() + "/"
									+ EventKey + "/Exhibitors/"
									+ exhibitorKey;

							File fo = new File(Fpath);
							if (!fo.exists()) {
								fo.mkdirs();
							}

							Fpath = Fpath + "/" + FileName;

							OutputStream output = new FileOutputStream(Fpath,
									false);

							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
							byte[] byteArray = stream.toByteArray();

							output.write(byteArray);
							output.flush();
							output.close();

						} catch (Exception e) {
							e.printStackTrace();
							return;
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							return;
						}

						Fl.add(new Gallery(FileName, false));

						adapter.notifyDataSetChanged();

						if(Fl.size() == 0)
						{
							photoselect.setBackgroundColor(Color.parseColor("#999999"));
						}
						else
						{
							photoselect.setBackgroundColor(thm.getHeaderBackColor());
						}
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						return;
					}
				} catch (Exception e) {
					return;
				}
			}
		}

		// Reached only when neither branch returned early; other request codes fall straight
		// through to here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * For a content URI, returns the DATA column of the first row, closing the cursor in every
	 * case; for a file URI, returns its path. Any other scheme, an empty result or a query error
	 * gives null.
	 */
	public String getPath(Context context, Uri uri) {

		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;

		if ("content".equalsIgnoreCase(uri.getScheme())) {

			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {

					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}

	/**
	 * Decodes in two passes: bounds only, then pixels with a power-of-two sample size. Example:
	 * 1000x800 with REQUIRED_SIZE 200 halves to 500x400, then 250x200 (scale 4), and stops because
	 * 125 is under 200, giving a bitmap near 250x200.
	 */
	private Bitmap decodeFile(File f, int REQUIRED_SIZE) {
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;

			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();
			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();

			return bitmap;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	static final int CAMERA_PIC_REQUEST = 2;
	/**
	 * Built in onCreateView, before the adapter's getView uses it.
	 */
	private DisplayImageOptions options;
}
