/*
 * Confirms a delete with the user and shows a progress dialog while the files are deleted.
 * configure stores the selected files. confirm builds a single-file or multi-file question whose
 * wording changes when the first file's device has a recycle bin, and init then shows an animation
 * chosen by that device's type. getTitle and getMessage give each item's text during the run, and
 * stop hides and disposes the dialog on the Swing event thread.
 */
package com.ti.et.myfilesws.view;

import com.ti.et.fileManagement.exports.IFile;

import java.util.EnumMap;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Delete progress dialog
 */
class DeleteProgressDialog extends MyFilesProgressDialog {

    /** source files */
    private IFile[] srcFiles;
    /**
     * While true, confirm skips the prompt and returns 1 for any non-empty selection.
     */
    private boolean quiet = false;
    private static final String DELETE_RECYCLE_CONFIRMATION_SINGLE = "DeleteFile.Recycle.Confirmation";
    private static final String DELETE_RECYCLE_CONFIRMATION_MULTIPLE = "DeleteFile.Recycle.ConfirmationMultiple";
    private static final String DELETE_CONFIRMATION_SINGLE = "DeleteFile.Confirmation";
    private static final String DELETE_CONFIRMATION_MULTIPLE = "DeleteFile.ConfirmationMultiple";
    private static final String DELETE_PROGRESS_TITLE = "DeleteFile.Progress.Title";
    private static final String DELETE_PROGRESS_MESSAGE = "DeleteFile.Progress.Message";
    private static final String DELETE_ANIMATION_ON_HH = "phx_delete_animation.gif";
    private static final String DELETE_ANIMATION_ON_COMPUTER = "phx_delete_animation_on_computer.gif";

    @Override
    public void configure(EnumMap<DialogSettings, Object> map) {
        super.configure(map);
        // Only SRC_FILES is read; confirm and init index this array without a null check, so the
        // setting must be present.
        this.srcFiles = (IFile[]) map.get(MyFilesProgressDialog.DialogSettings.SRC_FILES);
    }

    /**
     * Ask the user to confirm the deletion.
     *
     * @return 1 to go on with the deletion, 0 otherwise
     */
    @Override
    public int confirm(IFile file) {

        // The file argument is not used; the answer depends only on the configured selection, so
        // an empty array returns 0 before any prompt.
        if (srcFiles.length <= 0) {
            return 0;
        }

        if (!quiet) {
            String msg;
            boolean recycleBinAvailable = false;

            // A file without a device gets the wording without the recycle bin.
            if (null != srcFiles[0].getDevice()) {
                recycleBinAvailable = srcFiles[0].getDevice().isRecycleBinAvailable();
            }

            // Only a single file is named in the question; for several files the multiple-file key
            // is looked up without arguments.
            if (1 == srcFiles.length) {
                String key = DELETE_CONFIRMATION_SINGLE;
                if (recycleBinAvailable) {
                    key = DELETE_RECYCLE_CONFIRMATION_SINGLE;
                }
                msg = resMgmt.getFormattedString(key, new String[]{srcFiles[0].getDisplayName()});
            } else {
                String key = DELETE_CONFIRMATION_MULTIPLE;
                if (recycleBinAvailable) {
                    key = DELETE_RECYCLE_CONFIRMATION_MULTIPLE;
                }
                msg = resMgmt.lookupMessage(key);
            }
            // Any answer other than 0 from the yes/no warning stops the delete.
            if (0 != infoAndPrompt.displayYesNoWarning(msg)) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    protected String getTitle() {
        return resMgmt.lookupMessage(DELETE_PROGRESS_TITLE);
    }

    @Override
    protected String getMessage() {

        // Swing renders label text that starts with <html> as HTML, so the div keeps the message
        // left aligned.
        return ("<html><div align='left'>"
                + resMgmt.getFormattedString(DELETE_PROGRESS_MESSAGE,
                new String[]{currentSrcFile.getDisplayName()}) + "</div></html>");
    }

    @Override
    public void init() {

        progressDialog = createProgressDialog(parentFrame, true);

        String initTitle = resMgmt.lookupMessage(DELETE_PROGRESS_TITLE);
        progressDialog.setTitle(initTitle);

        String gifname;
        // When deleteFiles drives this class, init follows a confirm that returned 1, which this
        // confirm does only for a non-empty array, so srcFiles[0] exists. Device type 1 gets the
        // computer animation and every other type gets the other one.
        if (srcFiles[0].getDevice().getDeviceType() == 1) {
            gifname = DELETE_ANIMATION_ON_COMPUTER;
        } else {
            gifname = DELETE_ANIMATION_ON_HH;
        }
        ImageIcon delAnim = resMgmt.createImageIcon(gifname);

        progressDialog.setImage(delAnim);
        progressDialog.setSize(400, 300);
        progressDialog.setCancelable(true);
        progressDialog.setVisible(true);
    }

    @Override
    public void stop() {
        // The worker thread calls stop, so the hide and dispose are queued onto the Swing event
        // thread; progressDialog is still null if init never ran.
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
    protected DialogType getType() {
        return DialogType.DELETE_DIALOG;
    }
}
