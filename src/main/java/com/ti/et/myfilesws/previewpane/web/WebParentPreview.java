package com.ti.et.myfilesws.previewpane.web;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.contentpane.web.MyFeedsReader;
import com.ti.et.myfilesws.leftpanel.nodes.ISelectable;
import com.ti.et.myfilesws.previewpane.GenericPreview;
import com.ti.et.web.file.WebLocation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * WebParentPreview class extends the GenericPreview class and overrides its 
 * methods to fit the needs of web files
 */

public class WebParentPreview extends GenericPreview {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(WebParentPreview.class.getName());
    
    private JPanel descriptionPanel;
    
    private JLabel descriptionLabel; 
    
    private static final int PREVIEW_MINIMUN_WIDTH = 550;
    private static final int PREVIEW_MINIMUN_HEIGHT = 250;
    /**
     * Creates a WebParentPreview which displays information of the source of the file clicked 
     * upon in the files panel. This is a parent preview component in the preview panel which is
     * not associated with any file.
     * @param application
     * @param parent
     * @param selectable
     */
	public WebParentPreview(MyFilesApplication application, JScrollPane parent, ISelectable selectable) {
		super(application, parent, selectable);
	}
	
	/**
	 * This method overrides the GenericPreview method since no components
	 * need to be initiated in the description area
	 */
	@Override
	public void initDescriptionAreaComponents() {
	}
	
	/**
	 * This method overrides the GenericPreview method since no components
	 * need to be initiated in the detail area
	 */
	@Override
	public void initDetailsAreaComponents() {
	}
	
	/**
	 * This method is used to initiate the title component associated with the
	 * preview
	 */
	@Override
	public void initPreviewImageComponents() {
		LOG.finer("init info area components");
        // Clearing first keeps a repeated init from stacking duplicate description panels.
        mNorthPanel.removeAll();
        descriptionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        descriptionPanel.setBackground(Color.WHITE);
        // This assumes the selected file's device is a WebLocation. Any other device type fails
        // here with ClassCastException.
        WebLocation location = (WebLocation)mSelectable.getIFile().getDevice();
        final String text = MyFeedsReader.getInstance().getDescription(location.getDeviceNickname());
        descriptionLabel = new JLabel();
        descriptionLabel.setText(getWrappedText(text));
        descriptionLabel.setFont(mFileNameLabel.getFont());
        descriptionLabel.setBorder(new EmptyBorder(5,5,5,5));
        descriptionPanel.add(BorderLayout.WEST, descriptionLabel);
        mNorthPanel.add(descriptionPanel, "fix");
        // The wrap width depends on the current pane width, so the text is rewrapped on every
        // resize. The rewrap is deferred with invokeLater so it runs after the layout pass that
        // caused the resize.
        descriptionPanel.addComponentListener( new ComponentAdapter(){
        	public void componentResized(final ComponentEvent ce){
        		SwingUtilities.invokeLater(new Runnable(){
        			public void run(){
        				descriptionLabel.setText(getWrappedText(text)); 
        			}
        		});
        	}
        });
	}
	
    /*
     * This method is used to insert new line characters to retrieved text of long length.
     * The width of the preview panel component is taken into consideration.
     */
    public String getWrappedText(String text) {
        StringBuffer sb = new StringBuffer();
        
        // split into words
        String trimString = text.trim();
        // Widths are measured with this panel's font, not the label's font set from
        // mFileNameLabel. Where the two differ, the wrap point is approximate.
        FontMetrics fm = getFontMetrics(getFont());
        String[] words = trimString.split(" ");
        String curLine = "";
        for (int i = 0; i < words.length; i++) {
            // A word joins the current line only while the line's pixel width stays within the
            // parent pane's width minus 50. Example: at a pane width of 600, any candidate line
            // wider than 550 px starts a new line.
            if (fm.stringWidth(curLine + words[i]) > mParent.getSize().getWidth() - 50) {
                // The first word may already be too wide, and then curLine is still empty, so no
                // leading "<br>" is emitted. A single word wider than the limit still gets a line
                // of its own and is never broken.
                if (!curLine.equals(""))
                    sb.append(curLine + "<br>");
                curLine = words[i];
            } else {
                // When curLine is empty, this prepends a space, so the first line starts with one
                // leading space.
                curLine = curLine + " " + words[i];

            }
        }
        // The last line is never flushed inside the loop, so it is appended here. For empty text
        // this appends "", and the result is just "<html></html>".
        sb.append(curLine);
        // JLabel renders multi-line text only as HTML, which is why the "<br>" breaks need this
        // wrapper.
        sb.insert(0, "<html>");
        sb.append("</html>");
        return sb.toString();
    }
	
	/**
	 * This method is used to add the title component of the preview to the
	 * content pane
	 */
	@Override
	public void layoutComponents() {
		add(mNorthPanel, BorderLayout.PAGE_START);
		mNorthPanel.setOpaque(false);
		validate();
	}

	/**
	 * This method sets the minimum dimensions of the Web preview panel component
	 */
	@Override
	public void setMinimunSize() {
		setMinimumSize(new Dimension(PREVIEW_MINIMUN_WIDTH,
				PREVIEW_MINIMUN_HEIGHT));
	}
}
