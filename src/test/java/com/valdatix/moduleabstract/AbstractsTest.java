/*
 * Checks the abstract screens reached from the menu: the list by category with section headers,
 * the list by track, the abstract profile with its authors, and an author's documents that
 * download and open. It also covers filtering and case-sensitive ordering of the category headers.
 * Lists are read through the ListView's adapter. Rows are tapped with performItemClick followed by
 * idle, so the next fragment is shown before the assertions run. Settings files are edited before
 * a screen is opened or the container activity is rebuilt.
 */
package com.valdatix.moduleabstract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.eventp.MainFragmentsContainerActivity;
import com.valdatix.eventp.R;
import com.valdatix.host.AppTest;
import com.valdatix.models.AbstractsModelList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AbstractsTest extends AppTest {

	/**
	 * The list view of whichever fragment is shown at the moment; both abstract lists use the same
	 * view id.
	 */
	ListView list() {
		return (ListView) shown().getView().findViewById(R.id.Attendieslist);
	}

	/** The rows of the category list: "# header" or the abstract's title. */
	List<String> categoryRows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			Object row = list().getAdapter().getItem(i);
			// Section rows become "# text"; every other row is taken to be an Item holding an
			// abstract model.
			rows.add(row instanceof SessionByListAdapter.Section ? "# " + ((SessionByListAdapter.Section) row).text
					: ((SessionByListAdapter.Item) row).am.getAbstractTitle());
		}
		return rows;
	}

	void tapRow(int position) {
		// Builds the row view through the adapter so the click carries a real view, then lets the
		// resulting fragment change run.
		list().performItemClick(list().getAdapter().getView(position, null, list()), position, position);
		idle();
	}

	/**
	 * Menu settings are read when the container activity starts. After editing them, the activity
	 * is built again and replaces the field the other helpers use.
	 */
	void restartWithMenu(String from, String to) throws Exception {
		edit("Menu.json", from, to);
		activity = Robolectric.buildActivity(MainFragmentsContainerActivity.class).setup().get();
		idle();
	}

	@Test
	public void byCategoryListsHeadersWithTheirAbstractsAndOpensOne() {
		open("AbstractCategory");
		assertEquals(Arrays.asList("# Emergency Care", "Early sepsis screening", "Triage in rural clinics",
				"# Health IT", "Patient portals in practice", "# Pharmacology", "Antibiotic stewardship"), categoryRows());
		// Position 1 is the first abstract under the first header. Its profile shows the title and
		// one author row per author, two here.
		tapRow(1);
		assertTrue(shown() instanceof AbstractProfileActivity);
		assertEquals("abs-1", shown().getArguments().getString("AbstractKey"));
		assertEquals("Early sepsis screening", ((TextView) shown().getView().findViewById(R.id.abstract_title)).getText().toString());
		assertEquals(2, ((LinearLayout) shown().getView().findViewById(R.id.abstract_authors)).getChildCount());
	}

	@Test
	public void byTrackListsTrackHeadersWithTheirAbstractsAndOpensOne() {
		open("AbstractTrack");
		List<String> rows = new ArrayList<String>();
		// The track adapter's list mixes plain strings, used as track headers, with abstract
		// models. Rows are therefore read from that list rather than through getItem.
		for (Object row : ((TrackListAdapter) list().getAdapter()).tracklist) {
			rows.add(row instanceof String ? "# " + row : ((AbstractsModelList.AbstractsList) row).getAbstractTitle());
		}
		assertEquals(Arrays.asList("# Acute care", "Antibiotic stewardship", "Early sepsis screening",
				"Late-breaking trial results", "# Primary care", "Patient portals in practice", "Triage in rural clinics"), rows);
		// Position 4 is the "# Primary care" header, so tapping it must not open a list screen.
		// Position 5 is the abstract just after it.
		tapRow(4);
		assertTrue(shown() instanceof AbstractTypeByListActivity == false);
		tapRow(5);
		assertEquals("abs-4", shown().getArguments().getString("AbstractKey"));
	}

	/**
	 * Shared setup for the document tests. It opens the first abstract, then taps its first author
	 * so that author's profile and documents list are shown.
	 */
	LinearLayout authorDocuments() {
		open("AbstractCategory");
		tapRow(1);
		((LinearLayout) shown().getView().findViewById(R.id.abstract_authors)).getChildAt(0).performClick();
		idle();
		assertTrue(shown() instanceof AuthorProfileActivity);
		return (LinearLayout) shown().getView().findViewById(R.id.author_documents);
	}

	@Test
	public void anAuthorsDocumentDownloadsThenOpens() throws Exception {
		LinearLayout documents = authorDocuments();
		assertEquals(1, documents.getChildCount());
		final View row = documents.getChildAt(0);
		// Downloaded documents land under the external storage folder named by the event key. The
		// test waits until that file exists and the row's open button is visible.
		final File file = new File(Environment.getExternalStorageDirectory(), "your-event-key/Documents/SepsisSlides.pdf");
		row.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return file.exists() && row.findViewById(R.id.doc_pdf_btn).getVisibility() == View.VISIBLE;
			}
		});
		row.findViewById(R.id.doc_pdf_btn).performClick();
		// Opening the document fires a view intent through the application, and its data path ends
		// with the file name.
		Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getData().getPath().endsWith("SepsisSlides.pdf"));
	}

	@Test
	public void offlineADocumentTapShowsTheMessageAndHidesItsButtons() {
		LinearLayout documents = authorDocuments();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, tapping the row hides both its button and its progress bar and
		// shows the connection message in an alert.
		shadowOf(cm).setActiveNetworkInfo(null);
		View row = documents.getChildAt(0);
		row.performClick();
		assertEquals(View.GONE, row.findViewById(R.id.doc_pdf_btn).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.doc_pdf_progressbar).getVisibility());
		assertEquals("This needs a network connection.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theDataFilterKeyLimitsTheCategoriesShown() throws Exception {
		// Adding a data filter key to the category menu entry leaves out the Health IT header and
		// its abstract.
		restartWithMenu("\"EMA_DisplayName\": \"Abstracts by Category\"",
				"\"EMA_DisplayName\": \"Abstracts by Category\", \"EMA_DataFilterKey\": \"CLINICAL\"");
		open("AbstractCategory");
		assertEquals(Arrays.asList("# Emergency Care", "Early sepsis screening", "Triage in rural clinics",
				"# Pharmacology", "Antibiotic stewardship"), categoryRows());
	}

	@Test
	public void headersFollowCaseSensitiveOrder() throws Exception {
		// Renaming one category to lower case moves its header last, because headers follow
		// case-sensitive order and upper case sorts before lower. The header rows are then 0, 3
		// and 5: Emergency Care with two abstracts, Pharmacology with one, then anatomy.
		edit("Abstracts.json", "\"Health IT\"", "\"anatomy\"");
		open("AbstractCategory");
		List<String> rows = categoryRows();
		assertEquals(Arrays.asList("# Emergency Care", "# Pharmacology", "# anatomy"),
				Arrays.asList(rows.get(0), rows.get(3), rows.get(5)));
	}
}
