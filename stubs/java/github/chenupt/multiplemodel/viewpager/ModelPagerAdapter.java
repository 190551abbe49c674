/* Stand-in for github.chenupt.multiplemodel.viewpager.ModelPagerAdapter (MultipleModel, not served by any registry):
 * a support FragmentPagerAdapter over the pages of a PagerModelManager; page titles are the given titles. */
package github.chenupt.multiplemodel.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ModelPagerAdapter extends FragmentPagerAdapter {

	private final PagerModelManager pagerModelManager;

	public ModelPagerAdapter(FragmentManager fm, PagerModelManager pagerModelManager) {
		super(fm);
		this.pagerModelManager = pagerModelManager;
	}

	@Override
	public Fragment getItem(int position) {
		return pagerModelManager.getItem(position);
	}

	@Override
	public int getCount() {
		return pagerModelManager.getFragmentCount();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pagerModelManager.getTitle(position);
	}
}
