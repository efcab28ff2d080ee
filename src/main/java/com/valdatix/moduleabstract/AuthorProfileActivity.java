package com.valdatix.moduleabstract;

import com.valdatix.eventp.ApplicationResource;
import com.valdatix.eventp.BaseFragment;

/**
 * An author's page with their documents.
 */
public class AuthorProfileActivity extends BaseFragment {
	ApplicationResource AppResource = null;
}
