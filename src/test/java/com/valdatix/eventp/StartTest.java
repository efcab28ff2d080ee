/*
 * Starts the app on its menu and checks what the menu drives: a list click and back, each menu
 * type's screen and arguments, menu names, and the background task helper. The click listener is
 * called directly for every item, so all nine screens pile up on the activity's mStacks in menu
 * order. Later assertions read the earlier screens by index. The last item clicked decides the
 * stored menu name and position.
 */
package com.valdatix.eventp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.fragments.EventInfoActivity;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuClickListener;
import com.valdatix.host.AppTest;
import com.valdatix.memodule.MeModuleActivity;
import com.valdatix.moduleabstract.AbstractTrackByListActivity;
import com.valdatix.moduleabstract.AbstractTypeByListActivity;
import com.valdatix.polls.PollQuestionListActivity;
import com.valdatix.profileScan.ScanQRcodeFragment;
import com.valdatix.schdule.PhotoGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.MenuNameValueSingleton;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	@Test
	public void startsOnTheMenuOpensAnItemAndGoesBack() {
		assertTrue(shown() instanceof MenuActivity);
		ListView items = (ListView) activity.findViewById(R.id.menu_items);
		// The sample menu has nine items. Position 1 is the Maps item, which the following
		// assertions expect.
		assertEquals(9, items.getAdapter().getCount());
		int maps = 1;
		items.performItemClick(items.getChildAt(maps), maps, maps);
		idle();
		assertTrue(shown() instanceof MapData);
		assertEquals("Maps", ((TextView) activity.findViewById(R.id.header_label)).getText().toString());
		// Back pops the maps screen, leaving the menu shown in the main content area.
		activity.onBackPressed();
		idle();
		assertTrue(shown() instanceof MenuActivity);
	}

	@Test
	public void eachMenuTypeOpensItsScreenWithItsArguments() {
		// Built by hand on the activity's own menu list, so each menu type can be fired without
		// clicking a view.
		MenuClickListener listener = new MenuClickListener(activity, activity.getMenuList(), ApplicationClass.EventKey);
		List<Class<?>> screens = Arrays.<Class<?>>asList(EventInfoActivity.class, MapData.class,
				AreaInfoActivity.class, AbstractTypeByListActivity.class, AbstractTrackByListActivity.class,
				PollQuestionListActivity.class, MeModuleActivity.class, ScanQRcodeFragment.ScanScreen.class,
				PhotoGalleryActivity.class);
		List<Class<?>> opened = new ArrayList<Class<?>>();
		for (int i = 0; i < activity.getMenuList().size(); i++) {
			listener.handleMenuClicked(activity.getMenuList().get(i).getEMA_MenuType(), i, null);
			// peek gives the screen the click just pushed. One entry precedes them on the stack,
			// so item i lands at index i+1: event info at 1 and the area screen at 3.
			opened.add(activity.mStacks.peek().getClass());
		}
		assertEquals(screens, opened);
		// These values come from the last item, the photo gallery at position 8. It overwrote the
		// name and position stored by the earlier clicks.
		assertEquals("exhibitor-acme", activity.mStacks.peek().getArguments().getString("exhibitorKey"));
		assertEquals("Exhibitor Photos", ((ApplicationClass) activity.getApplication()).getMenuName());
		assertEquals(8, ((ApplicationClass) activity.getApplication()).getMenuposition());
		assertEquals("area-hall", activity.mStacks.get(3).getArguments().getString("AreaInfoKey"));
		assertEquals("Event Info", activity.mStacks.get(1).getArguments().getString("MenuName"));

		int size = activity.mStacks.size();
		// An unknown type pushes nothing, so the stack size stays the same.
		listener.handleMenuClicked("Unknown", 0, "Nothing");
		assertEquals(size, activity.mStacks.size());
	}

	@Test
	public void menuNamesComeFromTheMenuFileOrTheDefault() {
		MenuNameValueSingleton names = MenuNameValueSingleton.getMenu_instance(activity, ApplicationClass.EventKey);
		// The area entry gets the name set in the menu file rather than the default passed in.
		assertEquals("Exhibit Hall", names.getMenuName("areainfo", "Areas"));
		assertEquals("Sessions", names.getMenuName("ActivityTypeList", "Sessions"));
	}

	@Test
	public void backgroundTaskRunsBothStepsInOrder() {
		// Filled by both steps of the task. After the main looper idles, both have run, with the
		// background step first.
		final List<String> steps = new ArrayList<String>();
		new AllActivityCommonTask(activity, "Loading...", new AllActivityCommonInterface() {
			@Override
			public void loadDoInBackground() {
				steps.add("background");
			}

			@Override
			public void loadOnPostExecute() {
				steps.add("post");
			}
		}).execute();
		idle();
		assertEquals(Arrays.asList("background", "post"), steps);
	}
}
