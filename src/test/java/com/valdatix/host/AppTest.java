package com.valdatix.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdatix.eventp.ActivityClassSingleton;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.ApplicationResource;
import com.valdatix.eventp.MainFragmentsContainerActivity;
import com.valdatix.eventp.R;
import com.valdatix.fragments.MenuClickListener;
import com.valdatix.models.MenuModel;
import com.valdatix.moduleabstract.AbstractModuleSingleton;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import utils.MenuNameValueSingleton;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base of the tests that run the app: the sample event installed, the app started on its menu.
 */
public abstract class AppTest {
	protected MainFragmentsContainerActivity activity;

	@Before
	public void startApp() throws Exception {
		SampleEvent.install(RuntimeEnvironment.getApplication());
		forgetReadFiles();
		activity = Robolectric.buildActivity(MainFragmentsContainerActivity.class).setup().get();
		// The menu is read by a background task: wait until it is shown.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown() != null;
			}
		});
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles the main looper until the condition holds (background tasks and the stand-ins answer
	 * on other threads), for ten seconds at most.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Taps the menu item of that type, as the menu does, and returns the screen it shows.
	 */
	protected Fragment open(String menuType) {
		ArrayList<MenuModel.MenuList> menu = activity.getMenuList();
		for (int i = 0; i < menu.size(); i++) {
			if (menuType.equals(menu.get(i).getEMA_MenuType())) {
				new MenuClickListener(activity, menu, ApplicationClass.EventKey).handleMenuClicked(menuType, i, null);
			}
		}
		idle();
		return shown();
	}

	protected File eventFile(String name) {
		return new File(activity.getFilesDir(), ApplicationClass.EventKey + "/" + name);
	}

	/**
	 * Changes one of the installed event's files, as a newer download of the event would.
	 */
	protected void edit(String name, String from, String to) throws Exception {
		String text = FileUtils.readFileToString(eventFile(name), "UTF-8");
		Assert.assertTrue(from, text.contains(from));
		FileUtils.writeStringToFile(eventFile(name), text.replace(from, to), "UTF-8");
		forgetReadFiles();
	}

	/**
	 * Drops what the app read once and keeps for the process (as a restart of the app would), so
	 * that each test, and each file changed in it, is read afresh.
	 */
	static void forgetReadFiles() throws Exception {
		reset(AbstractModuleSingleton.class, "abstract_instance");
		reset(ActivityClassSingleton.class, "act_instance");
		reset(ApplicationResource.class, "_instance");
		((Map<?, ?>) field(MenuNameValueSingleton.class, "instances").get(null)).clear();
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static void reset(Class<?> type, String name) throws Exception {
		field(type, name).set(null, null);
	}

	/**
	 * Draws the screen at 480x800, as a phone would, and returns the texts it shows.
	 */
	public static List<String> textsOnScreen(View root) {
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		return texts;
	}

	static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	protected Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}
}
