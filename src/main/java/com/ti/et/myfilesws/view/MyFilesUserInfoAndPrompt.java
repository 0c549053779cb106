/*
 * Shows error, information, warning and yes/no style prompts through JOptionPane, with titles and
 * button labels looked up from the resource manager by fixed keys. The frame and resource manager
 * come from the constructor or from configure, and setMainDialog registers a dialog to prompt
 * over. Most dialogs are parented to the window chosen by getParent. It prefers the registered
 * dialog, then the main frame if it is active, then the currently active window.
 */
package com.ti.et.myfilesws.view;

import com.ti.eps.pxconnect.gui.util.IUserInfoAndPrompt;
import com.ti.et.platformManagement.exports.IPlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * An implementation of IUserInfoAndPrompt interface that communicates with
 * @see IResourceManagement
 */
public class MyFilesUserInfoAndPrompt implements IUserInfoAndPrompt {

	private JFrame mFrame = null;
	private JDialog mDialog;
	private IResourceManagement resMgmt;
	
	public JOptionPane panel;
	
	public MyFilesUserInfoAndPrompt(JFrame frame, IResourceManagement resMgmt, IPlatformManagement platformManagement){
		this.mFrame = frame;
		this.resMgmt = resMgmt;
	}

	public void configure(JFrame frame, IResourceManagement resMgmt,
			IPlatformManagement platformManagement) {
		this.mFrame = frame;
		this.resMgmt = resMgmt;
	}

	
	
	public JFrame getMainFrame() {
		return mFrame;
	}
	
	public void setMainDialog(JDialog dialog){
		mDialog = dialog;
	}

	/**
	 * Example: with no dialog set and an inactive main frame, the result is whatever window the
	 * focus manager reports as active, which may be null when no window of this application has
	 * focus.
	 */
	public Component getParent(){
		Window frame = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		if(mDialog != null){
			frame = mDialog;
		}else{
			if(mFrame != null && mFrame.isActive())
			frame = mFrame;
		}
		return frame;
	}

	public String getErrorTitle() {
		return resMgmt.lookupMessage("Error.Title");
	}

	public String getInfoTitle() {
		return resMgmt.lookupMessage("Information.Title");
	}

	public String getWarningTitle() {
		return resMgmt.lookupMessage("Warning.Title");
	}

	public String getPromptTitle() {
		return resMgmt.lookupMessage("Prompt.Title");
	}

	public String getCancelText() {
		return resMgmt.lookupMessage("Prompt.Cancel");
	}

	public String getNoText() {
		return resMgmt.lookupMessage("Prompt.No");
	}

	public String getYesText() {
		return resMgmt.lookupMessage("Prompt.Yes");
	}

	public String getYesToAllText() {
		return resMgmt.lookupMessage("Prompt.YesToAll");
	}
	
	@Override
	public void displayError(final String msg) {
 		setUIManagerLAF();
    	JOptionPane.showConfirmDialog(getParent(), msg, getErrorTitle(), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	}

	public void displayInfo(String msg) {
 		setUIManagerLAF();
    	JOptionPane.showConfirmDialog(getParent(), msg, getInfoTitle(), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
	} 

	public int displayOKCancelPrompt(String msg) {
		setUIManagerLAF();
		// Returns JOptionPane.OK_OPTION (0), CANCEL_OPTION (2), or CLOSED_OPTION (-1) if the
		// dialog is closed.
		return JOptionPane.showConfirmDialog(getParent(), msg, getPromptTitle(), JOptionPane.OK_CANCEL_OPTION);
	}

	public int displayYesNoPrompt(String msg) {
		setUIManagerLAF();
		Object options[] = {getYesText(), getNoText()};
		// Options are Yes then No, so the result is 0 for Yes, 1 for No and -1 when the dialog is
		// closed; No is the initially selected choice.
		return JOptionPane.showOptionDialog(getParent(), msg, getPromptTitle(),	JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[1]);
	}

	public int displayYesNoCancelPrompt(String msg) {
		setUIManagerLAF();
		Object options[] = {getYesText(), getNoText(), getCancelText()};
		// Returns 0, 1 or 2 for Yes, No and Cancel, or -1 if closed; No is the initially selected
		// choice.
		return JOptionPane.showOptionDialog(getParent(), msg, getPromptTitle(), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[1]);
	}
	
	@Override
	public int displayYesNoWarning(String msg) {
		setUIManagerLAF();
		Object options[] = {getYesText(), getNoText()};
		if( UIManager.getLookAndFeelDefaults().get("OptionPane.actionMap") == null ){
			setUIManagerLAF();
		}
		return JOptionPane.showOptionDialog(getParent(), msg, getWarningTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
	}

	@Override
	public int displayYesYesToAllNoCancelPrompt(String msg) {
		setUIManagerLAF();
		Object options[] = {getYesText(), getYesToAllText(), getNoText(), getCancelText()};
		int iReturn;
		// The four custom labels replace the three buttons of the option type, and Yes is the
		// initial choice.
		int iChoice = JOptionPane.showOptionDialog(getParent(), msg, getPromptTitle(), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
		// Remaps the button index to this method's own codes: Yes 0→1, Yes to all 1→2, No 2→0.
		// Anything else, including -1 from closing the dialog, becomes 3 like Cancel.
		if(iChoice == 0) // Yes
			iReturn = 1;
		else if(iChoice == 1) // Yes to ALL
			iReturn = 2;
		else if(iChoice == 2) // No
			iReturn = 0;
		else // Cancel
			iReturn = 3;
		
 		return iReturn;
	}

	
	public Component getParentFrame() {
		return null;
	}
	
	private void setUIManagerLAF( ){
	}

	public int displayReplaceReplaceAllSkipCancelPrompt(String msg) {
		return 0;
	}


	public String displayFileFormatPrompt(String[] formatOptions) {
		setUIManagerLAF();
		// Requires at least one option, because the first one is the initial selection. Returns
		// the chosen string, or null if the user cancels; the null parent means JOptionPane's
		// default frame is used instead of getParent.
		return (String)JOptionPane.showInputDialog( 
			      null,
			     resMgmt.lookupMessage("FormatOption.Label") ,
			      resMgmt.lookupMessage("FormatOption.Title"),
			        JOptionPane.INFORMATION_MESSAGE,
			        null,
			        formatOptions,
			        formatOptions[0]);
	}

}
