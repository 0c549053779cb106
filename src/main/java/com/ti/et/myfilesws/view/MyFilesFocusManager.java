/*
 * Records which Swing component last took focus in the My Files view and hands out one listener
 * iterator for each kind of left-panel and left-tree event. The constructor creates each iterator
 * once, so every caller of a getter shares the same instance. The document-window and status-bar
 * members of the focus interface do nothing here: the setters ignore their argument and the
 * getters return null.
 */
package com.ti.et.myfilesws.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.leftpanel.controller.LeftPanelSelectionIterator;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeModifyNodeIterator;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeRenameNodeIterator;
import com.ti.et.myfilesws.leftpanel.controller.LeftTreeSelectNodeIterator;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentListenerIterator;
import com.ti.et.phoenix.document.controller.DocumentSavedAsListenerIterator;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerIterator;

import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * FOCUS Manager
 */
public class MyFilesFocusManager implements IFocusManager {

    private static final Logger LOG = Logger.getLogger(MyFilesFocusManager.class.getName());
    /**  Left Listener Iterator*/
    private LeftPanelSelectionIterator mLeftListenerIterator;
    /** Left Tree Select Listener Iterator */
    private LeftTreeSelectNodeIterator mLeftTreeSelectNodeIterator;
    /** Left Tree Modify Listener Iterator */
    private LeftTreeModifyNodeIterator mLeftTreeModifyNodeIterator;
    /** Left Tree Rename Listener Iterator */
    private LeftTreeRenameNodeIterator mLeftTreeRenameNodeIterator;
    /** The last focused component*/
    private JComponent mCurrentFocusedComponent;

    public MyFilesFocusManager(MyFilesApplication mMyFiles) {
        
        // Each iterator built here is returned by its getter for the manager's whole lifetime, so
        // listeners registered through one caller are seen by all callers.
        mLeftListenerIterator = new LeftPanelSelectionIterator();        
        mLeftTreeSelectNodeIterator = new LeftTreeSelectNodeIterator();
        mLeftTreeModifyNodeIterator = new LeftTreeModifyNodeIterator();
        mLeftTreeRenameNodeIterator = new LeftTreeRenameNodeIterator();
    }

    @Override
    public void setCurrentFocusedComponent(JComponent component) {
        // test if the component is null
        if (component == null) {

            return;
        }
        // Passing the current component again returns early, so the FINER log entry marks only
        // real changes.
        if (mCurrentFocusedComponent == component) {
            
            return;
        }
        mCurrentFocusedComponent = component;
        LOG.finer("SetCurrentFocusedComponent: " + component.toString());        
    }

    
    @Override
    public JComponent getCurrentFocusedComponent() {
        return mCurrentFocusedComponent;
    }

    public LeftPanelSelectionIterator getLeftPanelSelectionIterator() {
        return mLeftListenerIterator;
    }

    public LeftTreeSelectNodeIterator getLeftTreeSelectNodeIterator() {
        return mLeftTreeSelectNodeIterator;
    }

    public LeftTreeModifyNodeIterator getLeftTreeModifyNodeIterator() {
        return mLeftTreeModifyNodeIterator;
    }

    public LeftTreeRenameNodeIterator getLeftTreeRenameNodeIterator() {
        return mLeftTreeRenameNodeIterator;
    }

    
    /**
     * The window is ignored; getCurrentNspireWindow and getLastNspireWindow return null whatever
     * was set.
     */
    public void setCurrentNspireWindow(DocController window) {
    }

    
    public DocController getLastNspireWindow() {

        // Returns null, like every document and status-bar getter in this class, so callers must
        // handle null.
        return null;
    }

    
    public DocController getCurrentNspireWindow() {

        return null;
    }

    
    public DocumentListenerIterator getDocumentListenerIterator() {

        return null;
    }

    
    public void setLastNspireWindow(DocController window) {
    }

    
    public DocumentSavedAsListenerIterator getDocumentSavedAsListenerIterator() {

        return null;
    }

    
    public StatusBarItemListenerIterator getStatusBarItemListenerIterator() {

        return null;
    }
    
    
}
