/*
 * Lets the user pick a colour from a picker with an alpha slider, from eight fixed swatches, or
 * from five recently used swatches, and reports each choice to one ColorSelectedListener. The
 * recent colours live in static fields, so every instance shows and updates the same history.
 * show(color) arms a one-time history shift and loads the colour into the picker and slider. The
 * first picker change or user drag of the slider after that shifts the history down one slot. Each
 * change then writes the new colour into slot one and is reported without closing, while tapping
 * any swatch reports its colour with a request to close.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.ColorPickerView;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.listeners.ColorSelectedListener;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

/**
 * The ColorPickerSelectorView class implements the view to select a colour
 * from a picker, default colours or recently used colours.
 *  
 *
 */
public class ColorPickerSelectorView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

	private RelativeLayout header;
	private ImageButton btnBack;
	private TextView tvTitle;
	private BackButtonClickedActionListener backButtonListener;
	/**
	 * Fixed swatch colours, all fully opaque.
	 */
	private static final int defcolor1 = Color.RED;
	private static final int defcolor2 = Color.BLUE;
	private static final int defcolor3 = Color.YELLOW;
	private static final int defcolor4 = Color.GREEN;
	private static final int defcolor5 = Color.CYAN;
	private static final int defcolor6 = Color.rgb(160, 32, 240);
	private static final int defcolor7 = Color.WHITE;
	private static final int defcolor8 = Color.BLACK;
	private LinearLayout recent1;
	private LinearLayout recent2;
	private LinearLayout recent3;
	private LinearLayout recent4;
	private LinearLayout recent5;
	private LinearLayout def1;
	private LinearLayout def2;
	private LinearLayout def3;
	private LinearLayout def4;
	private LinearLayout def5;
	private LinearLayout def6;
	private LinearLayout def7;
	private LinearLayout def8;
	private ColorPickerView picker;
	private SeekBar alpha;
	private TextView tvRecent;
	private TextView tvDefault;
	private TextView tvChoose;
	private TextView tvAlpha;
	/**
	 * Recently used colours, newest first; they are static so the history survives across
	 * instances, and they stay black until colours are chosen.
	 */
	private static int color1 = Color.BLACK;
	private static int color2 = Color.BLACK;
	private static int color3 = Color.BLACK;
	private static int color4 = Color.BLACK;
	private static int color5 = Color.BLACK;

	private ColorSelectedListener listener;
	/**
	 * Set by show and cleared by the first updateRecentColors call, so the history shifts at most
	 * once per show.
	 */
	private boolean doUpdate;
	/**
	 * Whether the user has changed the colour since show; the slider uses it to decide whether to
	 * shift the history and read the picker.
	 */
	private boolean userAction;

	/**
	 * Construct a new ColorPickerSelectorView.
	 * 
	 *
	 * @param context the {@code Context} the view is running in, through which it
	 *        can access the current theme, resources, etc
	 * @param attrs The attribute set, ignored
	 */
	public ColorPickerSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The layout must be inflated into this view before any findViewById below can find its
		// children.
		this.host.getLayoutInflater().inflate(R.layout.colorlayout, this);
		
		header = (RelativeLayout) findViewById(R.id.header);
		btnBack = (ImageButton) findViewById(R.id.header_button_left);
		tvTitle = (TextView) findViewById(R.id.header_title);
		recent1 = (LinearLayout) findViewById(R.id.recent1);
		recent2 = (LinearLayout) findViewById(R.id.recent2);
		recent3 = (LinearLayout) findViewById(R.id.recent3);
		recent4 = (LinearLayout) findViewById(R.id.recent4);
		recent5 = (LinearLayout) findViewById(R.id.recent5);
		def1 = (LinearLayout) findViewById(R.id.def1);
		def2 = (LinearLayout) findViewById(R.id.def2);
		def3 = (LinearLayout) findViewById(R.id.def3);
		def4 = (LinearLayout) findViewById(R.id.def4);
		def5 = (LinearLayout) findViewById(R.id.def5);
		def6 = (LinearLayout) findViewById(R.id.def6);
		def7 = (LinearLayout) findViewById(R.id.def7);
		def8 = (LinearLayout) findViewById(R.id.def8);
		// Recent swatches are painted from the shared static history, so a new instance shows
		// colours picked in earlier ones.
		recent1.setBackgroundColor(ColorPickerSelectorView.color1);
		recent2.setBackgroundColor(ColorPickerSelectorView.color2);
		recent3.setBackgroundColor(ColorPickerSelectorView.color3);
		recent4.setBackgroundColor(ColorPickerSelectorView.color4);
		recent5.setBackgroundColor(ColorPickerSelectorView.color5);
		def1.setBackgroundColor(ColorPickerSelectorView.defcolor1);
		def2.setBackgroundColor(ColorPickerSelectorView.defcolor2);
		def3.setBackgroundColor(ColorPickerSelectorView.defcolor3);
		def4.setBackgroundColor(ColorPickerSelectorView.defcolor4);
		def5.setBackgroundColor(ColorPickerSelectorView.defcolor5);
		def6.setBackgroundColor(ColorPickerSelectorView.defcolor6);
		def7.setBackgroundColor(ColorPickerSelectorView.defcolor7);
		def8.setBackgroundColor(ColorPickerSelectorView.defcolor8);
		picker = (ColorPickerView) findViewById(R.id.colorpicker);
		alpha = (SeekBar) findViewById(R.id.alpha);
		tvRecent = (TextView) findViewById(R.id.recent);
		tvDefault = (TextView) findViewById(R.id.defaultlabel);
		tvChoose = (TextView) findViewById(R.id.choose);
		tvAlpha = (TextView) findViewById(R.id.alphalabel);
		applyTemplate();
		applyLocalization();
		addListeners();
	}

	/**
	 * Implementation of Template interface
	 */
	@Override
	public void applyTemplate() {
		setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		int textColor = StyleRepository.AppTemplate.getTextColor();
		tvRecent.setTextColor(textColor);
		tvDefault.setTextColor(textColor);
		tvChoose.setTextColor(textColor);
		tvAlpha.setTextColor(textColor);
		int tintColor = StyleRepository.AppTemplate.getTintColor();
		btnBack.setColorFilter(tintColor);
	}

	@Override
	public void applyLocalization() {
		tvTitle.setText(Localizer.getValue("COLOR_SELECTOR_TITLE", "Color"));
		tvRecent.setText(Localizer.getValue("COLOR_SELECTOR_RECENT", "Recently Used Colors"));
		tvChoose.setText(Localizer.getValue("COLOR_SELECTOR_CHOOSE", "Choose a color"));
		tvDefault.setText(Localizer.getValue("COLOR_SELECTOR_DEFAULT", "Default"));
		tvAlpha.setText(Localizer.getValue("COLOR_SELECTOR_ALPHA", "Alpha"));
	}

	/**
	 * Show the view onscreen.
	 * 
	 * The method expects the current color code to be set.
	 * 
	 * 
	 * @param color configured color
	 */
	public void show(int color) {
		// Each showing starts a new session, in which the next user change pushes the history down
		// once.
		doUpdate = true;
		userAction = false;

		// While GymToolbarHandler reports a gym as started, the host's current view is not
		// switched to this one.
		if (!GymToolbarHandler.Companion.getGymStarted()){
			host.setCurrentView(this);
		}
		if (Animations.canUseAnimation()) {
			this.startAnimation(Animations.getInAnimation(getContext()));
		}
		picker.setColor(color);

		// The unsigned shift keeps the top byte as the alpha, 0 to 255; for 0x80FF0000 it gives
		// 128. Setting the slider from code reports fromUser as false, so the slider listener does
		// nothing here.
		int alf = color >>> 24;
		alpha.setProgress(alf);
	}

	/**
	 * Set an listener that will be notified, when the colour has been changed.This can be either 
	 * from the colour picker, default colour selection, or from recently used colours.  
	 */
	public void addColorSelectedListener(ColorSelectedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * fire colour Selected event to inform there is a change in selected colour.
	 * 
	 * @param color
	 */
	private void fireColorSelected(int color ,boolean closeview) {
		if (listener != null) {
			listener.colorSelected(color ,closeview);
		}
	}

	/**
	 * Set an listener that will be notified, when the back button is clicked.
	 *
	 * @param listener the listener to be notified when the back button is clicked 
	 */
	public void addBackButtonClickListener(BackButtonClickedActionListener listener) {
		this.backButtonListener = listener;
	}

	 /**
	  * Copies run from the oldest slot to the newest, so each value is read before it is
	  * overwritten. The old color5 is dropped, and slot one keeps its value until the caller
	  * writes the new colour. For history A,B,C,D,E this gives A,A,B,C,D, and after the caller
	  * stores N it becomes N,A,B,C,D. doUpdate is cleared even when it was already false.
	  */
	 private void updateRecentColors() {
		if(doUpdate){
			ColorPickerSelectorView.color5 = ColorPickerSelectorView.color4;
			recent5.setBackgroundColor(ColorPickerSelectorView.color5);
			ColorPickerSelectorView.color4 = ColorPickerSelectorView.color3;
			recent4.setBackgroundColor(ColorPickerSelectorView.color4);
			ColorPickerSelectorView.color3 = ColorPickerSelectorView.color2;
			recent3.setBackgroundColor(ColorPickerSelectorView.color3);
			ColorPickerSelectorView.color2 = ColorPickerSelectorView.color1;
			recent2.setBackgroundColor(ColorPickerSelectorView.color2);
		}
		 doUpdate = false; 
	}

	/* (non-Javadoc)
	 * When on tablet, this View appears as a PopOver.
	 */
	@Override
	public PopoverView.Location getPopOverLocation() {
		return PopoverView.Location.Right;
	}

	/**
	 * When on tablet, this view appears as a popover; 
	 * otherwise, as a modal view to the left.
	 */
	@Override
	public LayoutAction getLayoutAction() {
		if (host.isTablet()) {
			return LayoutAction.Popover;			
		} else {
			return LayoutAction.Left;
		}
	}

	/**
	 * this method executes the callback for the back button.
	 *
	 * @return always return true
	 */
	@Override
	public boolean backButtonAction() {
		// Returns true even without a listener, so the back press always counts as handled by this
		// view.
		if (backButtonListener != null) {
			backButtonListener.onClick();
		}
		return true;
	}

	private void addListeners() {
		btnBack.setOnClickListener(v -> backButtonAction());

		// The picker's RGB is combined with the slider's current alpha. For example, picker
		// 0xFF00FF00 with slider 128 gives 0x8000FF00, which becomes slot one and is reported
		// without closing.
		picker.setOnColorChangedListener(color -> {
			userAction=true;
			updateRecentColors();
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			ColorPickerSelectorView.color1 = Color.argb(alpha.getProgress(), red, green, blue);
			recent1.setBackgroundColor(ColorPickerSelectorView.color1);
			fireColorSelected(ColorPickerSelectorView.color1,false);
		});
		
		alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				//Do nothing
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				//Do nothing
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only drags made by the user count. On the first change since show, the history
				// is shifted and the RGB comes from the picker. Later drags keep the RGB of slot
				// one, which by then holds the latest picked colour, so slot one 0x8000FF00
				// dragged to 255 becomes 0xFF00FF00.
				if(fromUser){
					int selectedColor=ColorPickerSelectorView.color1;
					if(!userAction){
						userAction=true;
						updateRecentColors();
						selectedColor=picker.getColor();
					}
					
					ColorPickerSelectorView.color1 = Color.argb(progress, Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
					recent1.setBackgroundColor(ColorPickerSelectorView.color1);
					fireColorSelected(ColorPickerSelectorView.color1,false);
				}
			}
		});

		// Swatch taps report the stored colour and ask for the view to close; they leave the
		// recent history unchanged.
		recent1.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.color1 ,true));
		recent2.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.color2 ,true));
		recent3.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.color3 ,true));
		recent4.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.color4 ,true));
		recent5.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.color5 ,true));
		// Default swatches report their fixed colours the same way, with a request to close.
		def1.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.defcolor1 ,true));
		def1.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.defcolor1 ,true));
		def2.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.defcolor2 ,true));
		def3.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.defcolor3 ,true));
		def4.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.defcolor4 ,true));
		def5.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.defcolor5 ,true));
		def6.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.defcolor6 ,true));
		def7.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.defcolor7 ,true));
		def8.setOnClickListener(v -> fireColorSelected(ColorPickerSelectorView.defcolor8 ,true));
	}
}
