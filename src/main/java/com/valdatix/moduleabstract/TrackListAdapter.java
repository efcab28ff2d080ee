/*
 * Adapter over a mixed list: each String element becomes a track header, and each AbstractsList
 * element becomes an abstract row laid out like SessionByListAdapter's items. The Theme for the
 * event key is loaded once in the constructor. getView inflates a new view on every call instead
 * of reusing the one passed in.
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
import android.widget.TextView;

import com.valdatix.eventp.R;
import com.valdatix.models.AbstractsModelList;

import java.util.ArrayList;

import utils.Theme;

public class TrackListAdapter extends BaseAdapter {
	ArrayList<Object> tracklist=null;
	Context c=null;
	Theme thm=null;
	String Eventkey=null;
	public TrackListAdapter(Context c, ArrayList<Object> tracklist,String Eventkey)
	{
		this.c=c;
		this.tracklist=tracklist;
		this.Eventkey=Eventkey;
		thm=Theme.getInstance(c, Eventkey);
	}

	@Override
	public int getCount() 
	{
		return tracklist.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		// Each element's row kind is decided by instanceof, so headers and abstracts can be
		// interleaved in any order.
		if(tracklist.get(position) instanceof String )
		{
			v = inflater.inflate(R.layout.attendiee_header, parent, false);
			v.setBackgroundColor(thm.getPageBackColor());
			TextView textView = (TextView) v.findViewById(R.id.header_activities_menu_details);
			ImageView IMG_HEADER_IMAGE=(ImageView)v.findViewById(R.id.imgPresenter);
			IMG_HEADER_IMAGE.setVisibility(View.VISIBLE);
			IMG_HEADER_IMAGE.setImageResource(R.drawable.infotrack);
			
			// setBackground exists only from API 16; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT > 15){		
				IMG_HEADER_IMAGE.setBackground(thm.getGradientColorWithRound());
			    }else{
			    IMG_HEADER_IMAGE.setBackgroundDrawable(thm.getGradientColorWithRound());
			    }
			
			textView.setTextColor(thm.getPageForeColor());
			// The header text is the element's toString, which for a String is the string itself.
			textView.setText(tracklist.get(position).toString());	
		}
		else if(tracklist.get(position) instanceof AbstractsModelList.AbstractsList)
		{
			v = inflater.inflate(R.layout.abstract_list_items, parent, false);
			AbstractsModelList.AbstractsList am =(AbstractsModelList.AbstractsList)tracklist.get(position);
			TextView mFirstLastName=(TextView) v.findViewById(R.id.Attendees_First_last_Name);
			mFirstLastName.setTextColor(thm.getItemHeaderForeColor());

			// An empty title, code or program code hides the matching TextView instead of leaving
			// a blank line.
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

			// The abstract key is stored hidden in the row so a click handler can read it from the
			// view, just as AbstractTypeByListActivity does for the sectioned list.
			TextView mkey=(TextView) v.findViewById(R.id.AttendiesrKeyTextView);
			mkey.setText(am.getEventAbstractKEY());
			mkey.setVisibility(View.GONE);

		}
		return v;
	}	
}
