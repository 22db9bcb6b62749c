package com.veldevio.views;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.pridevia.androidlog.Logger;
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
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Chart screen built on a MainPane of graph panes. The market item of each pane is cached in
 * GraphStoreCacheV1.dat and the pane layout in TemplateCacheV1.dat, both through
 * createStorageFileName.
 */
public class ChartView extends SingleItemView implements SubscriptionManager.PriceQuoteListener, Hideable, BackButtonHandler, Template, LocalizedView, ChartViewDelegate {
    private List<GraphStoreObj> graphStoreObjList = new ArrayList<>();

    protected boolean shouldRestoreGraphs = true;

    private boolean entered = false;

    protected MainPane masterPane;
    private Button btnWheel;
    private TextView tvSaTimeframe;

    /**
     * Restores each pane's market item from the cache, building defaults when the file does not
     * exist. shouldRestoreGraphs is cleared only after a successful read or after building
     * defaults. On any other failure it stays true, so a later call tries again.
     */
    @SuppressWarnings("unchecked")
    public void restoreGraphObj() {
        if (shouldRestoreGraphs) {
            ObjectInputStream fis = null;
            try {
                fis = new ObjectInputStream(MainHost.getInstance()
                        .openFileInput(createStorageFileName("GraphStoreCacheV1.dat")));
                graphStoreObjList = (List<GraphStoreObj>) fis.readObject();
                if (graphStoreObjList.size() > 0) {
                    GraphPane selectedPane = getSelectedGraphPane();
                    int i = 0;
                    // Entry i of the cached list belongs to pane i. The index also advances for
                    // null panes so later panes keep their positions.
                    for (GraphPane pane : masterPane.getPaneList()) {
                        if (pane != null) {
                            GraphView gv = pane.getGraphView();
                            if (!gv.isTimeframeDataRestored()) {
                                gv.restoreTimeframeData();
                            }
                            if (graphStoreObjList.size() > i) {
                                GraphStoreObj gso = graphStoreObjList.get(i);

                                String symbol = gso.getSymbol();
                                String feedID = gso.getFeedId();

                                MarketItem mk = DataRepository.findMarketItem(feedID, symbol);
                                // If the symbol is not found under its cached feed, try the
                                // preferred feed, then fall back to the initial or first market
                                // item.
                                if (mk == null && !feedID.equals(ApplicationHost.getPreferredFeed())) {
                                    feedID = ApplicationHost.getPreferredFeed();
                                    mk = DataRepository.findMarketItem(feedID, symbol);
                                }
                                if (mk == null) {
                                    mk = DataRepository.getInitialOrFirstMarketItem();
                                }

                                TimeframeData tfd = gv.getTimeframeData();
                                if (tfd == null) {
                                    if (DataRepository.getFeedInfo(mk.getFeedID()).getVariant() != null) {
                                        tfd = new TimeframeData();
                                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                        gv.setTimeframeData(tfd);
                                    } else {
                                        tfd = new TimeframeData();
                                        tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                        gv.setTimeframeData(tfd);
                                    }
                                }

                                if (selectedPane != pane) {
                                    if (shouldRestoreGraphs) {
                                        setGraphForGraphView(gv, mk, tfd);
                                    }
                                } else {
                                    if (shouldRestoreGraphs) {
                                        setGraphForGraphView(gv, mk, tfd);
                                    }
                                    masterPane.doLayout();
                                }
                            } else {
                                // Pads the cached list with an empty entry for a pane the cache
                                // had no entry for.
                                GraphStoreObj gso = new GraphStoreObj(null, null);
                                graphStoreObjList.add(gso);
                            }
                        }
                        i++;
                    }
                }
                shouldRestoreGraphs = false;
                //setting SA Timeframe opening text
                masterPane.setSelectedPaneByIndex(masterPane.getSelectedPaneIndex());
                GraphView mainGraphView = masterPane.getSelectedPane().getGraphView();
                if (ApplicationHost.isSAFeed()) {
                    tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(mainGraphView.getTimeframeData().getOverrideTimeInterval()));
                } else {
                    btnWheel.setText(mainGraphView.getTimeframeData().getTimeframeInfo().getShortName());
                }
            } catch (FileNotFoundException e) {
                // Only the first missing-file failure builds defaults. Later ones return at once
                // and skip the final fill loop. The finally block still runs.
                if (!entered) {
                    entered = true;
                } else {
                    return;
                }
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", "GraphStoreCacheV1.dat");
                if (shouldRestoreGraphs) {
                    MarketItem initialItem = DataRepository.getInitialOrFirstMarketItem();
                    if (initialItem != null) {
                        int timeframeIndex;
                        if (ApplicationHost.isSAFeed()) {
                            timeframeIndex = TimeframeInfo.getIndexByTfValue(9);
                        } else {
                            timeframeIndex = TimeframeInfo.getIndexByTfValue(5);
                        }

                        int i = 0;
                        for (GraphPane pane : masterPane.getPaneList()) {
                            if (pane != null) {
                                GraphStoreObj gso = new GraphStoreObj(
                                        initialItem.getFeedID(),
                                        initialItem.getName());

                                graphStoreObjList.add(gso);

                                TimeframeData tfd = new TimeframeData();
                                tfd.setTimeframeInfo(TimeframeInfo
                                        .getTimeframe((ApplicationHost.isSAFeed() ? 0 : i) + timeframeIndex));

                                FeedInfo feedInfo = DataRepository.getFeedInfo(initialItem.getFeedID());
                                // The variant type is set only when the feed info exists and has a
                                // variant.
                                if(feedInfo != null && feedInfo.getVariant() != null) {
                                    tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                                }

                                GraphView gv = pane.getGraphView();
                                gv.setTimeframeData(tfd);
                                setGraphForGraphView(gv, initialItem, tfd);

                            }
                            i++;
                        }

                        //setting SA Timeframe opening text
                        GraphView mainGraphView = masterPane.getSelectedPane().getGraphView();
                        if (ApplicationHost.isSAFeed()) {
                            tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(mainGraphView.getTimeframeData().getOverrideTimeInterval()));
                        } else {
                            btnWheel.setText(mainGraphView.getTimeframeData().getTimeframeInfo().getShortName());
                        }
                        storeGraphObj();
                        shouldRestoreGraphs = false;
                    } else {
                        Logger.write(Logger.Condition.ERROR, "Unable to find initial market item");
                        return;
                    }
                } else {
                    return;
                }
            } catch (IOException e) {
                // After a read or close failure the restore flag stays set and the loop below
                // still fills any empty panes.
                Logger.write(Logger.Condition.ERROR, "Unable to open %s", "GraphStoreCacheV1.dat");
            } catch (Exception e) {
                Logger.write(e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Logger.write(e);
                    }
                }
            }
            // panes still without a market item get the initial item with the default timeframe
            for (GraphPane gp : masterPane.getPaneList()) {
                GraphView gv = gp.getGraphView();
                if (gv.getCurrentMarketItem() == null) {
                    TimeframeData tfd = new TimeframeData();
                    if (ApplicationHost.isSAFeed()) {
                        tfd.setTimeframeInfo(TimeframeInfo
                                .getTimeframe(TimeframeInfo.getIndexByTfValue(9)));
                    } else {
                        tfd.setTimeframeInfo(TimeframeInfo
                                .getTimeframe(TimeframeInfo.getIndexByTfValue(5)));
                    }
                    tfd.setTimescaleVariantType(TimescaleVariantType.DEFAULT);
                    gv.setTimeframeData(tfd);
                    MarketItem initialItem = DataRepository.getInitialOrFirstMarketItem();
                    if (initialItem != null) {
                        setGraphForGraphView(gv, initialItem, tfd);
                    } else {
                        Logger.write(Logger.Condition.ERROR, "Unable to find initial market item");
                        // Without an initial item no later pane can be filled either, so the loop
                        // stops.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Points one graph view at a market item and timeframe. It updates the subtitle and the shared
     * timeframe label: the SA text view on SA feeds, the wheel button otherwise. It then clears
     * isReady, sets the item and subscribes to history, in that order, and lays the panes out
     * again.
     */
    protected void setGraphForGraphView(GraphView gv, MarketItem mkitem, TimeframeData tfd) {
        String shortName = tfd.getTimeframeInfo().getShortName();
        gv.changeChartSubTitleData(shortName, tfd.getTimescaleVariantType(), tfd.getPriceType());
        if (ApplicationHost.isSAFeed()) {
            tvSaTimeframe.setText(TimeframeInfo.rfpToSAShortName(tfd.getOverrideTimeInterval()));
        } else {
            btnWheel.setText(shortName);
        }
        gv.isReady = false;
        gv.setCurrentMarketItem(mkitem);
        gv.subscribeHistoryData();
        masterPane.doLayout();
    }

    /**
     * Writes the current pane layout to TemplateCacheV1.dat. MODE_PRIVATE replaces any existing
     * file. Failures are only logged.
     */
    public void storeTemplate() {
        ObjectOutputStream fos = null;
        try {
            fos = new ObjectOutputStream(MainHost.getInstance()
                    .openFileOutput(createStorageFileName("TemplateCacheV1.dat"), Context.MODE_PRIVATE));
            fos.writeObject(masterPane.getLayout());
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "TemplateCacheV1.dat");
        } catch (IOException e) {
            Logger.write(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }

    }

    @Override
    public void restoreTemplate() {
        ObjectInputStream fis = null;
        try {
            fis = new ObjectInputStream(MainHost.getInstance()
                    .openFileInput(createStorageFileName("TemplateCacheV1.dat")));
            PaneLayout paneLayout = (PaneLayout) fis.readObject();
            changeTemplate(paneLayout, false);
        } catch (FileNotFoundException e) {
            Logger.write(Logger.Condition.ERROR, "Unable to open %s", "TemplateCacheV1.dat");
        } catch (IOException e) {
            Logger.write(e);
        } catch (Exception e) {
            Logger.write(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.write(e);
                }
            }
        }

    }

}
