package com.ti.et.myfilesws.actions.controller.preview;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.MyFilesBaseAbstractAction;
import com.ti.et.myfilesws.previewpane.controller.PreviewNextPrevCardEvent;
import com.ti.et.myfilesws.previewpane.controller.PreviewNextPrevCardIterator;
import com.ti.et.myfilesws.previewpane.controller.PreviewNextPrevCardListener;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Our Implementation of a Next slide Action. This action handles next Slide and
 * All next Page functionality
 * 
 *
 */
public class NextPageAction extends MyFilesBaseAbstractAction implements
        PreviewNextPrevCardListener {

    private static final Logger LOG = Logger.getLogger(NextPageAction.class.getName());
    private static final long serialVersionUID = 1L;
    /*
     * The current slide document window
     */
    private DocController mWnd;
    private PreviewNextPrevCardIterator mIterator;
    private MyFilesApplication mApp;

    /**
     * Constructor
     * 
     * @param resMgr
     *            Resource manager
     * @param resPrefix
     *            Resource prefix
     * @param nextCardIterator
     *            the next slide iterator listener
     */
    public NextPageAction(MyFilesApplication app, IResourceManagement resMgr,
            String resPrefix, PreviewNextPrevCardIterator nextCardIterator) {
        super(resMgr, resPrefix);
        mApp = app;
        mIterator = nextCardIterator;
        // Registering here lets the action receive arrow updates from the shared iterator for as
        // long as it exists.
        nextCardIterator.addPreviewNextPrevCardListener(this);
    }

    /**
     * Invoked when an action occurs.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The wait cursor is set inside the try so the finally block always restores the default
        // cursor, even when the native command or a property read throws.
        try {
        	mApp.getParentApp().setWaitCursor();
            if (null != mWnd) {
                // The page is advanced first so the card index read next reflects the new
                // position; reading before the command would report the old page.
                ApplWrapper.DoCommand(mWnd.getExecContext().getId(), 2002, 0);
                // Property 1 is read as the total and property 4 as the current card.
                int totalCards = DocProperty.getProperty(mWnd
                        .getExecContext().getId(), 1);

                int currentCard = DocProperty.getProperty(mWnd.getExecContext()
                        .getId(), 4);

                PreviewNextPrevCardEvent evt = new PreviewNextPrevCardEvent(
                        e.getSource(), e.getID(), currentCard, totalCards);

                // Listeners, including this action, get the new position and update their enabled
                // state from it.
                mIterator.firePreviewNextPrevCardListener(evt);
            } else {
                // Until setCurrentWnd supplies a document the action does nothing beyond logging.
                LOG.finer("the current Document is null so cannot perform next action");
            }

        } catch (Exception ex) {
            LOG.log(Level.SEVERE, ex.getMessage(), ex);
        } finally {
        	mApp.getParentApp().setDefaultCursor();
        }
    }

    /**
     * Set the current document controller
     * 
     * @param wnd
     *            current document controller
     */
    public void setCurrentWnd(DocController wnd) {
        this.mWnd = wnd;
    }

    @Override
    public void upateArrows(PreviewNextPrevCardEvent e) {
        // Enabled on every card except the last; for example card 3 of 3 disables it and card 2 of
        // 3 enables it.
        boolean retVal = e.getCurrentCard() != e.getTotalCards();
        setEnabled(retVal);
    }

}
