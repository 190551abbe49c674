/* Stand-in for com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended
 * (not served by any registry): replaces the first fragment by the second in the container, with an
 * animated transition, and puts the change on the back stack (popBackStack shows the first again). */
package com.desarrollodroide.libraryfragmenttransactionextended;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;

public class FragmentTransactionExtended {

	private final FragmentTransaction fragmentTransaction;
	private final Fragment secondFragment;
	private final int containerId;

	public FragmentTransactionExtended(Context context, FragmentTransaction fragmentTransaction,
			Fragment firstFragment, Fragment secondFragment, int containerId) {
		this.fragmentTransaction = fragmentTransaction;
		this.secondFragment = secondFragment;
		this.containerId = containerId;
	}

	/** Every transition number is shown as a cross-fade. */
	public void addTransition(int transitionType) {
		fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out,
				android.R.animator.fade_in, android.R.animator.fade_out);
	}

	public int commit() {
		fragmentTransaction.replace(containerId, secondFragment);
		fragmentTransaction.addToBackStack(null);
		return fragmentTransaction.commit();
	}
}
