package utils;

/**
 * Wraps HTML shown in a WebView so that it is drawn with the app's regular font.
 */
public class CustomFont {
	public static String getTypeFaceForWebviewRegular(String html) {
		return "<html><head><style type=\"text/css\">body{font-family:sans-serif;font-weight:normal;}</style></head><body>"
				+ html + "</body></html>";
	}
}
