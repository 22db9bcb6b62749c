/*
 * Shows the chart's graph objects (indicators and drawing tools) as list rows and turns each row's
 * buttons into edits on the object's pane. getView builds or reuses a row, fills in its name,
 * description and icon, and then calls updateButtonState to set which buttons show and their
 * colors. It then binds click handlers for the current item. Every button handler runs its pane
 * change first and then tells all registered action listeners about the click. The settings
 * handler opens a properties view, and that view's back button reports to the single back
 * listener.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.chart.GraphObject;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.GraphicUtils;
import com.pridevia.tradeinterceptormobile.chart.Pane;
import com.pridevia.tradeinterceptormobile.chart.advtools.AbstractTool;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolDescriptor;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolsHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.icons.SvgTool;
import com.pridevia.tradeinterceptormobile.chart.graphtypes.MainIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;
import com.pridevia.tradeinterceptormobile.svg.PathHelper;
import com.pridevia.tradeinterceptormobile.utils.PathDataConstants;
import com.pridevia.tradeinterceptormobile.views.IndicatorPropertiesView;
import com.pridevia.tradeinterceptormobile.views.ToolPropertiesView;
import com.pridevia.tradeinterceptormobile.wrappers.IndicatorData;
import com.veldevio.ui.gym.GymToolbarHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Array adapter backed by the list given to the constructor; rows are inflated here, so the
 * adapter needs no row layout of its own.
 */
public class GraphObjectsAdapter extends ArrayAdapter<GraphObject> {
    /**
     * Listeners told about every row button click, in the order they were added; a listener added
     * twice is called twice, and the shown code never removes any.
     */
    private List<ActionItemClickListener> listeners = new ArrayList<>();
    /**
     * Single listener that properties views call when their back button is pressed; it may be
     * null, and then back presses are ignored.
     */
    private ActionItemClickListener backListener;

    /**
     * Passes 0 as the layout resource because getView inflates graph_object_row itself and never
     * relies on the base class building views.
     */
    public GraphObjectsAdapter(Context context, List<GraphObject> users) {
        super(context, 0, users);

    }

