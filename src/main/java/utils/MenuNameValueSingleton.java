package utils;

import android.content.Context;

import com.valdatix.models.MenuModel;

import java.util.HashMap;

/**
 * The display names of an event's menu items by menu type, read once per event from its menu
 * file.
 */
public class MenuNameValueSingleton {
	private static final HashMap<String, MenuNameValueSingleton> instances = new HashMap<String, MenuNameValueSingleton>();
	private final MenuModel menu;

	private MenuNameValueSingleton(Context c, String ekey) {
		menu = MenuModel.read(c, ekey);
	}

	public static synchronized MenuNameValueSingleton getMenu_instance(Context c, String ekey) {
		MenuNameValueSingleton instance = instances.get(ekey);
		if (instance == null) {
			instance = new MenuNameValueSingleton(c, ekey);
			instances.put(ekey, instance);
		}
		return instance;
	}

	/**
	 * The display name of the first menu item of menuType, or defaultName when there is none.
	 */
	public String getMenuName(String menuType, String defaultName) {
		if (menu != null && menu.getMenu() != null) {
			for (MenuModel.MenuList item : menu.getMenu()) {
				if (menuType.equalsIgnoreCase(item.getEMA_MenuType()) && NetworkCheck.nullCheck(item.getEMA_DisplayName())) {
					return item.getEMA_DisplayName();
				}
			}
		}
		return defaultName;
	}
}
