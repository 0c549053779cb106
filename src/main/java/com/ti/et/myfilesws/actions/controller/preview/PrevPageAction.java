/*
 * Steps the preview document back one card and broadcasts the resulting position to every listener
 * registered on the shared card iterator, this action among them. setCurrentWnd must supply a
 * document controller before a click does anything; until then a click only logs at FINER. Each
 * click shows a wait cursor and restores the default cursor in the finally block, even when a
 * native call throws.
 */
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
 * Our Implementation of a Previous slide Action. This action handles previous Slide and
 * All previous Page functionality
 * 
 *
 */
public class PrevPageAction extends MyFilesBaseAbstractAction implements
        PreviewNextPrevCardListener {

    private static final Logger LOG = Logger.getLogger(PrevPageAction.class.getName());
    private static final long serialVersionUID = 1L;
    /*
     * The current slide document window
     */
    private DocController mWnd;
    private MyFilesApplication mApp;
    
    /**
     * Shared iterator; firing an event through it notifies the listeners registered on it,
     * including this action.
     */
    private PreviewNextPrevCardIterator mIterator;
    

    /**
     * Constructor
     * 
     * @param resMgr
     *            Resource manager
     * @param resPrefix
     *            Resource prefix
     * @param mIterator
     *            the previous slide iterator listener
     */
    public PrevPageAction(MyFilesApplication app, IResourceManagement resMgr,
            String resPrefix, PreviewNextPrevCardIterator mIterator) {
        super(resMgr, resPrefix);
        mApp = app;
        this.mIterator = mIterator;
        // Self-registration lets this action receive its own fired events, so its enabled state
        // can follow the card it has just moved to.
        mIterator.addPreviewNextPrevCardListener(this);
    }

    /**
     * Invoked when an action occurs.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
        	mApp.getParentApp().setWaitCursor();
            if (null != mWnd) {
                // Command 2001 goes to the native document before the properties are read, so the
                // counts read afterwards describe the position after the move.
                ApplWrapper.DoCommand(mWnd.getExecContext().getId(), 2001, 0);
                // Property 1 is stored as the total and property 4 as the current card, in the
                // same order as the next-page action.
                int totalCards = DocProperty.getProperty(mWnd
                        .getExecContext().getId(), 1);

                int currentCard = DocProperty.getProperty(mWnd.getExecContext()
                        .getId(), 4);

                PreviewNextPrevCardEvent evt = new PreviewNextPrevCardEvent(
                        e.getSource(), e.getID(), currentCard, totalCards);

                mIterator.firePreviewNextPrevCardListener(evt);
            } else {
                LOG.finer("the current Document is null so cannot perform previows action");
            }

        } catch (Exception ex) {
            // Any failure in the native calls is logged at SEVERE and swallowed, so no event is
            // fired for that click.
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
        // Card 1 is treated as the first card. Card 3 of 5 enables the action; card 1 of 5
        // disables it because there is nothing before it.
        setEnabled(e.getCurrentCard() > 1);
    }

}
