package com.veldevio.ui.gym;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.alarms.model.terms.Term;
import com.pridevia.rfp.connection.clientsdk.FeedInfo;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.chart.ChartViewDelegate;
import com.pridevia.tradeinterceptormobile.chart.GraphPane;
import com.pridevia.tradeinterceptormobile.chart.GraphStoreObj;
import com.pridevia.tradeinterceptormobile.chart.GraphView;
import com.pridevia.tradeinterceptormobile.chart.MainPane;
import com.pridevia.tradeinterceptormobile.chart.PaneLayout;
import com.pridevia.tradeinterceptormobile.chart.TimeframeData;
import com.pridevia.tradeinterceptormobile.customviews.SingleItemView;
import com.pridevia.tradeinterceptormobile.listeners.BackButtonHandler;
import com.pridevia.tradeinterceptormobile.utils.Hideable;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.pridevia.tradeinterceptormobile.utils.TimeframeInfo;
import com.pridevia.util.ApplicationHost;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Chart screen made of several graph panes; each pane's market item and timeframe, and the pane
 * layout, are kept in private cache files named through createStorageFileName.
 */
public class GymChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable,
        BackButtonHandler, Template, LocalizedView, ChartViewDelegate {

    /**
     * One entry per pane, matched by pane index; entries with null feed and symbol stand for panes
     * that had no stored item.
     */
    private List<GraphStoreObj> graphStoreObjList = new ArrayList<GraphStoreObj>();

    protected MainPane masterPane;

    /**
     * Makes the missing-cache setup run at most once per instance; later calls with no file return
     * without touching any pane.
     */
    private boolean entered = false;

    private TextView tvSaTimeframe;
    protected Button btnLeftTerm;
    protected Button btnRightTerm;
    private Term leftTerm;
    private Term rightTerm;

    private Button btnWheel;


    /**
     * Stays true until a cache read succeeds or the first-run defaults are stored, so a failed
     * read is tried again on the next call.
     */
    protected boolean shouldRestoreGraphs = true;

    /**
     * Runs the three sources in order: the cache file, first-run defaults when the file is
     * missing, then the initial item for any pane still without one.
     */
    public void restoreGraphObj() {
        if (shouldRestoreGraphs) {
            ObjectInputStream objInput = null;
            try {
                FileInputStream fin;
                int paneNumber;
                GraphPane pane;
                GraphView gView;
                boolean dataRestored;
                fin = MainHost.getInstance().openFileInput(createStorageFileName(
                        "GraphStoreCacheV1.dat"));
                objInput = new ObjectInputStream(fin);
                // An empty stored list leaves every pane to the final loop, which gives each the
                // initial item and the default timeframe.
                graphStoreObjList = (List<GraphStoreObj>) objInput.readObject();

                if (graphStoreObjList.size() > 0) {
                    GraphPane selectedPane = getSelectedGraphPane();
                    for (paneNumber = 0; paneNumber < masterPane.getPaneList().size(); paneNumber++) {
                        pane = masterPane.getPaneList().get(paneNumber);
                        if (pane != null) {
                            gView = pane.getGraphView();
                            dataRestored = gView.isTimeframeDataRestored();
                            if (!dataRestored) {
                                gView.restoreTimeframeData();
                            }
                            // The stored list can be shorter than the pane list; each extra pane
                            // gets a placeholder, so sizes match after the loop.
                            if (this.graphStoreObjList.size() > paneNumber) {
                                GraphStoreObj gStoreObj = this.graphStoreObjList.get(paneNumber);
                                String symbolName = gStoreObj.getSymbol();
                                String feedId = gStoreObj.getFeedId();
                                MarketItem mkItem = DataRepository.findMarketItem(feedId, symbolName);
                                // fall back to the preferred feed when the stored feed has no such item
                                if (mkItem == null && !feedId.equals(ApplicationHost.getPreferredFeed())) {
                                    mkItem = DataRepository.findMarketItem(ApplicationHost.getPreferredFeed(), symbolName);
                                }

                                if (mkItem == null) {
                                    mkItem = DataRepository.getInitialOrFirstMarketItem();
                                }

                                // A pane without timeframe data gets a fresh one with the DEFAULT
                                // variant before the item is set.
                                TimeframeData tfd = gView.getTimeframeData();
                                FeedInfo feedInfo;
                                if (tfd == null) {
                                    feedInfo = DataRepository.getFeedInfo(mkItem.getFeedID());
                                    if (feedInfo.getVariant() != null) {
                                        tfd = new TimeframeData();
                                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                        gView.setTimeframeData(tfd);
                                    } else {
                                        tfd = new TimeframeData();
                                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                        gView.setTimeframeData(tfd);
                                    }
                                }
                                if (selectedPane != pane) {
                                    if (shouldRestoreGraphs) {
                                        setGraphForGraphView(gView, mkItem, tfd);
                                    }
                                } else {
                                    if (shouldRestoreGraphs) {
                                        setGraphForGraphView(gView, mkItem, tfd);
                                    }
                                    // Only the selected pane relays out the master pane here.
                                    masterPane.doLayout();
                                }
                            } else {
                                GraphStoreObj gStoreObj = new GraphStoreObj(null, null);
                                graphStoreObjList.add(gStoreObj);
                            }

                        }
                    }

                }
                // Cleared only after every pane is handled, so an exception above leaves the
                // restore to be retried.
                shouldRestoreGraphs = false;
                masterPane.setSelectedPaneByIndex(masterPane.getSelectedPaneIndex());

                gView = masterPane.getSelectedPane().getGraphView();
                // SA feeds show the timeframe in tvSaTimeframe, other feeds on the wheel button;
                // the same split appears wherever the label changes.
                if (ApplicationHost.isSAFeed()) {
                    tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(gView.getTimeframeData().getOverrideTimeInterval()));
                } else {
                    btnWheel.setText(gView.getTimeframeData().getTimeframeInfo().getShortName());
                }
            } catch (FileNotFoundException e) {
                // no cache file yet: set every pane up with the initial market item, only once
                if (!entered) {
                    entered = true;
                    Logger.write(Logger.Condition.ERROR, "Unable to open %s",
                            "GraphStoreCacheV1.dat");
                    if (shouldRestoreGraphs) {
                        MarketItem mkItem = DataRepository.getInitialOrFirstMarketItem();
                        if (mkItem != null) {
                            int tfIndex;
                            if (ApplicationHost.isSAFeed()) {
                                tfIndex = TimeframeInfo.getIndexByTfValue(9);
                            } else {
                                tfIndex = TimeframeInfo.getIndexByTfValue(5);
                            }
                            for (int paneNumber = 0; paneNumber < masterPane.getPaneList().size(); paneNumber++) {
                                GraphPane pane = masterPane.getPaneList().get(paneNumber);
                                if (pane != null) {
                                    GraphStoreObj gStoreObj = new GraphStoreObj(
                                            mkItem.getFeedID(),
                                            mkItem.getName());
                                    graphStoreObjList.add(gStoreObj);

                                    TimeframeData tfd = new TimeframeData();
                                    // SA feeds use the same timeframe for every pane
                                    int increment = ApplicationHost.isSAFeed() ? 0 : paneNumber;
                                    // Non-SA panes get consecutive timeframes: if tfIndex is 4,
                                    // panes 0, 1 and 2 get 4, 5 and 6.
                                    tfd.setTimeframeInfo(TimeframeInfo.getTimeframe(tfIndex + increment));
                                    FeedInfo info = DataRepository.getFeedInfo(mkItem.getFeedID());
                                    if (info != null) {
                                        if (info.getVariant() != null) {
                                            tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                        }
                                    }
                                    GraphView gView = pane.getGraphView();
                                    gView.setTimeframeData(tfd);
                                    setGraphForGraphView(gView, mkItem, tfd);

                                }
                            }
                            GraphView gView = masterPane.getSelectedPane().getGraphView();
                            if (ApplicationHost.isSAFeed()) {
                                tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(gView.getTimeframeData().getOverrideTimeInterval()));
                            } else {
                                btnWheel.setText(gView.getTimeframeData().getTimeframeInfo().getShortName());
                            }
                            // Writes the defaults out, so the next call reads them from the file.
                            storeGraphObj();
                            shouldRestoreGraphs = false;
                        } else {
                            Logger.write(Logger.Condition.ERROR, "Unable to find initial market item");
                            // Returning here skips the final loop; the finally block still runs.
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }


            } catch (IOException e) {
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", "GraphStoreCacheV1.dat");
            } catch (Exception e) {
                Logger.write(e);
            } finally {
                if (objInput != null) {
                    try {
                        objInput.close();
                    } catch (IOException e) {
                        Logger.write(e);
                    }
                }
            }
            // Any pane left without a market item gets the same default timeframe values as the
            // first-run path.
            for (GraphPane pane : masterPane.getPaneList()) {
                GraphView gv = pane.getGraphView();
                MarketItem mi = gv.getCurrentMarketItem();
                if (mi == null) {
                    TimeframeData tfd = new TimeframeData();
                    tfd.setTimeframeInfo(TimeframeInfo.getTimeframe(ApplicationHost.isSAFeed() ? TimeframeInfo.getIndexByTfValue(9) : TimeframeInfo.getIndexByTfValue(5)));
                    tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                    gv.setTimeframeData(tfd);
                    mi = DataRepository.getInitialOrFirstMarketItem();
                    if (mi == null) {
                        Logger.write(Logger.Condition.ERROR, "Unable to find initial market item");
                        return;
                    }

                    setGraphForGraphView(gv, mi, tfd);
                }
            }
        }
    }

    protected void setGraphForGraphView(GraphView gv, MarketItem mkitem, TimeframeData tfd) {
        String shortName = tfd.getTimeframeInfo().getShortName();
        gv.changeChartSubTitleData(shortName, tfd.getTimescaleVariantType(), tfd.getPriceType());
        if (ApplicationHost.isSAFeed()) {
            tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(tfd.getOverrideTimeInterval()));
        } else {
            btnWheel.setText(shortName);
        }
        // The view is marked not ready before its item changes and its history subscription
        // starts.
        gv.isReady = false;
        gv.setCurrentMarketItem(mkitem);
        gv.subscribeHistoryData();
        masterPane.doLayout();
    }

    /**
     * Stores the current pane layout in the template cache file.
     */
    public void storeTemplate() {

        ObjectOutputStream objOut = null;
        FileOutputStream fOut;

        try {
            // MODE_PRIVATE replaces any earlier file; only the layout value is written.
            fOut = MainHost.getInstance().openFileOutput(createStorageFileName(
                    "TemplateCacheV1.dat"), Context.MODE_PRIVATE);
            objOut = new ObjectOutputStream(fOut);
            objOut.writeObject(masterPane.getLayout());
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "TemplateCacheV1.dat");
        } catch (IOException e) {
            Logger.write(e);
        } finally {
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    /**
     * Restores the pane layout from the template cache file.
     */
    @Override
    public void restoreTemplate() {

        ObjectInputStream objInput = null;
        try {
            FileInputStream fin;
            fin = MainHost.getInstance().openFileInput(createStorageFileName(
                    "TemplateCacheV1.dat"));
            objInput = new ObjectInputStream(fin);
            PaneLayout layoutObj = (PaneLayout) objInput.readObject();
            // A missing or unreadable file is only logged and the current layout is kept.
            changeTemplate(layoutObj, false);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "TemplateCacheV1.dat");
        } catch (IOException e) {
            Logger.write(e);
        } catch (Exception e) {
            Logger.write(e);

        } finally {
            if (objInput != null) {
                try {
                    objInput.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }
    }

    @Override
    public void setRightTerm(Term term, String str) {
        rightTerm = term;
        btnRightTerm.setText(str);
    }

    @Override
    public void setLeftTerm(Term term, String str) {
        leftTerm = term;
        btnLeftTerm.setText(str);
    }

    @Override
    public boolean shouldHideInfo() {
        PaneLayout p = masterPane.getLayout();

        // && binds tighter than ||, so the tablet check applies only to Square; the three explicit
        // layouts hide the info on tablets too.
        return !MainHost.getInstance().isTablet() && p == PaneLayout.Square ||
                p == PaneLayout.ExplicitColRow3x2 || p == PaneLayout.ExplicitRow2x1x3
                || p == PaneLayout.ExplicitColRow3x1;

    }

}
