/*
 * Supplies four pager pages in a fixed order: landing, scratch, scan and load. Each page is built
 * by its fragment's newInstance with two null arguments. FragmentPagerAdapter calls getItem only
 * for pages it has not created yet.
 */
package com.drabenia.apps.topime.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drabenia.apps.topime.fragments.LandingFragment;
import com.drabenia.apps.topime.fragments.LoadFragment;
import com.drabenia.apps.topime.fragments.ScanFragment;
import com.drabenia.apps.topime.fragments.ScratchFragment;

public class LandingPageAdapter extends FragmentPagerAdapter {
    public LandingPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        switch (position){
            case 0://Landing Page
                fragment = LandingFragment.newInstance(null,null);
                break;


            case 1://Scratch page
                fragment = ScratchFragment.newInstance(null,null);
                break;

            case 2://Scan page
                fragment = ScanFragment.newInstance(null,null);
                break;

            case 3://Load page
                fragment = LoadFragment.newInstance(null,null);
                break;

            // getCount returns 4, so this branch runs only for a position outside 0 to 3, and it
            // returns a scratch page.
            default://Scratch page
                fragment = ScratchFragment.newInstance(null,null);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {


        // Must match the cases above; a larger count would fill the extra pages with scratch
        // pages.
        return 4;
    }
}
