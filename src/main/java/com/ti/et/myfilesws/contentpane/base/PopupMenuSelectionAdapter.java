/*
 * Adjusts the tree table's selection each time its popup menu opens, then sets the rename action's
 * accelerator from a localized key string; the other popup events do nothing.
 */
package com.ti.et.myfilesws.contentpane.base;

import com.ti.et.myfilesws.MyFilesApplication;

import javax.swing.KeyStroke;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuSelectionAdapter implements PopupMenuListener
{
  private final GenericTreeTable treeTable;

  private int lastRow = 0;
private final MyFilesApplication mApp;


  PopupMenuSelectionAdapter(GenericTreeTable t, MyFilesApplication app)
  {
    treeTable = t;
	this.mApp = app;
  }

  @Override
  public void popupMenuCanceled(PopupMenuEvent arg0)
  {
  }

  @Override
  public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0)
  {
  }

  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent arg0)
  {
    treeTable.notifyPreviewPane();
    // Right-clicking a row inside the current selection keeps the whole selection, and a row
    // outside it replaces the selection; the saved rows are put back only when the row under the
    // mouse was among them.
    if (treeTable.getMousePosition() != null)
    {
      int[] rows = treeTable.getSelectedRows();

      treeTable.clearSelection();
      int ml = treeTable.rowAtPoint(treeTable.getMousePosition());

      for (int row : rows) {
        if (row == ml) {
          treeTable.setSelectedRows(rows);
          break;
        }
      }
      // lastRow prevents re-adding the row and re-notifying when the menu opens again on the same
      // row while it is still selected.
      if (lastRow != ml || !treeTable.isRowSelected(ml)) {
        treeTable.getSelectionModel().addSelectionInterval(ml, ml);
        treeTable.notifyPreviewPane();
      }
      lastRow = ml;
    }
    mApp.getActionManager().getAction("action.myfiles.contentPane.rename").putValue(javax.swing.Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(mApp.getResourceManager().lookupMessage("action.myfiles.contentPane.rename.accelerator")));
  }
}
