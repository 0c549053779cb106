/*
 * Keeps keyboard focus on the tree table when the component this adapter listens to is pressed or
 * released. It shows the table's popup menu on press on Mac and on release on other platforms.
 * Each release also clears the table selection, sends a "no item selected" error event through the
 * content pane manager, records the table as the focused component and recomputes the table's
 * action state.
 */
package com.ti.et.myfilesws.contentpane.base;

import com.ti.et.myfilesws.contentpane.ContentPaneErrorHandlerEvent;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * ViewportMouseAdapter captures onfocus behaviour.
 * 
 */
class ViewPortMouseAdapter extends MouseAdapter {

    private final GenericTreeTable treeTable; 
    
    /**
     * Creates mouse adapter.
     * 
     * @param treeTable
     */
    public ViewPortMouseAdapter(GenericTreeTable treeTable) {
        this.treeTable = treeTable;
    }
    
    /**
     * Delegates mouse pressed event.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        treeTable.requestFocus();
        // This check is paired with the one in mouseReleased, which requires not-Mac, so each
        // trigger opens the menu at most once. The event source is cast to Component because
        // JPopupMenu.show needs an invoker to place the menu relative to.
        if (e.isPopupTrigger() && PlatformManagementFactory.isMac() && treeTable.getComponentPopupMenu() != null) {
            treeTable.getComponentPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
        }
        super.mousePressed(e);
    }

    /**
     * Delegates mouse released event.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        // The selection is cleared before anything else so that the "no item selected" event and
        // the action-state update below both see an empty selection.
        treeTable.getSelectionModel().clearSelection();
        treeTable.requestFocus();
        if (e.isPopupTrigger() && !PlatformManagementFactory.isMac() && treeTable.getComponentPopupMenu() != null) {
            treeTable.getComponentPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
        }
        // Event id 0 carries the resource key for the empty-selection preview message.
        ContentPaneErrorHandlerEvent evt = 
            new ContentPaneErrorHandlerEvent(this, 0, "preview.message.noItemSelected");
        treeTable.contentPaneManager.notifyContentPaneErrorListener(evt);
        // The table is registered as the focused component before updateActionState, so actions
        // are recomputed with both the focus and the cleared selection already in place.
        treeTable.getMyFilesFocusManager().setCurrentFocusedComponent(treeTable);
        treeTable.updateActionState();
        super.mouseReleased(e);
    }           
}
