package com.bradazo;

/**
 * Interface for views which can show or hide progress
 * 
 * 
 */
public interface IProgressView {
	/**
	 * This method allows to show or hide some progress
	 * 
	 * @param aShow
	 *            true to show, false to hide
	 */
	public void showHide(boolean aShow);
}
