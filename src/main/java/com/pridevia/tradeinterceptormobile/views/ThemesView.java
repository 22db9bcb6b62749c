/*
 * Lets the user inspect and change the chart theme of one GraphView. show records the graph view
 * and its theme, updateUI lists the theme's property groups, and the listeners open child editors
 * either for one group or for choosing another theme. Child editors come back through the two
 * private show overloads: after a property edit the held theme object is kept, while after a theme
 * switch the pane's theme is read again. Themes are saved through GraphViewThemesManager, and a
 * change is spread by giving each matching pane its own clone. While the gym toolbar is running,
 * host.setCurrentView is skipped and child editors are shown in GymToolbarHandler containers
 * instead.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.ThemeGroupsAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewDefaultThemes;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewTheme;
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertiesSupport;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;
import com.veldevio.views.ChartView;

import java.util.List;

public class ThemesView extends SingleItemView implements BackButtonHandler, Template, LocalizedView
{
	/**
	 * Graph view whose theme is being edited. It is set by show(GraphView, boolean) and read by
	 * every listener, so show must run before any of them fire.
	 */
	private GraphView graphView;
	
	private ImageButton btnBack;
	/**
	 * Theme being edited. It starts as the graph view's own theme object, so property edits change
	 * that object directly; reset replaces it with the stored or built-in theme.
	 */
	private GraphViewTheme currentTheme;
	private BackButtonClickedActionListener backButtonListener;
	private ListView lvGroups;
	private LinearLayout themeSelect;
	private TextView tvThemeName;
	private ImageView ivThemeNext;
	private LinearLayout footer;
	private Button btnReset;
	private Button btnApplyToAll;
	private TextView tvTitle;
	private RelativeLayout header;
	private TextView tvThemeLabel;
	
	public ThemesView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Inflates into this view itself, so the findViewById calls below search themeslayout.
		host.getLayoutInflater().inflate(R.layout.themeslayout, this);
		
		header = ((RelativeLayout)findViewById(R.id.header));
		
		btnBack = ((ImageButton)(findViewById(R.id.header_button_left)));
		tvTitle = ((TextView)(findViewById(R.id.header_title)));
		lvGroups = ((ListView)findViewById(R.id.list));
		
		tvThemeLabel = ((TextView)(findViewById(R.id.themelabel)));
		
		themeSelect = ((LinearLayout)findViewById(R.id.themeselection));
		tvThemeName = ((TextView)(findViewById(R.id.themename)));
		ivThemeNext = ((ImageView)findViewById(R.id.themenext));
		
		footer = ((LinearLayout)findViewById(R.id.footer));
		btnReset = ((Button)findViewById(R.id.reset));
		btnApplyToAll = ((Button)findViewById(R.id.applytoall));
		// On tablets the view is a popover (see getLayoutAction) and backButtonAction ignores
		// presses there, so the header back button is hidden.
		if (host.isTablet())btnBack.setVisibility(GONE);
		applyTemplate();
		applyLocalization();
		addListeners();
	}

	@Override
	public void applyTemplate() {
		this.setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
		header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		footer.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
		int txtColor = StyleRepository.AppTemplate.getTextColor();
		tvTitle.setTextColor(txtColor);
		tvThemeLabel.setTextColor(txtColor);
		int tintColor = StyleRepository.AppTemplate.getTintColor();
		btnBack.setColorFilter(tintColor);
		ivThemeNext.setColorFilter(tintColor);
		// A transparent list background and cache hint let the surface colour set above show
		// through, including while scrolling.
		lvGroups.setBackgroundColor(Color.TRANSPARENT);
		lvGroups.setCacheColorHint(Color.TRANSPARENT);
		lvGroups.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
		lvGroups.setDividerHeight(1);
		
		btnReset.setTextColor(txtColor);
		btnApplyToAll.setTextColor(txtColor);
		int res = StyleRepository.AppTemplate.getEmptyButtonResource();
		btnReset.setBackgroundResource(res);
		btnApplyToAll.setBackgroundResource(res);
	}

	@Override
	public void applyLocalization() {
		tvThemeLabel.setText(Localizer.getValue("THEME", "Theme"));
		tvTitle.setText(Localizer.getValue("THEMES_TITLE", "Themes"));
		btnReset.setText(Localizer.getValue("RESET_SETTINGS", "Reset Settings"));
		btnApplyToAll.setText(Localizer.getValue("APPLY_TO_ALL", "Apply to all"));
		// Picks the chevron that points forward in the current layout direction: left for
		// right-to-left, right otherwise.
		Configuration config = getResources().getConfiguration();
		int direction = config.getLayoutDirection();
		if (direction == View.LAYOUT_DIRECTION_RTL) {
			ivThemeNext.setImageResource(R.drawable.chevron_left);
		}else {
			ivThemeNext.setImageResource(R.drawable.chevron_right);
		}
		int tintColor = StyleRepository.AppTemplate.getTintColor();
		ivThemeNext.setColorFilter(tintColor);

	}
	
	/**
	 * Public entry point, always treated as a forward navigation, so the in animation plays on a
	 * phone.
	 */
	public void show(GraphView pane) {
		this.show(pane, false);
	}

	/**
	 * Return path from ThemePropertiesView. It does not reassign graphView or currentTheme, so
	 * edits made to the held theme stay on screen. The list is rebuilt only when updateUI is true,
	 * and the callers here pass false.
	 */
	private void show(boolean updateUI) {
		if( !GymToolbarHandler.Companion.getGymStarted() )
			host.setCurrentView(this);
		if(updateUI) {
			updateUI();
		}
		// The back animation plays only outside the gym toolbar, when animations are allowed, and
		// on a phone.
		if (!GymToolbarHandler.Companion.getGymStarted() && Animations.canUseAnimation() && !host.isTablet())
		{
			this.startAnimation(Animations.getBackAnimation(ThemesView.this.getContext()));
		}
	}
	
	private void show(GraphView pane, boolean isBackPressed) {
		this.graphView = pane;
		// Reading the pane's theme again here is what makes a theme chosen in ThemeSelectorView
		// appear on return.
		this.currentTheme = pane.getTheme();
		if( !GymToolbarHandler.Companion.getGymStarted() )
			host.setCurrentView(this);
		updateUI();
		if (Animations.canUseAnimation() && !host.isTablet())
		{
			// A return from a child editor plays the back animation, which is skipped under the
			// gym toolbar. A fresh open plays the in animation.
			if (isBackPressed) {
				if (!GymToolbarHandler.Companion.getGymStarted())
					this.startAnimation(Animations.getBackAnimation(ThemesView.this.getContext()));
			}
			else {
				this.startAnimation(Animations.getInAnimation(ThemesView.this.getContext()));
			}
		}
	}

	private void updateUI() {
		// Built-in theme keys double as localization keys, with the key itself as fallback; other
		// theme names are shown as stored.
		if( GraphViewDefaultThemes.isDefaultTheme(this.currentTheme) )
			tvThemeName.setText(Localizer.getValue(this.currentTheme.getKey(), this.currentTheme.getKey()));
		else
			tvThemeName.setText(this.currentTheme.getKey());
		// One list row per property group of the theme; a new adapter is built on every call.
		List<GraphViewPropertiesSupport> items = currentTheme.getAllProps();
		ThemeGroupsAdapter adapter = new ThemeGroupsAdapter(host, items);
		lvGroups.setAdapter(adapter);
		// Reset is offered only for built-in themes. INVISIBLE keeps the button's space in the
		// footer, unlike GONE.
		if( GraphViewDefaultThemes.isDefaultTheme(currentTheme) )
			btnReset.setVisibility(VISIBLE);
		else
			btnReset.setVisibility(View.INVISIBLE);
	}

	public void setBackButtonClickListener(BackButtonClickedActionListener listener)
	{
		this.backButtonListener = listener;
	}

	@Override
	public boolean backButtonAction() {
		// Handled only on a phone with a registered listener. Otherwise false is returned so the
		// caller can deal with the press.
		if (!host.isTablet() && (this.backButtonListener != null)) {
			backButtonListener.onClick();
			return true;
		}
		return false;
	}

	private void addListeners()
	{
		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				backButtonAction();
			}
		});
		
		lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GraphViewPropertiesSupport item = (GraphViewPropertiesSupport) lvGroups.getItemAtPosition((int) id);

				ThemePropertiesView edit = new ThemePropertiesView((MainHost) (MainHost.getInstance()), null);
				// A group with no chart type of its own is previewed with the graph view's chart
				// item type.
				ChartType type = item.getChartType();
				if (type == null) type = graphView.getChartItemType();
				edit.initPreview(graphView, currentTheme, type);
				// On leaving the editor, every pane whose theme equals the edited one gets its own
				// clone, and the theme is saved under its key.
				edit.setExitAction( () -> {
					for(GraphPane pane : graphView.getChartView().getMainPane().getPaneList()) {
						if( pane.getGraphView().getTheme().equals(currentTheme))
							pane.getGraphView().setTheme(currentTheme.clone());
					}
					GraphViewThemesManager.getInstance().saveTheme(currentTheme, currentTheme.getKey());
				} );

				// Under the gym toolbar the editor is shown in a gym container and removed through
				// getGoBack before this view is shown again.
				if (GymToolbarHandler.Companion.getGymStarted()){
					edit.setBackButtonClickListener(() -> {
						GymToolbarHandler.Companion.getGoBack().invoke(edit);
						show(false);
					});
					GymToolbarHandler.Companion.getShowContainer().invoke(edit);
				}
				else
				{
					edit.setBackButtonClickListener(() -> show(false));
				}
				edit.show(item);
			}
		});
		
		this.themeSelect.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ThemeSelectorView edit = new ThemeSelectorView(host, null);
				edit.initPreview(graphView, currentTheme, graphView.getChartItemType());

				if (GymToolbarHandler.Companion.getGymStarted()){
					edit.setBackButtonClickListener(() -> {
						GymToolbarHandler.Companion.getGoBack().invoke(edit);
						// Both paths re-read the pane's theme, which the selector may have changed.
						show(graphView, true);
					});
					GymToolbarHandler.Companion.getShowContainer().invoke(edit);
				}
				else
				{
					edit.setBackButtonClickListener(() -> show(graphView, true));
				}
				edit.show(graphView);
			}
		});
		
		btnReset.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				GraphViewThemesManager mngr = GraphViewThemesManager.getInstance();
				
				// Reset starts from the stored theme with the same key; if the manager has none,
				// nothing happens.
				GraphViewTheme current = mngr.getThemeWithKey(currentTheme.getKey());
				
				if( current != null )
				{
					// A built-in theme is replaced by a freshly built default for its key; any
					// other theme keeps its stored version.
					if( GraphViewDefaultThemes.isDefaultTheme(current) )
						current = GraphViewDefaultThemes.getDefaultTheme(current.getKey());
					if( current != null )
					{
						currentTheme = current;
						// The edited graph view takes the reset theme object itself, while
						// matching panes in the loop receive clones.
						graphView.setTheme(current);
						
						for(GraphPane pane : graphView.getChartView().getMainPane().getPaneList())
						{
							if( pane.getGraphView().getTheme().equals(currentTheme))
								pane.getGraphView().setTheme(currentTheme.clone());
						}
						
						GraphViewThemesManager.getInstance().saveTheme(currentTheme, currentTheme.getKey());
						
						// Rebuilds the list from the reset values, then redraws every chart
						// screen.
						updateUI();	
						ChartView.invalidateAllScreens();
					}
				}
			}
		});
		
		btnApplyToAll.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				GraphViewThemesManager mngr = GraphViewThemesManager.getInstance();
				// Saves the theme and makes its key the default. Then every pane in the main pane
				// gets its own clone, whatever theme it had before.
				mngr.saveTheme(currentTheme, currentTheme.getKey());
				mngr.setDefThemeKey(currentTheme.getKey());
				
				for(GraphPane pane : graphView.getChartView().getMainPane().getPaneList())
					pane.getGraphView().setTheme(currentTheme.clone());
				ChartView.invalidateAllScreens();
				
				// Closes the view on a phone; on a tablet backButtonAction returns false and
				// nothing closes.
				backButtonAction();
			}
		});
	}

	
	@Override
	public LayoutAction getLayoutAction()
	{
		// Tablets present this view as a popover, placed to the right by getPopOverLocation;
		// phones use the Left layout action.
		if (host.isTablet())
		{
			return LayoutAction.Popover;
		}
		return LayoutAction.Left;
	}
	 
	@Override
	public PopoverView.Location getPopOverLocation()
	{
		return PopoverView.Location.Right;
	}
}
