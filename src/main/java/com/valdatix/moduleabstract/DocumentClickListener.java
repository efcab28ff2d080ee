/*
 * Handles a tap on an author profile's document entry. If the local file exists, it is opened.
 * Otherwise the URL is built from ApplicationClass.EventsUrlImage plus the relative path shown in
 * edoPath, recorded on the main activity and downloaded. The open button is then rewired to
 * OpenDocumentClickListener, so a later tap opens the saved file. Without network, an alert is
 * shown and the button and progress bar are hidden.
 */
package com.valdatix.moduleabstract;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;

import java.io.File;
import java.io.IOException;

import utils.NetworkCheck;

class DocumentClickListener implements  View.OnClickListener {
	final AuthorProfileActivity activity;
	final File file;
	final Button openPdf;
	final ProgressBar progressBar;
	final TextView edoPath;
	DocumentClickListener(AuthorProfileActivity activity,File file,Button button,ProgressBar bar,TextView view)
	{
		this.activity=activity;
		this.file=file;
		this.openPdf=button;
		this.progressBar=bar;
		this.edoPath=view;
	}

	

	@Override
	public void onClick(final View v) {
		String documentpath = null;
		if(file.exists())
		{
			//open in local memory
			try {
				NetworkCheck.openFile(activity.getActivity(),file);
			} catch (IOException e) {
				e.printStackTrace();
			} 

		}
		else
		{	//downlode in local memory
			// Both checks must pass, so a connection without Wi-Fi is handled as no network.
			if(NetworkCheck.checkNetworkConnection(activity.getActivity())&&NetworkCheck.checkNetworkConnectionWithWifi(activity.getActivity()))
			{
				if(!file.exists())
				{
					documentpath = ApplicationClass.EventsUrlImage
							+ edoPath.getText().toString();

					((AuthorProfileActivity) activity).mainFragmentActivity
							.setDocumentpath(documentpath);
					NetworkCheck.downloadDpcumentsWithAuth(activity.getActivity(),v,documentpath);

				}

				openPdf.setOnClickListener(new OpenDocumentClickListener(DocumentClickListener.this));

			}
			else 

			{
				activity.showMessage(activity.AppResource.getValue("APP.NoNetworkTitle","Alert")+"\n"+activity.AppResource.getValue("APP.NoNetworkMessage","No network avalible"));
				openPdf.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			}
		}
	}
}
