package com.valdatix.host;

import static com.valdatix.host.AppTest.idle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;

import com.valdatix.eventp.MainFragmentsContainerActivity;
import com.valdatix.eventp.R;
import com.valdatix.models.MenuModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Starts the app on the sample event under Robolectric (the README's start command), taps the
 * menu item named by -Dmenu if any, prints the texts on the screen and saves it as
 * -Dscreenshot (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void run() throws Exception {
		SampleEvent.install(RuntimeEnvironment.getApplication());
		MainFragmentsContainerActivity activity = Robolectric.buildActivity(MainFragmentsContainerActivity.class)
				.setup().get();
		idle();
		String menu = System.getProperty("menu", "");
		if (!menu.isEmpty()) {
			ArrayList<MenuModel.MenuList> items = activity.getMenuList();
			AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.menu_items);
			for (int i = 0; i < items.size(); i++) {
				if (menu.equalsIgnoreCase(items.get(i).getEMA_DisplayName())) {
					list.performItemClick(list.getChildAt(i), i, i);
				}
			}
			// The screens load from the event service and Parse in the background: let them answer.
			for (int i = 0; i < 40; i++) {
				idle();
				Thread.sleep(50);
			}
		}
		View root = activity.getWindow().getDecorView();
		for (String text : AppTest.textsOnScreen(root)) {
			System.out.println("| " + text);
		}
		int width = 480, height = 800;
		Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		String file = System.getProperty("screenshot", "target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file);
	}
}
