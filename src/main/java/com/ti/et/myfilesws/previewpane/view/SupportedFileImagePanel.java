/*
 * Shows a file preview as a card layout that switches between a viewer card (previous and next
 * arrow buttons around a framed image area), a loading card (an indeterminate progress bar sized
 * to the card resolution) and a message card. The constructor stores its collaborators and then
 * builds the actions, the image area and the cards in that order, because each step uses what the
 * one before created. The panel opens on the loading card. setCardViewer puts a viewer in the
 * image area and switches to it, setProgressBarValue turns the bar into a percentage bar, and
 * showMessageCard replaces it with text. Left and right arrow keys run the same page actions as
 * the buttons, both sharing one iterator, and focus changes add or drop a highlight border.
 */
package com.ti.et.myfilesws.previewpane.view;

import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.actions.controller.preview.NextPageAction;
import com.ti.et.myfilesws.actions.controller.preview.PrevPageAction;
import com.ti.et.myfilesws.previewpane.controller.PreviewFocusManager;
import com.ti.et.myfilesws.previewpane.controller.PreviewNextPrevCardIterator;
import com.ti.et.myfilesws.previewpane.controller.PreviewOpenFileMouseListener;
import com.ti.et.myfilesws.previewpane.controller.PreviewPopupMouseListener;
import com.ti.et.phoenix.app.CardResolution;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel to hold image preview and error message Panel (Card Layout to switch
 * between the images and messages), Next and Previous page action buttons.
 */
