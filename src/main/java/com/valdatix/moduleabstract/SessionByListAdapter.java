/*
 * Adapter for a sectioned list whose rows are either Section headers carrying text or Item rows
 * wrapping one abstract. setRows must be called before the list is shown, because it supplies the
 * rows and loads the Theme that getView uses for colours. Item views reuse convertView, while a
 * new header view is inflated for every section.
 */
package com.valdatix.moduleabstract;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.eventp.R;
import com.valdatix.models.AbstractsModelList;

import java.util.List;

import utils.Theme;

public  class SessionByListAdapter extends BaseAdapter {
	/**
	 * A marker base type: getItemViewType tells Section apart from Item with instanceof.
	 */
	public abstract static class Row {}

	public static final class Section extends Row {
		public final String text;

		public Section(String text) {
			this.text = text;
		}
	}

	public static final class Item extends Row {
		public final AbstractsModelList.AbstractsList am;
		public Item(AbstractsModelList.AbstractsList abs) {
			this.am = abs;
		}
	}

	private List<Row> rows;
	Context c;
	Theme thm=null;
	public   SessionByListAdapter(Context c){
		this.c=c;
	}
	public void setRows(List<Row>  rows,String EKey){
		this.rows=rows;
		thm=Theme.getInstance(c,EKey);
	}
	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Row getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep recycling separate, so ListView never hands an item's view back for
		// a header position or the reverse.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Section maps to 1 and Item to 0; both values must stay below getViewTypeCount.
		return getItem(position) instanceof Section ? 1 : 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (getItemViewType(position) == 0) {
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) parent.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.abstract_list_items, parent, false);
			}

			// The cast holds because type 0 means the row is not a Section, and loadList adds only
			// Section and Item rows.
			Item item = (Item) getItem(position);

			AbstractsModelList.AbstractsList am =item.am;  
			TextView mFirstLastName=(TextView) v.findViewById(R.id.Attendees_First_last_Name);
			mFirstLastName.setTextColor(thm.getItemHeaderForeColor());
			// Each field is set back to VISIBLE when it has a value and hidden when it is empty,
			// so a recycled view never shows another abstract's stale text.
			if(!TextUtils.isEmpty(am.getAbstractTitle()) )
			{
				mFirstLastName.setVisibility(View.VISIBLE);	
				mFirstLastName.setText(am.getAbstractTitle());
			}	
			else
			{
				mFirstLastName.setVisibility(View.GONE);
			}

			TextView mCategoryName=(TextView) v.findViewById(R.id.Attendees_Title_Company_name);

			if(!TextUtils.isEmpty(am.getAbstractCode()))
			{
				mCategoryName.setVisibility(View.VISIBLE);	
				mCategoryName.setText(am.getAbstractCode());
			}
			else
			{	
				mCategoryName.setVisibility(View.GONE);
			}

			TextView mCompanyName=(TextView) v.findViewById(R.id.Attendees_Company_name);

			if(!TextUtils.isEmpty(am.getProgramCode()))
			{
				mCompanyName.setVisibility(View.VISIBLE);	
				mCompanyName.setText(am.getProgramCode());
			}
			else
			{	
				mCompanyName.setVisibility(View.GONE);
			}

			// The key stays hidden in the row so the fragment's click handler can read it back
			// from the view.
			TextView mkey=(TextView) v.findViewById(R.id.AttendiesrKeyTextView);
			mkey.setText(am.getEventAbstractKEY());
			mkey.setVisibility(View.GONE);		
		} 
		else 
		{
			Section section=(Section) getItem(position);
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = (RelativeLayout) inflater.inflate(R.layout.attendiee_header, parent, false);
			v.setBackgroundColor(thm.getPageBackColor());
			TextView textView = (TextView) v.findViewById(R.id.header_activities_menu_details);
			ImageView IMG_HEADER_IMAGE=(ImageView)v.findViewById(R.id.imgPresenter);
			IMG_HEADER_IMAGE.setVisibility(View.VISIBLE);
			IMG_HEADER_IMAGE.setImageResource(R.drawable.sessions);
			// setBackground exists only from API 16; older versions fall back to
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT > 15){		
				IMG_HEADER_IMAGE.setBackground(thm.getGradientColorWithRound());
			    }else{
			    IMG_HEADER_IMAGE.setBackgroundDrawable(thm.getGradientColorWithRound());
			    }
			textView.setTextColor(thm.getPageForeColor());
			textView.setText(section.text);	
			// An empty section text is shown as "..."; both branches leave the header visible.
			if(section.text.equals(""))
			{
				v.setVisibility(View.VISIBLE);
				textView.setText("...");
			}
			else
			{
				v.setVisibility(View.VISIBLE);
			}
		}
		return v;
	}
}
