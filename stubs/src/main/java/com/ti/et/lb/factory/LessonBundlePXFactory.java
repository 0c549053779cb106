/* Stand-in for the host application's lesson-bundle library: hands out the bundle utilities, windows and panels. */
package com.ti.et.lb.factory;

import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.lb.gui.LessonBundlePanel;
import com.ti.et.lb.gui.LessonBundleUI;
import com.ti.et.lb.util.LessonBundleUtil;

public class LessonBundlePXFactory
{
	private static final LessonBundlePXFactory INSTANCE = new LessonBundlePXFactory();

	private final LessonBundleUtil mUtil = new LessonBundleUtil();
	private final LessonBundleUI mUI = new LessonBundleUI();
	private final LessonBundleResourceManagement mResources = new LessonBundleResourceManagement();

	public static LessonBundlePXFactory getInstance()
	{
		return INSTANCE;
	}

	public LessonBundleUtil getLessonBundleUtil()
	{
		return mUtil;
	}

	public LessonBundleUI getLessonBundleUI()
	{
		return mUI;
	}

	public LessonBundleResourceManagement getResourceManagement()
	{
		return mResources;
	}

	public LessonBundlePanel createLessonBundlePanel(ILessonBundleFile bundle)
	{
		return new LessonBundlePanel(bundle);
	}
}
