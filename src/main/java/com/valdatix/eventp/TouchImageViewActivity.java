/*
 * Shows one map entry of an event: it resolves the event key, finds the map by MapKey and titles
 * the header with its display name. A MapType of Text gives a themed scrolling text view; any
 * other type gives a ZoomImageView holding the bitmap decoded from the app's files directory.
 * ZoomImageView fits the image to its size in onSizeChanged and then scales its image matrix from
 * pinch gestures.
 */
package com.valdatix.eventp;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdatix.models.MapsModel;

import java.io.File;

import utils.NetworkCheck;
import utils.Theme;

/**
 * One map of Maps.json (args ekey, MapType, MapKey): the text of a Text map, or the image file of
 * an Image or InteractiveMap map, which pinching zooms. Without "ekey" the current event's maps
 * are read.
 */
public class TouchImageViewActivity extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		String eventKey = args.getString("ekey");
		if (eventKey == null) {
			eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		}
		MapsModel.MapList map = MapsModel.find(getActivity(), eventKey, args.getString("MapKey"));
		Theme thm = Theme.getInstance(getActivity(), eventKey);
		// An unknown map key yields an empty view and leaves the header unchanged.
		if (map == null) {
			return new View(getActivity());
		}
		mainFragmentActivity.setHeaderLabel(map.getEMA_DisplayName());
		if ("Text".equals(args.getString("MapType"))) {
			ScrollView scroll = new ScrollView(getActivity());
			TextView text = new TextView(getActivity());
			text.setPadding(24, 24, 24, 24);
			text.setTextColor(thm.getPageForeColor());
			text.setText(map.getEMA_MapText());
			scroll.addView(text);
			scroll.setBackgroundColor(thm.getPageBackColor());
			return scroll;
		}
		ZoomImageView image = new ZoomImageView(getActivity());
		image.setBackgroundColor(thm.getPageBackColor());
		// decodeFile gives null for a missing or unreadable file, which leaves the view blank;
		// NetworkCheck builds the relative path from the stored name.
		if (NetworkCheck.nullCheck(map.getEMA_MapImage())) {
			File file = new File(getActivity().getFilesDir(), NetworkCheck.buildImagePathforSlash("\\", map.getEMA_MapImage()));
			image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
		}
		return image;
	}

	/**
	 * An image that a pinch zooms between its fitted size and four times that.
	 */
	static class ZoomImageView extends ImageView {
		final ScaleGestureDetector scaleDetector;
		float scale = 1f;

		ZoomImageView(Context context) {
			super(context);
			setScaleType(ScaleType.MATRIX);
			scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
					return true;
				}
			});
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// Each size change refits the whole image, centred, and resets scale to 1, so any zoom
			// is lost on relayout.
			if (getDrawable() != null) {
				Matrix fit = new Matrix();
				fit.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
						new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
				scale = 1f;
				setImageMatrix(fit);
			}
		}

		void zoom(float factor, float x, float y) {
			// The running scale is clamped to 1..4 and the matrix is scaled only by the ratio of
			// new to old scale, around the pinch focus; e.g. at 3.5 a factor of 1.5 gives 5.25,
			// clamped to 4, a step of about 1.14, and at 1 any shrinking factor gives a step of 1.
			float next = Math.max(1f, Math.min(4f, scale * factor));
			Matrix matrix = new Matrix(getImageMatrix());
			matrix.postScale(next / scale, next / scale, x, y);
			scale = next;
			setImageMatrix(matrix);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			scaleDetector.onTouchEvent(event);
			// Returning true keeps the view receiving the rest of each gesture, which the detector
			// needs.
			return true;
		}
	}
}
