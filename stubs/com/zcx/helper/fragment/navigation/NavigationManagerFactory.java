/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: builds the
 * NavigationManager that shows a screen's fragments as the pages of a ViewPager.
 */
package com.zcx.helper.fragment.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class NavigationManagerFactory {

    public static NavigationManager<Fragment> createV4Pager(FragmentActivity activity, ViewPager pager) {
        return new PagerManager(activity, pager);
    }

    private static class PagerManager extends NavigationManager<Fragment> {

        private final ViewPager pager;
        private final FragmentPagerAdapter adapter;
        private final List<Class> classes = new ArrayList<>();

        PagerManager(FragmentActivity activity, ViewPager viewPager) {
            pager = viewPager;
            adapter = new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return getFragment(position);
                }

                @Override
                public int getCount() {
                    return classes.size();
                }
            };
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    notifyChange(position);
                }
            });
        }

        private Fragment getFragment(int position) {
            Class c = classes.get(position);
            Fragment fragment = tempList.get(c);
            if (fragment == null) {
                try {
                    fragment = (Fragment) c.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                tempList.put(c, fragment);
                notifyDataSetChanged();
            }
            return fragment;
        }

        private void notifyChange(int position) {
            if (o != null) {
                o.onNavigationChange(getFragment(position), position);
            }
        }

        @Override
        public NavigationManager<Fragment> addFragment(Class... c) {
            for (Class item : c) {
                if (!tempList.containsKey(item)) {
                    tempList.put(item, null);
                    classes.add(item);
                }
            }
            notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            return this;
        }

        // The ViewPager restores its own page from the view state after onCreate, so the caller
        // is always asked to show its start page.
        @Override
        public boolean show(Bundle savedInstanceState) {
            return false;
        }

        @Override
        public void show(Class<? extends Fragment> c) {
            show(classes.indexOf(c));
        }

        private void show(int position) {
            if (position < 0 || position >= classes.size()) {
                return;
            }
            if (pager.getCurrentItem() == position) {
                notifyChange(position);
            } else {
                pager.setCurrentItem(position);
            }
        }
    }
}
