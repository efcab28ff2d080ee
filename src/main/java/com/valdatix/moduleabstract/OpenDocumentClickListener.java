/*
 * Opens the parent DocumentClickListener's file through that listener's fragment activity once the
 * open button has been rewired to this listener; an IOException is only printed.
 */
package com.valdatix.moduleabstract;

import android.view.View;

import java.io.IOException;

import utils.NetworkCheck;

class OpenDocumentClickListener implements View.OnClickListener{
                  final DocumentClickListener parent;

                  OpenDocumentClickListener(DocumentClickListener parent){
                	  this.parent = parent;
                  }

                  @Override
                  public void onClick(View v) {
                		try {
      					NetworkCheck.openFile(parent.activity.getActivity(),parent.file);
      				} catch (IOException e) {
      					e.printStackTrace();
      				}  
                  }
            }
