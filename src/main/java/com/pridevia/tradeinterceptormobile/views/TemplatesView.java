/*
 * Shows the saved chart indicator templates in a list filtered by an All, Recent or Favorite tab,
 * and lets the user add, delete, favorite, inspect and apply them to the chart held in graphView.
 * The templates live in one static list shared by all instances. The first constructor reads that
 * list from a private file, and storeTemplates writes it back in full after every change. show
 * must run before the list, add or apply flows are used, because it stores the target GraphView
 * and builds the adapter through updateTemplateList.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.ui.style.ApplicationTemplateType;
import com.pridevia.core.ui.style.LayoutAction;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.adapters.TemplatesAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.TemplateInfo;
import com.pridevia.tradeinterceptormobile.customviews.PopoverView;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel.RadioMember;
import com.pridevia.tradeinterceptormobile.customviews.RadioPanel.Theme;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.ChartDefaultTemplates;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TemplatesView extends SingleItemView implements BackButtonHandler, Template, LocalizedView {

	/**
	 * Tab ids that serve both as the RadioPanel member ids and as the values updateTemplateList
	 * switches on; currentIndex starts at ALL to match the tab the constructor makes active.
	 */
	private static final int ALL = 0;
	private static final int RECENT = 1;
	private static final int FAVORITE = 2;	

	/**
	 * Private app file that holds the whole template list as one serialized Java object.
	 */
	private static final String CHART_TEMPLATE_FILE = "ChartTemplateV3.dat";            

	private RelativeLayout header;
    private TextView tvTitle;	
	private ImageButton btnBack;
	private Button btnEdit;
	private ImageButton btnAdd;
	private ListView lvTemplates;
	private TemplatesAdapter mAdapter;
	private RadioPanel switchPanel;
	private TextView tvNoTemplate;
	private boolean editMode = false;
	
    private BackButtonClickedActionListener backButtonListener;
    /**
     * Static, so every TemplatesView shares the same list; it is loaded from disk only while still
     * null, so later instances skip the file read.
     */
    private static List<TemplateInfo> mTemplates;
    
    /**
     * Tab currently on screen; the delete and favorite handlers rebuild with it so the user stays
     * on the same tab.
     */
    private int currentIndex = 0;
    /**
     * Chart that templates are applied to and that the add and info screens receive; it is set on
     * each show call.
     */
    private GraphView graphView;

	// radio panel members
	private RadioMember rmAll;
	private RadioMember rmRecent;
	private RadioMember rmFavorite;

	public TemplatesView(Context context, AttributeSet attrs){
		super(context,attrs);

        host.getLayoutInflater().inflate(R.layout.templateslayout, this); 
        
        header = (RelativeLayout) findViewById(R.id.header);           
        btnBack = (ImageButton) findViewById(R.id.header_button_left);
        btnEdit = (Button) findViewById(R.id.header_button_edit);
        tvTitle = (TextView) findViewById(R.id.header_title);
        btnAdd = (ImageButton) findViewById(R.id.header_button_right);
        lvTemplates = (ListView) findViewById(R.id.listTemplates);
        switchPanel = (RadioPanel) findViewById(R.id.switchPanel);
        tvNoTemplate = (TextView) findViewById(R.id.notemplate);

        rmAll = new RadioMember(ALL, "All");
        switchPanel.addMember(rmAll);
        rmRecent = new RadioMember(RECENT, "Recent");
        switchPanel.addMember(rmRecent);
        rmFavorite = new RadioMember(FAVORITE, "Favorite");
        switchPanel.addMember(rmFavorite);
        switchPanel.setActiveIndex(ALL);
		
		// On tablets the view sits in a popover, so the back arrow is hidden and backButtonAction
		// does not call a listener there.
		if(host.isTablet()) { 
            btnBack.setVisibility(View.GONE);
        }

		// Only the first instance in the process loads; restoreTemplates either replaces this
		// empty list with the file's contents or adds the defaults into it.
		if (mTemplates == null) {
			mTemplates = new ArrayList<TemplateInfo>();
			
			restoreTemplates();
		}
		
        applyTemplate();
        applyLocalization();
        addListeners();
	}

	@Override
	public void applyTemplate() {
	    setBackgroundColor(StyleRepository.AppTemplate.getSurfacePrimary());
    	header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor());
    	int textColor = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(textColor);
        btnEdit.setTextColor(textColor);
        tvNoTemplate.setTextColor(textColor);
        int tintColor = StyleRepository.AppTemplate.getTintColor();
        btnBack.setColorFilter(tintColor);
        btnAdd.setColorFilter(tintColor);
        
		lvTemplates.setBackgroundColor(Color.TRANSPARENT);
	    lvTemplates.setCacheColorHint(Color.TRANSPARENT);
	    lvTemplates.setDivider(new ColorDrawable(StyleRepository.AppTemplate.getDividerColor()));
		lvTemplates.setDividerHeight(1);
		if (StyleRepository.getApplicationTemplateType() == ApplicationTemplateType.BLACK) {
			switchPanel.setTheme(Theme.DARK);
		} else {
			switchPanel.setTheme(Theme.WHITE);
		}
		
		// The adapter exists only after updateTemplateList has run, so the call from the
		// constructor skips this.
		if(mAdapter != null)
            mAdapter.applyLocalization(); 
	}

    @Override
    public void applyLocalization() {
        tvTitle.setText(Localizer.getValue("TEMPLATES_TITLE", "TemplateView"));
        rmAll.setText(Localizer.getValue("TEMPLATES_ALL", "All"));
        rmRecent.setText(Localizer.getValue("TEMPLATES_RECENT", "Recent"));
        rmFavorite.setText(Localizer.getValue("TEMPLATES_FAVORITE", "Favorites"));
    }
    
    /**
     * indexOf decides membership through TemplateInfo.equals. A new entry is appended and saved at
     * once, while an equal one needs confirmation, and declining leaves both the list and the file
     * untouched. After either save, show rebuilds the current tab with the back animation.
     */
    public void addTemplate(final TemplateInfo template) {
       final int index = mTemplates.indexOf(template);
       if (index == -1) {
        mTemplates.add(template);
        show(graphView , true);
        storeTemplates();
       } else {
           host.showInfoDialog("This name is already used for another template. Do you want to overwrite it?",
                   "Alert", new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // index was captured before the dialog opened, so the new template
                            // takes the old one's place in the list order.
                            mTemplates.set(index, template);
                            show(graphView , true);
                            storeTemplates();                        
                        }
                    }, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        
                        }
                    }
                );   
       }
       
       
    }
    	
    /**
     * Compares t2 against t1, so later dates sort first: a template opened today comes ahead of
     * one opened yesterday.
     */
    private static final Comparator<TemplateInfo> dateComparator = (t1, t2) -> t2.getLastAccessDate().compareTo(t1.getLastAccessDate()); 

	private void updateTemplateList(int index) {
		
		List<TemplateInfo> list = null;
		
		switch (index) {
			case ALL: {
				// The All tab hands the shared list itself to the adapter, while Recent and
				// Favorite each get a new filtered copy.
				list = mTemplates;
				break;
			}
			case RECENT: {
				list = new ArrayList<TemplateInfo>();				
				for (TemplateInfo ti : mTemplates) {
					if (ti.isRecent()) {
						list.add(ti);
					}
				}
				// The Recent copy is ordered newest access first; the Favorite copy keeps the
				// stored order.
				Collections.sort(list, dateComparator);
				break;
			}
			case FAVORITE: {
				 list = new ArrayList<TemplateInfo>();
			 for (TemplateInfo ti : mTemplates) {
				 if (ti.isFavorite()) {
					 list.add(ti);
				 }
			 }
				break;
			}
		}
		
		// The hint depends on the whole list, not the filtered one, so an empty Recent or Favorite
		// tab shows no hint while other templates exist.
		if (mTemplates.size() == 0) {
		    tvNoTemplate.setVisibility(View.VISIBLE);
			tvNoTemplate.setText("There are no saved templates yet. Tap + to save " +
                    "the indicators' setup of the currently selected chart into a new template.\n\n" +
								"If the current chart has no indicators, then the template will be with no indicators too." );	
		} else {
		    tvNoTemplate.setVisibility(View.GONE);
		}		
		
		mAdapter = new TemplatesAdapter(host, list);
		mAdapter.setInRecentMode(index == RECENT);
		mAdapter.setDeleteListener((view, _index) -> {
				TemplateInfo ti = (TemplateInfo) view.getTag();
				
				// In the Recent tab (1 is RECENT), deleting only clears the recent flag so the
				// template stays saved; in any other tab it removes the template from the shared
				// list. Both cases are then saved and the tab is rebuilt.
				if (currentIndex == 1) {
					ti.setRecent(false);
				} else {
					mTemplates.remove(ti);
				}
				
				storeTemplates();
				updateTemplateList(currentIndex);
				
				ensureClosedEditMode();
			});
		mAdapter.setFavoriteClickedListener((view, _index) -> {
				TemplateInfo ti = (TemplateInfo) view.getTag();
				
				// The toggle is saved at once, and the rebuild drops an unfavorited item from the
				// Favorite tab.
				ti.setFavorite(!ti.isFavorite());
				storeTemplates();
				updateTemplateList(currentIndex);
			});
		mAdapter.setInfoClickedListener((view, _index) -> {
				final TemplateItemView js = new TemplateItemView(host, null);

				// While the gym toolbar runs, the detail screen is shown through its container,
				// and back must both pop it with goBack and re-show this list; otherwise back only
				// re-shows this list with the back animation.
				if (GymToolbarHandler.Companion.getGymStarted()) {
					js.setBackButtonClickListener(() -> {
						GymToolbarHandler.Companion.getGoBack().invoke(js);
						show(graphView, true);
					});
					GymToolbarHandler.Companion.getShowContainer().invoke(js);
				} else {
					js.setBackButtonClickListener(() -> show(graphView, true));
				}

				js.show(graphView, (TemplateInfo) view.getTag());
			});
		
		// Every rebuild leaves edit mode, so the button reads Edit after a tab switch or an item
		// change.
		setEditMode(false);
		
		lvTemplates.setAdapter(mAdapter);
	}	

	/**
	 * Outside the gym toolbar this becomes the host's current view. back picks the animation: true
	 * plays the back animation only outside the gym, and false plays the in animation only on
	 * phones.
	 */
	public void show(GraphView graphView, boolean back) {		
	    if (!GymToolbarHandler.Companion.getGymStarted()) {
            host.setCurrentView(this);
	    }

		this.graphView = graphView;
		
		updateTemplateList(currentIndex);
		
		if (back) {
		    if (!GymToolbarHandler.Companion.getGymStarted() && Animations.canUseAnimation()) {
		        startAnimation(Animations.getBackAnimation(getContext()));
		    }
		} else {
		    if (Animations.canUseAnimation() && !host.isTablet()) {
		        startAnimation(Animations.getInAnimation(getContext()));
		    }
		}
	}

	/**
	 * Overwrites the file with the whole list in one writeObject. Failures are only logged, so the
	 * list in memory can then differ from the file. Closing the ObjectOutputStream also closes the
	 * file stream beneath it.
	 */
	public void storeTemplates() {
		ObjectOutputStream output = null;

		try {
		    FileOutputStream fos = MainHost.getInstance().openFileOutput(CHART_TEMPLATE_FILE, Context.MODE_PRIVATE);
			output = new ObjectOutputStream(fos);
			output.writeObject(mTemplates);
		} catch (FileNotFoundException ex) {
		    Logger.write(Logger.Condition.ERROR, "Unable to open %s", CHART_TEMPLATE_FILE);
		} catch (IOException ex) {
            Logger.write(ex);
        } finally {
			if (output != null) {
				try{
					output.close();
				} catch (IOException ex) {
				    Logger.write(ex);
				}
			}
		}
	}

	/**
	 * Any failure, such as a missing file on first start or data that does not deserialize, is
	 * logged, the defaults are added to the empty list, and the result is written out so the next
	 * start can read it. On success the return skips that save, while finally still closes both
	 * streams.
	 */
	@SuppressWarnings("unchecked")
	private void restoreTemplates() {
		ObjectInputStream input = null;
		FileInputStream stream = null;

		try {
		    stream = MainHost.getInstance().openFileInput(CHART_TEMPLATE_FILE);
		    input = new ObjectInputStream(stream);

			mTemplates = (List<TemplateInfo>) input.readObject();
			return;
		}
		catch (Throwable ex) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", CHART_TEMPLATE_FILE);
            generateDefaultTemplate();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (stream != null) {
				    stream.close();
				}
			} catch (IOException ex) {
			    Logger.write(ex);
			}
		}
		
		// nothing could be read, so save the default templates
		storeTemplates();
	}

	/**
	 * Turns off edit mode once the current tab has no rows, since an empty list cannot be edited.
	 */
	private void ensureClosedEditMode() {
		if ((mAdapter != null) && (mAdapter.getCount() == 0)) {
			setEditMode(false);
		}
	}
	
	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Expects mAdapter to exist, which updateTemplateList provides. Turning edit mode on is
	 * ignored while the adapter is empty, but turning it off always goes through and resets the
	 * button label.
	 */
	public void setEditMode(boolean mode) {
		if ((mAdapter.getCount() == 0) && (mode))
		{
			return;
		}

		editMode = mode;

		this.btnEdit.setText(editMode ? Localizer.getValue("DONE", "Done") : Localizer.getValue("EDIT", "Edit"));

		mAdapter.setEditMode(editMode);
	}

	public void setBackButtonClickListener(BackButtonClickedActionListener listener) {
		backButtonListener = listener;
	}

	/**
	 * On phones the result tells whether a listener handled back. On tablets it always reports
	 * handled without calling the listener.
	 */
	@Override
	public boolean backButtonAction() {
		ensureClosedEditMode();
		
		if (!host.isTablet()) {
            if (backButtonListener != null) {
                backButtonListener.onClick();
                return true;
            }
            
            return false;
		} else {	    
		    return true;
		}
	}

	private void addListeners() {
        btnEdit.setOnClickListener(v -> {
            setEditMode(!isEditMode());
        });
		// Opens a TemplateItemView with no template. Its action listener passes the new info to
		// addTemplate, first popping the gym container when that toolbar is running.
		btnAdd.setOnClickListener(new View.OnClickListener() {      
			@Override
			public void onClick(View v) {
			    final TemplateItemView view = new TemplateItemView(host, null);
                view.setTemplateActionListener(info -> {
                    if (GymToolbarHandler.Companion.getGymStarted()) {
                        GymToolbarHandler.Companion.getGoBack().invoke(view);
                    }

                    addTemplate(info);
                });

                if (GymToolbarHandler.Companion.getGymStarted()) {
                    view.setBackButtonClickListener(() -> {
                        GymToolbarHandler.Companion.getGoBack().invoke(view);
                        show(graphView, true);
                    });

                    GymToolbarHandler.Companion.getShowContainer().invoke(view);
                } else {
                    view.setBackButtonClickListener(() -> show(graphView, true));
                }

				view.show(graphView, null);
			}
		});
		
		switchPanel.setOnItemClickListener(index -> {
				currentIndex = index;
				updateTemplateList(currentIndex);
			});

        btnBack.setOnClickListener(v -> backButtonAction());
        
        // Applying replaces the chart's indicator setup, so the user is asked first. On success
        // the tablet popover is dismissed, or on phones the back action runs; a failed copy shows
        // an error dialog instead.
        lvTemplates.setOnItemClickListener((parent, view, position, id) -> {
                final TemplateInfo ti = (TemplateInfo) parent.getItemAtPosition((int) id);

				host.showInfoDialog(Localizer.format(Localizer.getValue("TEMPLATE_LOAD_ATTENTION", "Are you sure you want to apply this '%s' template? This will remove the entire indicator setup on the current chart!"), ti.getName()), Localizer.getValue("WARNING", "Warning"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try 
							{
								applyTemplate(ti);							
						        if (host.isTablet()) { 
						            host.dismissPopover();
						        } else {
						            backButtonAction();
						        }
							} 
							catch (CloneException e) 
							{
                                Logger.write(e);
								
								host.showErrorDialog(Localizer.getValue("TEMPLATE_LOAD_ERROR", "Unable to apply template"));
							}
						}
					}, 
                    (dialog1, which1) -> {
                        
                    }
                );
            }
        );
	}

	/**
	 * Wraps any failure from the serialization round trip so the apply dialog can catch one
	 * checked type.
	 */
	private static class CloneException extends Exception {

		private static final long serialVersionUID = 1L;

		private CloneException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	/**
	 * Makes a deep copy by writing the template to a byte array and reading it back, so the chart
	 * gets an object separate from the stored one. If anything it references cannot be serialized,
	 * this throws CloneException.
	 */
	private TemplateInfo cloneBySerialization(TemplateInfo ti) throws CloneException {
		try {
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    	ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(ti);

			ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			return (TemplateInfo) ois.readObject();
		} catch (Throwable ex) {
			throw new CloneException(ex.getMessage(), ex);
		}
	}

	private void applyTemplate(TemplateInfo ti) throws CloneException {
		// The copy is taken before the recent flag and date are set, so the chart receives the
		// template as it was. The stored entry is then marked recent, dated now and saved, which
		// puts it at the top of the Recent tab.
		TemplateInfo clone = cloneBySerialization(ti);
		ti.setRecent(true);
		ti.setLastAccessDate(new Date());
		
		graphView.applyChartTemplate(clone);
		
		storeTemplates();
	}
	
	/**
	 * Appends the defaults to whatever the list already holds; restoreTemplates calls it only on
	 * its failure path.
	 */
	private void generateDefaultTemplate() {
	    mTemplates.addAll(ChartDefaultTemplates.getDefaultTemplates());
	}

    @Override
    public LayoutAction getLayoutAction() {
        // Tablets show this view as a popover on the right; phones use the Left layout action.
        if (host.isTablet()) {
            return LayoutAction.Popover;
        } else {
            return LayoutAction.Left;
        }
    }

    @Override
    public PopoverView.Location getPopOverLocation() {
        return PopoverView.Location.Right;
    }

}
