package com.valdatix.photoshare;

import android.content.Context;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.models.PhotoActivityModel;

/**
 * Whether the current event's photo sharing shows the activity feed (its photoshare.json).
 */
public class PrefOfMyActivityFeeds {

	public static boolean getShowFeedsActivity(Context c) {
		String eventKey = ((ApplicationClass) c.getApplicationContext()).getCurrentEventKey();
		PhotoActivityModel ps = PhotoActivityModel.read(c, eventKey);
		return ps != null && ps.psinfo != null && ps.psinfo.isShowFeedsActivity();
	}
}