    /**
     * Binds one row: it finds or creates the holder, sets button states, builds the label and
     * icon, and then rebinds every click handler to the item at this position, so a reused row
     * acts on its new item.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GraphObject item = getItem(position);
        // Holder pattern: child views are looked up once per inflated row and kept in the row's
        // tag, so reused rows skip findViewById.
        final ViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView == null) {
            // Inflates with attachToRoot false because the list view attaches the returned row
            // itself.
            convertView = MainHost.getInstance().getLayoutInflater().inflate(R.layout.graph_object_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.btnDown = (ImageButton) convertView.findViewById(R.id.down);
            viewHolder.btnUp = (ImageButton) convertView.findViewById(R.id.up);
            viewHolder.btnLock = (ImageButton) convertView.findViewById(R.id.lock);
            viewHolder.btnVisible = (ImageButton) convertView.findViewById(R.id.visible);
            viewHolder.btnSettings = (ImageButton) convertView.findViewById(R.id.settings);
            viewHolder.btnRemove = (ImageButton) convertView.findViewById(R.id.remove);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Up is hidden on the first row and down on the last; with 3 items, position 0 gets no up
        // button and position 2 (getCount() - 1) gets no down button.
        updateButtonState(item, viewHolder, position == 0, position == getCount() - 1);

        String name = null;
        String desc = null;
        ToolDescriptor descriptor = null;
        // Chooses the label by object type; only tools set a description and an icon descriptor,
        // so indicator rows show no description and no icon.
        switch (item.getObjectType()) {
            case Indicator:
                AbstractIndicator indicator = (AbstractIndicator) item;
                // The main indicator is labeled by its chart rather than its parameters: symbol,
                // price type and timeframe read from the pane's graph view, joined by commas.
                if(indicator instanceof MainIndicator) {
                    GraphView view = indicator.getPane().getGraphView();
                    name = Localizer.format("%s, %s, %s",
                            view.getSymbolDisplayName(), view.getPriceTypeName(), view.getTimeframeName());
                }else {
                    // Other indicators show the helper's name followed by their parameter string,
                    // separated by a space.
                    name = Localizer.format("%s %s", indicator.getIndicatorHelper().getName(), indicator.getParamString());
                }
                break;
            case Tool:
                AbstractTool tool = (AbstractTool) item;
                // The tool name is both the localization key and the fallback, so an untranslated
                // name is shown as it is.
                name = Localizer.getValue(tool.getName(), tool.getName());
                desc = tool.getDescription();

                // SVG tools need their SVG subtype as well as their type to find the right
                // descriptor; other tools are looked up by type alone.
                if(tool instanceof SvgTool){
                    SvgTool svgTool = (SvgTool)tool;
                    descriptor = ToolsHelper.findByType(svgTool.getType(), svgTool.getSvgToolType());
                }else {
                    descriptor = ToolsHelper.findByType(tool.getType());
                }


                break;
            default:
                // Unknown object types get the literal label and keep a null descriptor, so the
                // icon is cleared below.
                name = "N/A";
        }

        // A new bitmap is created on every bind, so the one left in a reused row is recycled
        // before it is replaced to release its memory.
        Drawable currentDrawable = viewHolder.image.getDrawable();
        if (currentDrawable != null) {
            Bitmap oldBitmap = ((BitmapDrawable) currentDrawable).getBitmap();
            if (oldBitmap != null) {
                oldBitmap.recycle(); // Recycle the bitmap to free memory
            }
        }

        if (descriptor != null) {
            Path path = descriptor.getIconPath();

            // Renders the descriptor's icon path into a 30dp by 30dp bitmap in the theme's
            // component color.
            Bitmap bitmap = PathHelper.createBitmap(path, (int)MainHost.getDIPSize(30), (int)MainHost.getDIPSize(30),
                    MainHost.getInstance().getResources(), 5, ContextCompat.getColor(getContext(), ColorMapKt.getComponent_color()));

            viewHolder.image.setImageBitmap(bitmap);
        } else {
            viewHolder.image.setImageBitmap(null); // Clear previous image
        }

        viewHolder.tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());
        viewHolder.tvName.setText(name);
        // A null or empty description uses GONE, not INVISIBLE, so the name row takes up the freed
        // space.
        if(desc == null || desc.length() == 0) {
            viewHolder.tvDesc.setVisibility(View.GONE);
        }else {
            viewHolder.tvDesc.setTextColor(StyleRepository.AppTemplate.getTextColor());
            viewHolder.tvDesc.setVisibility(View.VISIBLE);
            viewHolder.tvDesc.setText(desc);
        }
        // Handlers capture this holder so that each one reports the matching button of this row to
        // the action listeners.
        final ViewHolder holderRef = viewHolder;

        // Moves the item one step down in its pane's order; items that are neither tools nor
        // indicators have no pane, but listeners are still notified.
        viewHolder.btnDown.setOnClickListener(view -> {
            Pane pane = null;
            if (item instanceof AbstractTool) {
                AbstractTool tool = (AbstractTool) item;
                pane = tool.getPane();
            } else if (item instanceof AbstractIndicator) {
                AbstractIndicator indicator = (AbstractIndicator) item;
                pane = indicator.getPane();
            }
            if (pane != null) {
                pane.moveGraphObjectDown(item);
            }
            fireActionItemClick(holderRef.btnDown);
        });

        // Same as the down handler but calls moveGraphObjectUp.
        viewHolder.btnUp.setOnClickListener(view -> {
            Pane pane = null;
            if (item instanceof AbstractTool) {
                AbstractTool tool = (AbstractTool) item;
                pane = tool.getPane();
            } else if (item instanceof AbstractIndicator) {
                AbstractIndicator indicator = (AbstractIndicator) item;
                pane = indicator.getPane();
            }
            if (pane != null) {
                pane.moveGraphObjectUp(item);
            }
            fireActionItemClick(holderRef.btnUp);
        });

        // Locking applies only to tools, and the graph view is redrawn so the new lock state
        // shows. For indicators this handler only notifies listeners; the lock button is hidden
        // for them anyway.
        viewHolder.btnLock.setOnClickListener(view -> {
            if (item instanceof AbstractTool) {
                AbstractTool tool = (AbstractTool) item;
                tool.toggleLockState();
                tool.getPane().getGraphView().invalidate();
            }
            fireActionItemClick(holderRef.btnLock);
        });

        // Flips visibility on either kind of object and redraws the pane's chart so the change
        // shows at once.
        viewHolder.btnVisible.setOnClickListener(view -> {
            Pane pane = null;
            if (item instanceof AbstractTool) {
                AbstractTool tool = (AbstractTool) item;
                tool.toggleVisibleState();
                pane = tool.getPane();
            } else if (item instanceof AbstractIndicator) {
                AbstractIndicator indicator = (AbstractIndicator) item;
                indicator.toggleVisibleState();
                pane = indicator.getPane();
            }
            if (pane != null) {
                pane.getGraphView().invalidate();
            }
            fireActionItemClick(holderRef.btnVisible);
        });

        // One handler shared by the settings button, the name and the icon, so tapping any of them
        // opens the properties view.
        View.OnClickListener settingsClick = (view) -> {

            // The main indicator has no properties view; its settings button is hidden, but the
            // name and icon still reach this handler, so it must return here.
            if(item instanceof MainIndicator){
                return;
            }

            if (item instanceof AbstractTool) {
                final ToolPropertiesView propertiesView = new ToolPropertiesView(MainHost.getInstance(), null);

                // The back press is forwarded with the properties view itself, so the back
                // listener knows which view to dismiss.
                propertiesView.setBackButtonClickListener(()->{
                    if(backListener != null) {
                        backListener.onClick(propertiesView);
                    }
                });

                // While the gym toolbar session is active, the view is handed to its container
                // before show is called.
                if(GymToolbarHandler.Companion.getGymStarted()){
                    GymToolbarHandler.Companion.getShowContainer().invoke(propertiesView);
                }

                propertiesView.show((AbstractTool) item);

            } else if (item instanceof AbstractIndicator) {
                final IndicatorPropertiesView propertiesView = new IndicatorPropertiesView(MainHost.getInstance(), null);
                AbstractIndicator indicator = (AbstractIndicator) item;

                // Wraps the indicator with its helper so the properties view can read and edit its
                // parameters.
                IndicatorData data = new IndicatorData(indicator.getIndicatorHelper(), indicator);

                propertiesView.setBackButtonClickListener(()->{
                    if(backListener != null) {
                        backListener.onClick(propertiesView);
                    }
                });

                if(GymToolbarHandler.Companion.getGymStarted()){
                    GymToolbarHandler.Companion.getShowContainer().invoke(propertiesView);
                }

                propertiesView.show(data);
            }
        };
        viewHolder.btnSettings.setOnClickListener(settingsClick);
        viewHolder.tvName.setOnClickListener(settingsClick);
        viewHolder.image.setOnClickListener(settingsClick);



        // Flips the object's visibility, removes it from its pane and redraws the chart, then
        // notifies listeners.
        viewHolder.btnRemove.setOnClickListener(view -> {
            Pane pane = null;
            if (item instanceof AbstractTool) {
                AbstractTool tool = (AbstractTool) item;
                tool.toggleVisibleState();
                pane = tool.getPane();
            } else if (item instanceof AbstractIndicator) {
                AbstractIndicator indicator = (AbstractIndicator) item;
                indicator.toggleVisibleState();
                pane = indicator.getPane();
            }
            if (pane != null) {
                pane.removeGraphObject(item);
                pane.getGraphView().invalidate();
            }
            fireActionItemClick(holderRef.btnRemove);
        });

        return convertView;
    }

    /**
     * Sets which buttons appear and their icon colors for one row; firs and last mark the first
     * and last positions in the list.
     */
    private void updateButtonState(GraphObject graphObject, ViewHolder holder, boolean firs, boolean last) {
        // Defaults apply to object types the switch does not handle: shown as visible and
        // unlocked.
        boolean visible = true;
        boolean locked = false;
        switch (graphObject.getObjectType()) {
            case Tool:
                final AbstractTool abstractTool = (AbstractTool) graphObject;
                visible = abstractTool.isVisible();
                locked = abstractTool.isLocked();
                holder.btnLock.setVisibility(View.VISIBLE);
                holder.btnSettings.setVisibility(View.VISIBLE);
                holder.btnRemove.setVisibility(View.VISIBLE);
                break;
            case Indicator:
                final AbstractIndicator indicator = (AbstractIndicator) graphObject;
                visible = indicator.isVisible();
                // Indicators cannot be locked; INVISIBLE keeps the button's space so the other
                // buttons stay aligned with tool rows.
                holder.btnLock.setVisibility(View.INVISIBLE);
                // The main indicator can be neither edited nor removed, so both buttons are hidden
                // for it.
                if(indicator instanceof MainIndicator) {
                    holder.btnSettings.setVisibility(View.INVISIBLE);
                    holder.btnRemove.setVisibility(View.INVISIBLE);
                }else {
                    holder.btnSettings.setVisibility(View.VISIBLE);
                    holder.btnRemove.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Done after the switch so the first/last rule applies to every object type.
        holder.btnDown.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        holder.btnUp.setVisibility(firs ? View.INVISIBLE : View.VISIBLE);

        //Down button
        GraphicUtils.updateToolBarButtonState(holder.btnDown,
                "M7.4999995,0 C8.1903524,0 8.75,0.47969973 8.75,1.0714303 L8.75,11.341915 12.866139,7.8137994 C13.110201,7.6046014 13.430123,7.5000048 13.750008,7.5000048 14.06989,7.5000048 14.389812,7.6046014 14.633877,7.8138318 15.122041,8.2322598 15.122041,8.9106083 14.633877,9.3290339 L8.3838682,14.686181 C8.1550588,14.882318 7.859602,14.986516 7.5599761,14.998775 L7.5000248,15 7.4400511,14.998775 C7.1404242,14.986516 6.8449578,14.882318 6.6161313,14.686181 L0.36612285,9.3290339 C-0.12204095,8.9106083 -0.12204095,8.2322254 0.36612285,7.8137994 0.85428915,7.3953395 1.6457337,7.3953395 2.1339001,7.8137994 L6.2499971,11.341915 6.2499971,1.0714303 C6.2499971,0.47969973 6.8096471,0 7.4999995,0 z", PathDataConstants.ICON_SIZE_SMALL, StyleRepository.AppTemplate.getTextColor());

        //Up button
        GraphicUtils.updateToolBarButtonState(holder.btnUp,
                "M7.5,0 C7.8198967,0 8.1397943,0.10462474 8.3839168,0.31387365 L14.633814,5.6709461 C15.122062,6.0894451 15.122062,6.7677407 14.633814,7.1862388 14.145568,7.6047363 13.354226,7.6047363 12.865979,7.1862388 L8.7500133,3.6582565 8.7500133,13.928704 C8.7500133,14.520303 8.1903686,15 7.5001745,15 L7.4994745,15 C6.8092804,15 6.2496352,14.520303 6.2496352,13.928704 L6.2496352,3.6582565 2.1336696,7.1862388 C1.8897217,7.3953381 1.5698242,7.5000367 1.2499268,7.5000367 0.93002968,7.5000367 0.61013226,7.3953381 0.36618434,7.1862388 -0.12206145,6.7677407 -0.12206145,6.0894451 0.36618434,5.6709461 L6.6160817,0.31387365 C6.8602047,0.10462474 7.1801028,0 7.5,0 z", PathDataConstants.ICON_SIZE_SMALL, StyleRepository.AppTemplate.getTextColor());

        //Lock button
        GraphicUtils.updateToolBarButtonState(holder.btnLock,
                "M7.5,1.875 C5.8846159,1.875 4.6153846,3.1874995 4.6153846,4.7812505 L4.6153846,5.625 10.384615,5.625 10.384615,4.7812505 C10.384615,3.1874995 9.1153841,1.875 7.5,1.875 z M7.5,0 C10.384615,0 12.692307,1.875 12.692307,4.21875 L12.692307,5.625 13.846153,5.625 C14.538462,5.625 15,5.9999995 15,6.5625 L15,14.0625 C15,14.625 14.538462,15 13.846153,15 L1.153846,15 C0.46153802,15 0,14.625 0,14.0625 L0,6.5625 C0,5.9999995 0.46153802,5.625 1.153846,5.625 L2.3076923,5.625 2.3076923,4.21875 C2.3076923,1.875 4.6153846,0 7.5,0 z", PathDataConstants.ICON_SIZE_SMALL, locked ? Color.RED : StyleRepository.AppTemplate.getTextColor());

        //Visibility button
        GraphicUtils.updateToolBarButtonState(holder.btnVisible,
                "M6 0C2.5 0 0 3.75 0 5s2.5 5 6 5 6-3.75 6-5-2.5-5-6-5zm0 1.75c1.75 0 3.25 1.5 3.25 3.25S7.75 8.25 6 8.25 2.75 6.75 2.75 5 4.25 1.75 6 1.75zM6 3.7c-.75 0-1.3.55-1.3 1.3S5.25 6.3 6 6.3 7.3 5.75 7.3 5 6.75 3.7 6 3.7z", PathDataConstants.ICON_SIZE_SMALL, visible ? StyleRepository.AppTemplate.getTextColor() : Color.RED);

        //Settings button
        GraphicUtils.updateToolBarButtonState(holder.btnSettings,
                "M7.5003124,5.6244531 C6.4643855,5.6244531 5.6247654,6.4639335 5.6247654,7.4996877 5.6247654,8.5348167 6.4643855,9.3749218 7.5003124,9.3749218 8.535614,9.3749218 9.3758593,8.5348167 9.3758593,7.4996877 9.3758593,6.4645581 8.5362397,5.6244531 7.5003124,5.6244531 z M7.5003124,0 C7.8222814,0.0 7.9817033,0.016252032 7.9817033,0.016251953 8.237402,0.043755468 8.4774723,0.27440932 8.5131073,0.53006625 L8.659401,1.5483186 C8.6944104,1.8039756 8.9251032,2.0765095 9.1720496,2.1552694 L10.09732,2.5359421 C10.326137,2.655957 10.68124,2.6278284 10.887549,2.4728091 L11.71029,1.855232 C11.917851,1.7002125 12.244822,1.7133392 12.438003,1.8833606 L13.115701,2.5621953 C13.287001,2.7547193 13.298879,3.0822604 13.145083,3.2885361 L12.526153,4.1123891 C12.372358,4.3180399 12.344225,4.6743345 12.463635,4.9024878 L12.844371,5.828229 C12.923769,6.0732594 13.196349,6.3039131 13.452673,6.3407927 L14.469219,6.4851856 C14.725544,6.5220652 14.956237,6.762095 14.98312,7.0183773 14.98312,7.0183773 15,7.177772 15,7.4996877 15,7.8216028 14.98312,7.980998 14.98312,7.980998 14.956237,8.2379045 14.725544,8.4766846 14.469219,8.5135641 L13.452048,8.6585827 C13.195098,8.6948366 12.923143,8.9254913 12.843746,9.1711464 L12.46301,10.096262 C12.343599,10.325041 12.371733,10.681335 12.525528,10.88636 L13.144459,11.710214 C13.298253,11.91649 13.285749,12.243406 13.115075,12.437804 L12.438628,13.115389 C12.244822,13.28666 11.918475,13.298538 11.710916,13.144769 L10.886925,12.525941 C10.680615,12.370921 10.324886,12.342793 10.096695,12.462182 L9.1714249,12.844105 C8.9251032,12.92224 8.6944104,13.196025 8.6587754,13.451056 L8.5124827,14.469309 C8.4768477,14.724341 8.2367773,14.956245 7.9810777,14.983123 7.9810777,14.983123 7.840961,14.997957 7.5581522,14.999811 L7.4999633,15 7.4994121,15 7.4413324,14.999811 C7.1590386,14.997957 7.0189219,14.983123 7.0189219,14.983123 6.7619725,14.956245 6.5225272,14.724341 6.4862666,14.469309 L6.3405996,13.451056 C6.3049641,13.195399 6.0742712,12.92224 5.8279496,12.844105 L4.9026799,12.463433 C4.673863,12.342793 4.3187595,12.372171 4.1124492,12.525941 L3.2890842,13.144769 C3.0827742,13.298538 2.5588715,13.135392 2.431334,13.017877 2.3037968,12.900362 2.1975158,12.804101 2.1968906,12.80285 2.1962655,12.8016 1.882424,12.467184 1.7730172,12.331541 1.6629851,12.197149 1.700496,11.91649 1.8555411,11.710214 L2.4732213,10.88636 C2.6282664,10.681335 2.6563998,10.324415 2.53699,10.096262 L2.1550036,9.1711464 C2.0768557,8.926116 1.8030259,8.6954622 1.5479514,8.6585827 L0.52952954,8.5135641 C0.27445507,8.4766846 0.043762792,8.2379045 0.016880037,7.980998 0.016879952,7.980998 0.0,7.8216028 0,7.4996877 0.0,7.177772 0.016879952,7.0183773 0.016880037,7.0183773 0.043762792,6.7614703 0.27445507,6.5220652 0.52952954,6.4851856 L1.5479514,6.3407927 C1.803651,6.3045382 2.0768557,6.073884 2.1550036,5.828229 L2.53699,4.9018626 C2.6563998,4.6737094 2.6288917,4.3180399 2.4732213,4.111764 L1.8555411,3.2879112 C1.700496,3.0816352 1.7142499,2.7547193 1.8842995,2.5615702 L2.5619972,1.8827354 C2.7551785,1.7120889 3.0827742,1.6995875 3.2890842,1.8546069 L4.1130743,2.4728091 C4.3193851,2.6278284 4.6744881,2.6553319 4.9033051,2.5359421 L5.8285752,2.1552694 C6.0742712,2.0765095 6.3049641,1.8039756 6.3412242,1.5483186 L6.4868918,0.53006625 C6.5231529,0.27440932 6.7632227,0.043755468 7.019547,0.016251953 7.019547,0.016252032 7.1789689,0.0 7.5003124,0 z", PathDataConstants.ICON_SIZE_SMALL, StyleRepository.AppTemplate.getTextColor());

        //Remove button
        GraphicUtils.updateToolBarButtonState(holder.btnRemove,
                "M2.2096987,0.0000001 C2.3573928,0.0000893 2.5049975,0.056003803 2.6170842,0.16783286 L7.0934167,4.6481375 C7.3175907,4.8725104 7.6845498,4.8725104 7.9080095,4.6488523 L12.388627,0.17069098 C12.611373,-0.052252362 12.978332,-0.052252362 13.203218,0.17069098 L14.832405,1.8006072 C15.055864,2.0242654 15.055864,2.3908357 14.832405,2.6144935 L10.351788,7.0947985 C10.128328,7.3177418 10.128328,7.685027 10.351788,7.9093994 L14.830263,12.391133 C15.053722,12.614792 15.053722,12.981362 14.830263,13.205734 L13.198935,14.832792 C13.10086,14.93033 12.975453,14.985195 12.846631,14.997388 L12.791292,15 12.735933,14.997388 C12.607111,14.985195 12.481705,14.93033 12.383629,14.832792 L7.9065819,10.351773 C7.6831221,10.128115 7.3154487,10.128115 7.091989,10.351773 L2.6113727,14.829934 C2.3879132,15.053593 2.0202396,15.053593 1.7967801,14.829934 L0.16759466,13.200732 C-0.055864886,12.977075 -0.055864886,12.610504 0.16759466,12.386132 L4.6496391,7.9065413 C4.8730988,7.683598 4.8730988,7.3163127 4.6496391,7.0919403 L0.17116446,2.6094915 C-0.053009209,2.3858339 -0.053009209,2.0185489 0.17116446,1.7948908 L1.8017777,0.16711828 C1.9142214,0.055646503 2.0620045,-0.0000893 2.2096987,0.0000001 z", PathDataConstants.ICON_SIZE_SMALL, StyleRepository.AppTemplate.getTextColor());
    }

    /**
     * Called after each button's pane change, so listeners see the updated state.
     */
    private void fireActionItemClick(View view) {
        for (ActionItemClickListener listener : listeners) {
            listener.onClick(view);
        }
    }

    /**
     * Appends rather than replaces, despite the setter name; earlier listeners stay registered.
     */
    public void setActionItemClickListener(ActionItemClickListener listener) {
        listeners.add(listener);
    }

    /**
     * Replaces any earlier back listener; only the latest one is called.
     */
    public void setBackActionItemClickListener(ActionItemClickListener listener) {
        backListener = listener;
    }

    // View lookup cache
    private class ViewHolder {
        /**
         * Row icon; it is also a settings tap target and holds the bitmap that is recycled when
         * the row is reused.
         */
        ImageView image;

        /**
         * The six row buttons; their visibility and tint are reset on each bind by
         * updateButtonState.
         */
        ImageButton btnDown = null;
        ImageButton btnUp = null;
        ImageButton btnLock = null;
        ImageButton btnVisible = null;
        ImageButton btnSettings = null;
        ImageButton btnRemove = null;

        /**
         * Name label, also a settings tap target; the description below it is hidden when empty.
         */
        TextView tvName = null;
        TextView tvDesc = null;
    }
}
