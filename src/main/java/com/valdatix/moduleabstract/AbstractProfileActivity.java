/*
 * Builds the page for one abstract. onCreateView finds the abstract by key in the current event
 * through AbstractModuleSingleton, colours the page from the event's Theme, fills the text fields
 * and adds one tappable row per author. Each row pushes an AuthorProfileActivity with the abstract
 * and author keys. If no abstract matches, only the themed, unfilled layout is returned.
 */
package com.valdatix.moduleabstract;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.R;
import com.valdatix.models.AbstractsModelList;

import utils.Theme;

/**
 * One abstract (arg AbstractKey): its title, code, program code, category and authors; tapping an
 * author opens AuthorProfileActivity.
 */
public class AbstractProfileActivity extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.abstract_profile, container, false);
		// The event key comes from the application, not from the fragment's arguments.
		String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Theme thm = Theme.getInstance(getActivity(), eventKey);
		view.setBackgroundColor(thm.getPageBackColor());
		final AbstractsModelList.AbstractsList abs = find(getActivity(), eventKey, getArguments().getString("AbstractKey"));
		// With no match the header label is not set and no fields are filled.
		if (abs == null) {
			return view;
		}
		mainFragmentActivity.setHeaderLabel(abs.getAbstractCode());
		TextView title = (TextView) view.findViewById(R.id.abstract_title);
		title.setTextColor(thm.getItemHeaderForeColor());
		title.setText(abs.getAbstractTitle());
		((TextView) view.findViewById(R.id.abstract_code)).setText(abs.getAbstractCode());
		((TextView) view.findViewById(R.id.abstract_program_code)).setText(abs.getProgramCode());
		((TextView) view.findViewById(R.id.abstract_category)).setText(abs.getAbstractCategotyName());
		LinearLayout authors = (LinearLayout) view.findViewById(R.id.abstract_authors);
		if (abs.getAuthors() != null) {
			for (final AbstractsModelList.Author author : abs.getAuthors()) {
				// Rows reuse the category-item layout and its txt_category view; they are inflated
				// unattached and added below.
				View row = inflater.inflate(R.layout.att_sortby_catagory_items, authors, false);
				TextView name = (TextView) row.findViewById(R.id.txt_category);
				name.setTextColor(thm.getPageForeColor());
				// A null name part shows as the text "null", since string concatenation prints it
				// that way.
				name.setText(author.getFirstName() + " " + author.getLastName());
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Fragment fragment = new AuthorProfileActivity();
						Bundle extras = new Bundle();
						// Both keys go to the author page in its arguments.
						extras.putString("AbstractKey", abs.getEventAbstractKEY());
						extras.putString("AuthorKey", author.getAuthorKey());
						fragment.setArguments(extras);
						mainFragmentActivity.pushFragments(fragment, true, true, false);
					}
				});
				authors.addView(row);
			}
		}
		return view;
	}

	/**
	 * A linear scan with exact, case-sensitive equals; it returns the first match, or null when
	 * none matches or the list is empty.
	 */
	static AbstractsModelList.AbstractsList find(Context c, String eventKey, String abstractKey) {
		for (AbstractsModelList.AbstractsList abs : AbstractModuleSingleton.getAbstract_instance(c, eventKey)
				.getAbstractsModelList()) {
			// Each abstract in the list needs a non-null key, since that key is the receiver of
			// equals.
			if (abs.getEventAbstractKEY().equals(abstractKey)) {
				return abs;
			}
		}
		return null;
	}
}
