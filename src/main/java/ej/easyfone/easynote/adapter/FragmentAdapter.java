/*
 * Pager adapter that serves fragments from a list by position and labels pages from a parallel
 * title list.
 */
package ej.easyfone.easynote.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<String> mTitle;
    private List<Fragment> mFragmentList;

    public FragmentAdapter(FragmentManager fm,List<Fragment> fragmentList,List<String> title) {
        super(fm);
        mTitle = title;
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Page count comes from the titles, so the fragment list needs at least as many entries or
        // getItem fails with an index error.
        return mTitle.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }

}
