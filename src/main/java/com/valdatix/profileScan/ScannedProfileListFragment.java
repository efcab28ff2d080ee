/*
 * Builds a two-tab screen for the current event that lists what the user has scanned: people saved
 * in the local profile_scan table, and activities whose keys are listed in the event's
 * CheckedIn.json file. onCreateView adds a tab only when that tab's source has data. A TabHost
 * listener then swaps child fragments inside realtabcontent: it detaches both, then attaches or
 * adds the one for the chosen tab. The static fields EventKey, thm, ActList and
 * scannedProfileListFragmentView are filled by this outer fragment and read by the static nested
 * fragments, so the outer onCreateView has to run before they are created. The people list
 * supports deleting a scan on long press, exporting all scans as a CSV through a share intent, and
 * opening a profile, looking it up online when the scan has no registration key.
 */
package com.valdatix.profileScan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.valdatix.eventp.ActivityClassSingleton;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.ApplicationResource;
import com.valdatix.eventp.AttendeeOnlineProfile;
import com.valdatix.eventp.AttendeesInfo;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.MainFragmentsContainerActivity;
import com.valdatix.eventp.R;
import com.valdatix.eventp.writeRegistrationData;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.GetAttendeetask;
import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.models.ActivitiesModel;
import com.valdatix.models.NotesModel;
import com.valdatix.models.SingleAttendeeModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Outer tab host fragment. The tabs themselves hold empty views, and each tab's real content is a
 * child fragment placed by the tab change listener.
 */
public class ScannedProfileListFragment extends BaseFragment {
    /**
     * Inflated tab layout, kept so the no-data message can be set on it after the tabs are built.
     */
    View root;
    // Static, with the two tab fragments below: the support library adds only public static
    // fragment classes, and those reach this screen's state through these fields.
    static String EventKey = null;
    /**
     * Tab bar whose tab ids are the localized menu names, the same strings used as child fragment
     * tags.
     */
    TabHost tHost;
    ApplicationResource AppRes = null;
    /**
     * View of the people list, assigned in AttendeeListFragment.onCreateView and read by
     * ActivityListFragment and by the delete handler to hide the export button.
     */
    static View scannedProfileListFragmentView;
    /**
     * Event theme that supplies every color on this screen, shared with the nested fragments.
     */
    static Theme thm = null;
    /**
     * Text shown when neither tab has data.
     */
    String lable = "";
    /**
     * Source of the localized names for the "EventRegistrantList" and "ActivityTypeList" menus.
     * Those names serve as tab ids and as fragment tags.
     */
    MenuNameValueSingleton menuobject = null;
    /**
     * Checked-in activities in display order. Each onCreateView clears and rebuilds it only when
     * CheckedIn.json exists, and ActivityListAdapter reads it whenever a row is drawn.
     */
    static ArrayList<ActivitiesModel.ActivitiesList> ActList = new ArrayList<>();

    /**
     * The fragment framework needs a public no-argument constructor to re-create this fragment.
     */
    public ScannedProfileListFragment() {
    }

