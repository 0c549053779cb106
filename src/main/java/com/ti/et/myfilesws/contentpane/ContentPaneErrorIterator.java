/*
 * Keeps a list of content-pane error listeners and hands one error event to each of them, in the
 * order they were added.
 */
package com.ti.et.myfilesws.contentpane;

import java.util.Vector;

public class ContentPaneErrorIterator
{
  private Vector<ContentPaneErrorListener> contentPaneErrorListeners;

  // constructor
  public ContentPaneErrorIterator()
  {
    contentPaneErrorListeners = new Vector<ContentPaneErrorListener>();
  }

  // add a listener
  public void addContentPaneErrorListener(ContentPaneErrorListener listener)
  {
    contentPaneErrorListeners.add(listener);
  }

  // remove a listener
  public void removeContentPaneErrorListener(ContentPaneErrorListener listener)
  {
    // Vector.remove drops only the first matching entry, so a listener added twice keeps one
    // registration and is still called once.
    contentPaneErrorListeners.remove(listener);
  }

  // fire the listeners
  public void fireContentPaneErrorListener(ContentPaneErrorHandlerEvent event)
  {
    // The loop runs over a copied array, so a listener that adds or removes listeners inside its
    // callback does not change the current pass.
    Object[] os = contentPaneErrorListeners.toArray();
    if ( os != null )
    {
       for (int  i = 0; i < os.length; i++ )
       {
          // Vector accepts null on add; this check skips such entries instead of throwing.
          if ( os[i] instanceof ContentPaneErrorListener )
          {
             ((ContentPaneErrorListener) os[i]).contentPaneError(event);
          }
       }
    }
  }
}
