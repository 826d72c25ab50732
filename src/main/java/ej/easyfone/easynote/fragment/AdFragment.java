/*
 * Shows an ad screen whose root layout is stretched to at least the screen height minus a
 * title-bar dimension, with a rotating-image view given its picture at creation. The pause and
 * resume hooks only log.
 */
package ej.easyfone.easynote.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ej.easyfone.easynote.view.RotateAnimView;
import ej.easyjoy.easynote.text.cn.R;

import ej.easyfone.easynote.Utils.ScreenUtils;

public class AdFragment extends Fragment {

    private TextView moveLeftAdText;
    private RotateAnimView rotateAnimView;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is not attached here because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_ad,container,false);
        View rootLayout = rootView.findViewById(R.id.root_layout);

        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        int statusHeight = (int) getResources().getDimension(R.dimen.title_height);
        // Example: a 1920 px screen with a 144 px title dimension gives a 1776 px minimum height.
        rootLayout.setMinimumHeight(screenHeight-statusHeight);

        moveLeftAdText = rootView.findViewById(R.id.move_left_ad_text);
        rotateAnimView = rootView.findViewById(R.id.rotate_anim);
        rotateAnimView.setImageResource(R.mipmap.rotate_anim_img);
        return rootView;
    }

    @Override
    public void onPause() {
        // Fragment requires the super call, or it throws SuperNotCalledException.
        super.onPause();
        Log.i("AdFragment","onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("AdFragment","onResume");
    }
}
