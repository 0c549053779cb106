package com.ti.et.myfilesws.actions.controller;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * The Class MyFilesBaseAbstractAction.
 */
public class MyFilesBaseAbstractAction extends MasterBaseAbstractAction {

	private static final long serialVersionUID = -8998352737374621344L;

	/**
	 * Instantiates a new my files base abstract action.
	 */
	public MyFilesBaseAbstractAction() {
		// The no-argument form is kept for subclasses set up without a resource manager or bundle.
		super();
	}

	/**
	 * Instantiates a new my files base abstract action.
	 * 
	 * @param resourceManager
	 *            the resource manager
	 * @param baseBundleName
	 *            the base bundle name
	 */
	public MyFilesBaseAbstractAction(IResourceManagement resourceManager,
			String baseBundleName) {
		super(resourceManager, baseBundleName);
	}

	/**
	 * Instantiates a new my files base abstract action.
	 * 
	 * @param resourceManager
	 *            the resource manager
	 * @param baseBundleNamespace
	 *            the base bundle namespace
	 * @param prefixType
	 *            the prefix type (not used)
	 */
	public MyFilesBaseAbstractAction(IResourceManagement resourceManager,
			String baseBundleNamespace, int prefixType) {

		// prefixType is not passed on, so this behaves like the two-argument constructor.
		super(resourceManager, baseBundleNamespace);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
