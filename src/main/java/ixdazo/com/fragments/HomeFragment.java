/*
 * Inflates the home layout and asks the host to show its toolbar image. The cast throws if the
 * fragment is attached to anything other than HomeActivity.
 */
package ixdazo.com.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixdazo.com.R;
import ixdazo.com.activity.HomeActivity;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ((HomeActivity) getActivity()).setToolBarImage();
        return rootView;
    }
}
