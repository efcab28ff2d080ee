/*
 * Checks the area screen that the menu's AreaInfo item opens by rewriting the installed event's
 * JSON files and reopening the screen after each change. openArea has to run again after every
 * edit, because the page field only holds the view of the screen opened last. The edit helper also
 * clears the singletons that keep read files, so the reopened screen reads the changed text.
 */
package com.valdatix.eventp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.valdatix.host.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaInfoActivityTest extends AppTest {
	/**
	 * Root view of the area screen opened last. It is stale after an edit until openArea runs
	 * again.
	 */
	View page;

	void openArea() {
		page = open("AreaInfo").getView();
	}

	String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	int visibility(int id) {
		return page.findViewById(id).getVisibility();
	}

	@Test
	public void showsTheAreaOfTheMenuItemsKey() throws Exception {
		openArea();
		assertEquals("Exhibit Hall", text(R.id.AreaInfo_Title));
		assertEquals("Exhibition", text(R.id.AreaInfo_Category));
		assertEquals("Forty exhibitors and the poster area.", text(R.id.Description_text));
		assertEquals(View.VISIBLE, visibility(R.id.ll_bottom_button_layout));

		// The menu is read when the container activity starts, so a new activity is built here to
		// pick up the changed key. The new activity replaces the one the base class created for
		// this test.
		edit("Menu.json", "\"EMA_MappingKey\": \"area-hall\"", "\"EMA_MappingKey\": \"area-town\"");
		activity = org.robolectric.Robolectric.buildActivity(MainFragmentsContainerActivity.class).setup().get();
		idle();
		openArea();
		assertEquals("Springfield", text(R.id.AreaInfo_Title));
		assertEquals(View.GONE, visibility(R.id.ll_bottom_button_layout));
	}

	@Test
	public void theCityLineJoinsWhatIsThere() throws Exception {
		openArea();
		assertEquals("Springfield, IL 62701", text(R.id.AreaInfo_City_State_Zip));

		// Worked case: with State empty the line becomes "Springfield 62701". The comma belongs to
		// the state and goes with it.
		edit("AreaInfo.json", "\"State\": \"IL\", \"PostalCode\": \"62701\"", "\"State\": \"\", \"PostalCode\": \"62701\"");
		openArea();
		assertEquals("Springfield 62701", text(R.id.AreaInfo_City_State_Zip));

		// Each edit works on the file as the previous edit left it, so this from text must contain
		// the empty State written above.
		edit("AreaInfo.json", "\"City\": \"Springfield\", \"State\": \"\", \"PostalCode\": \"62701\"",
				"\"City\": \"\", \"State\": \"\", \"PostalCode\": \"\"");
		openArea();
		// With city, state and postal code all empty, only that line is hidden. The location block
		// stays visible because address lines remain.
		assertEquals(View.VISIBLE, visibility(R.id.ll_location_layout));
		assertEquals(View.GONE, visibility(R.id.AreaInfo_City_State_Zip));
	}

	@Test
	public void theLocationBlockNeedsAnAddressField() throws Exception {
		// Empty, whitespace-only and the literal text null all count as missing. With every field
		// missing, the whole location block is hidden.
		edit("AreaInfo.json", "\"AddressLine1\": \"100 River Road\", \"AddressLine2\": \"Hall B\", \"AddressLine3\": \"\", \"City\": \"Springfield\", \"State\": \"IL\", \"PostalCode\": \"62701\", \"Country\": \"USA\"",
				"\"AddressLine1\": \"\", \"AddressLine2\": \"null\", \"AddressLine3\": \" \", \"City\": \"\", \"State\": \"\", \"PostalCode\": \"\", \"Country\": \"\"");
		openArea();
		assertEquals(View.GONE, visibility(R.id.ll_location_layout));
	}
}
