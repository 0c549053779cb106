package com.ti.et.myfilesws.contentpane.breadcrumb;

import java.util.EventListener;

/**
 * The listener interface for receiving breadcrumbPath events.
 *
 * @see BreadcrumbPathEvent
 */
public interface BreadcrumbPathListener extends EventListener{

   /**
    * Breadcrumb path event.
    * 
    * @param evt
    */
   public void breadcrumbPathEvent(BreadcrumbPathEvent evt);
}
