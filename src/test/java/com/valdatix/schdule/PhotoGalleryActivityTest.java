/*
 * Drives the exhibitor photo gallery over the photo files of one exhibitor folder. It checks
 * select mode, the selection count and delete button, deletion of files, adding a picked or camera
 * image, and opening a photo in the pager. The helpers read views from the gallery fragment and
 * list the folder, so the tests can compare what the grid shows with what is on disk.
 */
package com.valdatix.schdule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.eventp.R;
import com.valdatix.host.AppTest;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryActivityTest extends AppTest {
	/**
	 * Set by each test from the screen it opens; the helpers below read through it.
	 */
	PhotoGalleryActivity gallery;

	View view(int id) {
		return gallery.getView().findViewById(id);
	}

	GridView grid() {
		return (GridView) view(R.id.photo_grid);
	}

	CheckBox box(int position) {
		// Builds a new row with a null convertView each call; toggling its checkbox still changes
		// the shared selection count, as the tests check.
		return (CheckBox) grid().getAdapter().getView(position, null, grid()).findViewById(R.id.ch_select);
	}

	/**
	 * Sorted because File.list gives no defined order; each name matches a photo's getFilePath.
	 */
	String[] files() {
		String[] names = eventFile("Exhibitors/exhibitor-acme").list();
		Arrays.sort(names);
		return names;
	}

	String selectedText() {
		return ((TextView) view(R.id.selected_photos_text)).getText().toString();
	}

	/**
	 * 127 is the dimmed delete button and 255 the enabled one.
	 */
	int deleteAlpha() {
		return ((ImageView) view(R.id.btn_photo_delete)).getImageAlpha();
	}

	@Test
	public void selectsDeletesAndAddsPhotos() throws Exception {
		gallery = (PhotoGalleryActivity) open("ExhibitorPhotos");
		assertEquals(2, grid().getAdapter().getCount());
		view(R.id.photoselect).performClick();
		CheckBox second = box(1);
		box(0).setChecked(true);
		second.setChecked(true);
		assertEquals("2 photo(s) selected", selectedText());
		second.setChecked(false);
		assertEquals("1 photo(s) selected", selectedText());
		// Position 1 was unchecked again, so after the delete only that file is left in the folder
		// and the grid drops to one item.
		String kept = gallery.Fl.get(1).getFilePath();
		view(R.id.photodelete).performClick();
		assertEquals(Arrays.asList(kept), Arrays.asList(files()));
		assertEquals(1, grid().getAdapter().getCount());

		File picked = new File(activity.getCacheDir(), "picked.png");
		FileUtils.writeStringToFile(picked, "picture bytes", "UTF-8");
		// Request code 0 with a data URI copies the picked file into the exhibitor folder; the new
		// photo takes index 1 after the one kept, and its bytes match the source.
		gallery.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(2, grid().getAdapter().getCount());
		String added = gallery.Fl.get(1).getFilePath();
		assertEquals("picture bytes", FileUtils.readFileToString(eventFile("Exhibitors/exhibitor-acme/" + added), "UTF-8"));
	}

	@Test
	public void aCheckedPhotoShowsCheckedWhenItsRowIsBoundAgain() {
		gallery = (PhotoGalleryActivity) open("ExhibitorPhotos");
		view(R.id.photoselect).performClick();
		View row = grid().getAdapter().getView(0, null, grid());
		((CheckBox) row.findViewById(R.id.ch_select)).setChecked(true);
		// Binding the same view to position 1 and then back to position 0 copies recycling; the
		// checkbox must come from the stored selection, and the count stays 1, so the rebind did
		// not clear it.
		row = grid().getAdapter().getView(1, row, grid());
		row = grid().getAdapter().getView(0, row, grid());
		assertTrue(((CheckBox) row.findViewById(R.id.ch_select)).isChecked());
		assertEquals("1 photo(s) selected", selectedText());
	}

	@Test
	public void aTapOutsideSelectModeOpensThePhoto() {
		gallery = (PhotoGalleryActivity) open("ExhibitorPhotos");
		// Outside select mode, clicking position 1 opens the pager with that photo passed as the
		// serializable "Images".
		grid().performItemClick(null, 1, 1);
		idle();
		assertTrue(shown() instanceof ImagePagerActivity);
		assertEquals(gallery.Fl.get(1).getFilePath(), ((Gallery) shown().getArguments().getSerializable("Images")).getFilePath());
	}

	@Test
	public void selectModeNeedsPhotosAndTheCountDrivesTheDeleteButton() throws Exception {
		gallery = (PhotoGalleryActivity) open("ExhibitorPhotos");
		assertEquals(127, deleteAlpha());
		view(R.id.photoselect).performClick();
		assertEquals("Select photos to delete", selectedText());
		CheckBox first = box(0);
		first.setChecked(true);
		assertEquals(255, deleteAlpha());
		first.setChecked(false);
		assertEquals("Select photos to delete", selectedText());
		assertEquals(127, deleteAlpha());

		// With the folder emptied and the screen reopened, the select button turns grey and
		// clicking it leaves the selection text hidden.
		FileUtils.cleanDirectory(eventFile("Exhibitors/exhibitor-acme"));
		gallery = (PhotoGalleryActivity) open("ExhibitorPhotos");
		assertEquals(Color.parseColor("#999999"), ((ColorDrawable) view(R.id.photoselect).getBackground()).getColor());
		view(R.id.photoselect).performClick();
		assertEquals(View.GONE, view(R.id.selected_photos_text).getVisibility());
	}

	@Test
	public void aCameraPictureIsSavedAsPng() {
		gallery = (PhotoGalleryActivity) open("ExhibitorPhotos");
		Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		// Request code 2 carries a 4 by 3 bitmap in the "data" extra; it is saved as a third,
		// non-empty .png file.
		gallery.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		assertEquals(3, files().length);
		String added = gallery.Fl.get(2).getFilePath();
		assertTrue(added.endsWith(".png"));
		assertTrue(eventFile("Exhibitors/exhibitor-acme/" + added).length() > 0);
	}
}
