/*
 * Shows and feeds the progress dialog for copying files into a destination folder, and asks the
 * user what to do when a copied file already exists. configure reads the destination, the sources
 * and an optional cancel handler from the settings map, and must run before init. init picks an
 * animation from the source and destination device types and shows the dialog. While the copy
 * runs, getTitle and getMessage build each item's text from counters and the current file held by
 * the parent class. stop then hides and disposes the dialog on the Swing event thread.
 */
package com.ti.et.myfilesws.view;

import com.ti.et.fileManagement.exports.IFile;

import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Copy progress dialog and prompter.
 */
class CopyProgressDialog extends MyFilesProgressDialog {

    /**
     * Resource key for the dialog title shown before the first item; init looks it up through
     * getProgressDialogInit.
     */
    public final String COPY_PROGRESS_DIALOG_INIT = "SendFile.Progress.PrepPhase.Title";
    /**
     * Animation file names passed to resMgmt.createImageIcon; the computer-to-computer and
     * device-to-device cases share the same folder animation.
     */
    public final String COMPUTER_TO_DEVICE_ANIMATION = "phx_xfer_animation_2HH.gif";
    public final String COMPUTER_TO_COMPUTER_ANIMATION = "phx_xfer_animation_folder.gif";
    public final String DEVICE_TO_COMPUTER_ANIMATION = "phx_xfer_animation_2Computer.gif";
    public final String DEVICE_TO_DEVICE_ANIMATION = "phx_xfer_animation_folder.gif";
    private final String SEND_PROGRESS_TITLE_KEY = "SendFile.Progress.Title";
    private final String SEND_PROGRESS_KEY = "SendFile.Progress.Message";
    /** cancel button handler */
    private ActionListener cancelActionListener;
    /** Destination folder */
    protected IFile destFolder;
    /** source files */
    protected IFile[] srcFiles;
    /** source files as a set */
    protected HashSet<IFile> srcFilesSet = new HashSet<IFile>();

    @Override
    public void configure(EnumMap<DialogSettings, Object> map) {
        super.configure(map);
        // SRC_FILES must map to a non-null array, because Arrays.asList below throws on null;
        // DEST_FOLDER is not checked here, but init dereferences it.
        this.destFolder = (IFile) map.get(MyFilesProgressDialog.DialogSettings.DEST_FOLDER);
        this.srcFiles = (IFile[]) map.get(MyFilesProgressDialog.DialogSettings.SRC_FILES);
        // The set is filled here so getMessage can test whether the current file is one of the
        // top-level selections.
        srcFilesSet.addAll(Arrays.asList(srcFiles));
        // Without CANCEL_ACTION the field stays null and init leaves the dialog's own cancel
        // listener alone.
        if (map.containsKey(MyFilesProgressDialog.DialogSettings.CANCEL_ACTION)) {
            cancelActionListener = (ActionListener) map.get(MyFilesProgressDialog.DialogSettings.CANCEL_ACTION);
        }
    }

    public CopyProgressDialog() {
        this.showFileNames = true;
        this.showParentFolder = false;
    }

