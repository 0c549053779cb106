package com.ti.et.myfilesws.contentpane.myLinks;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.computer.MyLabelUI;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Component;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom renderer for rendering the attributes of a MyLink object.
 */
class LinksAddressCellRenderer  extends DefaultTableCellRenderer{


	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(LinksAddressCellRenderer.class.getName());

	private MyLinksTable mMytable;
	
	private static final int LINK_FONT_SIZE =10;
	private static final String font="tahoma";
	private static final String LINK_COLOR = "#0054a6";


	public LinksAddressCellRenderer(MyFilesApplication application) {

	}

	@Override
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
	{
		
		// The cast assumes this renderer is installed only on a MyLinksTable; any other table
		// throws ClassCastException.
		mMytable = (MyLinksTable) table;
			
		if (value instanceof MyLink) {
			MyLink myLink = (MyLink) value;
			JLabel labelRenderer = new JLabel();
			try {		
				int linkPaneWidth = mMytable.getColumnModel().getColumn(1).getWidth();
				// About five pixels per character, so a width of 300 gives a budget of 60
				// characters before truncating.
				int maxChars = linkPaneWidth/5;
				String s = "<html><a href=''>"+myLink.getPath() + "</a></html>";
				//Browser paths (e.g. www.google.com) have different length than system file paths (e.g. C:\\Windows\\...\\... )
				String hex = Integer.toHexString(table.getSelectionForeground().getRGB() & 0xffffff);

				if(isSelected){
					s="<html><a href=''><font color="+hex+">"+myLink.getPath() + "</font></a></html>";

				}
				//First check whether platform is Mac or Windows
				//In Mac the string length can be different from Windows due to UFT-8 expressions
				//Later we implicitly check the type of the link meaning whether it is a file path or a browser path
				if((PlatformManagement.isMac()) && (s.length() > maxChars)){

					// The substring counts the HTML markup as well as the path, so the visible
					// text is shorter than the cut length; a width of 300 gives 10 + 50 = 60
					// characters.
					s = s.substring(0,LINK_FONT_SIZE +mMytable.getColumnModel().getColumn(1).getWidth()/6) + "...";
				}
				else if((myLink.getPath().length()+15) > maxChars){

					s=s.substring(0,LINK_FONT_SIZE+mMytable.getColumnModel().getColumn(1).getWidth()/5) + "...";
				}

				labelRenderer = (JLabel)super.getTableCellRendererComponent(table, s, isSelected,hasFocus, row, column);

				if(!(labelRenderer.getUI() instanceof MyLabelUI)){
					labelRenderer.setUI( new MyLabelUI());
				}

				labelRenderer.setBackground( isSelected ? table.getSelectionBackground() : table.getBackground() );
				labelRenderer.setToolTipText(myLink.getPath());
			} catch (Exception e) {
				LOG.finer("Unable to get TableCellRendererComponent");
			}
			labelRenderer.setBorder( BorderFactory.createEmptyBorder( 0, 1, 0, 1 ) );

			return labelRenderer;
		}

		return super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
	}
	
	
	// underline text
	public String underlineText(String s)
	{
		StringBuffer buff = new StringBuffer("<html>");
		addUnderlineTag(buff,false);
		buff.append(s);
		addUnderlineTag(buff,true);
		buff.append("</html>");
		return buff.toString();
	}
	

	//creates underline tag
	private void addUnderlineTag(StringBuffer buff, boolean close)
	{
		if (close)
		{
			buff.append("</u></font>");
		}
		else
		{
			//TODO:Change border color and font size
			buff.append("<font face=\"" +font+ "\" size=\"" +LINK_FONT_SIZE+ "px\">" +"<u style=\"color:"+LINK_COLOR+"\">");	
		}	
	}
}
