/*
 * Renders a mixed list in one accounts_selector_row layout. AccountImpl items are trading
 * accounts, Data items take every field from their nested account, and any other item is cast to
 * ApplicationInfoResult.ApplicationInfo and shown as an account application with its status.
 * getItemViewType picks the kind by runtime class, and getView branches on that code to fill the
 * badge, name, subtitle, state image and verify button through one shared ViewHolder. Japan users
 * (ApplicationHost.isJapanUser) get fixed FX labels in every branch. An AccountImpl whose tag is
 * an ApplicationInfo in certain statuses shows a Verify button instead of a tick, and a tap on it
 * goes to the OnVerifyButtonClickListener set on the adapter.
 */
package com.pridevia.tradeinterceptormobile.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pridevia.core.ui.style.ColorMapKt;
import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.veldevio.model.ApplicationInfoResult;
import com.pridevia.veldevio.retrofit.responses.Data;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.trading.api.accounts.AccountType;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.TradingMode;
import com.veldevio.components.AccountBadge;

import java.util.List;

public class AccountsSelectorAdapter extends ArrayAdapter<Object>
{
    /**
     * Resolved once at construction from the color resource that ColorMapKt.getComponent_color()
     * returns.
     */
    int componentColor;

    public AccountsSelectorAdapter(Context context, List<Object> accounts)
    {
        super(context, 0, accounts);

        componentColor = ContextCompat.getColor(getContext(),(ColorMapKt.getComponent_color()));
    }

