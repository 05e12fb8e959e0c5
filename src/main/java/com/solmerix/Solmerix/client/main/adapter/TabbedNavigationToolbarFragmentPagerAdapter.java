/*
 * Keeps pages in two parallel public lists that addPage appends to together, so a page added
 * without a title gets an empty one. The pager reads its count and fragments from these lists;
 * this class does not notify it of later additions.
 */
package com.solmerix.Solmerix.client.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of pages: page i is {@code fragments.get(i)}, titled {@code titles.get(i)}
 * (an empty title when no title was added for it).
 */
public class TabbedNavigationToolbarFragmentPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabbedNavigationToolbarFragmentPagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT the shown page is marked through setUserVisibleHint,
        // rather than by limiting the other pages' lifecycle.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addPage(Fragment fragment) {
        fragments.add(fragment);
        titles.add("");
    }

    public void addPage(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Guards the index because titles is public and could be shorter than fragments; a missing
        // title reads as empty.
        return position < titles.size() ? titles.get(position) : "";
    }
}
