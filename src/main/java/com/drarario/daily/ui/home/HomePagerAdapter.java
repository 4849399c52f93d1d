/*
 * ViewPager adapter over a replaceable list of fragments. setFragments removes the old set from
 * the fragment manager before swapping in the new list. getItemPosition reports every page as
 * gone, so the pager rebuilds all pages after each swap.
 */
package com.drarario.daily.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    private ArrayList<Fragment> fragments;

    /**
     * This constructor leaves the list null, so setFragments must be called before the pager asks
     * for a count or an item.
     */
    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    public HomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
        // keeping the existing ones.
        return POSITION_NONE;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            // FragmentPagerAdapter finds existing fragments by a tag built from the container and
            // item id. The old fragments are removed and the transaction is executed at once,
            // before the new list is used; otherwise they would be found and reattached in place
            // of the new ones.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

}
