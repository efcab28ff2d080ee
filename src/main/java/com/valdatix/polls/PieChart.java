/*
 * Draws a poll's result rows as a pie with a coloured legend. onCreateView reads the rows from the
 * AnswerCount argument, parses each count, adds a legend line per row and hands the counts array
 * to Pie, which works out every slice from those counts each time it draws. Slice i and legend
 * line i use the same colour index.
 */
package com.valdatix.polls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.R;

import java.util.ArrayList;

import utils.Theme;

/**
 * A poll's results (arg AnswerCount, the result rows): a pie of the answers' counts, and each
 * answer's label and count in its slice's colour.
 */
public class PieChart extends BaseFragment {
	/**
	 * Colours repeat after six answers: the seventh row (index 6) takes index 0's colour.
	 */
	static final int[] COLORS = { Color.parseColor("#1565C0"), Color.parseColor("#EF6C00"), Color.parseColor("#2E7D32"),
			Color.parseColor("#6A1B9A"), Color.parseColor("#C62828"), Color.parseColor("#00838F") };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pie_chart, container, false);
		Theme thm = Theme.getInstance(getActivity(),
				((ApplicationClass) getActivity().getApplication()).getCurrentEventKey());
		view.setBackgroundColor(thm.getPageBackColor());
		ArrayList<PollQuestion> rows = ((PollQuestion) getArguments().getSerializable("AnswerCount")).getPollquestion();
		if (!rows.isEmpty()) {
			mainFragmentActivity.setHeaderLabel(rows.get(0).getQuestion());
		}
		int[] counts = new int[rows.size()];
		LinearLayout legend = (LinearLayout) view.findViewById(R.id.pie_legend);
		for (int i = 0; i < rows.size(); i++) {
			// Counts arrive as text; one that is not a whole number makes parseInt throw.
			counts[i] = Integer.parseInt(rows.get(i).getCount());
			TextView label = new TextView(getActivity());
			label.setTextColor(COLORS[i % COLORS.length]);
			label.setText(rows.get(i).getSEI_Label() + ": " + counts[i]);
			legend.addView(label);
		}
		((FrameLayout) view.findViewById(R.id.pie_area)).addView(new Pie(getActivity(), counts));
		return view;
	}

	/**
	 * The slices: each count's share of the whole, in the legend's colours.
	 */
	static class Pie extends View {
		final int[] counts;
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Pie(Context context, int[] counts) {
			super(context);
			this.counts = counts;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int total = 0;
			for (int count : counts) {
				total += count;
			}
			float size = Math.min(getWidth(), getHeight());
			// The pie is a circle as wide as the shorter side, centred horizontally: a 400 by 300
			// view gives a 300 circle from x 50 to 350.
			RectF oval = new RectF((getWidth() - size) / 2, 0, (getWidth() + size) / 2, size);
			// With every count zero there are no shares to compute, so a grey disc is drawn
			// instead of dividing by zero.
			if (total == 0) {
				paint.setColor(Color.LTGRAY);
				canvas.drawOval(oval, paint);
				return;
			}
			// Angle 0 is three o'clock on the canvas, so -90 starts the first slice at the top;
			// counts 1 and 3 give sweeps of 90 and 270 degrees.
			float start = -90;
			for (int i = 0; i < counts.length; i++) {
				float sweep = 360f * counts[i] / total;
				paint.setColor(COLORS[i % COLORS.length]);
				canvas.drawArc(oval, start, sweep, true, paint);
				start += sweep;
			}
		}
	}
}
