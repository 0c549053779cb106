/*
 * Defines an AWT event that carries an error message plus the left-pane item that owned the
 * content pane when the error was raised; the constructor leaves that owner null, and the manager
 * fills it in before firing.
 */
package com.ti.et.myfilesws.contentpane;

import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;

import java.awt.AWTEvent;

public class ContentPaneErrorHandlerEvent extends AWTEvent
{
  private static final long serialVersionUID = 1L;
  private ISelectable leftPaneOwner;
  private String       errorMessage;

  // constructor
  public ContentPaneErrorHandlerEvent(Object source,
                                      int id,
                                      String errorMessage)
  {
    super(source,id);
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage() { return errorMessage; }

  public ISelectable getLeftPaneOwner()                         { return leftPaneOwner;    }
  /**
   * Protected, so only code in this package, such as
   * ContentPaneManager.notifyContentPaneErrorListener, can set the owner.
   */
  protected void     setLeftPaneOwner(ISelectable leftPaneOwner) { this.leftPaneOwner = leftPaneOwner; }
}