    @Override
    public void init() {
        //if there are no source files avoid dialog creation
        if (srcFiles.length == 0) {
            // Returning before createProgressDialog leaves progressDialog unset, which is why stop
            // checks it for null.
            return;
        }
        ImageIcon gifAnim = null;
        String gifName = "gifError";
        // Only the first source file's device is read, so a selection from several devices uses
        // that file's type. Example: source type 1 and destination type 3 take the first branch
        // and get the computer-to-device animation.
        int srcDeviceType = srcFiles[0].getDevice().getDeviceType();
        int destType = destFolder.getDevice().getDeviceType();

        // Together the four branches cover every combination of source and destination being type
        // 3 or not.
        if ((srcDeviceType != 3) && (destType == 3)) {
            gifName = COMPUTER_TO_DEVICE_ANIMATION;
        } else if ((srcDeviceType == 3) && (destType != 3)) {
            gifName = DEVICE_TO_COMPUTER_ANIMATION;
        } else if ((srcDeviceType != 3) && (destType != 3)) {
            gifName = COMPUTER_TO_COMPUTER_ANIMATION;
        } else if ((srcDeviceType == 3) && (destType == 3)) {
            gifName = DEVICE_TO_DEVICE_ANIMATION;
        }


        gifAnim = resMgmt.createImageIcon(gifName);
        progressDialog = createProgressDialog(parentFrame, true);

        progressDialog.setCancelable(true);
        progressDialog.setSize(400, 320);
        progressDialog.setImage(gifAnim);
        // the default cancel handler is kept only for transfers from device type 2 to device type 1
        if (cancelActionListener != null) {
            if (srcDeviceType != 2 || destType != 1) {
                // Removing the default listener before adding the supplied one means a click runs
                // only the caller's handler, while for the 2-to-1 case both handlers run.
                progressDialog.getmCancelBtn().removeActionListener(progressDialog.getCancelListener());
            }
            progressDialog.getmCancelBtn().addActionListener(cancelActionListener);
        }

        String initTitle = resMgmt.lookupMessage(this.getProgressDialogInit());
        progressDialog.setTitle(initTitle);
        progressDialog.setVisible(true);
    }

    @Override
    public void stop() {
        // The worker thread calls stop, so the hide and dispose are queued onto the Swing event
        // thread; the null check covers an init that returned early for an empty source list.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (null != progressDialog) {
                    progressDialog.setVisible(false);
                    progressDialog.dispose();
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        // Items are numbered from one for display: with itemsDone 0 and itemsInTotal 3, the title
        // key is formatted with "1" and "3".
        return resMgmt.getFormattedString(this.getProgressTitleKey(), new Object[]{Integer.toString(itemsDone + 1), Integer.toString(itemsInTotal)});
    }

    @Override
    protected String getMessage() {
        String parentFolderName;
        // A file the user picked is reported under the destination folder, and a file reached
        // inside a copied folder under its own parent. Example: copying folder A that holds b.txt
        // shows the destination's name for A and A's name for b.txt.
        if (srcFilesSet.contains(currentSrcFile)) {
            parentFolderName = this.destFolder.getDisplayName();
        } else {
            parentFolderName = this.currentSrcFile.getParent().getDisplayName();
        }

        // The three arguments fill the message key in order: the file's display name, the parent
        // name the file reports, and the folder chosen above.
        return resMgmt.getFormattedString(this.getProgressKey(), new String[]{currentSrcFile.getDisplayName(), currentSrcFile.getParentName(), parentFolderName});
    }

    @Override
    public int confirm(IFile srcFile) {

        // The prompt's answer goes straight back to the caller that asked about the existing file.
        String msg = resMgmt.getFormattedString("SendFile.AlreadyPresent.Message", new String[]{srcFile.getDisplayName()});
        return this.infoAndPrompt.displayYesYesToAllNoCancelPrompt(msg);
    }

    @Override
    public DialogType getType() {
        return DialogType.COPY_DIALOG;
    }

    /**
     * Get the String key that should be used for the progress message.
     *
     * @return String to use for the progress message
     */
    protected String getProgressKey() {
        // These protected hooks let a subclass supply its own resource keys without overriding
        // getTitle, getMessage or init.
        return SEND_PROGRESS_KEY;
    }

    /**
     * Get the key to be used on the getProgressTitle method
     *
     * @return String SEND_PROGRESS_TITLE_KEY
     */
    protected String getProgressTitleKey() {
        return SEND_PROGRESS_TITLE_KEY;
    }

    /**
     * Window title for the Window where we show the animation with the pulling message
     *
     * @return string {@link #COPY_PROGRESS_DIALOG_INIT}
     */
    protected String getProgressDialogInit() {
        return COPY_PROGRESS_DIALOG_INIT;
    }
}
