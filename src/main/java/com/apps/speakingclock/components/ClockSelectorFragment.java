/*
 * Lets the user page through the clock-face drawables one at a time and pick one. On attach it
 * takes the host as the selection callback and injects preferences. Once the activity exists, it
 * restores the saved position, shows that image and wires the arrows and the select button. The
 * arrows step a shared position index and re-render, and selecting saves the index and hands the
 * drawable id back to the host. View bindings are made in onCreateView and released in
 * onDestroyView.
 */
package com.apps.speakingclock.components;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apps.speakingclock.Constants;
import com.apps.speakingclock.R;
import com.apps.speakingclock.preferences.Preferences;

import javax.inject.Inject;

public class ClockSelectorFragment extends Fragment {

    @BindView(R.id.display_image)
    ImageView displayImage;
    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    @BindView(R.id.select_button)
    Button selectButton;

    @Inject
    Preferences preferences;

    private Unbinder unbinder;
    private ClockSelectorCallback clockSelectorCallback;
    /**
     * Index into Constants.drawables; onActivityCreated replaces it with the saved position before
     * any image is shown.
     */
    private int showingPosition = -1;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.clock_selector_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast comes before injection, so a host that is not a ClockSelectorCallback skips the
        // injection step too; the application context must be a MyApplication.
        try {
            clockSelectorCallback = (ClockSelectorCallback) context;
            ((MyApplication) context.getApplicationContext()).getAppComponent().inject(this);
        } catch (ClassCastException e) {
            // do nothing
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist; the saved position decides the first
        // image and which arrows show.
        showingPosition = preferences.getSelectedClockPosition();

        loadImages();
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousImage();
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextImage();
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save the position of the last shown clock drawable
                preferences.setSelectedClockPosition(showingPosition);
                // The index is stored before the host is told, since MainActivity's handler calls
                // onBackPressed and leaves this screen.
                clockSelectorCallback.selectedClockDrawable(Constants.drawables[showingPosition]);
            }
        });
    }

    /**
     * Shows the drawable at showingPosition and hides any arrow that would step out of range:
     * right is gone at the last index, left at index 0. With ten drawables, position 9 hides the
     * right arrow and shows the left one, and position 0 does the reverse.
     */
    private void loadImages() {
        displayImage.setImageResource(Constants.drawables[showingPosition]);
        if (showingPosition == Constants.drawables.length - 1) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
        if (showingPosition < 1) {
            leftArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No bounds check here; the index stays within the array because loadImages hides the right
     * arrow at the last position.
     */
    private void showNextImage() {
        showingPosition = showingPosition + 1;
        loadImages();
    }

    /**
     * Likewise relies on the left arrow being hidden at index 0.
     */
    private void showPreviousImage() {
        showingPosition = showingPosition - 1;
        loadImages();
    }

    /**
     * Implemented by the host activity to receive the chosen drawable resource id.
     */
    public interface ClockSelectorCallback {
        void selectedClockDrawable(int drawable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView, so they must not be used after this.
        unbinder.unbind();
    }
}
