/*
 * Builds a full-screen exit confirmation overlay on first use and then flips it between shown and
 * hidden. The overlay is inflated from a layout and added on top of the activity that
 * MyApplication holds. While visible, it consumes touches. Its buttons exit the app, hide the
 * overlay again, or open a store developer page through AdsHelper.openUrl.
 */
package com.fennotor.admob_ads;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gameone.sweetcandy.candyblast.free.R;

import org.cocos2dx.cpp.MyApplication;

public class ExitView {

    private static String logTag = "----ExitView";

    private static View exitView;

    /**
     * Mirrors whether the overlay is currently visible; toggleVisibility decides which way to
     * switch based on it.
     */
    private static boolean exitViewVisible;

    public static void init() {
        Log.i(logTag, "init");

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        //create layout from xml file
        exitView = LayoutInflater.from(MyApplication.getInstance().getActivity()).inflate(R.layout.exitview,null);
        // The overlay is added on top of the existing content and fills the whole window.
        MyApplication.getInstance().getActivity().addContentView(exitView,layoutParams);

        exitView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the game underneath gets no input while
                // the overlay is visible.
                return true;
            }
        });

        Button yesButton = exitView.findViewById(R.id.exit_yes_button);
        Button cancelButton = exitView.findViewById(R.id.exit_cancel_button);
        Button moreGameButton = exitView.findViewById(R.id.more_game_button);
        ImageView moreGameImage = exitView.findViewById(R.id.imagebtu);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.i(logTag, "quit");
                MyApplication.getInstance().exit();
                exitViewVisible = true;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.i(logTag, "cancel");
                toggleVisibility();
                exitViewVisible = false;
            }
        });
        moreGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AdsHelper.openUrl ignores the click if no installed app can open the link.
                AdsHelper.openUrl("https://play.google.com/store/apps/dev?id=0000000000000000000");
            }
        });
        moreGameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsHelper.openUrl("https://play.google.com/store/apps/dev?id=0000000000000000000");
            }
        });
        exitViewVisible = false;
        // The overlay starts hidden, so the first toggleVisibility makes it visible.
        exitView.setVisibility(View.GONE);
    }

    /**
     * This touches views, so it must run on the UI thread; the visible state comes only from
     * exitViewVisible, not from the view.
     */
    public static void toggleVisibility(){
        if(exitView != null) {
            if (exitViewVisible) {
                exitView.setVisibility(View.GONE);
                exitViewVisible = false;
            } else {
                exitView.setVisibility(View.VISIBLE);
                exitViewVisible = true;
            }
        }else {
            // The first call builds the view, which init leaves hidden, and then shows it.
            init();
            toggleVisibility();
        }
    }
}
