package unnamed;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * A linked record holding a fragment together with its animations.
 */
public final class FragmentRecord {

	// ============================================================================================
	// Members

	/**
	 * The fragment of this record.
	 */
	public Fragment fragment;

	/**
	 * Position value kept with the record; it is not used in this class.
	 */
	public int index;

	/**
	 * The record that follows this one.
	 */
	public FragmentRecord next;

	/**
	 * The record that comes before this one.
	 */
	FragmentRecord previous;
	
	/**
	 * The enter animation
	 */
	public int enterAnim;
	
	/**
	 * The exit animation
	 */
	public int exitAnim;
	
	/**
	 * Raw list, so element types are not checked.
	 */
	public ArrayList sharedElements;

}
