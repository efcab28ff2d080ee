/*
 * Drives the maps list screen through the menu's Maps item. It checks the sorted names, the search
 * box, an absent maps file, and which viewer each map type opens, with what arguments and URL. tap
 * reopens the list before each click, so every call starts from a fresh list rather than from the
 * viewer the previous tap left on top. Edits to Maps.json are made before tap, because the list
 * reads the file when it opens.
 */
package com.valdatix.eventp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdatix.host.AppTest;
import com.valdatix.models.MapsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapDataTest extends AppTest {

	ListView list() {
		return (ListView) shown().getView().findViewById(R.id.listView1);
	}

	/**
	 * Reads display names from the adapter rather than from drawn rows. The order checked is
	 * therefore the adapter's order after sorting or filtering.
	 */
	List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			names.add(((MapsModel.MapList) list().getAdapter().getItem(i)).getEMA_DisplayName());
		}
		return names;
	}

	/**
	 * The position clicked is the name's index in the adapter. A name missing from the list gives
	 * position -1.
	 */
	Fragment tap(String name) {
		open("Maps");
		int position = names().indexOf(name);
		list().performItemClick(list().getAdapter().getView(position, null, list()), position, position);
		idle();
		return shown();
	}

	@Test
	public void listsTheMapsSortedAndSearchNarrowsThem() {
		open("Maps");
		assertEquals(Arrays.asList("Exhibition", "Floor plan", "From the airport", "Room guide", "Venue"), names());
		EditText search = (EditText) shown().getView().findViewById(R.id.searchbox_in_maps_menu_details);
		// Search ignores case: upper-case ROOM still matches "Room guide" and nothing else.
		search.setText("ROOM");
		assertEquals(Arrays.asList("Room guide"), names());
		// Clearing the search brings back all five maps of the sample file.
		shown().getView().findViewById(R.id.clearButtion).performClick();
		assertEquals(5, names().size());
	}

	@Test
	public void noMapsFileListsNoMaps() {
		// Without the file the screen still opens, with an empty adapter.
		assertTrue(eventFile("Maps.json").delete());
		open("Maps");
		assertEquals(0, list().getAdapter().getCount());
	}

	@Test
	public void eachMapTypeOpensItsViewer() {
		Fragment image = tap("Floor plan");
		assertTrue(image instanceof TouchImageViewActivity);
		Bundle args = image.getArguments();
		// An image map receives the event key, the type "Image" and its map key as arguments, and
		// a drawable is loaded from them.
		assertEquals(Arrays.asList(ApplicationClass.EventKey, "Image", "map-floor"),
				Arrays.asList(args.getString("ekey"), args.getString("MapType"), args.getString("MapKey")));
		assertTrue(((ImageView) image.getView()).getDrawable() != null);

		Fragment text = tap("Room guide");
		assertTrue(text instanceof TouchImageViewActivity);
		// A text map is shown as a TextView inside a ScrollView instead of an image.
		TextView shownText = (TextView) ((ScrollView) text.getView()).getChildAt(0);
		assertTrue(shownText.getText().toString().startsWith("Hall A: keynotes."));

		Fragment interactive = tap("Exhibition");
		// The interactive map gets no event key argument, yet still shows a drawable.
		assertNull(interactive.getArguments().getString("ekey"));
		assertTrue(((ImageView) interactive.getView()).getDrawable() != null);

		MapWebview locate = (MapWebview) tap("Venue");
		// A single location uses mode 0. Its place URL is the address parts joined by commas, with
		// spaces turned into plus signs and commas encoded as %2C.
		assertEquals(0, locate.getArguments().getInt("routeOrSingleLocation"));
		assertEquals(MapWebview.PLACE_URL + "100+River+Road%2C+Springfield%2C+IL%2C+USA", locate.url);

		MapWebview route = (MapWebview) tap("From the airport");
		// A route uses mode 1. With LAT empty, the route URL is filled from the source address and
		// then the destination address.
		assertEquals(1, route.getArguments().getInt("routeOrSingleLocation"));
		assertEquals("", route.getArguments().getString("LAT"));
		assertEquals(String.format(MapWebview.ROUTE_URL, "1200+Capital+Airport+Dr+Springfield+IL%2C+USA",
				"100+River+Road%2C+Springfield%2C+IL%2C+USA"), route.url);
	}

	@Test
	public void theSourceAddressSkipsMissingPartsAndItsComma() throws Exception {
		// Worked case: with a new street and the state set to the text null, the source becomes
		// street, city and country with no commas. The comma that follows the state is dropped
		// along with it. The destination is formatted as empty, so only the start of the URL is
		// compared.
		edit("Maps.json", "\"EMA_SourceAddressLine1\": \"1200 Capital Airport Dr\"", "\"EMA_SourceAddressLine1\": \"1 Main St\"");
		edit("Maps.json", "\"EMA_SourceState\": \"IL\"", "\"EMA_SourceState\": \"null\"");
		MapWebview route = (MapWebview) tap("From the airport");
		assertTrue(route.url, route.url.startsWith(String.format(MapWebview.ROUTE_URL, "1+Main+St+Springfield+USA", "")));
	}

	@Test
	public void leavingTheMapsClearsWhereTheUserCameFrom() {
		open("Maps");
		ApplicationClass app = (ApplicationClass) activity.getApplication();
		// Going back from the maps list empties flagUserComeFrom, so the value set while on the
		// maps does not carry over.
		app.flagUserComeFrom = "MAP";
		activity.onBackPressed();
		idle();
		assertEquals("", app.flagUserComeFrom);
	}
}
