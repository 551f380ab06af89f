// Stand-in for ExoPlayer's PlayerView: a plain frame that is handed the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing; PlayerView shows the given player's video and controls.
     */
    public void setPlayer(s4.n1_2 player) {
    }
}