    /**
     * Must match the three codes getItemViewType returns (0, 1, 2). The list view keeps a separate
     * recycle pool per type, so a convertView handed to getView came from an item of the same
     * kind.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * AccountImpl is checked first, then Data; anything else, including a null item, falls through
     * to 2, the application branch.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof AccountImpl) {
            return 0;
        } else if (item instanceof Data) {
            return 1;
        }
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewHolder viewHolder = null;
        View row = convertView;

        // Every kind inflates the same layout, so a recycled row may carry any widget state a
        // previous bind left on it.
        if (row == null)
        {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            row = inflater.inflate(R.layout.accounts_selector_row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.badge = (AccountBadge)row.findViewById(R.id.badge);
            viewHolder.name = (TextView)row.findViewById(R.id.name);
            viewHolder.type = (TextView)row.findViewById(R.id.type);
            viewHolder.state = (ImageView)row.findViewById(R.id.state);
            viewHolder.button = (android.widget.Button)row.findViewById(R.id.verify_button);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)row.getTag();
        }

        int i = getItemViewType(position);
        if (i == 0) {
            AccountImpl item = (AccountImpl) getItem(position);

            if (item!=null)
            {
                // "Selected" is the account's online flag and decides the tick and the row
                // highlight further down.
                boolean selected = item.isOnline();

                // Populate the data from the data object via the viewHolder object
                // into the template view.

                viewHolder.badge.setType(item.getAccountType() == AccountType.DEMO?AccountBadge.Type.DEMO:AccountBadge.Type.LIVE);
                // The badge flag comes from the account's base currency code.
                viewHolder.badge.setFlag(item.getBaseCurrencyCode());

                // The account type's enum name comes first, then the account name; a DEMO account
                // named "Main" shows "DEMO Main".
                viewHolder.name.setText(String.format("%s %s", item.getAccountType().name(), item.getName()));
                viewHolder.name.setTextColor(StyleRepository.AppTemplate.getTextColor());
                viewHolder.type.setVisibility(View.VISIBLE);

                Log.d("vxcxcbb","TYPE "+ item.getTradingAccountType().getDisplayText()+  " "+item.getAccountMarketType() +" "+item.getName());
                // For Japan users the subtitle reads "FX Subscription" only when the market type
                // is 3 and the app is not in demo trading mode; otherwise it reads "FX Spread".
                // The badge always shows the FX display text.
                if (ApplicationHost.isJapanUser()) {
                    if (item.getAccountMarketType() == 3 && ApplicationHost.getTradingMode() != TradingMode.DEMO ) {
                        viewHolder.type.setText(Localizer.getValue("JP_ACC_TYPE_SUBSCRIPTION","FX Subscription"));
                    } else {
                        viewHolder.type.setText( Localizer.getValue("JP_ACC_TYPE_FX","FX Spread"));
                    }
                    viewHolder.badge.setText(AccountImpl.TradingAccountType.FX.getDisplayText());
                } else {
                    // Outside Japan the subtitle is "<currency> • <type>", and SB is replaced by
                    // the localized spread-betting label; a GBP SB account shows "GBP • Spread
                    // betting".
                    viewHolder.badge.setText(item.getTradingAccountType().getDisplayText());
                    viewHolder.type.setText(String.format("%s • %s", item.getBaseCurrencyCode(),
                            item.getTradingAccountType() == AccountImpl.TradingAccountType.SB ?
                                    Localizer.getValue("ACCTYPE_SPREAD_BETTING", "Spread betting") : item.getTradingAccountType().getDisplayText()));
                }
                viewHolder.type.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
                // A row takes the verify path when the account's tag is an ApplicationInfo and the
                // status is LEVEL1_APPROVED or PENDING_KYC (case-insensitive), or when onboarding
                // is simplified and the status is anything but APPROVED.
                if (item.getTag()!=null && item.getTag() instanceof ApplicationInfoResult.ApplicationInfo) {

                    ApplicationInfoResult.ApplicationInfo app = (ApplicationInfoResult.ApplicationInfo) item.getTag();
                    if (app.getApplicationStatus().equalsIgnoreCase("LEVEL1_APPROVED") || app.getApplicationStatus().equalsIgnoreCase("PENDING_KYC") || (app.isSimplifiedOnboarding() &&!app.getApplicationStatus().equalsIgnoreCase("APPROVED"))) {
                        viewHolder.state.setVisibility(View.GONE);
                        viewHolder.button.setVisibility(View.VISIBLE);
                        // Clears the highlight that a recycled, previously selected row may still
                        // show.
                        row.setBackgroundColor(0);
                        viewHolder.button.setText(Localizer.getValue("SOP_VERIFY_BTN_LABEL", "Verify"));
                        // The listener field is read at tap time, so a listener set after the row
                        // was bound is still called.
                        viewHolder.button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onVerifyButtonClickListener != null) {
                                    onVerifyButtonClickListener.onClick(app);
                                }
                            }
                        });
                        // Returns early, so a row on the verify path never gets the tick image or
                        // the selection background.
                        return row;
                    }
                }
                // Hides the button and shows the state image again, because this row may have been
                // bound on the verify path before.
                viewHolder.button.setVisibility(View.GONE);
                viewHolder.state.setVisibility(View.VISIBLE);
                viewHolder.state.clearColorFilter();
                // DEMO accounts use the plain tick drawables and all other types use the live
                // variants; only online accounts get the selection background.
                if (selected) {
                    viewHolder.state.setImageResource(item.getAccountType() == AccountType.DEMO ? R.drawable.tick_selected : R.drawable.tick_selected_live);
                    row.setBackgroundColor(StyleRepository.AppTemplate.getSelectionColor());
                } else {
                    viewHolder.state.setImageResource(item.getAccountType() == AccountType.DEMO ? R.drawable.tick_unselected : R.drawable.tick_unselected_live);
                    row.setBackgroundColor(0);
                }
            }
        } else if (i == 1) {
            // Data rows read everything from item.getAccount(), and the account type is a string
            // compared with AccountType.DEMO.name().
            Data item = (Data) getItem(position);

            if (item != null) {
                Log.d("owjwjs","Account "+item.getAccount().getAccountNumber()+" // "+ item.getAccount().getType());
                Log.d("owjwjs","Type "+item.getAccount().getAccountTradingType().getAccountTradingType()+" // "+ item.getAccount().getType());

                viewHolder.badge.setType(item.getAccount().getType().equals(AccountType.DEMO.name())?AccountBadge.Type.DEMO:AccountBadge.Type.LIVE);
                viewHolder.badge.setFlag(item.getAccount().getCurrency().getCode());

                // Shows the type string and the account number, for example "LIVE" followed by the
                // number.
                viewHolder.name.setText(String.format("%s %s",  item.getAccount().getType(), item.getAccount().getAccountNumber()));
                viewHolder.name.setTextColor(StyleRepository.AppTemplate.getTextColor());
                viewHolder.type.setVisibility(View.VISIBLE);

                // The spread-betting check compares the trading type string with the SB display
                // text, since this model has no enum.
                if (!ApplicationHost.isJapanUser()) {
                    viewHolder.badge.setText(item.getAccount().getAccountTradingType().getAccountTradingType());
                    viewHolder.type.setText(String.format("%s • %s", item.getAccount().getCurrency().getCode(),
                            item.getAccount().getAccountTradingType().getAccountTradingType().equals(AccountImpl.TradingAccountType.SB.getDisplayText()) ?
                                    Localizer.getValue("ACCTYPE_SPREAD_BETTING", "Spread betting") : item.getAccount().getAccountTradingType().getAccountTradingType()));

                } else {
                    viewHolder.type.setText(Localizer.getValue("JP_ACC_TYPE_FX","FX Spread"));
                    viewHolder.badge.setText(AccountImpl.TradingAccountType.FX.getDisplayText());
                }
                viewHolder.type.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
                // Data rows always get the unselected tick and a clear background; they are never
                // marked as selected.
                viewHolder.button.setVisibility(View.GONE);
                viewHolder.state.clearColorFilter();
                viewHolder.state.setImageResource(item.getAccount().getType().equals(AccountType.DEMO.name()) ? R.drawable.tick_unselected : R.drawable.tick_unselected_live);
                row.setBackgroundColor(0);
            }

        }
        else {
            // Items that are neither AccountImpl nor Data must be ApplicationInfo, or this cast
            // throws ClassCastException.
            ApplicationInfoResult.ApplicationInfo info = (ApplicationInfoResult.ApplicationInfo) getItem(position);
            String APPLICATION_STATUS = info.getApplicationStatus();
            String THIRD_PARTY_STATUS = info.getThirdPartyStatus();
            StyleRepository.AppTemplate.getTintColor();
            int color = StyleRepository.AppTemplate.getTextColor();
            viewHolder.button.setVisibility(View.GONE);
            viewHolder.name.setTextColor(color);

            // The name is "<account type> - <localized status>". INCOMPLETE is checked first, so
            // an incomplete application shows its own status even when the third-party status is
            // Failed. The third-party match is case-sensitive and uses the raw status as both the
            // key and the fallback.
            if (APPLICATION_STATUS.equalsIgnoreCase("INCOMPLETE")) {
                // The status key is built by Localizer.toKey from "APPLICATION_STATUS" and the raw
                // status, and getStatusText is the fallback when no translation exists.
                viewHolder.name.setText(Localizer.format("%s - %s", ApplicationHost.isJapanUser() ? AccountImpl.TradingAccountType.FX.getDisplayText() : info.getAccountTypeDisplay(), Localizer.getValue(Localizer.toKey("APPLICATION_STATUS", info.getApplicationStatus()), info.getStatusText())));
            } else if (THIRD_PARTY_STATUS.equals("Failed") || THIRD_PARTY_STATUS.equals("Pending")) {
                viewHolder.name.setText(Localizer.format("%s - %s", ApplicationHost.isJapanUser() ? AccountImpl.TradingAccountType.FX.getDisplayText() : info.getAccountTypeDisplay(), Localizer.getValue(THIRD_PARTY_STATUS, THIRD_PARTY_STATUS)));
            } else {
                viewHolder.name.setText(Localizer.format("%s - %s", ApplicationHost.isJapanUser() ? AccountImpl.TradingAccountType.FX.getDisplayText() : info.getAccountTypeDisplay(), Localizer.getValue(Localizer.toKey("APPLICATION_STATUS", info.getApplicationStatus()), info.getStatusText())));
            }

            viewHolder.type.setTextColor(color);
            // For non-Japan users the first of the CFD, CE and SB flags that is true wins. If none
            // is set, the subtitle is emptied and hidden and the badge shows the account type
            // display text.
            if (ApplicationHost.isJapanUser()) {
                viewHolder.type.setVisibility(View.VISIBLE);
                viewHolder.badge.setText(AccountImpl.TradingAccountType.FX.getDisplayText());
            } else {
                if (info.isCFDType()) {
                    viewHolder.type.setVisibility(View.VISIBLE);
                    viewHolder.type.setText(Localizer.getValue("CFD_FULL_NAME", "Contract for difference account"));
                    viewHolder.badge.setText(AccountImpl.TradingAccountType.CFD.getDisplayText());
                } else if (info.isCEType()) {
                    viewHolder.type.setVisibility(View.VISIBLE);
                    viewHolder.type.setText(Localizer.getValue("CE_FULL_NAME", "Equity account"));
                    viewHolder.badge.setText(AccountImpl.TradingAccountType.EQ.getDisplayText());
                } else if (info.isSBType()) {
                    viewHolder.type.setVisibility(View.VISIBLE);
                    viewHolder.type.setText(Localizer.getValue("ACCTYPE_SPREAD_BETTING", "Spread betting"));
                    viewHolder.badge.setText(AccountImpl.TradingAccountType.SB.getDisplayText());
                } else {
                    viewHolder.type.setText("");
                    viewHolder.type.setVisibility(View.GONE);
                    viewHolder.badge.setText(info.getAccountTypeDisplay());
                }
            }
            // Stays -1 for any status not listed; the switch on the string is case-sensitive,
            // unlike the INCOMPLETE check above.
            int statusCode = -1;

            switch (APPLICATION_STATUS){
                case "PENDING_REVIEW":
                    statusCode = 4;
                    break;
                case "PENDING_TRANSLATION":
                    statusCode = 14;
                    break;
                case "PENDING_RG227":
                    statusCode = 15;
                    break;
                case "PENDING":
                    statusCode = 5;
                    break;
                case "DENIED":
                    statusCode = 0;
                    break;
                case "DUPLICATE":
                    statusCode = 1;
                    break;
                case "FAILED":
                    statusCode = 2;
                    break;
                case "APPROVED":
                    statusCode = 3;
                    break;
                case "PENDING_ID_ADDRESS":
                    statusCode = 6;
                    break;
                case "PENDING_ID":
                    statusCode = 7;
                    break;
                case "PENDING_ADDRESS":
                    statusCode = 8;
                    break;
                case "PENDING_APPROPRIATENESS_TEST":
                    statusCode = 9;
                    break;
                case "PENDING_TRANSFER":
                    statusCode = 10;
                    break;
                case "PENDING_NEW_TnC_ACCEPTANCE":
                    statusCode = 11;
                    break;
                case "INCOMPLETE":
                    statusCode = 12;
                    break;
                case "INTERNAL_TESTING":
                    statusCode = 13;
                    break;
            }

            // Only DENIED, DUPLICATE and FAILED (codes 0, 1, 2) get the fixed color and
            // times_circle image. Every other code, -1 included, gets the success action color and
            // the eye image.
            if (statusCode == 0 || statusCode == 1 || statusCode == 2) {
                viewHolder.badge.setColorAndImage(0xFFF74760, R.drawable.times_circle);
            } else {
                viewHolder.badge.setColorAndImage(StyleRepository.AppTemplate.getSuccessActionColor(), R.drawable.eye);
            }

            // Application rows show the details icon in place of a tick.
            viewHolder.state.setImageResource(R.drawable.ic_details);
        }

        return row;
    }


    /**
     * One holder type serves all three kinds of row, since they share one layout.
     */
    private static class ViewHolder
    {
        AccountBadge badge;
        TextView name;
        TextView type;
        ImageView state;
        android.widget.Button button;
    }

    /**
     * Stays null until set; while it is null, taps on Verify do nothing.
     */
    private OnVerifyButtonClickListener onVerifyButtonClickListener = null;

    public void setOnVerifyButtonClickListener(OnVerifyButtonClickListener onVerifyButtonClickListener) {
        this.onVerifyButtonClickListener = onVerifyButtonClickListener;
    }
    /**
     * Receives the ApplicationInfo of the account row whose Verify button was tapped.
     */
    public interface OnVerifyButtonClickListener{
        void onClick(ApplicationInfoResult.ApplicationInfo info);
    }

}
