/*
 * Shows abstracts grouped under category headers. onCreateView reads the header label and an
 * optional DataFilterKey from the fragment arguments. It hides the spinner, search box and side
 * index, then calls loadList, which turns the current event's abstracts from
 * AbstractModuleSingleton into Section and Item rows for SessionByListAdapter. Tapping a row reads
 * the abstract key stored in that row's view and pushes an AbstractProfileActivity with it.
 * onPause records the first visible list position.
 */
package com.valdatix.moduleabstract;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.R;
import com.valdatix.models.AbstractsModelList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import utils.NetworkCheck;
import utils.Theme;

public class AbstractTypeByListActivity extends BaseFragment{
	View abstractTypeByListActivityView=null;;
	String headerLabel;
	private String Eventkey=null;
	int textlength = 0;
	Set<String> Set_of_Single_Char=new  LinkedHashSet<String>();
	private int SavePosition=0;
	Theme thm=null;
	SessionByListAdapter   adapter = new SessionByListAdapter(getActivity());
	ProgressDialog pd=null;;
	ArrayList<Object>list =new ArrayList<Object>();
	Spinner sp_sortlbl=null;
	String DataFilterKey=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		abstractTypeByListActivityView = inflater.inflate(
				com.valdatix.eventp.R.layout.abstract_type_by_list, null);
		// The fragment must be created with arguments: getArguments() is dereferenced directly
		// here and again for DataFilterKey.
		headerLabel=getArguments().getString("Name");
       	// The event key is needed by both Theme and the AbstractModuleSingleton lookup in
       	// loadList, so it must be read before loadList runs.
       	Eventkey=	((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		mainFragmentActivity.setHeaderLabel(headerLabel);
       	thm=Theme.getInstance(getActivity(),Eventkey);
       	LinearLayout inner_content=(LinearLayout)abstractTypeByListActivityView.findViewById(R.id.inner_content);
   		inner_content.setBackgroundColor(thm.getPageBackColor());
		// May be null; loadList then shows every category instead of only those whose abstracts
		// match this key.
		DataFilterKey=getArguments().getString("DataFilterKey");
		LinearLayout ll_spinner=(LinearLayout)abstractTypeByListActivityView.findViewById(R.id.ll_spinner);
		ll_spinner.setVisibility(View.GONE);
		LinearLayout SearchEditTextLinearlayout=(LinearLayout)abstractTypeByListActivityView.findViewById(R.id.SearchEditTextLinearlayout);
		SearchEditTextLinearlayout.setVisibility(View.GONE);
		ListView lv=(ListView)abstractTypeByListActivityView.findViewById(R.id.Attendieslist);
		// loadList finds this same ListView again by id and sets its adapter.
		loadList();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				try 
				{
					// The key comes from the hidden TextView that SessionByListAdapter fills for
					// each Item row, not from the adapter's row list. Any exception in this block
					// is swallowed, so the tap then does nothing.
					TextView AbstractKey=(TextView) v.findViewById(R.id.AttendiesrKeyTextView);
					Fragment fragment = new AbstractProfileActivity();	
					Bundle extras = new Bundle();
					extras.putString("AbstractKey", AbstractKey.getText().toString());
					fragment.setArguments(extras);
					mainFragmentActivity.pushFragments(fragment,true, true,false);
				} 
				catch (Exception e) 
				{

				}



			}

		});

		LinearLayout sideIndex=(LinearLayout)abstractTypeByListActivityView.findViewById(R.id.sideIndex);
		sideIndex.setVisibility(View.GONE);
		ImageButton clearButtion=(ImageButton)abstractTypeByListActivityView.findViewById(R.id.clearButtion);
		clearButtion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				clearSearchBox(v);
			}
		});
		return abstractTypeByListActivityView;
	}
	/**
	 * Builds the grouped rows. The abstracts are sorted, and the distinct non-blank category names
	 * go into a TreeSet, so headers come out in natural String order with no duplicates. Each
	 * header is followed by every abstract whose category equals it, in the sorted order. Example:
	 * sorted abstracts A(Poster), B(Oral), C(Poster) give the rows Oral, B, Poster, A, C.
	 */
	public void loadList()
      {
            try
           {
                  AbstractModuleSingleton AbstractObject=AbstractModuleSingleton.getAbstract_instance(getActivity(),Eventkey);
                  ArrayList<AbstractsModelList.AbstractsList> arrayList=	AbstractObject.getAbstractsModelList();
                  // The returned list is sorted in place by AbstractsList's own ordering, and the
                  // item order inside each category follows it.
                  Collections.sort( arrayList );
                  AbstractsModelList.AbstractsList AbsModel=null;
                  Set<String> UniqeTypes = new TreeSet<String>();
                  // With a filter key, only abstracts whose DataFilterKey matches ignoring case
                  // contribute category names.
                  if(DataFilterKey!=null){

                              for (Iterator<AbstractsModelList.AbstractsList> it = arrayList.iterator(); it.hasNext();) {
                                    AbsModel = it.next();
                                    // An abstract adds no header when NetworkCheck.nullCheck
                                    // rejects either its filter key or its category name.
                                    if(NetworkCheck.nullCheck(AbsModel.getDataFilterKey())&&(AbsModel.getDataFilterKey().equalsIgnoreCase(DataFilterKey)))
                                   	if(NetworkCheck.nullCheck(AbsModel.getAbstractCategotyName()))
                                    {
                                           UniqeTypes.add(AbsModel.getAbstractCategotyName());
                                     }

                              		}
                       }
                  else
                  {
                        for (Iterator<AbstractsModelList.AbstractsList> it = arrayList.iterator(); it.hasNext();) 
                        {
                              AbsModel = it.next();
                              if(NetworkCheck.nullCheck(AbsModel.getAbstractCategotyName()))
                              {
                                     UniqeTypes.add(AbsModel.getAbstractCategotyName());
                               }
                        }
                }
                  Iterator<String > iter= UniqeTypes.iterator();
                  List<SessionByListAdapter.Row> rows =
                    	     new ArrayList<SessionByListAdapter.Row>();
                  String Type=null;
                  while(iter.hasNext())
                  {
                         Type=iter.next();
                        rows.add(new SessionByListAdapter.Section(Type));
                        // This pass matches on category name alone, so every abstract in a chosen
                        // category is listed, whatever its own filter key.
                        for (Iterator<AbstractsModelList.AbstractsList> it1 = arrayList.iterator(); it1.hasNext();) 
                        {
                              AbsModel = it1.next();
                              // The comparison is case-sensitive: "Oral" and "oral" form two
                              // separate headers.
                              if (Type.equals(AbsModel.getAbstractCategotyName())) {
                                     rows.add(new SessionByListAdapter.Item(AbsModel));
                                    
                              }
                        }
                  }
                  // setRows also loads the Theme that getView needs for colours, so it must run
                  // before the adapter is attached.
                  adapter.setRows(rows,Eventkey);
                  ListView lv = (ListView) abstractTypeByListActivityView.findViewById(R.id.Attendieslist);
                  lv.setAdapter(adapter);
           }
            catch (Exception e)
           {
            // On any failure the trace is only printed, and the list keeps whatever adapter it
            // had.
            e.printStackTrace();

           }
     }
	/**
	 * Empties the search field and hides the soft keyboard. The activity must have a focused view,
	 * because getCurrentFocus() is dereferenced directly.
	 */
	public void   clearSearchBox(View v)
	{
		EditText mSearchField=(EditText)abstractTypeByListActivityView.findViewById(R.id.AttendeesSearch);
		mSearchField.setText("");
		InputMethodManager inputManager = (InputMethodManager)                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 
	}
	
	/**
	 * Returns true only for text that is non-null, is not the literal "null", and is not blank
	 * after trimming. For example, "null" and "  " give false, while "x" gives true.
	 */
	public boolean nullCheck(String listImagePath) 
	{
		if(listImagePath != null && !(listImagePath.equals("null")) && !(listImagePath.trim().equals("")))
		{	return true;}
		else 
		{	return false;} 
	}
	@Override
	public void  onPause()
	{
		super.onPause();
		ListView lv=(ListView)abstractTypeByListActivityView.findViewById(R.id.Attendieslist);
		// Stores the index of the first visible row at pause time.
		SavePosition=lv.getFirstVisiblePosition();
	}
	
}
