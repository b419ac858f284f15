package com.belvitra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The resources screen: ReferenceTab's list as its content. ReferenceTab finds its list through
 * the activity, which works because this fragment's view is in the activity's hierarchy.
 */
public class ReferLaterTabs extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refer_later_tabs, container, false);
        // A restored fragment manager brings ReferenceTab back by itself.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.refer_later_frame, new ReferenceTab()).commit();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.drawer_resources_title));
    }
}
