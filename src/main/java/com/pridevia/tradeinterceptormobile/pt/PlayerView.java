/*
 * Control bar for replaying chart data through a Player: a timeframe button, step back and forward
 * buttons, play/pause, a speed slider in a collapsible panel and a message line. Button handlers
 * call the player and then refresh the play/pause icon. A listener registered in setPlayer reacts
 * to player events: it locks the timeframe button while playing, disables the playback controls
 * while data is loading, and pauses with a message when the last item is reached. Timeframe button
 * clicks are passed to one external listener.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.pt.player.Player;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;

import java.util.Collections;
import java.util.List;

public final class PlayerView extends LinearLayout {
    /**
     * Empty until setBaseTimeFrame fills it with the intervals lower than the base one.
     */
    private List<String> supportedTimeFrames = Collections.emptyList();

    private Button btnTimeframe;
    private ImageButton btnPrev;
    private ImageButton btnPlayPause;
    private ImageButton btnNext;
    private ImageView imgShowHideSpeed;
    private TextView tvMessage;
    private SeekBar sbSpeed;
    private LinearLayout speedPanel;

    private Player player;

    private ButtonClickedActionListener timeframeButtonClicked;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Tablet and phone layouts must both define every id looked up below.
		if (MainHost.getInstance().isTablet()) {
			inflater.inflate(R.layout.playertabletlayout, this);
		} else {
			inflater.inflate(R.layout.playerphonelayout, this);
		}
      
        btnTimeframe		= findViewById(R.id.timeframe);
        btnPrev				= findViewById(R.id.prev);
        btnPlayPause		= findViewById(R.id.playpause);
        btnNext				= findViewById(R.id.next);
        imgShowHideSpeed	= findViewById(R.id.showhide);
        tvMessage			= findViewById(R.id.message);
        speedPanel			= findViewById(R.id.speedpanel);
        sbSpeed				= findViewById(R.id.speed);
        // Speed runs from 0 to 99 starting at 33; the start value is not sent to the player, only
        // later user moves are.
        sbSpeed.setMax(99);
        sbSpeed.setProgress(33);
        imgShowHideSpeed.setImageResource(R.drawable.up_white);
        btnPlayPause.setImageResource(R.drawable.playerplay);
        addListeners();
    }

    public void setBaseTimeFrame(int value) {
        supportedTimeFrames = TimeframeInfo.getLowerTimeIntervals(value);
    }

    public List<String> getSupportedTimeFrames() {
        return supportedTimeFrames;
    }

    /**
     * Each call registers another listener on the given player, so setting the same player twice
     * makes it notify this view twice.
     */
    public void setPlayer(Player player) {
        this.player = player;
        if (player != null) {
            player.addPlayerListener(new Player.PlayerListener() {

                @Override
                public void timeIntervalChanged(Player sender, int newValue) {
                }

                @Override
                public void statusChanged(Player sender, Player.Status status) {
                    // The timeframe can't be changed while playing; any other status leaves the
                    // button as it is.
                    switch (status) {
                        case PLAYING:
                            btnTimeframe.setEnabled(false);
                            break;
                        case PAUSE:
                            btnTimeframe.setEnabled(true);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void endReached(Player sender) {
                }

                @Override
                public void currentIndexChanged(Player sender, long value) {
                    checkForSimulationOver();

                }

                @Override
                public void waitingStatusChanged(Player sender, boolean value) {
                    // While waiting, play, step and speed controls are disabled and a wait message
                    // is shown; the timeframe button is not affected.
                    if (value) {
                        tvMessage.setText(Localizer.getValue("PLEASE_WAIT",
                                "Please wait!"));
                        setButtonsState(false);
                    } else {
                        tvMessage.setText("");
                        setButtonsState(true);
                    }
                }
            });
            // The button label is taken from the interval of the player's current request.
            setTimeframeButtonText(TimeframeInfo.getShortNameByValue(player
                    .getRequest().getTimeInterval()));
        }
    }

    private void setButtonsState(boolean value) {
        btnPlayPause.setEnabled(value);
        btnPrev.setEnabled(value);
        btnNext.setEnabled(value);
        sbSpeed.setEnabled(value);
    }

    public void checkForSimulationOver() {
        // Playback is over once the index passes count minus 2: with 100 items, index 99 ends it
        // and index 98 does not.
        if (player.getItemsCount() - 2 < player.getPlayerItemIndex()) {
            tvMessage.setText(Localizer.getValue("SIMULATION_OVER",
                    "Simulation over. End of data reached."));
            // Pausing alone doesn't change the icon, so the play/pause image is refreshed right
            // after.
            player.pause();
            updatePlayerState();
        } else {
            tvMessage.setText("");
        }
    }

    public Player getPlayer() {
        return player;
    }

    private void addListeners() {
        btnTimeframe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerView.this.fireTimeframeButtonClickedListener();
            }
        });
        // Stepping either way always leaves the player paused, so the icon is set back to play.
        btnNext.setOnClickListener((v) -> {
            if (player == null)
                return;
            player.playNext();
            player.pause();
            updatePlayerState();
        });

        btnPrev.setOnClickListener((v) -> {
            if (player == null)
                return;
            player.playPrevious();
            player.pause();
            updatePlayerState();
        });

        // Toggles between play and pause, then shows the icon for the new state.
        btnPlayPause.setOnClickListener((v) -> {
            if (player == null)
                return;
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
            updatePlayerState();
        });

        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser && player != null) {
                    player.setAutoPlayingSpeed(progress);
                }

            }
        });

        imgShowHideSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationTemplateType type = StyleRepository
                        .getApplicationTemplateType();
                // An up arrow shows the panel is hidden and a down arrow that it is shown; the
                // arrow is white on the BLACK template and black otherwise.
                if (speedPanel.getVisibility() == View.VISIBLE) {
                    speedPanel.setVisibility(View.GONE);
                    imgShowHideSpeed
                            .setImageResource(type == ApplicationTemplateType.BLACK ? R.drawable.up_white
                                    : R.drawable.up_black);
                } else {
                    speedPanel.setVisibility(View.VISIBLE);
                    imgShowHideSpeed
                            .setImageResource(type == ApplicationTemplateType.BLACK ? R.drawable.down_white
                                    : R.drawable.down_black);
                }
            }
        });
    }

    /**
     * Picks the arrow again for the current template without changing the panel's visibility, for
     * use after the template changes.
     */
    public void updateSpeedButtonColor() {
        ApplicationTemplateType type = StyleRepository
                .getApplicationTemplateType();
        if (speedPanel.getVisibility() == View.VISIBLE) {
            imgShowHideSpeed
                    .setImageResource(type == ApplicationTemplateType.BLACK ? R.drawable.down_white
                            : R.drawable.down_black);
        } else {
            imgShowHideSpeed
                    .setImageResource(type == ApplicationTemplateType.BLACK ? R.drawable.up_white
                            : R.drawable.up_black);
        }
    }

    private void updatePlayerState() {
        if (player.isPlaying()) {
            btnPlayPause.setImageResource(R.drawable.playerpause);
        } else {
            btnPlayPause.setImageResource(R.drawable.playerplay);
        }
    }

    public void setTimeframeButtonClickedListener(ButtonClickedActionListener listener) {
        this.timeframeButtonClicked = listener;
    }

    private void fireTimeframeButtonClickedListener() {
        // Does nothing when no listener has been set.
        if (timeframeButtonClicked != null) {
            timeframeButtonClicked.onAction();
        }
    }

    public void setTimeframeButtonText(String text) {
        btnTimeframe.setText(text);
    }

    public interface ButtonClickedActionListener {
        void onAction();
    }
}