public class SupportedFileImagePanel extends JPanel implements KeyListener,
        FocusListener
{
    private static final long serialVersionUID = 7876224409736936588L;
    private static final Logger LOG = Logger.getLogger(SupportedFileImagePanel.class.getName());

    /**
     * Holds the current viewer in its centre, inside an empty titled frame, and takes the
     * open-file and popup mouse listeners.
     */
    private JPanel mImagePanel;

    private JButton mLeftArrow;
    private JButton mRightArrow;

    private PrevPageAction prevPageAction;
    private NextPageAction nextPageAction;

    private IResourceManagement resourceManagement;
    private JProgressBar mProgressBar;

    private JPanel mProgressBarPanel;
    private JPanel mArrowsAndScreenPanel;

    /**
     * Card names; each must match the name used when its card is added, or show() switches
     * nothing.
     */
    public static final String CARDVIEER_CARD = "cardViewer";

    public static final String PROGRESS_CARD = "progress";

    public static final String MESSAGE_CARD = "message";

    public static final String STATIC_IMAGE = "static_image";

    /**
     * The viewer shown in the image area; null until setCardViewer is first called.
     */
    private TIDocumentDesktopViewer mCardViewer;
    private PreviewMsgPanel mMessagePanel;

    private PreviewOpenFileMouseListener mMouseListener;
    private PreviewNextPrevCardIterator mIterator;
    private PreviewPopupMouseListener mPopupListener;

    private MyFilesApplication mApp;
    private JPanel mCardViewerPanel;

    private PreviewFocusManager mPreviewFocusManager;

    /**
     * A panel consisting of the MessaeDialog is not visible when we open panel
     * card. This creates this panel.
     * @param resourceManagement
     *            object to help in getting resource bundle information.
     */
    public SupportedFileImagePanel(IResourceManagement resourceManagement,
            PreviewOpenFileMouseListener listener,
            PreviewPopupMouseListener popupListener, MyFilesApplication app,
            PreviewFocusManager pfm)
    {
        this.resourceManagement = resourceManagement;
        mMouseListener = listener;
        this.mPopupListener = popupListener;
        this.mApp = app;
        this.mPreviewFocusManager = pfm;
        // init runs only after every field above is set, because the actions, cards and listeners
        // it builds read them.
        init();
        setOpaque(false);
    }

    /**
     * Initialize the panel used in displaying images.
     */
    private void init()
    {
        // The card layout is installed first; layoutComponents and every show method cast
        // getLayout() to CardLayout.
        setLayout(new CardLayout());
        // Focusable so the panel itself can receive the arrow key events handled in keyPressed.
        setFocusable(true);

        // Created before initPrevNextActions, since both page actions are given this same
        // iterator.
        mIterator = new PreviewNextPrevCardIterator();
        // created and added the buttons
        initPrevNextActions();

        // Create The Screen Panel
        initScreenPanel();

        // Create the Different Panels to hold in the Card Layout.
        initCardLayoutComponents();

        // Add the Panels to the Card Layout based on different states.
        layoutComponents();

        // The popup listener ends up on both this panel and the image area, so a right click on
        // either reaches it.
        addListeners();
    }

    private void addListeners()
    {
        addFocusListener(this);
        addKeyListener(this);
        addMouseListener(mPopupListener);
    }

    /**
     * Show the progress card and repaint the panel.
     */
    private void layoutComponents()
    {
        // CardLayout starts on the first card added, the viewer card; this switches to the loading
        // card so a new panel shows progress until a viewer arrives.
        CardLayout cl = (CardLayout) (getLayout());
        cl.show(this, PROGRESS_CARD);
        repaint();
    }

    /**
     * Initialize the left and right arrows.
     */
    private void initPrevNextActions()
    {
        prevPageAction = new PrevPageAction(mApp, resourceManagement,
                "action.myfiles.prevPage", mIterator);
        nextPageAction = new NextPageAction(mApp, resourceManagement,
                "action.myfiles.nextPage", mIterator);
        mLeftArrow = new JButton(prevPageAction);
        mRightArrow = new JButton(nextPageAction);
        // Icon-sized 20x20 buttons; the text is cleared because a JButton built from an action
        // shows the action's name.
        mLeftArrow.setPreferredSize(new Dimension(20, 20));
        mRightArrow.setPreferredSize(new Dimension(20, 20));
        mLeftArrow.setText("");
        mRightArrow.setText("");

    }

    /**
     * Image Panel Initialization.
     */
    private void initScreenPanel()
    {
        mImagePanel = new JPanel();
        mImagePanel.setOpaque(false);

        mImagePanel.setLayout(new BorderLayout());
        // An empty title leaves only the frame of the titled border drawn.
        mImagePanel.setBorder(new TitledBorder(""));
        mImagePanel.addMouseListener(mMouseListener);
        mImagePanel.addMouseListener(mPopupListener);
    }

    /**
     * Each card has a panel, some have error messages and progress bar. Some
     * have only Left and Right arrows and image.
     * @see {@link #CARDVIEER_CARD}
     * @see {@link #MESSAGE_CARD}
     * @see {@link #PROGRESS_CARD}
     */
    private void initCardLayoutComponents()
    {
        mCardViewerPanel = new JPanel(new BorderLayout());
        mCardViewerPanel.setOpaque(false);
        // Arrow and image panel details.
        mArrowsAndScreenPanel = new JPanel(new GridBagLayout());
        mArrowsAndScreenPanel.setOpaque(false);
        // Grid: left arrow at column 0, row 2; image at columns 1-3, rows 0-2; right arrow at
        // column 4, row 2. The constraints object is reused, so each later field change carries
        // over to the following add.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.NONE;
        mArrowsAndScreenPanel.add(mLeftArrow, gbc);

        gbc.gridwidth = 3;
        gbc.gridheight = 3;
        gbc.gridx = 1;
        gbc.gridy = 0;

        gbc.fill = GridBagConstraints.BOTH;
        mArrowsAndScreenPanel.add(mImagePanel, gbc);

        // Width, height and fill are put back to single-cell, no-fill values so the right arrow
        // isn't stretched like the image.
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 4;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        mArrowsAndScreenPanel.add(mRightArrow, gbc);

        // PAGE_START keeps the arrows and image at the top at their preferred height instead of
        // stretching them over the whole card.
        mCardViewerPanel.add(mArrowsAndScreenPanel, BorderLayout.PAGE_START);

        // Card 1.
        add(mCardViewerPanel, CARDVIEER_CARD);

        // Card 2
        mProgressBarPanel = new JPanel();
        mProgressBarPanel.setLayout(new BoxLayout(mProgressBarPanel,
                BoxLayout.Y_AXIS));
        mProgressBarPanel.setOpaque(false);

        // The loading card takes the same size as the card screen, so switching cards doesn't
        // resize the pane.
        CardResolution cardResolution = ApplWrapper.getCardResolution();
        mProgressBarPanel.setPreferredSize(new Dimension(cardResolution
                .getWidth(), cardResolution.getHeight()));

        // The 0-100 range is only used once setProgressBarValue makes the bar determinate; until
        // then it animates.
        mProgressBar = new JProgressBar(0, 100);
        mProgressBar.setString(resourceManagement
                .lookupMessage("preview.message.loadingDocument"));
        mProgressBar.setStringPainted(true);
        mProgressBar.setIndeterminate(true);
        // Preferred, minimum and maximum sizes are all the card width by 20, so the vertical box
        // layout neither stretches nor shrinks the bar.
        mProgressBar.setPreferredSize(new Dimension(cardResolution.getWidth(),
                20));
        mProgressBar.setMinimumSize(new Dimension(cardResolution.getWidth(), 20));
        mProgressBar.setMaximumSize(new Dimension(cardResolution.getWidth(), 20));

        // Vertical offset above the progress bar
        mProgressBarPanel.add(Box.createVerticalStrut(120));
        mProgressBarPanel.add(mProgressBar);

        add(mProgressBarPanel, PROGRESS_CARD);

        // Card 3.
        mMessagePanel = new PreviewMsgPanel("", mApp);
        // Not focusable, so focus stays on this panel and the arrow keys keep working while a
        // message shows.
        mMessagePanel.setFocusable(false);
        add(mMessagePanel, MESSAGE_CARD);

    }

    /**
     * @return the mArrowsAndScreenPanel
     */
    public JPanel getmArrowsAndScreenPanel()
    {
        return mArrowsAndScreenPanel;
    }

    /**
     * @param mCardViewer
     *            : layout which has the images and icons.
     */
    public void setCardViewer(TIDocumentDesktopViewer mCardViewer)
    {
        // A previous viewer is taken out of the image panel, so the new one is its only viewer.
        if (this.mCardViewer != null)
        {
            mImagePanel.remove(this.mCardViewer);
        }
        this.mCardViewer = mCardViewer;
        // CENTER makes the viewer fill the framed image area; the viewer card is then shown
        // whether or not this viewer replaced another.
        mImagePanel.add(this.mCardViewer, BorderLayout.CENTER);
        ((CardLayout) getLayout()).show(this, CARDVIEER_CARD);

    }

    /**
     * @param value
     *            : current value to set in the progressBar.
     */
    public void setProgressBarValue(int value)
    {
        try
        {
            // The first value switches the bar from animation to a filled percentage, e.g. 40
            // draws it 40% full with the loading text.
            mProgressBar.setIndeterminate(false);
            mProgressBar.setValue(value);
        }
        catch (RuntimeException e)
        {
            // A failure is logged and not rethrown, so the repaint below still runs.
            LOG.log(Level.SEVERE, e.getMessage(), e);
        }

        // Paints the bar at once rather than queueing a repaint, so the new value appears while
        // the calling code keeps working.
        mProgressBar.paintImmediately(mProgressBar.getVisibleRect());

    }

    @Override
    public void keyPressed(KeyEvent e)
    {

        int intKey = e.getKeyCode();
        // The key event's source and id are passed on with a null command, so the actions see the
        // key event's source.
        ActionEvent ae = new ActionEvent(e.getSource(), e.getID(), null);

        switch (intKey)
        {
            // Keypad and main arrow keys act alike; a disabled action isn't run, so the keys can't
            // page past where the buttons stop.
            case KeyEvent.VK_KP_LEFT:
            case KeyEvent.VK_LEFT:
            {
                LOG.finer("Left key pressed");
                if (prevPageAction.isEnabled())
                {
                    prevPageAction.actionPerformed(ae);
                }
            }
                break;
            case KeyEvent.VK_KP_RIGHT:
            case KeyEvent.VK_RIGHT:
            {
                LOG.finer("Right key pressed");
                if (nextPageAction.isEnabled())
                {
                    nextPageAction.actionPerformed(ae);
                }
            }
                break;

            default:
                break;
        }

    }

    @Override
    public void keyReleased(KeyEvent event)
    {
        // Key releases are only logged.
        LOG.finer("keyReleased " + event.getKeyChar());

    }

    @Override
    public void keyTyped(KeyEvent event)
    {
        // Typed keys are only logged.
        LOG.finer("keyTyped " + event.getKeyChar());

    }

    public PrevPageAction getPrevPageAction()
    {
        return prevPageAction;
    }

    public NextPageAction getNextPageAction()
    {
        return nextPageAction;
    }

    /**
     * @return the mProgressBar
     */
    public JProgressBar getProgressBar()
    {
        return mProgressBar;
    }

    /**
     * Show the progress bar.
     */
    public void showProgressBar()
    {
        ((CardLayout) getLayout()).show(this, PROGRESS_CARD);
    }

    /**
     * Shows the card added under STATIC_IMAGE; without one the current card stays.
     */
    public void showStaticImage()
    {
        ((CardLayout) getLayout()).show(this, STATIC_IMAGE);
    }

    /**
     * @param msg
     *            : shows a simple message card.
     */
    public void showMessageCard(String msg)
    {
        // The text is set before the card switch so the old message never shows.
        mMessagePanel.updateMsg(msg);
        ((CardLayout) getLayout()).show(this, MESSAGE_CARD);
    }

    public PreviewNextPrevCardIterator getIterator()
    {
        return mIterator;
    }

    @Override
    public void focusGained(FocusEvent event)
    {
        LOG.finer("Focus Gained on SupportedFileImagePanel");
        // A line border in the look-and-feel highlight colour marks focus; focusLost removes it.
        setBorder(new LineBorder(UIManager.getColor("textHighlight")));
        mPreviewFocusManager.setCurrentFocusedComponent(null);
    }

    @Override
    public void focusLost(FocusEvent event)
    {
        LOG.finer("Focus Lost on SupportedFileImagePanel");
        // A null border drops the focus highlight added in focusGained.
        setBorder(null);

    }

}
