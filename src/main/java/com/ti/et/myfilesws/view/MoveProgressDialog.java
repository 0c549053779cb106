/*
 * Runs every step of the copy progress dialog unchanged and differs only in the dialog type it
 * reports and the message keys it looks up.
 */
package com.ti.et.myfilesws.view;

/**
 * Move progress dialog and prompter: the copy dialog with the move wording.
 */
class MoveProgressDialog extends CopyProgressDialog
{
	private static final String MOVE_PROGRESS_DIALOG_INIT = "MoveFile.Progress.PrepPhase.Title";
	private static final String MOVE_PROGRESS_TITLE_KEY = "MoveFile.Progress.Title";
	private static final String MOVE_PROGRESS_KEY = "MoveFile.Progress.Message";

	/**
	 * Reported as the move dialog so callers can tell it from the copy dialog.
	 */
	@Override
	public DialogType getType()
	{
		return DialogType.MOVE_DIALOG;
	}

	@Override
	protected String getProgressKey()
	{
		return MOVE_PROGRESS_KEY;
	}

	@Override
	protected String getProgressTitleKey()
	{
		return MOVE_PROGRESS_TITLE_KEY;
	}

	@Override
	protected String getProgressDialogInit()
	{
		return MOVE_PROGRESS_DIALOG_INIT;
	}
}
