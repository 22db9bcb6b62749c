/*
 * Holds the single paper-trading account factory, reads it from storage when the class is first
 * used, and sends every open, modify, close and delete request to the default account's position
 * manager. Exceptions from these requests are shown to the user in a warning dialog and are not
 * passed back to the caller. When there is no default account, the request is dropped without any
 * message. Creating an account, removing one or changing the default writes the factory back to
 * storage under a fixed key. The default account's position manager gets a shared listener that
 * turns position events into user messages.
 */
package com.pridevia.tradeinterceptormobile.pt;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.ConnectionStatusListener;
import com.pridevia.server.trading.ServerTradingPlugin;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.pt.accounts.AccountFactory;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionManager;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionUtils;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.trading.api.accounts.Leverage;

import java.io.IOException;

/**
 * Trading Manager manage all accounts and take care on persistence
 */
public class TradingManager implements ConnectionStatusListener
{
    public static final String MARGIN_CALL = "Margin Call";
    /**
     * Created eagerly, so the stored factory is read the first time this class is touched. After
     * construction accountFactory is not null, because restoreAccountFactory falls back to an
     * empty factory when the read returns null or fails.
     */
    public static final TradingManager Instance = new TradingManager();
    private AccountFactory accountFactory;

    private TradingManager()
    {
        init();
    }

    private void init()
    {
        //AccountFactory use account ID's
        restoreAccountFactory();
    }

    public boolean hasTradingAccount()
    {
        // True as soon as at least one account exists.
        return accountFactory.getAccounts().size() == 0 ? false : true;
    }

    /**
     * Opens the order on the default account and assigns the position to it.
     *
     * @param position
     */
    public void openOrder(TradingPosition position)
    {
        TradingAccount account = getDefaultAccount();

        if (account != null)
        {
            try
            {
                // The account id is set before the position manager sees the position, so the
                // stored position points to the account that opened it.
                position.setAccountId(account.getAccountId());

                account.getPositionManager().openOrder(position);
            }
            catch (Exception e)
            {
                // Any exception, including runtime ones, ends up here, so a failed open looks the
                // same to the caller as a successful one.
                MainHost.getInstance().showInfoDialog(e.getMessage(), Localizer.getValue("WARNING", "Warning"), null);
            }
        }
    }

    /**
     * Modifies the position on the default account.
     *
     * @param position
     */
    public void modifyPosition(TradingPosition position)
    {
        TradingAccount account = getDefaultAccount();

        if (account != null)
        {
            try
            {
                account.getPositionManager().modifyPosition(position);
            }
            catch (Exception e)
            {
                MainHost.getInstance().showInfoDialog(e.getMessage(), Localizer.getValue("WARNING", "Warning"), null);
            }
        }
    }

    /**
     * Closes the position on the default account.
     *
     * @param position
     */
    public void closePosition(TradingPosition position)
    {
        TradingAccount account = getDefaultAccount();

        if (account != null)
        {
            try
            {
                account.getPositionManager().closePosition(position);
            }
            catch (Exception e)
            {
                MainHost.getInstance().showInfoDialog(e.getMessage(), Localizer.getValue("WARNING", "Warning"), null);
            }
        }
    }

    /**
     * Deletes the position from the default account.
     *
     * @param position
     */
    public void deletePosition(TradingPosition position)
    {
        TradingAccount account = getDefaultAccount();

        if (account != null)
        {
            try
            {
                account.getPositionManager().deletePosition(position);
            }
            catch (Exception e)
            {
                MainHost.getInstance().showInfoDialog(e.getMessage(), Localizer.getValue("WARNING", "Warning"), null);
            }
        }
    }

    public AccountFactory getAccountFactory()
    {
        return accountFactory;
    }

    public TradingAccount getDefaultAccount()
    {
        return accountFactory.getDefaultAccount();
    }

    public TradingAccount createAccount(String name, String baseCurrency, Leverage leverage, double deposit, double accountMarginLevel)
    {
        // The new account is made the default right away, which attaches the listener and stores
        // the factory, so a new account is persisted at once.
        TradingAccount account = accountFactory.createAccount(name, baseCurrency, leverage, deposit, accountMarginLevel);
        setDefaultAccount(account);
        return account;
    }

    public void removeAccount(TradingAccount account)
    {
        // The default id is left as it was, so if the removed account was the default,
        // getDefaultAccount then returns null because the id lookup finds nothing.
        accountFactory.removeAccount(account);
        storeAccountFactory();
    }

