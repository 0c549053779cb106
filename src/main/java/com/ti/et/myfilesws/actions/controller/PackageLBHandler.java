/*
 * Packages the lesson bundle that owns the first selected file, whether that file is the bundle
 * host or one of its children, through the factory's bundle utility. A null array, an empty array,
 * or a first item of any other type does nothing.
 */
package com.ti.et.myfilesws.actions.controller;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.lb.factory.LessonBundlePXFactory;
import com.ti.et.lb.implementation.LessonBundleChildFile;
import com.ti.et.lb.implementation.LessonBundleHostFile;

import java.io.File;

public class PackageLBHandler {
	protected File addFileDialogStartingPath;

	public PackageLBHandler() {
		this.addFileDialogStartingPath = new File(
				System.getProperty("user.dir"));
	}

	/**
	 * Package the selected lesson bundle host file.
	 */
	public void packageLb(IFile[] files) {
		LessonBundleHostFile lb = null;
		// The null and length checks run before files[0] is read, so an empty selection never
		// reaches the casts below.
		if (files != null
				&& files.length > 0
				&& (files[0] instanceof LessonBundleHostFile || files[0] instanceof LessonBundleChildFile)) {
			if (files[0] instanceof LessonBundleHostFile) {
				lb = (LessonBundleHostFile) files[0];
			}
			if (files[0] instanceof LessonBundleChildFile) {
				lb = (LessonBundleHostFile) ((LessonBundleChildFile) files[0])
						.getParent();
			}
			if (lb != null) {
				// If it is, package it (zip up its contents).
				LessonBundlePXFactory.getInstance().getLessonBundleUtil()
						.packageBundle(lb);
			}
		}
	}

}
