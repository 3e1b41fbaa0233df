/*
 * Builds a two-tab screen: on first inflation it creates a ViewPager whose adapter serves a
 * LabelsFragment at position 0 and a LabelsOfDateFragment at position 1, then links a TabLayout to
 * that pager. The adapter is an inner class that stores each page in the outer labelFrag and
 * dateFrag fields, so each page is created once per ChoiceOfSign instance and reused after that.
 * Tab captions come from getPageTitle through setupWithViewPager.
 */
package com.talnefen.compatibilityofhoroscopes.Project.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnefen.compatibilityofhoroscopes.R;

public class ChoiceOfSign extends Fragment {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    View rootview;
    Fragment dateFrag;
    Fragment labelFrag;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view, adapter and tabs are built only once per instance; later calls return the same
        // view with its pager already set up.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.choice_of_sign, container, false);

            // The child fragment manager ties the page fragments to this fragment rather than to
            // the activity.
            mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

            mViewPager = rootview.findViewById(R.id.container);
            mViewPager.setAdapter(mSectionsPagerAdapter);

            TabLayout tabLayout = rootview.findViewById(R.id.tabs);
            // setupWithViewPager creates one tab per adapter page and takes each tab's label from
            // getPageTitle.
            tabLayout.setupWithViewPager(mViewPager);
        }
        return rootview;
    }

    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions outside 0..1 fall to default and return null; getCount keeps the pager
            // inside that range.
            switch (position) {
                case 0:
                    if (labelFrag == null) {
                        labelFrag = new LabelsFragment();
                    }
                    fragment = labelFrag;
                    break;
                case 1:
                    if (dateFrag == null) {
                        dateFrag = new LabelsOfDateFragment();
                    }
                    fragment = dateFrag;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the number of positions handled in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "Выбор знака";
                    break;
                case 1:
                    title = "Поиск по дате";
                    break;
                default:
                    break;
            }
            return title;
        }
    }
}