    public void setDefaultAccount(TradingAccount account)
    {
        // The factory clears the position-manager listeners of every account here, so the listener
        // must be added again afterwards or the new default would show no messages.
        accountFactory.setDefaultAccount(account);
        if (account != null)
        {
            account.getPositionManager().addPositionManagerListener(positionManagerListener);
        }
        storeAccountFactory();
    }

    private String buildPersistentFileName()
    {
        // Stores and restores use the same key, so changing it makes restore look under a key that
        // earlier stores never wrote.
        return "TPAccountFactoryStore_v1";
    }

    public void storeAccountFactory()
    {
        String fileName = buildPersistentFileName();
        try
        {
            // Serializing the factory writes only the id list and the default id; each account is
            // stored on its own through TradingAccount.storeTradingAccount. Write failures are
            // only logged.
            Storage.storeObject(fileName, accountFactory);
        }
        catch (IOException e)
        {
            Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to store account factory - key: %s", fileName));
        }
    }

    public void restoreAccountFactory()
    {
        String fileName = buildPersistentFileName();
        try
        {
            // Storage is read only when no factory is held yet; a later call keeps the current
            // factory and just refreshes profits and the listener.
            if (accountFactory == null)
            {
                // While being read, the factory restores each account by its id and skips any id
                // whose account cannot be restored.
                accountFactory = (AccountFactory) Storage.readObject(fileName);
                if (accountFactory == null)
                {
                    accountFactory = new AccountFactory();
                }
            }
            // Each account's profit is recalculated from its positions right after loading.
            updateAccountsIndicatorData();
            TradingAccount account = getDefaultAccount();
            if (account != null)
            {
                account.getPositionManager().addPositionManagerListener(positionManagerListener);
            }
        }
        catch (IOException | ClassNotFoundException e)
        {
            // Read failures are logged and an empty factory is used.
            Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore account factory - key: %s", fileName));
            // A failed read leaves the field null, so an empty factory replaces it here.
            if (accountFactory == null)
            {
                accountFactory = new AccountFactory();
            }
        }
    }

    public void updateAccountsIndicatorData()
    {
        for (TradingAccount account : accountFactory.getAccounts())
        {
            // Gross profit comes from the account's own position manager.
            double profit = account.getPositionManager().calcGrossProfit();
            account.setProfit(profit);
        }
    }

    /**
     * Connection status changes have no effect on the accounts.
     */
    @Override
    public void connectionStatusChange(int type, String message)
    {
    }

    /**
     * Actions to reflect response on Position Manager events
     */
    private PositionManager.PositionManagerListener positionManagerListener = new PositionManager.PositionManagerListener()
    {
        @Override
        public void positionOpened(PositionManager positionManager, TradingPosition position)
        {
            //show if order is not in pending state
            if (position.getRecordType() != TradingPosition.RecordType.PENDING)
            {
                String msg = PositionUtils.composePositionExecutedMsg(position);
                // Pending orders produce no message here; only positions that are not pending do.
                ServerTradingPlugin.Instance.showMessage(msg, Localizer.getValue("SUCCESSFUL", "Successful"));
            }
        }

        @Override
        public void positionModified(PositionManager positionManager, TradingPosition position)
        {
            String msg = PositionUtils.composePositionExecutedMsg(position);
            ServerTradingPlugin.Instance.showMessage(msg, Localizer.getValue("SUCCESSFUL", "Successful"));
        }

        @Override
        public void positionDeleted(PositionManager positionManager, TradingPosition position)
        {
            ServerTradingPlugin.Instance.showMessage(Localizer.format(Localizer.getValue("PAPER_POSITION_DELETED", "Position: %s deleted"), position.getPositionId()),
                    Localizer.getValue("SUCCESSFUL", "Successful"));
        }

        @Override
        public void positionClosed(PositionManager positionManager, TradingPosition position)
        {
            // A message appears only for CLOSE records whose custom comment is set and is not
            // MARGIN_CALL, so a close with no comment also produces no message.
            if (position.getRecordType() == TradingPosition.RecordType.CLOSE)
            {
                //show message if position close not because of margin call
                if (position.getCustomComment() != null && !position.getCustomComment().equals(MARGIN_CALL))
                {
                    String msg = PositionUtils.composePositionClosedMsg(position);
                    ServerTradingPlugin.Instance.showMessage(msg, Localizer.getValue("SUCCESSFUL", "Successful"));
                }
            }
        }

        @Override
        public void marginCall(PositionManager positionManager)
        {
            // Margin calls are reported in a dialog titled with the MARGIN_CALL text, separately
            // from the close messages they suppress.
            MainHost.getInstance().showInfoDialog(MARGIN_CALL, null);
        }

        @Override
        public void positionUpdated(PositionManager positionManager, TradingPosition position)
        {
            //nothing to do when position updated
        }
    };
}
