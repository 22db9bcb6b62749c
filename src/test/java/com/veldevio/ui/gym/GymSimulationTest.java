package com.veldevio.ui.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pridevia.core.interactors.AppModuleThemeMediator;
import com.pridevia.core.ui.ListFragment;
import com.pridevia.core.utility.MemoryRepository;
import com.pridevia.data.data.dataSource.AssetsDataSource;
import com.pridevia.data.domain.model.Position;
import com.pridevia.data.domain.model.RecordType;
import com.pridevia.data.domain.model.Side;
import com.pridevia.data.domain.model.Simulation;
import com.pridevia.data.domain.model.SpeedValues;
import com.pridevia.data.domain.model.TimeFrameOption;
import com.pridevia.data.domain.model.TradeType;
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase;
import com.pridevia.core.utility.CurrencyFormatter;
import com.pridevia.more.R;
import com.pridevia.more.gym.HistoryTickHandler;
import com.pridevia.more.gym.accountStatus.GymAccountView;
import com.pridevia.more.gym.operation.OperationDetailsView;
import com.pridevia.more.gym.position.ModifyPositionViewModel;
import com.pridevia.more.gym.position.PositionView;
import com.pridevia.more.gym.simulation.actions.AlertSimulationDialog;
import com.pridevia.more.gym.simulation.actions.RenameDialog;
import com.pridevia.more.gym.simulation.create.CreateSimulationView;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StartApp;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.GymPosition;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionUtils;
import com.pridevia.util.CustomNumberFormat;
import com.pridevia.veldevio.UserAppsViewModel;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.Steps;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The gym of a user whose live application the client portal has approved, from MoreView's gym row: a simulation
 * made on the create screen (instrument, a timeframe from its sheet, a trade date from its calendar) is listed in
 * the gym's simulation list and opened on the gym's chart, whose player gets the history of the trade date's days and,
 * played, replays the bars after the trade date; a buy placed there is the simulation's open position, modified from
 * its row it holds the take profit and stop loss set there, closed from its row its result is the account's, as the
 * account's status sheet then shows; removed from its actions, it leaves the list, whose Create simulation opens the
 * create screen again. Each screen shows its controls on the phone's screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GymSimulationTest {

    @Test
    public void simulationMadeOnTheCreateScreenIsListedOpenedWithItsHistoryAndRemoved() throws Exception {
        try (StartApp.Servers servers = new StartApp.Servers(new File("target/gym-simulation"));
             StartApp.Screens screens = new StartApp.Screens()) {
            GymSteps.approvedUser(servers, "gym@example.com", "secret");
            MainHost host = Steps.logIn(screens, "gym@example.com", "secret", false);
            NavigationBar.navigate(NavigationBar.Action.MORE);
            // the portal's answer on the live application has come and the gym's account is made
            UserAppsViewModel apps = new ViewModelProvider(host).get(UserAppsViewModel.class);
            Steps.until(() -> !apps.getShowUnlockOpenAccountDialog() && GymTradingManager.INSTANCE.getDefaultAccount() != null);
            Steps.pickRow(host, NavigationBar.Action.GYM);

            View root = host.getWindow().getDecorView();
            CreateSimulationView create = GymSteps.waitFor(() -> {
                CreateSimulationView shown = Steps.find(root, CreateSimulationView.class);
                return shown != null && shown.isShown() ? shown : null;
            });
            GymSteps.waitFor(() -> Steps.withText(create, "Simulation 1"));
            View gym = (View) create.getParent().getParent();
            assertTrue(Steps.texts(create).toString(), Steps.texts(create).contains("AUD/USD"));
            StartApp.assertOnScreen(create.findViewById(R.id.headerTitle), create.findViewById(R.id.nameInput),
                    create.findViewById(R.id.timeCard), create.findViewById(R.id.dateCard), create.findViewById(R.id.create));

            // the timeframe sheet's "1 day"
            create.findViewById(R.id.timeCard).performClick();
            View day = GymSteps.waitFor(() -> shown(create.findViewById(R.id.option8)));
            StartApp.assertOnScreen(create.findViewById(R.id.option1), create.findViewById(R.id.option10));
            day.performClick();
            GymSteps.waitFor(() -> Steps.withText(create, "D1"));

            // the trade date's calendar: the month before the one it opens on, its 3rd
            create.findViewById(R.id.dateCard).performClick();
            View calendar = GymSteps.waitFor(() -> shown(create.findViewById(R.id.calendar)));
            View month = GymSteps.waitFor(() -> GymSteps.shownMonth(calendar));
            GymSteps.views(calendar, "DirectionButton").get(0).performClick();
            View before = GymSteps.waitFor(() -> GymSteps.shownMonth(calendar) != month ? GymSteps.shownMonth(calendar) : null);
            Steps.withText(before, "3").performClick();
            GymSteps.run(300);
            StartApp.assertOnScreen(create.findViewById(R.id.select));
            create.findViewById(R.id.select).performClick();
            GymSteps.run(300);
            create.findViewById(R.id.create).performClick();

            // listed, and on the chart
            GymSteps.waitFor(() -> GymSteps.composeTexts(root).contains("• Simulation 1"));
            List<String> listed = GymSteps.composeTexts(root);
            assertTrue(listed.toString(), listed.contains("AUD/USD"));
            assertTrue(listed.toString(), listed.stream().anyMatch(t -> t.startsWith("D1 •")));
            GymChartView chart = GymSteps.waitFor(() -> Steps.find(root, GymChartView.class));
            Simulation simulation = chart.handler.getSimulation();
            assertEquals("Simulation 1", simulation.getName());
            assertEquals("AUD/USD", simulation.getInstrument());
            assertEquals(TimeFrameOption.D1, simulation.getTimeFrame());
            assertEquals(3, new DateTime(simulation.getTradeDate()).getDayOfMonth());

            // the chart asks the quote server replacement for the bars of the days around the trade date, which come
            // whole; its player finds the trade date's bar among them and its graph fills the chart
            HistoryTickItem at = GymSteps.waitFor(() -> chart.handler.getPrevLastHistoryTickItem());
            long start = at.getTime().getTime();
            assertTrue(new DateTime(start) + " for " + new DateTime(simulation.getTradeDate()),
                    Math.abs(start - simulation.getTradeDate()) < 3600000L);
            GymSteps.waitFor(() -> chart.getSelectedGraphView().getHeight() > 0 && chart.getSelectedGraphView().isReady);
            StartApp.assertOnScreen(gym.findViewById(R.id.header_title), gym.findViewById(R.id.account_icon),
                    chart.findViewById(R.id.sellwrap), chart.findViewById(R.id.buywrap), chart.getSelectedGraphView());

            // played from the card's control once the player holds the bars that follow the trade date (the chart
            // asks for them after drawing the ones before; a play pressed earlier finds none to play), the replay goes
            // on through them
            GymSteps.waitFor(() -> {
                HistoryTickItem next = chart.handler.getHistoryTickData().peek();
                return !chart.handler.getAllSimulationHistoryData().isEmpty() && next != null && next.getTime().getTime() > start;
            });
            assertTrue(GymSteps.clickCompose(root, "Control", "• Simulation 1"));
            GymSteps.waitFor(() -> chart.handler.getPrevLastHistoryTickItem().getTime().getTime() > start + 10 * 60000L);

            // a buy from the chart's trading panel, confirmed, is the simulation's open position
            chart.findViewById(R.id.buywrap).performClick();
            GymPosition ticket = GymSteps.waitFor(() -> chart.tradesOverlay.getSelectedPosition());
            // its margin, which the gym checks, is known once the account's instruments and conversion prices are in
            GymSteps.waitFor(() -> Double.isNaN(ticket.calcUsedMargin()) ? null : Boolean.TRUE);
            StartApp.assertOnScreen(gym.findViewById(R.id.tppanel), gym.findViewById(R.id.slpanel),
                    gym.findViewById(R.id.discard), gym.findViewById(R.id.submit));
            root.findViewById(R.id.submit).performClick();
            Fragment confirm = GymSteps.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("TMDialog"));
            confirm.getView().findViewById(R.id.tm_dialog_button_positive).performClick();
            GymSteps.waitFor(() -> GymTradingManager.INSTANCE.getDefaultAccount().getPositionManager().getActivePostions().stream()
                    .anyMatch(p -> p.getPositionId().startsWith(String.valueOf(simulation.getId()))));
            // and the simulation's card, expanded, counts it among its positions
            assertTrue(GymSteps.expandCompose(root));
            GymSteps.waitFor(() -> {
                List<String> texts = GymSteps.composeTexts(root);
                int i = texts.indexOf("Positions");
                return i >= 0 && i + 1 < texts.size() && texts.get(i + 1).equals("1");
            });

            // its row opens the position's sheet; its Modify, a take profit and a stop loss switched on at the prices the
            // sheet puts beside the current one, confirmed: the position holds them
            String row = GymSteps.waitFor(() -> GymSteps.composeTexts(root).stream()
                    .filter(t -> t.contains("AUD/USD") && !t.equals("AUD/USD")).findFirst().orElse(null));
            assertTrue(row, GymSteps.clickComposeText(root, row));
            PositionView sheet = GymSteps.waitFor(() -> {
                PositionView shown = Steps.find(root, PositionView.class);
                return shown != null && shown.isShown() ? shown : null;
            });
            StartApp.assertOnScreen(sheet.findViewById(R.id.detailsContainer), sheet.findViewById(R.id.modifyContainer),
                    sheet.findViewById(R.id.closeContainer));
            // (views animate as they are drawn here, as on a device: Robolectric's own runner also ends the slide-out of
            // the position's sheet, which the gym has already taken off the screen, and that end empties the new sheet's
            // container)
            ShadowView.setUseRealViewAnimations(true);
            sheet.findViewById(R.id.modifyContainer).performClick();
            ModifyPositionView modify = GymSteps.waitFor(() -> {
                ModifyPositionView shown = Steps.find(root, ModifyPositionView.class);
                return shown != null && shown.isShown() ? shown : null;
            });
            ShadowView.setUseRealViewAnimations(false);
            modify.findViewById(R.id.tpSwitch).performClick();
            modify.findViewById(R.id.slSwitch).performClick();
            TextView tp = modify.findViewById(R.id.tp_price);
            TextView sl = modify.findViewById(R.id.sl_price);
            GymSteps.waitFor(() -> tp.length() > 0 && sl.length() > 0);
            StartApp.assertOnScreen(tp, sl, modify.findViewById(R.id.discard), modify.findViewById(R.id.confirm));
            double takeProfit = CustomNumberFormat.parse(tp.getText().toString());
            double stopLoss = CustomNumberFormat.parse(sl.getText().toString());
            assertTrue(tp.getText() + " over " + sl.getText(), takeProfit > stopLoss);
            modify.findViewById(R.id.confirm).performClick();
            GymSteps.waitFor(() -> GymTradingManager.INSTANCE.getDefaultAccount().getPositionManager().getActivePostions().stream()
                    .anyMatch(p -> p.getTakeProfit() == takeProfit && p.getStopLoss() == stopLoss));
            // the modification's own "Successful" message, dismissed as the user does
            Fragment modified = GymSteps.waitFor(() -> {
                Fragment f = host.getSupportFragmentManager().findFragmentByTag("TMDialog");
                return f != confirm && f != null && f.getView() != null ? f : null;
            });
            modified.getView().findViewById(R.id.tm_dialog_button_positive).performClick();

            // closed from its row in the card (its close button), confirmed, its result goes to the gym's account: the
            // cash balance changes by it and the card counts no position
            GymAccount account = GymTradingManager.INSTANCE.getDefaultAccount();
            double balance = account.getCashBalance();
            assertTrue(row, GymSteps.clickCompose(root, "", row));
            Fragment close = GymSteps.waitFor(() -> {
                Fragment f = host.getSupportFragmentManager().findFragmentByTag("TMDialog");
                return f != confirm && f != modified && f != null && f.getView() != null ? f : null;
            });
            close.getView().findViewById(R.id.tm_dialog_button_positive).performClick();
            GymSteps.waitFor(() -> account.getPositionManager().getActivePostions().isEmpty() && account.getCashBalance() != balance);
            GymSteps.waitFor(() -> {
                List<String> texts = GymSteps.composeTexts(root);
                int i = texts.indexOf("Positions");
                return i >= 0 && i + 1 < texts.size() && texts.get(i + 1).equals("0");
            });

            // the gym account's status sheet, from the gym's account icon, shows the account's margin, cash balance and
            // equity after the close; a tap beside it takes it away
            root.findViewById(R.id.account_icon_container).performClick();
            GymAccountView status = GymSteps.waitFor(() -> {
                GymAccountView shown = Steps.find(root, GymAccountView.class);
                return shown != null && shown.isShown() ? shown : null;
            });
            List<String> figures = List.of(CurrencyFormatter.format(account.getMargin(), account.getBaseCurrency()),
                    CurrencyFormatter.format(account.getCashBalance(), account.getBaseCurrency()),
                    CurrencyFormatter.format(account.getGetBaseEquity(), account.getBaseCurrency()));
            GymSteps.waitFor(() -> {
                List<String> texts = Steps.texts(status);
                return texts.containsAll(List.of("Margin", "Cash Balance", "Equity")) && figures.equals(List.of(
                        texts.get(texts.indexOf("Margin") + 1), texts.get(texts.indexOf("Cash Balance") + 1),
                        texts.get(texts.indexOf("Equity") + 1)));
            });
            StartApp.assertOnScreen(status.findViewById(R.id.status_graphic), status.findViewById(R.id.recycler_view),
                    status.findViewById(R.id.reset));
            View sheets = gym.findViewById(R.id.bottom_sheet_container);
            ((ViewGroup) sheets).getChildAt(0).performClick();
            GymSteps.waitFor(() -> sheets.getVisibility() == View.GONE);

            // a position of the simulation whose id adds a 0 to this one's (1 and 10), on the same account
            GymPosition other = account.getPositionManager().getClosedPostions().get(0).clone();
            other.setPositionId(simulation.getId() + "0" + PositionUtils.generatePositionId());
            other.setRecordType(GymPosition.RecordType.OPEN);
            account.getPositionManager().openOrder(other);

            // the simulation's actions (its card's "More"): Remove, confirmed, takes it off the list
            assertTrue(GymSteps.clickCompose(root, "More", "• Simulation 1"));
            GymSteps.waitFor(() -> shown(root.findViewById(R.id.remove_container)));
            StartApp.assertOnScreen(root.findViewById(R.id.rename_container), root.findViewById(R.id.reset_container),
                    root.findViewById(R.id.remove_container));
            root.findViewById(R.id.remove_container).performClick();
            View accept = GymSteps.waitFor(() -> {
                for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogFragment && f.getView() != null && shown(f.getView().findViewById(R.id.accept)) != null) {
                        return f.getView().findViewById(R.id.accept);
                    }
                }
                return null;
            });
            accept.performClick();
            GymSteps.waitFor(() -> !GymSteps.composeTexts(root).contains("• Simulation 1"));
            // and leaves the other simulation's position
            assertTrue(account.getPositionManager().getActivePostions().contains(other));

            // the list's Create simulation opens the create screen again, over the gym
            assertTrue(GymSteps.clickComposeText(root, "Create simulation"));
            CreateSimulationView again = GymSteps.waitFor(() -> {
                CreateSimulationView shown = Steps.find(root, CreateSimulationView.class);
                return shown != null && shown.isShown() ? shown : null;
            });
            StartApp.assertOnScreen(again.findViewById(R.id.nameInput), again.findViewById(R.id.create));
        }
    }

    /**
     * The player starts on the bar that holds the trade date, also when that is the last bar the history brought.
     */
    @Test
    public void playerStartsOnTheBarHoldingTheTradeDate() {
        long start = new DateTime(2024, 3, 4, 10, 0).getMillis();
        List<HistoryTickItem> bars = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            HistoryTickItem bar = new HistoryTickItem();
            bar.setTime(new Date(start + i * 60000L));
            bars.add(bar);
        }
        Simulation simulation = new Simulation(1, "Simulation 1", "AUD/USD", "AUD/USD", new Pair<>(start, start + 180000L),
                start + 150000L, TimeFrameOption.M1, 0f, SpeedValues.v2, 0L);
        HistoryTickHandler handler = new HistoryTickHandler(null, simulation, SpeedValues.v2, () -> Unit.INSTANCE,
                data -> Unit.INSTANCE, progress -> Unit.INSTANCE);
        handler.initPlayer((TimeFrameOption) null);
        handler.setAllData(bars);
        assertSame(bars.get(2), handler.getPrevLastHistoryTickItem());
    }

    /**
     * A pending sell stop is modified below the last close, and Modify on a pending order without a last close sends
     * the modification.
     */
    @Test
    public void pendingOrderIsModified() {
        AssetsDataSource assets = (AssetsDataSource) Proxy.newProxyInstance(AssetsDataSource.class.getClassLoader(),
                new Class<?>[] {AssetsDataSource.class}, (proxy, method, args) -> null);
        MemoryRepository.INSTANCE.upsertSelectedPosition(new Position("1-1", 1, TradeType.STOP, Side.SELL, RecordType.PENDING,
                1000.0, 1.09, 0.0, null, null, null, null, "1 Gym", "AUD/USD", 5, 1.1, "USD", 0.0, 0.0, null, 0.0));
        ModifyPositionViewModel sellStop = new ModifyPositionViewModel(new GetAssetUrlUseCase(assets));
        sellStop.onOpenPriceForOrderChanged("1.08");
        assertTrue(sellStop.getState().getValue().getModifyButtonEnable());

        MemoryRepository.INSTANCE.upsertSelectedPosition(new Position("1-2", 1, TradeType.LIMIT, Side.BUY, RecordType.PENDING,
                1000.0, 1.09, 0.0, null, null, null, null, "1 Gym", "AUD/USD", 5, null, "USD", 0.0, 0.0, null, 0.0));
        new ModifyPositionViewModel(new GetAssetUrlUseCase(assets)).onModifyPositionWasClicked();
        MemoryRepository.INSTANCE.upsertSelectedPosition(null);
    }

    /**
     * A buy's stop loss typed above the last close keeps Modify off when a valid take profit follows; a valid stop loss
     * turns it on.
     */
    @Test
    public void invalidStopLossKeepsModifyOffAfterAValidTakeProfit() {
        AssetsDataSource assets = (AssetsDataSource) Proxy.newProxyInstance(AssetsDataSource.class.getClassLoader(),
                new Class<?>[] {AssetsDataSource.class}, (proxy, method, args) -> null);
        MemoryRepository.INSTANCE.upsertSelectedPosition(new Position("1-1", 1, TradeType.MARKET, Side.BUY, RecordType.OPEN,
                1000.0, 1.09, 0.0, 1.05, null, null, null, "1 Gym", "AUD/USD", 5, 1.1, "USD", 0.0, 0.0, null, 0.0));
        ModifyPositionViewModel buy = new ModifyPositionViewModel(new GetAssetUrlUseCase(assets));
        buy.onStopLossChanged("1.2");
        buy.onTakeProfitChanged("1.2");
        assertFalse(buy.getState().getValue().getModifyButtonEnable());
        buy.onStopLossChanged("1.06");
        assertTrue(buy.getState().getValue().getModifyButtonEnable());
        MemoryRepository.INSTANCE.upsertSelectedPosition(null);
    }

    /**
     * Turning the device while the operation details' list, the rename dialog and a reset or remove alert are shown: the recreated
     * screen drops them (their rows, texts and callbacks came from the screen that opened them) in place of crashing.
     */
    @Test
    public void operationListAndDialogsAreDroppedWhenTheScreenIsRecreated() {
        AppModuleThemeMediator theme = (AppModuleThemeMediator) Proxy.newProxyInstance(AppModuleThemeMediator.class.getClassLoader(),
                new Class<?>[] {AppModuleThemeMediator.class}, (proxy, method, args) -> 0);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        fragments.beginTransaction().add(ListFragment.Companion.newInstance(R.layout.item_operation,
                (Class) OperationDetailsView.OperationViewHolder.class, false, theme, null), "list").commitNow();
        new RenameDialog().show(fragments, "RenameDialog", "Simulation 1", theme, (name, current) -> Unit.INSTANCE);
        new AlertSimulationDialog().show(fragments, "AlertSimulationDialog", "Reset", "", "RESET", theme, () -> Unit.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(3, fragments.getFragments().size());

        FragmentActivity recreated = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertTrue(recreated.getSupportFragmentManager().getFragments().toString(),
                recreated.getSupportFragmentManager().getFragments().isEmpty());
        controller.pause().stop().destroy();
    }

    private static View shown(View view) {
        return view != null && view.isShown() ? view : null;
    }
}
