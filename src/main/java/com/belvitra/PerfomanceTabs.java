package com.belvitra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The "progress" screen: Testwise's chart of the user's results as its content.
 */
public class PerfomanceTabs extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.perfomance_tabs, container, false);
        // A restored fragment manager brings Testwise back by itself.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.perfomance_frame, new Testwise()).commit();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.drawer_progress_title));
    }
}
