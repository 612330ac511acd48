package com.hh.scan.fragment;

import androidx.fragment.app.Fragment;

/**
 * The page that MainActivity shows under tab 2 once request 101 is granted; it has no content of
 * its own.
 */
public class DiyFragment extends Fragment {
}
