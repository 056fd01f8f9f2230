package com.pribedor.android.ui.fragment;

/**
 * Base of the five main tabs that MainPagerAdapter shows in RootActivity (feed, bookmarks,
 * contacts, notifications, settings); FragmentNavigator.getFragmentByTag creates them.
 */
public abstract class BaseMainFragment extends BaseFragment {
}
