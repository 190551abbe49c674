/* Stand-in for github.chenupt.multiplemodel.viewpager.PagerModelManager (MultipleModel, not served by any registry):
 * the ordered list of (fragment, title) pages shown by a ModelPagerAdapter. */
package github.chenupt.multiplemodel.viewpager;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PagerModelManager {

	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final List<String> titles = new ArrayList<String>();

	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	public String getTitle(int position) {
		return titles.get(position);
	}

	public int getFragmentCount() {
		return fragments.size();
	}
}
