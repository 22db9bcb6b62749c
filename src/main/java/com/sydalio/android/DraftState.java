/*
 * Mutable boolean flag, false by default, that StringsUpdater reads to switch request building
 * into draft mode.
 */
package com.sydalio.android;

public class DraftState {

	public boolean draft = false;

	public boolean getDraft() {
		return draft;
	}

	public DraftState() {
	}

	public DraftState(boolean draft) {
		this.draft =  draft;
	}

	public void setDraft(boolean draft) {
		this.draft =  draft;
	}


}
