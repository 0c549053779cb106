/*
 * Shows the files of a selected web device as rows in a tree table and lets the user narrow them
 * with three combo filters (subject, topic, category) and a keyword field. The combo listener and
 * the Enter key listener both build a SearchCriteria from getFilters and call
 * createFileList(selectable, criteria), which lists the device root and keeps the result in
 * mWebFiles and mSelectable. They then replace the table rows, and updateComboBoxes rebuilds combo
 * items from mWebFiles. Combo listeners are removed while combos are changed in code and added
 * back afterwards, so those changes do not start new searches. Index 0 of each combo is the
 * localized "all" entry, which getFilters turns into null.
 */
package com.ti.et.myfilesws.contentpane.web;

import com.jidesoft.swing.StyledLabelBuilder;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.ContentPaneManager;
import com.ti.et.myfilesws.contentpane.base.BaseContentPanel;
import com.ti.et.myfilesws.contentpane.base.GenericRow;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTable;
import com.ti.et.myfilesws.contentpane.base.GenericTreeTableModel;
import com.ti.et.myfilesws.contentpane.base.SearchCriteria;
import com.ti.et.myfilesws.contentpane.myLinks.MyLink;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WebContentPanel extends BaseContentPanel
{
	private static final Logger LOG = Logger.getLogger(WebContentPanel.class.getName());	
	
	private static final long serialVersionUID = 656746337886056725L;

	/**
	 * Supplies the localized labels, tooltips and the "all" text that getFilters compares
	 * selections against.
	 */
	private IResourceManagement mResourceManager;
	
	private JComboBox mComboSubject = new JComboBox();
	private JComboBox mComboTopic = new JComboBox();
	private JComboBox mComboCategory = new JComboBox();
	
	/**
	 * Result of the latest listing; updateComboBoxes reads it after every search to rebuild the
	 * combo items.
	 */
	private IFile[] mWebFiles;
	/**
	 * Set by createFileList once the device root is obtained; the combo and keyword searches reuse
	 * it as the device to list.
	 */
	private ISelectable mSelectable;
	/**
	 * Subject values from an unfiltered root listing, with "all" in front, set by
	 * filterSearchCriteria. When non-null, the subject combo uses this list instead of the
	 * subjects found in the current results.
	 */
	List<String> mSubjectFilter = null;
	
	private WebSearchTextField mWebSearchTextField;
	
	/**
	 * Created lazily by getSearchCriteria and shared by combo and keyword searches, so keywords
	 * set with Enter stay in the criteria when a combo changes later.
	 */
	private SearchCriteria mSearchCriteria = null;

	public WebContentPanel(MyFilesApplication app, ContentPaneManager cpManager) {
		super(app, cpManager);
		mResourceManager = app.getResourceManager();
		
		// Must follow the resource manager assignment, since the combo labels and "all" items are
		// looked up through it.
		addWebSearchCombos();
		
		mWebSearchTextField = new WebSearchTextField(20, this, app);
		mWebSearchTextField.addKeyListener(new SearchFieldKeyListener());
		Dimension size = mWebSearchTextField.getMinimumSize();
		
		// Width 20 lets the field shrink in narrow layouts while keeping its normal height.
		mWebSearchTextField.setMinimumSize(new Dimension(20,size.height));
		 
		searchPanel.add(mWebSearchTextField.getDefaultOverlayable() );
	}
	
	/**
	 * One instance serves all three combos; e.getSource tells which combo changed, and that
	 * decides which lower levels are reset and refilled.
	 */
	private class ComboBoxListener implements ActionListener{
		
		public ComboBoxListener(){}
		
		public void actionPerformed(ActionEvent e){
		
			// Removed first because setSelectedIndex and the refill below fire action events that
			// would otherwise re-enter this method.
			removeComboBoxListeners();
			SearchCriteria criteria = getSearchCriteria();
			
			List<String> list = getFilters();
			
			// Indexes 0, 1 and 2 hold subject, topic and category, each null when "all" is
			// selected.
			String subjectFilter = list.get(0);
			String topicFilter = list.get(1);
			String categoryFilter = list.get(2);
			
			Object changedCombo = e.getSource();	

			// which combos have to be refilled after the search
			boolean[] refillCombos = {false,false,false};
			
			// A subject change clears topic and category, and a topic change clears only category.
			// A category change clears nothing and refills no combo. Example: topic "X" selected,
			// then a new subject is picked, so the search runs with the subject only and topic and
			// category show "all".
			if (changedCombo.equals(mComboSubject)){
				refillCombos[1] = true;
				refillCombos[2] = true;
				
				topicFilter = null;
				categoryFilter = null;
				
				mComboTopic.setSelectedIndex(0);
				mComboCategory.setSelectedIndex(0);
			} else if (changedCombo.equals(mComboTopic)){
				refillCombos[2] = true;
				
				categoryFilter = null;
				
				mComboCategory.setSelectedIndex(0);
			}
			
			criteria.setFilters(subjectFilter, topicFilter, categoryFilter);			
			
			mWebSearchTextField.setSearchDone(false);
			
			List<WebRow> rowList = createFileList(mSelectable, criteria);
			// Sized exactly so toArray fills this array instead of allocating a new one.
			WebRow[] arr = new WebRow[rowList.size()]; 

			treeTable.removeAllRows();
			treeTable.addRows(rowList.toArray(arr));
			treeTable.selectFirstRow();
			treeTable.notifyPreviewPane(e);
			
			// Only the combos marked in refillCombos are refilled, so the combo the user just changed
			// keeps its own list.
			updateComboBoxes(mWebFiles, refillCombos);
			
			addComboBoxListeners();
		}
	}
	
	/**
	 * Kept as one shared instance so removeActionListener finds the same object that
	 * addComboBoxListeners registered.
	 */
	private ComboBoxListener comboBoxListener = new ComboBoxListener();
	
	private void addComboBoxListeners(){
		mComboSubject.addActionListener(comboBoxListener);
		mComboTopic.addActionListener(comboBoxListener);
		mComboCategory.addActionListener(comboBoxListener);
	}
	
	private void addWebSearchCombos(){
		JLabel labelSubjectFilter = new JLabel(mResourceManager.lookupMessage("preview.details.Subject.text") + ":");
		JLabel labelTopicFilter = new JLabel(mResourceManager.lookupMessage("preview.details.Topic.text") + ":");
		JLabel labelCategoryFilter = new JLabel(mResourceManager.lookupMessage("preview.details.Category.text") + ":");
		
		// The "all" entry goes in first so it sits at index 0, which the reset code in
		// ComboBoxListener selects by index.
		mComboSubject.addItem(mResourceManager.lookupMessage("ContentPane.web.search.all"));
		mComboTopic.addItem(mResourceManager.lookupMessage("ContentPane.web.search.all"));
		mComboCategory.addItem(mResourceManager.lookupMessage("ContentPane.web.search.all"));
		
		mComboSubject.setRenderer(new WebComboBoxRenderer());
		mComboTopic.setRenderer(new WebComboBoxRenderer());
		mComboCategory.setRenderer(new WebComboBoxRenderer());
		
		// Minimum width 35 lets each combo shrink with the panel while keeping its height.
		Dimension dim = mComboSubject.getMinimumSize();		
		mComboSubject.setMinimumSize(new Dimension(35, dim.height));
		
		dim = mComboTopic.getMinimumSize();		
		mComboTopic.setMinimumSize(new Dimension(35, dim.height));

		dim = mComboCategory.getMinimumSize();		
		mComboCategory.setMinimumSize(new Dimension(35, dim.height));
		
		mComboSubject.setToolTipText(mResourceManager.lookupMessage("preview.details.Subject.text"));
		mComboTopic.setToolTipText(mResourceManager.lookupMessage("preview.details.Topic.text"));
		mComboCategory.setToolTipText(mResourceManager.lookupMessage("preview.details.Category.text"));
		
		JPanel aux = new JPanel();
		aux.setLayout(new BoxLayout(aux, BoxLayout.X_AXIS));
		
		aux.add(labelSubjectFilter);
		aux.add(mComboSubject);
		aux.add(Box.createHorizontalStrut(5));
		
		aux.add(labelTopicFilter);
		aux.add(mComboTopic);
		aux.add(Box.createHorizontalStrut(5));
		
		aux.add(labelCategoryFilter);
		aux.add(mComboCategory);
		
		comboPanel.add(aux);
		
		// comboPanel is inherited from the base panel; it prefers 600x30 but may shrink to 300x1.
		comboPanel.setPreferredSize(new Dimension(600,30));
		comboPanel.setMinimumSize(new Dimension(300,1));
	}
	
	/**
	 * When a criteria already exists, its stale filter values are first pruned against the root
	 * listing. The list is then built with that criteria, or with none if it is still null, and
	 * all three combos are refilled.
	 */
	public List<WebRow> createFileList(ISelectable selectable){
		
		if (mSearchCriteria != null){
			filterSearchCriteria(selectable.getIDevice().getRoot());
		}
		
		List<WebRow> rowList = createFileList(selectable, mSearchCriteria);
		
		boolean[] refillCombos = {true, true, true};
		
		// Listeners are off while refilling, since replacing combo items fires action events.
		removeComboBoxListeners();
		
		updateComboBoxes(mWebFiles, refillCombos);
		
		addComboBoxListeners();
		
		return rowList;
	}

	@Override
	public GenericRow createRow(MyLink link)
	{
		// This panel builds no rows for links and returns null.
		return null;
	}
	
	public GenericRow createRow(IFile file, MyFilesApplication app)
	{
		return new WebRow(file, app);
	}
	
	public GenericRow createRow(MyFilesApplication app){
		// Builds a row with no file behind it.
		return new WebRow(null, app);
	}
	
	public GenericTreeTable createTreeTable(GenericTreeTableModel model)
	{
		return new WebTreeTable(model, mApp, getContentPaneManager(), this);
	}
	
	public GenericTreeTable createTreeTable()
	{
		return null;
	}
	
	public JComponent createOverlayComponent()
	{
		// The overlay component is always a fixed "Error" label.
		return StyledLabelBuilder.createStyledLabel("Error");
	}
	
	public SearchCriteria getSearchCriteria(){
		
		if (mSearchCriteria == null){
			mSearchCriteria = new SearchCriteria();
		}
		
		return mSearchCriteria;
	}
	
	public void setSearchCriteria(SearchCriteria search){
		mSearchCriteria = search;
	}
	
	/**
	 * The selected item of each combo must be non-null, since equals is called on it; selecting
	 * the "all" entry yields null at that index.
	 */
	public List<String> getFilters(){
		List<String> list = new ArrayList<String>();
		
		String subjectFilterItem = (String)mComboSubject.getSelectedItem();
		String topicFilterItem = (String)mComboTopic.getSelectedItem();
		String categoryFilterItem = (String)mComboCategory.getSelectedItem();
		String resourceAllItem = mResourceManager.lookupMessage("ContentPane.web.search.all");
		
		String subjectFilter, topicFilter, categoryFilter;
		
		subjectFilter = subjectFilterItem.equals(resourceAllItem)?null:subjectFilterItem;
		topicFilter = topicFilterItem.equals(resourceAllItem)?null:topicFilterItem;
		categoryFilter = categoryFilterItem.equals(resourceAllItem)?null:categoryFilterItem;
		
		list.add(0, subjectFilter);
		list.add(1, topicFilter);
		list.add(2, categoryFilter);
		
		return list;
	}
	
	/**
	 * Lists the device root, filtered by criteria when it is not null, and keeps only non-null
	 * files with a size above zero; a listing that fails gives no rows.
	 */
	public List<WebRow> createFileList(ISelectable selected, SearchCriteria criteria){
		
		try{
			IFile root = selected.getIDevice().getRoot();
			// Stored only once getRoot has succeeded; a failure before this leaves the previous
			// device in place.
			mSelectable = selected;
			
			// A null criteria lists every file of the root without filtering.
			if (criteria != null){
				mWebFiles = root.listFilesPerSearchCriteria(false, new ProgressObserverAdapter(), criteria);
			} else {
				mWebFiles = root.listFiles(false, new ProgressObserverAdapter());
			}

			List<WebRow> rowList = new ArrayList<WebRow>();
			
			if (mWebFiles != null) {
				
				int fileCount = mWebFiles.length;
				
				for (int i = 0; i < fileCount; i++) {
					IFile file = mWebFiles[i];
					
					// Null entries and files of size zero or less get no row.
					if (file != null && file.getSize() > 0) {
						WebRow row = new WebRow(file, mApp);
						rowList.add(row);
					}
				}
			}
			
			treeTable.currentFile = root;
			
			return rowList;
		} catch (NullPointerException e){
			LOG.info("There is no feeds, there is no IWebDevices: " + e.getMessage());
		} catch (Exception e ){
			LOG.severe(e.getMessage());
		}
		
      return new ArrayList<WebRow>();
	}
	
	/**
	 * Lists the root unfiltered and keeps each current criteria value only if it appears in the
	 * matching generated list. Example: values {"Math", "Algebra", null} with "Algebra" missing
	 * from the topic list become {"Math", null, null}. mSearchCriteria must be non-null here; the
	 * caller checks this.
	 */
	public void filterSearchCriteria(IFile root){
		List<List<String>> filters = SearchUtil.generateFiltersList(root.listFiles(false, new ProgressObserverAdapter()));
		
		String[] filterValues = mSearchCriteria.getFilters();
		
		mSubjectFilter = filters.get(0);
		
		if (mSubjectFilter != null){
			// This is the same list object the loop below scans for subjects, so the "all" text
			// also counts as an available subject value.
			mSubjectFilter.add(0, mResourceManager.lookupMessage("ContentPane.web.search.all"));
		}
		
		boolean isListed = false;
		int i = 0;
		
		// drop every filter value that no longer exists in the available lists
		for (String filterValue : filterValues){
			for (String available : filters.get(i)){
				if (filterValue != null && filterValue.equals(available)){
					isListed = true;
				}
			}

			if (!isListed){
				filterValues[i] = null;
			}
			
			// Reset so each filter value is checked on its own.
			isListed = false;
			i++;
		}
		
		mSearchCriteria.setFilters(filterValues[0],filterValues[1],filterValues[2]);
	}

	public void populate(ISelectable selected){

		super.populate(selected);
		
		// A synthetic event with the table as source lets the preview pane pick up the first row
		// after the base populate.
		ActionEvent e =  new ActionEvent(treeTable, 0, "First Row Selected");

		treeTable.notifyPreviewPane(e);
	}
	
	/**
	 * Restores the previous selection after refilling. If that item is absent from the new list,
	 * the combo keeps the first item added, which is the "all" entry at index 0 in every list
	 * passed here.
	 */
	private void setItemsToComboBox(JComboBox combo, List<String> list){
		String selected = (String)combo.getSelectedItem();
		
		combo.removeAllItems();
		
		for (String string : list) {
			combo.addItem(string);
		}
		
		combo.setSelectedItem(selected);
	}
	
	/**
	 * updateBoxes is indexed 0 subject, 1 topic, 2 category. The subject combo prefers
	 * mSubjectFilter when it is set.
	 */
	private void updateComboBoxes(IFile[] webFiles, boolean[] updateBoxes){
		
		List<List<String>> filtersList = SearchUtil.generateFiltersList(webFiles);
		
		List<String> subjects = filtersList.get(0);
		List<String> topics = filtersList.get(1);
		List<String> categories = filtersList.get(2);
		
		subjects.add(0, mResourceManager.lookupMessage("ContentPane.web.search.all"));
		topics.add(0, mResourceManager.lookupMessage("ContentPane.web.search.all"));
		categories.add(0, mResourceManager.lookupMessage("ContentPane.web.search.all"));
		
		if (updateBoxes[0]){
			
			if (mSubjectFilter != null){
				setItemsToComboBox(mComboSubject, mSubjectFilter);
			} else {
				setItemsToComboBox(mComboSubject, subjects);
			}
		}
		
		if (updateBoxes[1]){
			setItemsToComboBox(mComboTopic, topics);
		}
		
		if (updateBoxes[2]){
			setItemsToComboBox(mComboCategory, categories);
		}
	}
	
	private void removeComboBoxListeners(){
		
		mComboSubject.removeActionListener(comboBoxListener);
		mComboTopic.removeActionListener(comboBoxListener);
		mComboCategory.removeActionListener(comboBoxListener);
	}
	
	/**
	 * Enter in a non-empty field runs a keyword search combined with the current combo filters;
	 * other keys do nothing.
	 */
	private class SearchFieldKeyListener implements KeyListener {
	
		public void keyPressed(KeyEvent event)
		{
			if (event.getKeyCode() == KeyEvent.VK_ENTER && !mWebSearchTextField.isEmpty ()) {
				String search_pattern = mWebSearchTextField.getText().trim();
				SearchCriteria criteria = getSearchCriteria();
				
				List<String> list = getFilters();
				criteria.setFilters(list.get(0), list.get(1), list.get(2));
				criteria.setKeywords(search_pattern);
				
				List<WebRow> rowList = createFileList(mSelectable, criteria);
				WebRow[] arr = new WebRow[rowList.size()]; 

				treeTable.removeAllRows();
				
				// The field changes its look depending on whether any rows were found.
				mWebSearchTextField.changeAppearanceBySearching(rowList.size() != 0);
				
				// With no results the table stays empty and the overlay is not hidden.
				if (rowList.size() != 0){
					treeTable.hideOverlayableComponents();
					treeTable.addRows(rowList.toArray(arr));
					treeTable.selectFirstRow();
				}

				treeTable.notifyPreviewPane(event);	
			}
		}
		
		public void keyTyped(KeyEvent event){}

		public void keyReleased(KeyEvent event){}
		
	}

	@Override
	public int getType(){
		return ContentPaneManager.WEBCP;
	}
}
