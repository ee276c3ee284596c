package com.fenvinor.writenovel.module.bookcontent.fragment;

import androidx.fragment.app.Fragment;

/**
 * The author's feed tab. No feed model exists in the app: an empty page.
 */
public class FeedListFragment extends Fragment {
}
