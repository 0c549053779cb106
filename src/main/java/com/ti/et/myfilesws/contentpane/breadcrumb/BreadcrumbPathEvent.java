package com.ti.et.myfilesws.contentpane.breadcrumb;

/**
 * The Class BreadcrumbPathEvent.
 */
public class BreadcrumbPathEvent {
    private Object src;
    private int index;
    
   /**
    * Instantiates a new breadcrumb path event.
    * 
    * @param source
    * @param i
    */
   public BreadcrumbPathEvent(Object source, int i){
      src = source;
      index = i;
   }
   
   /**
    * Gets the index.
    * 
    * @return index
    */
   public int getIndex() {
    return index;
}
   
   /**
    * Gets the source.
    * 
    * @return source
    */
   public Object getSource(){
       return src;
   }

   /* (non-Javadoc)
 * @see java.lang.Object#hashCode()
 */
@Override
   public int hashCode(){
      // Hash uses only the source; events from one source with different indexes share a hash,
      // which matches equals.
      return getSource().hashCode();     
   }
   
   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   @Override
   public boolean equals(Object obj){
      boolean result = false;       
      // Equal only when sources are equal and indexes match; a null source throws
      // NullPointerException in both this method and hashCode.
      if (null != obj && obj instanceof BreadcrumbPathEvent){
          BreadcrumbPathEvent evt = (BreadcrumbPathEvent)obj;
         if (evt.getSource().equals(this.getSource()) && evt.getIndex() == this.getIndex()){
             result = true;
         }
      }
      return result;
   }

}
