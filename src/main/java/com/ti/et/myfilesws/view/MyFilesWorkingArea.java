package com.ti.et.myfilesws.view;

import com.jidesoft.swing.JideSplitPane;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.AbstractContentPane;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.previewpane.PreviewPaneManager;

public class MyFilesWorkingArea extends JideSplitPane
{

	/** Serial UID */
	private static final long serialVersionUID = 1L;
	
	/** The default proportion given to the first (content) pane */
	public final static double[] DEFAULT_PROPORTIONS = new double[]{0.4};
	
	/** The content pane manager */
	private ContentPaneManager contentPaneManager;
	
	/** The preview pane manager */
	private PreviewPaneManager previewPaneManager;
	
	private AbstractContentPane currentContentPane;
	
	/**
	 * Constructor
	 * @param application
	 */
	public MyFilesWorkingArea(MyFilesApplication application)
	{
		super(VERTICAL_SPLIT);
		setProportionalLayout(true);
		setDragResizable(true);
		this.setContinuousLayout(true);
		setDividersVisible();
		setShowGripper(true);
		
		// create the content pane manager
		contentPaneManager = new ContentPaneManager(application, this);
		contentPaneManager.init();
		
		currentContentPane = contentPaneManager.getCurrentPane();
		// The content pane must be added first: the single proportion 0.4 applies to the pane at
		// index 0, and changeContentPane reinserts at that index.
		add(currentContentPane, "flexible");
		
		// create and add the preview pane manager
		previewPaneManager = new PreviewPaneManager(application, this);
		previewPaneManager.init();
		add(previewPaneManager.getScrollPane(), "flexible");
		
		setProportions(DEFAULT_PROPORTIONS);
	}
	
	/**
	 * @return the contentPanel
	 */
	public ContentPaneManager getContentPaneManager()
	{
		return contentPaneManager;
	}

	/**
	 * @return the previewPaneManager
	 */
	public PreviewPaneManager getPreviewPaneManager()
	{
		return previewPaneManager;
	}

	/**
	 * Swaps only when the pane differs; the old pane is cast to BaseContentPanel to clear its
	 * focus border, so every content pane used here must be of that type.
	 */
	public void changeContentPane(AbstractContentPane contentPane)
	{
		if(currentContentPane != contentPane)
		{
			((BaseContentPanel) currentContentPane).setFocusBorder(false);
			remove(currentContentPane);
			currentContentPane = contentPane;
			// Inserted at index 0 so the content pane stays above the preview pane.
			add(currentContentPane, "flexible", 0);
			validate();
		}
	}
}
