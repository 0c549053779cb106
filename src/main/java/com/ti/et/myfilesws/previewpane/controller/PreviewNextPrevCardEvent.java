/*
 * Event that tells listeners the position within a set of preview cards, for example card 2 of 5,
 * so they can update next/previous arrows.
 */
package com.ti.et.myfilesws.previewpane.controller;

import java.awt.AWTEvent;

public class PreviewNextPrevCardEvent extends AWTEvent {

	private int mCurrentCard;
	private int mTotalCards;

	private static final long serialVersionUID = 5298536590002102160L;

	/**
	 * Stores both numbers as given; it does not check that the current card lies within the total.
	 */
	public PreviewNextPrevCardEvent(Object obj, int eventID, int currentCard,
			int totalCards) {
		super(obj, eventID);
		mCurrentCard = currentCard;
		mTotalCards = totalCards;
	}
	
	public int getCurrentCard() {
		return mCurrentCard;
	}
	
	public int getTotalCards() {
		return mTotalCards;
	}

}
