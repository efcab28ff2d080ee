/*
 * Holds one event's five colours and builds shape drawables from them. getInstance keeps one Theme
 * per event key. The constructor starts from built-in defaults and overwrites each colour that
 * Theme.json gives in a readable form. The drawable getters read the colours at call time, and
 * each call returns a new drawable.
 */
package utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The colours of one event, from its Theme.json (PageBackColor, PageForeColor, HeaderBackColor,
 * HeaderForeColor, ItemHeaderForeColor as "#RRGGBB"), each with a default. One instance is kept
 * per event; a caller without a context gets the one made before.
 */
public class Theme {
	/**
	 * Keyed by event key and shared by all callers, so access goes through the synchronized
	 * getInstance.
	 */
	private static final HashMap<String, Theme> instances = new HashMap<String, Theme>();

	private int PageBackColor = Color.parseColor("#FFFFFF");
	private int PageForeColor = Color.parseColor("#212121");
	private int HeaderBackColor = Color.parseColor("#1565C0");
	private int HeaderForeColor = Color.parseColor("#FFFFFF");
	private int ItemHeaderForeColor = Color.parseColor("#0D47A1");

	public static synchronized Theme getInstance(Context c, String ekey) {
		Theme theme = instances.get(ekey);
		if (theme == null) {
			theme = new Theme(c, ekey);
			// A theme made without a context holds only defaults and is not cached, so a later
			// call with a context still reads the file.
			if (c != null) {
				instances.put(ekey, theme);
			}
		}
		return theme;
	}

	private Theme(Context c, String ekey) {
		if (c == null) {
			return;
		}
		StringBuilder json = NetworkCheck.getStringFromJsonFile(c, ekey, "Theme");
		// A missing or unreadable file, or text that is not a JSON object, leaves all defaults in
		// place.
		if (json == null) {
			return;
		}
		try {
			JSONObject colors = new JSONObject(json.toString());
			PageBackColor = color(colors, "PageBackColor", PageBackColor);
			PageForeColor = color(colors, "PageForeColor", PageForeColor);
			HeaderBackColor = color(colors, "HeaderBackColor", HeaderBackColor);
			HeaderForeColor = color(colors, "HeaderForeColor", HeaderForeColor);
			ItemHeaderForeColor = color(colors, "ItemHeaderForeColor", ItemHeaderForeColor);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each colour falls back on its own: a missing key, or a value Color.parseColor rejects such
	 * as "#12", keeps that default while the others still load.
	 */
	private static int color(JSONObject colors, String name, int fallback) {
		try {
			return Color.parseColor(colors.getString(name));
		} catch (JSONException | IllegalArgumentException e) {
			return fallback;
		}
	}

	public int getPageBackColor() {
		return PageBackColor;
	}

	public int getPageForeColor() {
		return PageForeColor;
	}

	public int getHeaderBackColor() {
		return HeaderBackColor;
	}

	public int getHeaderForeColor() {
		return HeaderForeColor;
	}

	public int getItemHeaderForeColor() {
		return ItemHeaderForeColor;
	}

	private static GradientDrawable drawable(int color, int shape, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(shape);
		drawable.setColor(color);
		// A radius of 0 leaves square corners; ovals are passed 0.
		if (radius > 0) {
			drawable.setCornerRadius(radius);
		}
		return drawable;
	}

	/**
	 * Swaps only the alpha byte; the colour's red, green and blue stay.
	 */
	private static int withAlpha(int color, int alpha) {
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/** The call, mail and web buttons: header colour, rounded. */
	public GradientDrawable getGradientColorCallMailWeb() {
		return drawable(HeaderBackColor, GradientDrawable.RECTANGLE, 8f);
	}

	/** Round icon backgrounds: header colour. */
	public GradientDrawable getGradientColorWithRound() {
		return drawable(HeaderBackColor, GradientDrawable.OVAL, 0f);
	}

	/** Header colour, partly see-through. */
	public GradientDrawable getGradientColorWithTransferency() {
		// 0xB3 is 179 of 255, about 70% opacity.
		return drawable(withAlpha(HeaderBackColor, 0xB3), GradientDrawable.RECTANGLE, 0f);
	}

	/** Header colour at half opacity. */
	public GradientDrawable getGradientColorWith50Transferency() {
		return drawable(withAlpha(HeaderBackColor, 0x80), GradientDrawable.RECTANGLE, 0f);
	}

	/** Menu icons: a header-coloured rectangle. */
	public GradientDrawable getMenuImageColorWithRectangle() {
		return drawable(HeaderBackColor, GradientDrawable.RECTANGLE, 0f);
	}

	/** Time labels: item header colour, rounded. */
	public GradientDrawable getGradientTimeColorWithRound() {
		// Uses the item-header colour rather than the header background, with a 12-pixel corner
		// radius.
		return drawable(ItemHeaderForeColor, GradientDrawable.RECTANGLE, 12f);
	}
}
