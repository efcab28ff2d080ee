/*
 * Shows one author of an abstract and that author's documents. onCreateView looks up the abstract
 * by the AbstractKey argument, picks the author whose key matches AuthorKey, fills the header and
 * name views, then adds one inflated row per document to the documents layout. Each row records
 * the document's name, authentication flag, access code and storage path, and shows the open
 * button in place of the icon when the file is already on external storage.
 */
package com.valdatix.moduleabstract;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.ApplicationResource;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.R;
import com.valdatix.models.AbstractsModelList;
import com.valdatix.models.EventDocumentList;

import java.io.File;

import utils.NetworkCheck;
import utils.Theme;

/**
 * An author of an abstract (args AbstractKey, AuthorKey): name, organization and their
 * documents. A tapped document opens when it was downloaded before, else it is downloaded
 * (DocumentClickListener).
 */
public class AuthorProfileActivity extends BaseFragment {
	ApplicationResource AppResource = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.author_profile, container, false);
		AppResource = ApplicationResource.getInstance(getActivity());
		String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Theme thm = Theme.getInstance(getActivity(), eventKey);
		view.setBackgroundColor(thm.getPageBackColor());
		// The lookup can yield null; the loop below checks the abstract and its author list before
		// reading them.
		AbstractsModelList.AbstractsList abs = AbstractProfileActivity.find(getActivity(), eventKey,
				getArguments().getString("AbstractKey"));
		AbstractsModelList.Author author = null;
		// There is no break, so when two authors share the key the later one is used.
		for (int i = 0; abs != null && abs.getAuthors() != null && i < abs.getAuthors().size(); i++) {
			if (abs.getAuthors().get(i).getAuthorKey().equals(getArguments().getString("AuthorKey"))) {
				author = abs.getAuthors().get(i);
			}
		}
		// Without a matching author the themed but empty layout is returned and the header label
		// is left as it was.
		if (author == null) {
			return view;
		}
		String name = author.getFirstName() + " " + author.getLastName();
		mainFragmentActivity.setHeaderLabel(name);
		TextView nameView = (TextView) view.findViewById(R.id.author_name);
		nameView.setTextColor(thm.getItemHeaderForeColor());
		nameView.setText(name);
		((TextView) view.findViewById(R.id.author_organization)).setText(author.getOrganization());
		LinearLayout documents = (LinearLayout) view.findViewById(R.id.author_documents);
		if (author.getDocuments() != null) {
			for (EventDocumentList doc : author.getDocuments()) {
				View row = inflater.inflate(R.layout.document_custom_layout, documents, false);
				TextView docName = (TextView) row.findViewById(R.id.doc_name_textview);
				docName.setVisibility(View.VISIBLE);
				docName.setText(doc.getEDO_Name());
				((TextView) row.findViewById(R.id.isAuth)).setText("" + doc.isIsAuthenticationRequired());
				if (NetworkCheck.nullCheck(doc.getAccessCode())) {
					((TextView) row.findViewById(R.id.access_code)).setText(doc.getAccessCode());
				}
				TextView edoPath = (TextView) row.findViewById(R.id.edo_path);
				edoPath.setText(doc.getEDO_Path());
				Button open = (Button) row.findViewById(R.id.doc_pdf_btn);
				// The document's path is resolved under external storage, so a path docs/a.pdf
				// becomes docs/a.pdf inside that directory; the same File goes to the click
				// listener.
				File file = new File(Environment.getExternalStorageDirectory() + "/" + doc.getEDO_Path());
				if (file.exists()) {
					row.findViewById(R.id.imageView1).setVisibility(View.GONE);
					open.setVisibility(View.VISIBLE);
				}
				// Each row gets its own listener holding that row's file, button, progress bar and
				// path view.
				row.setOnClickListener(new DocumentClickListener(this, file, open,
						(ProgressBar) row.findViewById(R.id.doc_pdf_progressbar), edoPath));
				documents.addView(row);
			}
		}
		return view;
	}
}