    @Override
    public void onDetach() {
        // The parent's onDetach runs first, and only then is the private field cleared.
        super.onDetach();
        // Drop the child fragment manager so a later attach starts with a fresh one
        try {
            // The field is looked up on Fragment.class because it is declared on the support
            // Fragment, not on this subclass. If the field cannot be found or set, the
            // RuntimeException below ends the detach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            // The field is private, so access has to be opened before set() can write it.
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the container adds the returned view itself.
        root = inflater.inflate(R.layout.layout_scanned_tabs, container, false);
        AppRes = ApplicationResource.getInstance(getActivity());
        // Stored in the static field so the nested fragments, DiscussArrayAdapter and the database
        // queries all filter by the same event.
        EventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        thm = Theme.getInstance(getActivity(), EventKey);
        tHost = (TabHost) root.findViewById(android.R.id.tabhost);
        // setup() must be called before any tab is added when a TabHost is found with findViewById
        // rather than supplied by a TabActivity.
        tHost.setup();
        // Removes any existing tabs and resets the current tab, so the first addTab below selects
        // tab 0 and fires the listener.
        tHost.clearAllTabs();
        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
        // Runs each time a tab is selected, including the automatic selection when the first tab
        // is added. It resets every indicator, detaches both child fragments, and shows only the
        // chosen one.
        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                // Resets every indicator to its unselected look: selector strip hidden and label
                // grey. The current tab is highlighted again further down.
                for (int i = 0; i < tHost.getTabWidget().getTabCount(); i++) {
                    TextView tabsText = (TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.selector);
                    tabsText.setBackgroundColor(thm.getHeaderBackColor());
                    TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tabsText);
                    tv.setTextColor(Color.parseColor("#666666"));
                    tabsText.setVisibility(View.INVISIBLE);
                }
                // Child fragments are found by tag, and the tag is the same menu name given to
                // newTabSpec. A fragment added on an earlier visit is therefore found again here.
                FragmentManager fm = getChildFragmentManager();
                AttendeeListFragment AttendeeFragment = (AttendeeListFragment) fm.findFragmentByTag(menuobject.getMenuName("EventRegistrantList", "Attendees"));
                ActivityListFragment SessionFragment = (ActivityListFragment) fm.findFragmentByTag(menuobject.getMenuName("ActivityTypeList", "Sessions"));
                FragmentTransaction ft = fm.beginTransaction();
                if (AttendeeFragment != null)
                    ft.detach(AttendeeFragment);
                if (SessionFragment != null)
                    ft.detach(SessionFragment);
                // Only the people tab id is checked. Any other tab id falls through to the
                // activities branch.
                if (tabId.equalsIgnoreCase(menuobject.getMenuName("EventRegistrantList", "Attendees"))) {
                    TextView tabsText = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.selector);
                    tabsText.setBackgroundColor(thm.getHeaderBackColor());
                    tabsText.setVisibility(View.VISIBLE);
                    TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.tabsText);
                    tv.setTextColor(thm.getHeaderBackColor());
                    // The first visit adds a new fragment. Later visits reattach the existing one,
                    // which rebuilds its view, so onCreateView reloads the data every time the tab
                    // is shown.
                    if (AttendeeFragment == null)
                        ft.add(R.id.realtabcontent, new AttendeeListFragment(), menuobject.getMenuName("EventRegistrantList", "Attendees"));
                    else
                        ft.attach(AttendeeFragment);
                } else {
                    TextView tabsText = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.selector);
                    tabsText.setBackgroundColor(thm.getHeaderBackColor());
                    tabsText.setVisibility(View.VISIBLE);
                    TextView tv = (TextView) tHost.getTabWidget().getChildTabViewAt(tHost.getCurrentTab()).findViewById(R.id.tabsText);
                    tv.setTextColor(thm.getHeaderBackColor());
                    if (SessionFragment == null)
                        ft.add(R.id.realtabcontent, new ActivityListFragment(), menuobject.getMenuName("ActivityTypeList", "Sessions"));
                    else
                        ft.attach(SessionFragment);
                }
                // The transaction is committed only while the activity is not finishing. Otherwise
                // it is dropped, and the detaches above do not take effect either.
                if (!getActivity().isFinishing())
                    ft.commit();
            }
        };

        // The listener is set before any tab is added. Adding the first tab selects it and calls
        // the listener, which is how the first child fragment gets attached.
        tHost.setOnTabChangedListener(tabChangeListener);

        // Counts the tabs added: 1 after the people tab, and incremented again for the activities
        // tab. A value above 1 means both tabs exist.
        int isSep = 0;
        EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
        SQLiteDatabase db = ecb.open();
        // Fetches every scan row for this event. Here only the row count matters, to decide
        // whether the people tab appears.
        Cursor Curr_Select = db.query("profile_scan", null, "ps_event_key=?", new String[]{EventKey}, null, null, null);
        Curr_Select.moveToFirst();
        // The people tab appears only when at least one scan is stored for the event.
        if (Curr_Select.getCount() > 0) {
            isSep = 1;
            TabHost.TabSpec tSpecAndroid = tHost.newTabSpec(menuobject.getMenuName("EventRegistrantList", "Attendees"));
            View Sessionstab = makeTabIndicator(menuobject.getMenuName("EventRegistrantList", "Attendees"));
            tSpecAndroid.setIndicator(Sessionstab);
            // The tab's own content is an empty view. What the user sees is the child fragment
            // placed in realtabcontent by the listener.
            tSpecAndroid.setContent(new DummyTabContent(getActivity().getBaseContext()));
            tHost.addTab(tSpecAndroid);
        }
        // The cursor, database and helper are closed before the JSON work below, so the connection
        // is not held open while the file is parsed.
        Curr_Select.close();
        db.close();
        ecb.close();
        String path = ApplicationClass.getInstance().getFilesDir() + "/" + EventKey;
        // Whether this file exists decides whether the activity list is rebuilt at all.
        File f = new File(path, "CheckedIn.json");
        if (f.exists()) {
            // Cleared before refilling, so repeated onCreateView calls do not pile up duplicates
            // in the static list.
            ActList.clear();
            JSONArray jrray = new JSONArray();
            // Returns the file's text through the NetworkCheck helper. A null result leaves
            // ActList empty, and no activities tab is added.
            StringBuilder CheckedInJson = NetworkCheck.getStringFromJsonFile(ApplicationClass.getInstance(), EventKey, "CheckedIn");
            if (CheckedInJson != null) {
                try {
                    JSONObject jobj = new JSONObject(CheckedInJson.toString());
                    // The check-ins are read from the array stored under the key that
                    // writeRegistrationData returns for ApplicationClass.ClientKey. If that key is
                    // missing, a JSONException is printed and the list stays empty.
                    jrray = jobj.getJSONArray(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(),
                            ApplicationClass.ClientKey));

                    ActivityClassSingleton ActModel = null;

                    // The activity singleton is fetched only when there is at least one key to
                    // resolve.
                    if (jrray.length() > 0) {
                        ActModel = ActivityClassSingleton.getAct_instance(getActivity(), EventKey);
                    }
                    for (int i = 0; i < jrray.length(); i++) {
                        // Each array entry is turned into a string and used as an activity key.
                        // Keys with no matching activity are skipped.
                        String ActivityKey = jrray.get(i).toString();
                        if (ActModel != null) {
                            ActivitiesModel.ActivitiesList Act = ActModel.getActivityModel(ActivityKey);
                            if (Act != null) {
                                ActList.add(Act);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The activities tab is added only when at least one checked-in key resolved to an
            // activity.
            if (ActList.size() > 0) {
                //Sort Activities
                Collections.sort(ActList);
                // The comparator's parameters are named o2 and o1 but are compared as
                // value(second) against value(first), so this stable sort orders by date
                // descending. Ties keep the order from the natural sort. For example, dates 100
                // and 200 come out as [200, 100].
                Collections.sort(ActList, new Comparator<ActivitiesModel.ActivitiesList>() {
                    public int compare(ActivitiesModel.ActivitiesList o2, ActivitiesModel.ActivitiesList o1) {
                        long l1 = getLongDateValue(o2.getEAC_Date());
                        long l2 = getLongDateValue(o1.getEAC_Date());
                        return (Long.valueOf(l2).compareTo(Long.valueOf(l1)));
                    }
                });
                // Reversing the descending list leaves it in ascending date order, so [200, 100]
                // becomes [100, 200]. Items with equal dates also swap their relative order.
                Collections.reverse(ActList);

                // A LinkedHashSet keeps first-seen order, so the distinct dates stay ascending and
                // sortTime processes the groups in that order.
                Set<String> SetOf_Date = new LinkedHashSet<>();

                for (int i = 0; i < ActList.size(); i++) {
                    SetOf_Date.add(ActList.get(i).getEAC_Date());
                }

                // Replaces the static list with the date-then-time ordering from sortTime. The
                // adapter reads this result.
                ActList = sortTime(ActList, SetOf_Date);

                // isSep is 2 when the people tab exists too, and 1 otherwise.
                isSep++;
                TabHost.TabSpec tSpecApple = tHost.newTabSpec(menuobject.getMenuName("ActivityTypeList", "Sessions"));
                View Agendatab = makeTabIndicator(menuobject.getMenuName("ActivityTypeList", "Sessions"));
                tSpecApple.setIndicator(Agendatab);
                tSpecApple.setContent(new DummyTabContent(getActivity().getBaseContext()));
                tHost.addTab(tSpecApple);
            }
        }

        try {
            // Extra tab setup runs only when both tabs exist. Any exception here is printed, and
            // the selection stays on the first tab.
            if (tHost.getTabWidget().getTabCount() > 0) {
                if (isSep > 1) {
                    // Shows the separator inside the first tab's indicator, between the two tabs.
                    TextView sep = (TextView) tHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.sep);
                    sep.setVisibility(View.VISIBLE);
                    // Selects the tab at the index mainFragmentActivity.getCurrentHappeningtab
                    // returns. The listener then swaps in that tab's fragment.
                    tHost.setCurrentTab(mainFragmentActivity.getCurrentHappeningtab());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // With a single tab, the selector strip is aligned to the label's left and right edges
            // and its margins are cleared, so it spans just the label.
            if (tHost.getTabWidget().getTabCount() == 1) {
                TextView selector = (TextView) tHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.selector);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selector.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tabsText);
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tabsText);
                params.setMargins(0, 0, 0, 0);
                selector.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no tabs, a message is shown instead, built from the menu names and from the scan
        // icon's label.
        if (tHost.getTabWidget().getTabCount() <= 0) {
            // The icon label is read from the scan fragment's current view, so the message matches
            // whatever that screen shows.
            View v = MainFragmentsContainerActivity.ScanFragment.getView();
            TextView view = (TextView) v.findViewById(R.id.txt_display_scan_data_lable);
            TextView txt_scan_qr_code_lable = (TextView) v.findViewById(R.id.txt_scan_qr_code_lable);
            MenuNameValueSingleton menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), EventKey);
            String MenuName = menuobject.getMenuName("EventRegistrantList", "attendees");
            lable = "You have no " + MenuName +
                    " or " + menuobject.getMenuName("ActivityTypeList", "Sessions") + " scanned. Please use the "
                    + txt_scan_qr_code_lable.getText().toString() + " icon below to start scanning.";
            TextView txt_nodata = (TextView) root.findViewById(R.id.txt_nodata);
            // txt_nodata is part of this fragment's root layout, so the message appears where the
            // tabs would be.
            txt_nodata.setText(lable);
            txt_nodata.setVisibility(View.VISIBLE);
            txt_nodata.setTextColor(thm.getPageForeColor());
        }
        return root;
    }

    /**
     * Returns false when value is already in selectedVal, and true otherwise, including when the
     * list is empty. Each Integer is unboxed for the == comparison. sortTime uses this to emit
     * each start-time group only once.
     */
    public boolean avoidRepeat(int value, ArrayList<Integer> selectedVal) {
        boolean unique = true;
        for (int k = 0; k < selectedVal.size(); k++) {
            if (value == selectedVal.get(k)) {
                unique = false;
                break;
            }
        }
        return unique;
    }

    /**
     * Builds a new list in which the activities of each date, taken in setOf_Date order, are
     * ordered by start time, with equal start times ordered by end time. Example for one date:
     * 8:00-8:45, 9:00-10:00 and 9:00-9:30 come out as 8:00, 9:00-9:30, 9:00-10:00. Activities
     * whose date is not in setOf_Date are left out.
     */
    public ArrayList<ActivitiesModel.ActivitiesList> sortTime(ArrayList<ActivitiesModel.ActivitiesList> activityList, Set<String> setOf_Date) {
        ArrayList<String> dateList = new ArrayList<>(setOf_Date);
        ArrayList<ActivitiesModel.ActivitiesList> sortedTImeArray = new ArrayList<>();
        for (int j = 0; j < dateList.size(); j++) {
            String date = dateList.get(j);
            ArrayList<ListValue> list2 = new ArrayList<>();
            for (int i = 0; i < activityList.size(); i++) {
                // Dates are matched case-insensitively against the current date string.
                if (activityList.get(i).getEAC_Date().equalsIgnoreCase(date)) {
                    // Joins start and end with a space, so split(" ") yields start, AM/PM, end,
                    // AM/PM. For example "9:30 AM 1:15 PM" gives tokens 0 to 3.
                    String Time = activityList.get(i).getEAC_StartTime() + " " + activityList.get(i).getEAC_EndTime();

                    int th1 = 0;
                    try {
                        // The hour is the part of the first token before ':'. If parsing fails,
                        // the hour stays 0.
                        th1 = Integer.parseInt(Time.split(" ")[0].split(":")[0]);
                        System.out.println("th1.............." + th1);
                    } catch (Exception e) {
                    }

                    int tm1 = 0;
                    try {
                        // The minutes are the part after ':'. A start time without ':' keeps
                        // minutes at 0.
                        tm1 = Integer.parseInt(Time.split(" ")[0].split(":")[1]);
                    } catch (Exception e) {
                    }
                    System.out.println("tm1.............." + tm1);
                    // This token is read without a guard, so the start time must include a
                    // space-separated AM/PM part. Otherwise the exception leaves this method and
                    // reaches onCreateView.
                    String ampm1 = Time.split(" ")[1];
                    System.out.println("ampm1.............." + ampm1);
                    // Converts to a 24-hour clock. For example, 1 PM becomes 13, while 12 PM stays
                    // 12.
                    if (ampm1.toLowerCase().contains("pm") && th1 != 12) {
                        th1 = th1 + 12;
                    }

                    // Start time in minutes since midnight. For example, 9:30 AM gives 9*60+30 =
                    // 570.
                    int timeFrom = th1 * 60 + tm1;

                    System.out.println("timeFrom................" + timeFrom);

                    int th2 = 0;
                    try {
                        // The end hour is read only when a third token exists. Otherwise the end
                        // time stays 0 minutes.
                        if (Time.split(" ").length > 2)
                            th2 = Integer.parseInt(Time.split(" ")[2].split(":")[0]);
                    } catch (Exception e) {
                        Log.i("Rxception", e.getMessage());
                    }

                    System.out.println("th2.............." + th2);

                    int tm2 = 0;
                    try {
                        tm2 = Integer.parseInt(Time.split(" ")[2].split(":")[1]);
                    } catch (Exception e) {
                    }
                    System.out.println("tm2.............." + tm2);
                    String ampm2 = null;
                    try {
                        // The end's AM/PM part is optional. When it is absent, ampm2 stays null
                        // and no 12-hour shift is applied.
                        ampm2 = Time.split(" ")[3];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("ampm2.............." + ampm2);
                    if (ampm2 != null && ampm2.toLowerCase().contains("pm") && th2 != 12) {
                        th2 = th2 + 12;
                    }

                    // End time in minutes. For example, 1:15 PM gives 13*60+15 = 795.
                    int timeTo = th2 * 60 + tm2;

                    System.out.println("timeTo................" + timeTo);

                    ListValue lval = new ListValue();
                    lval.fromTime = timeFrom;
                    lval.originalTime = Time;
                    lval.toTime = timeTo;
                    // Flag 1 makes compareTo order by start time. It becomes 2 once the entry
                    // joins a group of equal start times.
                    lval.flag = 1;
                    // Index i walks activityList, and the one caller passes ActList as that
                    // argument, so both refer to the same entry.
                    lval.Act = ActList.get(i);
                    list2.add(lval);
                }
            }
            // Every entry still has flag 1 here, so this sorts the date's activities by ascending
            // start minutes.
            Collections.sort(list2);

            ArrayList<ListValue> finalBack = new ArrayList<>();

            // Start times already emitted for this date. The outer loop skips any later entry with
            // one of these values.
            ArrayList<Integer> chkArrayList = new ArrayList<>();

            for (int i = 0; i < list2.size(); i++) {
                boolean result = false;
                // Membership is checked only once something has been recorded. An empty list lets
                // the first entry through by the size test below.
                if (chkArrayList.size() > 0)
                    result = avoidRepeat(list2.get(i).fromTime, chkArrayList);

                if (chkArrayList.size() == 0 || result) {
                    int count = 0;
                    ArrayList<ListValue> toComp = new ArrayList<>();
                    // Collects every other entry with the same start time. Those are the same
                    // objects held in list2, so setting flag 2 also changes them in list2.
                    for (int j1 = 0; j1 < list2.size(); j1++) {
                        System.out.println("time from..after.." + list2.get(i).originalTime);
                        if (i != j1) {
                            if (list2.get(i).fromTime == list2.get(j1).fromTime) {
                                ListValue l = new ListValue();
                                l = list2.get(j1);
                                l.flag = 2;
                                toComp.add(l);
                                count++;
                            }
                        }
                    }

                    // When a match was found, the current entry joins its own group and its start
                    // time is recorded, so the matches are not processed again later.
                    if (count > 0) {
                        ListValue l = new ListValue();
                        l = list2.get(i);
                        l.flag = 2;
                        toComp.add(l);
                        chkArrayList.add(l.fromTime);

                        System.out.println("count > 0........" + l.originalTime);
                    }

                    // An entry with a unique start time goes straight to the output.
                    if (count == 0) {
                        finalBack.add(list2.get(i));
                        chkArrayList.add(list2.get(i).fromTime);
                    } else {

                        for (int m = 0; m < toComp.size(); m++) {
                            System.out.println("time from else before...." + toComp.get(m).originalTime);
                        }

                        System.out.println("size befor>>>>>>>>>>>>>>>>>>>> " + toComp.size());

                        // All entries in toComp have flag 2, so these sorts compare end minutes.
                        // After the final sort the group is in ascending end order, for example
                        // ends 600 and 570 come out as [570, 600].
                        Collections.sort(toComp);
                        Collections.reverse(toComp);

                        for (int m = 0; m < toComp.size(); m++) {
                            System.out.println("time from else middle...." + toComp.get(m).originalTime);
                        }

                        Collections.sort(toComp);

                        System.out.println("size afterr>>>>>>>>>>>>>>>>>>>> " + toComp.size());
                        // The group is appended after the earlier output, so it stays in
                        // start-time position with equal starts ordered by end.
                        finalBack.addAll(toComp);

                        for (int m = 0; m < toComp.size(); m++) {
                            System.out.println("time from else after...." + toComp.get(m).originalTime);
                        }
                    }
                }
            }

            // Only the activities are kept. The minute values were needed just for ordering, and
            // this date's block follows the blocks of earlier dates.
            for (int i = 0; i < finalBack.size(); i++) {
                System.out.println("time from...." + finalBack.get(i).fromTime);
                sortedTImeArray.add(finalBack.get(i).Act);
            }
        }
        return sortedTImeArray;
    }

    /**
     * Sort record pairing an activity with its parsed times. Inner, non-static, and created only
     * by sortTime.
     */
    public class ListValue implements Comparable<ListValue> {

        /**
         * Start time in minutes since midnight, 0 when unparsable.
         */
        int fromTime;
        /**
         * End time in minutes since midnight, 0 when the end is missing or unparsable.
         */
        int toTime;
        /**
         * 1 means order by fromTime, 2 means order by toTime. compareTo reads the argument's flag.
         */
        int flag;
        /**
         * The raw start-and-end string, used only in the debug printing.
         */
        String originalTime;
        ActivitiesModel.ActivitiesList Act;

        @Override
        public int compareTo(ListValue lval) {
            // The choice depends on the other object's flag. In sortTime, entries compared
            // together always share a flag: all 1 when list2 is sorted, all 2 when toComp is
            // sorted.
            if (lval.flag == 1)
                return this.fromTime - lval.fromTime;
            else
                return this.toTime - lval.toTime;
        }
    }

    /**
     * Returns the number between the first "(" and the last "-", or the last "+" when the string
     * has no "-". A string with neither is parsed whole. For example, "(1500-0500)" gives 1500.
     * Without "(", indexOf returns -1, so "1500-0500" also gives 1500. A non-numeric result throws
     * NumberFormatException to the caller.
     */
    public long getLongDateValue(String DateString) {
        long l1 = 0L;
        String strDateLong = null;
        if (DateString.contains("-")) {
            int idx1 = DateString.indexOf("(");
            int idx2 = DateString.lastIndexOf("-");
            strDateLong = DateString.substring(idx1 + 1, idx2);
        } else if (DateString.contains("+")) {
            int idx1 = DateString.indexOf("(");
            int idx2 = DateString.lastIndexOf("+");
            strDateLong = DateString.substring(idx1 + 1, idx2);
        }
        if (strDateLong == null)
            l1 = Long.valueOf(DateString);
        else
            l1 = Long.valueOf(strDateLong);
        return l1;
    }

    /**
     * TabHost needs content for every tab, so this factory hands back a blank view. The visible
     * content is the child fragment.
     */
    public class DummyTabContent implements TabHost.TabContentFactory {
        /**
         * Context for the empty views. onCreateView passes the activity's base context.
         */
        private Context mContext;

        public DummyTabContent(Context context) {
            mContext = context;
        }

        public View createTabContent(String tag) {
            // A new empty View is made on each call, whatever the tag.
            View v = new View(mContext);
            return v;
        }
    }


    /**
     * Builds one tab's indicator with its label text and a selector strip. The strip starts
     * hidden, and only the tab change listener shows it for the selected tab.
     */
    private View makeTabIndicator(String text) {
        // Inflated with no parent, because TabHost attaches the indicator when the tab is added.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_happening_nowtabs, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        TextView selector = (TextView) view.findViewById(R.id.selector);
        selector.setBackgroundColor(thm.getHeaderBackColor());
        selector.setVisibility(View.INVISIBLE);
        tv.setText(text);
        return view;
    }

    /**
     * Lists the checked-in activities from the static ActList, which the outer fragment builds
     * before this fragment is attached.
     */
    public static class ActivityListFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View SessionView = inflater.inflate(R.layout.scanned_session_list, container, false);
            // Hides the people list view if that tab was ever opened. AttendeeListFragment makes
            // it visible again when it rebuilds.
            if (scannedProfileListFragmentView != null)
                scannedProfileListFragmentView.setVisibility(View.GONE);
            ListView list_sessions = (ListView) SessionView.findViewById(R.id.list_sessions);
            // The adapter reads ActList each time it draws, so it shows whatever the outer
            // fragment built last.
            list_sessions.setAdapter(new ActivityListAdapter());
            return SessionView;
        }

        /**
         * Inner class of the activity fragment so it can use getActivity for inflating. Its rows
         * come from ActList by position.
         */
        public class ActivityListAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return ActList.size();
            }

            @Override
            public Object getItem(int position) {
                return ActList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, since activities carry no numeric id here.
                return position;
            }

            @Override
            public View getView(final int position, View v, ViewGroup parent) {

                ViewHolder holder;
                View rowView = v;
                // A recycled row is reused only when its tag is this adapter's ViewHolder. Any
                // other view is replaced by a fresh inflation.
                if (rowView != null && rowView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) rowView.getTag();

                } else {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.layout_activity_items, parent, false);
                    holder = new ViewHolder();
                    holder.ActivtySchduleName = (TextView) rowView.findViewById(R.id.my_schdule_activity_name);
                    // The name color is applied once at inflation. Recycled rows already carry it.
                    holder.ActivtySchduleName.setTextColor(thm.getItemHeaderForeColor());
                    holder.ActivityLocation = (TextView) rowView.findViewById(R.id.myschdule_activity_Location);
                    holder.ActivityDate = (TextView) rowView.findViewById(R.id.activity_date);
                    holder.ActivtiyTime = (TextView) rowView.findViewById(R.id.activity_Time);
                    holder.Activtykey = (TextView) rowView.findViewById(R.id.Activity_Key);
                    holder.jsondate = (TextView) rowView.findViewById(R.id.activity_json_date);
                    holder.Activity_Presenter = (TextView) rowView.findViewById(R.id.myschdule_activity_presenter);
                    rowView.setTag(holder);
                }

                String scName = ActList.get(position).getEAC_ActivityName();
                String location = ActList.get(position).getELR_Name();

                // Hides the name when it is null, the literal text "null", or blank. The location
                // check below follows the same rule.
                if (scName != null && !scName.equals("null") && !scName.trim().equals("")) {
                    holder.ActivtySchduleName.setVisibility(View.VISIBLE);
                    holder.ActivtySchduleName.setText(scName);
                } else {
                    holder.ActivtySchduleName.setVisibility(View.GONE);
                }
                if (location != null && !location.equals("null") && !location.trim().equals("")) {
                    holder.ActivityLocation.setVisibility(View.VISIBLE);
                    holder.ActivityLocation.setText("Location: " + location);
                } else {
                    holder.ActivityLocation.setVisibility(View.GONE);
                }
                // Keeps the raw date string on the row, next to the formatted one.
                holder.jsondate.setText(ActList.get(position).getEAC_Date());
                String strDate;
                // Chooses "-" or "+" as the separator passed to NetworkCheck, matching the test
                // order in getLongDateValue, and formats the date as "MMMM dd, yyyy".
                if (ActList.get(position).getEAC_Date().contains("-")) {
                    strDate = NetworkCheck.getDateStringInStringFormat("-", ActList.get(position).getEAC_Date(), "MMMM dd, yyyy");
                }
                else {
                    strDate = NetworkCheck.getDateStringInStringFormat("+", ActList.get(position).getEAC_Date(), "MMMM dd, yyyy");
                }

                holder.ActivityDate.setText(strDate);

                // The date view is made visible only when formatting returned a string.
                if (strDate != null) {
                    holder.ActivityDate.setVisibility(View.VISIBLE);
                    holder.ActivityDate.setText(strDate);
                }

                // Shows the time as "start - end", for example "9:30 AM - 1:15 PM".
                String ActTime = ActList.get(position).getEAC_StartTime() + " - " + ActList.get(position).getEAC_EndTime();
                if (ActTime != null && !ActTime.equals("null") && !ActTime.trim().equals("")) {
                    holder.ActivtiyTime.setVisibility(View.VISIBLE);
                    holder.ActivtiyTime.setText(ActTime);
                }
                // The activity key is stored on the row, so the click handler reads it back from
                // the view instead of relying on position.
                holder.Activtykey.setText(ActList.get(position).getEAC_EventActivityKEY());

                // The presenter line shows the first name only when NetworkCheck.nullCheck accepts
                // it, and is hidden otherwise.
                if (NetworkCheck.nullCheck(ActList.get(position).getEPR_FirstName())) {
                    holder.Activity_Presenter.setVisibility(View.VISIBLE);
                    holder.Activity_Presenter.setText(ActList.get(position).getEPR_FirstName());
                } else {
                    holder.Activity_Presenter.setVisibility(View.GONE);
                }

                // The listener is set again on every bind, so a recycled row opens its current
                // activity.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TextView ActivityKeyTexview = (TextView) v.findViewById(R.id.Activity_Key);
                        String Activity_Id = ActivityKeyTexview.getText().toString();
                        Fragment fragment = new ActivityInfo();
                        Bundle extras = new Bundle();
                        extras.putString("ActivityKey", Activity_Id);
                        fragment.setArguments(extras);
                        // Opens the activity detail screen through the container activity's static
                        // mActivity, with the chosen key as the "ActivityKey" argument.
                        MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true,false);
                    }
                });
                return rowView;
            }

            /**
             * Caches the row's text views, so recycling skips the findViewById calls.
             */
            class ViewHolder {
                TextView ActivtySchduleName;
                TextView ActivityLocation;
                TextView ActivityDate;
                TextView ActivtiyTime;
                TextView Activtykey;
                TextView jsondate;
                TextView Activity_Presenter;
            }
        }
    }

    /**
     * Loads note text from AttendeeNotes.json and every scan row for the event. It sorts the scans
     * newest first and shows them through the parent fragment's DiscussArrayAdapter.
     */
    public static class AttendeeListFragment extends Fragment {
        /**
         * Parsed notes file. It stays null when the file is missing or unreadable, and setNoteData
         * then returns "".
         */
        NotesModel NotModel = null;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Stored in the static field so ActivityListFragment and the delete handler can reach
            // this view.
            scannedProfileListFragmentView = inflater.inflate(R.layout.scanned_profile_list_fragment_view, container, false);
            scannedProfileListFragmentView.setVisibility(View.VISIBLE);
            String path = getActivity().getFilesDir().toString() + "/" + EventKey;
            File f = new File(path, "AttendeeNotes.json");
            GsonBuilder gb = new GsonBuilder();
            Gson g = gb.create();
            if (f.exists()) {
                // try-with-resources closes the reader. Parse and read errors are printed, and
                // NotModel keeps its previous value.
                try (FileReader reader = new FileReader(f)) {
                    NotModel = g.fromJson(reader, NotesModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
            SQLiteDatabase db = ecb.open();
            // Selects all columns, so the numeric indexes below depend on the profile_scan column
            // order. Indexes 3 and 11 are not read.
            Cursor Curr_Select = db.query("profile_scan", null, "ps_event_key=?", new String[]{EventKey}, null, null, null);
            Curr_Select.moveToFirst();
            final ArrayList<ScanProfileInfoModel> sortedlist = new ArrayList<>();
            if (Curr_Select.getCount() > 0) {
                // Walks exactly getCount rows, moving the cursor forward after each model is
                // built.
                for (int i = 0; i < Curr_Select.getCount(); i++) {
                    ScanProfileInfoModel model = new ScanProfileInfoModel();
                    model.setUserProfileID(Curr_Select.getString(0));
                    model.setUserProfilekey(Curr_Select.getString(1));
                    model.setUserEventRegistrationkey(Curr_Select.getString(2));
                    model.setFirstname(Curr_Select.getString(4));
                    model.setLastname(Curr_Select.getString(5));
                    model.setUser_title(Curr_Select.getString(6));
                    model.setEmail(Curr_Select.getString(7));
                    model.setPhone(Curr_Select.getString(8));
                    model.setUser_employer(Curr_Select.getString(9));
                    // The stored timestamp must be a decimal string. Anything else throws
                    // NumberFormatException out of onCreateView.
                    model.setDateTime(Long.parseLong(Curr_Select.getString(10)));
                    model.setAddress(Curr_Select.getString(12));
                    // Notes are matched on the registration key from column 2.
                    model.setNotes(setNoteData(Curr_Select.getString(2)));
                    sortedlist.add(model);
                    Curr_Select.moveToNext();
                }
            }
            Curr_Select.close();
            db.close();
            ecb.close();
            // The export button appears only when there is at least one scan.
            if (sortedlist.size() != 0) {
                FloatingActionButton fab = (FloatingActionButton) scannedProfileListFragmentView.findViewById(R.id.fab);
                fab.setVisibility(View.VISIBLE);
                fab.setBackgroundTintList(ColorStateList.valueOf(thm.getHeaderBackColor()));
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            GenerateCsvReport gc = new GenerateCsvReport(getActivity());
                            // GenerateCsvReport writes the list, and the share intent then points
                            // at Attendee.csv through the package's ".provider" authority. The
                            // list is captured by reference, so the export reflects the later sort
                            // and any deletions.
                            gc.genCSV(sortedlist);
                            String AUTHORITY = getActivity().getPackageName();
                            startActivity(getSendEmailIntent("", "Scanned Data", "", "Attendee.csv", AUTHORITY));
                        }catch (ActivityNotFoundException e){
                            Toast.makeText(getActivity(),"No app available on this device to share this file.",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // Newest scan first, following ScanProfileInfoModel.compareTo.
            Collections.sort(sortedlist);
            ListView lvScannedProfile = (ListView) scannedProfileListFragmentView.findViewById(R.id.lvScannedProfile);
            // DiscussArrayAdapter is an inner class of the outer fragment, so it is created
            // through the parent instance. This fragment must therefore be a child of
            // ScannedProfileListFragment, which the tab listener ensures.
            lvScannedProfile.setAdapter(((ScannedProfileListFragment) getParentFragment()).new DiscussArrayAdapter(getActivity(), sortedlist));
            return scannedProfileListFragmentView;
        }

        /**
         * Returns the trimmed note of the first entry whose profile key and event key match. The
         * search stops at that first match even if the note is blank, and "" is returned when
         * nothing matches.
         */
        private String setNoteData(String ERE_EventRegistration) {
            String getNote = "";
            if (NotModel != null) {
                for (NotesModel.Notes n : NotModel.notes) {
                    if (n.getProfileKey().equals(ERE_EventRegistration) && n.getEventKey().equals(EventKey)) {
                        if (n.getNote().trim().length() > 0) {
                            getNote = n.getNote().trim();
                        }
                        break;
                    }
                }
            }
            return getNote;
        }
    }

    /**
     * Adapter for the scanned people. As an inner class of the outer fragment it uses that
     * fragment's getActivity and mainFragmentActivity. It holds the same list object the export
     * button captured, so deletions affect both.
     */
    public class DiscussArrayAdapter extends BaseAdapter {

        /**
         * Context for the confirmation dialog. It is cast to Activity to check isFinishing, so it
         * must be an Activity.
         */
        Context context;
        ArrayList<ScanProfileInfoModel> sortedlist;

        public DiscussArrayAdapter(Context context, ArrayList<ScanProfileInfoModel> sortedlist) {
            this.context = context;
            this.sortedlist = sortedlist;

        }

        @Override
        public int getCount() {

            return sortedlist.size();
        }

        @Override
        public ScanProfileInfoModel getItem(int position) {

            return sortedlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            final View view;
            ViewHolder holder;
            // A recycled row is assumed to carry this adapter's ViewHolder tag.
            if (v == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.ps_list_item, parent, false);
                holder = new ViewHolder();
                holder.txtpsName = (TextView) view.findViewById(R.id.txtpsName);
                // The name color is set once when the row is created.
                holder.txtpsName.setTextColor(thm.getItemHeaderForeColor());
                holder.txtpsTitle = (TextView) view.findViewById(R.id.txtpsTitle);
                holder.txtpsEmployer = (TextView) view.findViewById(R.id.txtpsEmployer);
                holder.txtpsaddress = (TextView) view.findViewById(R.id.txtpsaddress);
                view.setTag(holder);
            } else {
                view = v;
                holder = (ViewHolder) view.getTag();
            }
            holder.txtpsName.setText(sortedlist.get(position).getFirstname() + " " + sortedlist.get(position).getLastname());
            // TextUtils.isEmpty treats null and "" alike, so a missing title or employer hides its
            // line. A missing address does too, and Address defaults to null.
            if (!TextUtils.isEmpty(sortedlist.get(position).getUser_title())) {
                holder.txtpsTitle.setVisibility(View.VISIBLE);
                holder.txtpsTitle.setText(sortedlist.get(position).getUser_title());
            } else
                holder.txtpsTitle.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(sortedlist.get(position).getUser_employer())) {
                holder.txtpsEmployer.setVisibility(View.VISIBLE);
                holder.txtpsEmployer.setText(sortedlist.get(position).getUser_employer());
            } else
                holder.txtpsEmployer.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(sortedlist.get(position).getAddress())) {
                holder.txtpsaddress.setVisibility(View.VISIBLE);
                holder.txtpsaddress.setText(sortedlist.get(position).getAddress());
            } else
                holder.txtpsaddress.setVisibility(View.GONE);

            // A long press asks for confirmation, then deletes the scan from profile_scan and from
            // the list.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    try {
                        // Makes the window background transparent so the dialog_box layout
                        // supplies its own background. A failure is only printed.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.setContentView(R.layout.dialog_box);
                    dialog.setCancelable(true);
                    Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                    okButton.requestFocus();
                    Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
                    TextView title = (TextView) dialog.findViewById(R.id.title);
                    TextView message = (TextView) dialog.findViewById(R.id.message);
                    okButton.setText("Delete");
                    cancelButton.setText("Cancel");
                    title.setText("Alert");
                    View scanView = MainFragmentsContainerActivity.ScanFragment.getView();
                    TextView view = (TextView) scanView.findViewById(R.id.txt_display_scan_data_lable);
                    // The message names the list by the label text currently shown on the scan
                    // fragment's view.
                    message.setText("Do you want to remove this from " + view.getText().toString() + "?");

                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
                                SQLiteDatabase db = ecb.open();
                                // Scans without a profile key are matched by first name, last
                                // name, email and event. This deletes every row with those values,
                                // not only this entry.
                                if (TextUtils.isEmpty(sortedlist.get(position).getUserProfilekey())) {
                                    Cursor Curr_Select = db.query("profile_scan", null, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{sortedlist.get(position).getFirstname(), sortedlist.get(position).getLastname(), sortedlist.get(position).getEmail(), EventKey}, null, null, null);
                                    Curr_Select.moveToFirst();
                                    if (Curr_Select.getCount() > 0) {
                                        db.delete("profile_scan", "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{sortedlist.get(position).getFirstname(), sortedlist.get(position).getLastname(), sortedlist.get(position).getEmail(), EventKey});
                                    }
                                    Curr_Select.close();
                                } else {
                                    // Scans with a profile key are matched by that key and the
                                    // event.
                                    Cursor Curr_Select = db.query("profile_scan", null, "ps_user_profile_key=? and ps_event_key=?", new String[]{sortedlist.get(position).getUserProfilekey(), EventKey}, null, null, null);
                                    Curr_Select.moveToFirst();
                                    if (Curr_Select.getCount() > 0) {
                                        db.delete("profile_scan", "ps_user_profile_key=?and ps_event_key=?", new String[]{sortedlist.get(position).getUserProfilekey(), EventKey});
                                    }
                                    Curr_Select.close();
                                }
                                db.close();
                                ecb.close();
                                // remove(Object) uses identity here, because ScanProfileInfoModel
                                // does not override equals, so exactly this entry leaves the list.
                                sortedlist.remove(sortedlist.get(position));
                                // After the last scan is deleted, the export button is hidden and
                                // the scan fragment is told through its loadListPageListener, with
                                // 0.
                                if (sortedlist.size() == 0) {
                                    FloatingActionButton fab = (FloatingActionButton) scannedProfileListFragmentView.findViewById(R.id.fab);
                                    fab.setVisibility(View.GONE);
                                    ((ScanQRcodeFragment.loadListPageListener) MainFragmentsContainerActivity.ScanFragment).onListLoad(0);
                                }
                                // Redraws the list after the removal. A SQLException skips both
                                // the removal and the redraw.
                                notifyDataSetChanged();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // The dialog closes whether or not the delete succeeded.
                            if (dialog != null)
                                dialog.dismiss();

                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });

                    // The dialog is shown only while the activity is alive.
                    if (dialog != null && !((Activity) context).isFinishing())
                        dialog.show();
                    // The long press is handled here, so the row's click does not follow it.
                    return true;
                }
            });

            // A tap opens the person's profile. Without a registration key, it first looks the
            // person up on the server by name and email.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With a registration key, the profile opens straight away. The online
                        // screen is used when the network is up, and the offline one otherwise,
                        // both given "attendeesKey".
                        if (NetworkCheck.nullCheck(sortedlist.get(position).getUserEventRegistrationkey())) {
                            Fragment fragment = null;
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                fragment = new AttendeeOnlineProfile();
                            } else {
                                fragment = new AttendeesInfo();
                            }
                            Bundle extras = new Bundle();
                            extras.putString("attendeesKey", sortedlist.get(position).getUserEventRegistrationkey());
                            fragment.setArguments(extras);
                            mainFragmentActivity.pushFragments(fragment, true, true,false);
                        } else {
                            // Without a key, a network connection is required for the lookup.
                            // Offline, only the message is shown.
                            if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                // GetAttendeetask requests LeadInfo for this event with the
                                // URL-encoded first name, last name and email, and hands the
                                // response text to the callback.
                                new GetAttendeetask(getActivity(), new ScanQRcodeFragment.getLeadsListener() {
                                    @Override
                                    public void getLeadsModel(String result) {

                                        Gson g = new GsonBuilder().create();

                                        // The response is parsed into SingleAttendeeModel, and
                                        // only the first attendee returned is used.
                                        SingleAttendeeModel model = g.fromJson(result, SingleAttendeeModel.class);
                                        if (model != null && model.getAttendee() != null && model.getAttendee().size() > 0) {
                                            EventDataBaseConnect ecb = new EventDataBaseConnect(getActivity());
                                            SQLiteDatabase db = ecb.open();
                                            ContentValues cv = new ContentValues();
                                            // Rewrites the scan row with the server's values,
                                            // matched by the list entry's names, email and event.
                                            // The timestamp becomes now, which moves the scan to
                                            // the top the next time the list is built.
                                            cv.put("ps_user_profile_id", "");
                                            cv.put("ps_user_profile_key", model.getAttendee().get(0).getUserProfileKey() != null ? model.getAttendee().get(0).getUserProfileKey() : "");
                                            cv.put("ps_user_event_reg_key", model.getAttendee().get(0).getEventUserProfileKey() != null ? model.getAttendee().get(0).getEventUserProfileKey() : "");
                                            cv.put("ps_event_key", EventKey);
                                            cv.put("ps_first_name", model.getAttendee().get(0).getFirstName());
                                            cv.put("ps_last_name", model.getAttendee().get(0).getLastName());
                                            cv.put("ps_title", model.getAttendee().get(0).getTitle());
                                            cv.put("ps_email", model.getAttendee().get(0).getEmail());
                                            cv.put("ps_phone", model.getAttendee().get(0).getPhone());
                                            cv.put("ps_employer", model.getAttendee().get(0).getEmployer());
                                            cv.put("ps_date_time", System.currentTimeMillis() + "");
                                            cv.put("ps_is_deleted", "0");
                                            db.update("profile_scan", cv, "ps_first_name=? and ps_last_name=? and ps_email=? and ps_event_key=?", new String[]{sortedlist.get(position).getFirstname(), sortedlist.get(position).getLastname(), sortedlist.get(position).getEmail(), EventKey});
                                            db.close();
                                            ecb.close();
                                            // The profile opens only when the server supplied an
                                            // event profile key. Otherwise the not-in-list message
                                            // is shown.
                                            if (NetworkCheck.nullCheck(model.getAttendee().get(0).getEventUserProfileKey())) {
                                                Fragment fragment = null;
                                                if (NetworkCheck.checkNetworkConnection(getActivity())) {
                                                    fragment = new AttendeeOnlineProfile();
                                                } else {
                                                    fragment = new AttendeesInfo();
                                                }
                                                Bundle extras = new Bundle();
                                                extras.putString("attendeesKey", model.getAttendee().get(0).getEventUserProfileKey());
                                                fragment.setArguments(extras);
                                                mainFragmentActivity.pushFragments(fragment, true, true,false);
                                            } else
                                                showMessage("This attendee scanned is not in the mobile app attendee list. Please check with the event organizer.");
                                        } else
                                            showMessage("This attendee scanned is not in the mobile app attendee list. Please check with the event organizer.");
                                    }
                                }).execute(ApplicationClass.EventsUrl + "Event/LeadInfo?EventKey=" + EventKey+ "&FirstName=" + URLEncoder.encode(sortedlist.get(position).getFirstname(), "UTF-8") +
                                        "&LastName=" + URLEncoder.encode(sortedlist.get(position).getLastname(), "UTF-8") + "&Email=" + URLEncoder.encode(String.valueOf(sortedlist.get(position).getEmail()), "UTF-8"));
                            } else {
                                showMessage("This attendee scanned is not in the mobile app attendee list. Please check with the event organizer.");
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, such as a null name given to URLEncoder, is printed and the
                        // tap does nothing more.
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }

        /**
         * Caches the four text views of a people row.
         */
        class ViewHolder {
            TextView txtpsName;
            TextView txtpsTitle;
            TextView txtpsEmployer;
            TextView txtpsaddress;
        }
    }

    /**
     * One scanned person as read from profile_scan. It is static so the nested
     * AttendeeListFragment can create it.
     */
    public static class ScanProfileInfoModel implements Comparable<ScanProfileInfoModel> {

        String UserProfileID = "";
        String UserProfilekey = "";
        /**
         * The only field that defaults to null rather than "". The adapter hides a null address.
         */
        String Address = null;
        String UserEventRegistrationkey = "";
        String firstname = "";
        String lastname = "";
        String user_title = "";
        String user_employer = "";
        String email = "";
        String phone = "";
        String notes = "";
        /**
         * Scan time in milliseconds, read from column 10 and used for ordering.
         */
        long DateTime = 0;

        @Override
        public int compareTo(ScanProfileInfoModel another) {
            // Compares the other object's time against this one's, which gives descending order.
            // For example, times 2000 and 1000 sort as [2000, 1000], newest first.
            return (Long.valueOf(another.getDateTime()).compareTo(Long.valueOf(getDateTime())));
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getUserEventRegistrationkey() {
            return UserEventRegistrationkey;
        }

        public void setUserEventRegistrationkey(String userEventRegistrationkey) {
            UserEventRegistrationkey = userEventRegistrationkey;
        }

        public String getUserProfilekey() {
            return UserProfilekey;
        }

        public void setUserProfilekey(String userProfilekey) {
            UserProfilekey = userProfilekey;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public long getDateTime() {
            return DateTime;
        }

        public void setDateTime(long dateTime) {
            DateTime = dateTime;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        /**
         * Package-private, unlike the other accessors.
         */
        String getUserProfileID() {
            return UserProfileID;
        }

        void setUserProfileID(String userProfileID) {
            UserProfileID = userProfileID;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getUser_title() {
            return user_title;
        }

        public void setUser_title(String user_title) {
            this.user_title = user_title;
        }

        public String getUser_employer() {
            return user_employer;
        }

        public void setUser_employer(String user_employer) {
            this.user_employer = user_employer;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static Intent getSendEmailIntent(String email, String subject, String body, String fileName, String AUTHORITY) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // The recipient array always holds exactly the address passed in, even when that address
        // is empty.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{email});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://" + AUTHORITY + ".provider/" + fileName));
        return emailIntent;
    }
};
