/*
 * Feeds a ViewPager from a list of already-built BaseFragment instances: position n returns the
 * nth list element, and the page count is the list size.
 */
package xxd.pj;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TDHomePageInfoFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragmentMap = new ArrayList<>();

    public TDHomePageInfoFragmentAdapter(FragmentManager fm,ArrayList<BaseFragment> fragmentMap) {
        super(fm);
        this.fragmentMap=fragmentMap;

    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    /**
     * Returns the existing instance rather than creating a new one, so a position outside 0 to
     * size-1 throws IndexOutOfBoundsException.
     */
    private Fragment createFragment(int position) {
        BaseFragment fragment;
        fragment=fragmentMap.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragmentMap.size();
    }

}
