/*
 * Binds a list of paper-trading accounts to rows. getView builds a row or reuses a recycled one,
 * caching the child views in a ViewHolder kept as the row's tag. It then fills in the name,
 * balance, equity, profit and margin level and sets click handlers for each action. An account
 * whose default flag is set is treated as logged on: its row shows the trades, history and
 * margin-level controls, and other rows hide them. Options, delete and logon/logoff clicks are
 * passed with the row position to the listeners added through the add methods, in the order they
 * were added. setEditMode switches every row between its action panel and its modify panel.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.core.ui.Panel;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.customviews.ProgressPanel;
import com.pridevia.tradeinterceptormobile.listeners.AccountStateActionListener;
import com.pridevia.tradeinterceptormobile.listeners.ButtonClickedActionListener;
import com.pridevia.tradeinterceptormobile.listeners.DeleteActionListener;
import com.pridevia.tradeinterceptormobile.pt.accounts.TradingAccount;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PTAccountsAdapter extends ArrayAdapter<TradingAccount> {
  
  /**
   * Shared two-decimal localized formatter for the balance, equity and profit columns.
   */
  private DecimalFormat formatter = Localizer.getDecimalFormat(2);
  
  /**
   * When true, rows show modifyPanel and hide actionPanel; when false, the reverse.
   */
  private boolean editmode = false;
  /**
   * Each list accepts duplicates, and a listener added twice is called twice per click. The lists
   * have no remove method, so a listener stays for the adapter's lifetime.
   */
  private List<DeleteActionListener> deleteListeners = new ArrayList<DeleteActionListener>();
  private List<ButtonClickedActionListener> optionsListeners = new ArrayList<ButtonClickedActionListener>();
  private List<AccountStateActionListener> statelisteners = new ArrayList<AccountStateActionListener>();
  
  public PTAccountsAdapter(Context context, List<TradingAccount> listItems) {
    // Passes resource id 0 because getView inflates its own row layout and never uses
    // ArrayAdapter's default view creation.
    super(context, 0, listItems);
  }
  
  /**
   * @return the editmode
   */
  public boolean isEditMode() {
    return editmode;
  }

  
  /**
   * @param val the editmode to set
   */
  public void setEditMode(boolean val) {
    this.editmode = val;
    // Asks the list to rebind its visible rows, so each row's panels follow the new mode.
    notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View rowView = convertView;
    
    final TradingAccount account = this.getItem(position);
    // Captured once per bind. It drives the visibility and text choices below, while the click
    // handlers re-check the flag when clicked.
    final boolean bIsLoggedOn = account.isDefaultAccount();
    
    // reuse views
    if (rowView == null) {
      
      LayoutInflater layoutInflater = MainHost.getInstance().getLayoutInflater();
      rowView = layoutInflater.inflate(R.layout.ptaccounts_row, null);
      // configure view holder
      ViewHolder viewHolder = new ViewHolder();
      viewHolder.ivAccountLogonState = (ImageView) rowView.findViewById(R.id.acclogonstate);
      viewHolder.tvName = (TextView) rowView.findViewById(R.id.name);
      viewHolder.imgAccInfo = (ImageView) rowView.findViewById(R.id.accInfo);
      viewHolder.tvBalanceLabel = (TextView) rowView.findViewById(R.id.balancelabel);
      viewHolder.tvBalance = (TextView) rowView.findViewById(R.id.balance);
      viewHolder.tvEquityLabel = (TextView) rowView.findViewById(R.id.equitylabel);
      viewHolder.tvEquity = (TextView) rowView.findViewById(R.id.equity);
      viewHolder.tvPLLabel = (TextView) rowView.findViewById(R.id.pllabel);
      viewHolder.tvPL = (TextView) rowView.findViewById(R.id.pl);
      viewHolder.tvMarginLevelLabel = (TextView) rowView.findViewById(R.id.marginlevellabel);
      viewHolder.ppMarginLevel = (ProgressPanel) rowView.findViewById(R.id.marginlevel);      
      
      viewHolder.actionPanel = (LinearLayout) rowView.findViewById(R.id.actionPanel);    
      viewHolder.modifyPanel = (LinearLayout) rowView.findViewById(R.id.modifyPanel);
      
      viewHolder.llOptions = (LinearLayout) rowView.findViewById(R.id.optionspanel);
      viewHolder.tvOptions = (TextView) rowView.findViewById(R.id.optionslabel);      
            
      viewHolder.llDelete = (LinearLayout) rowView.findViewById(R.id.deleteaccountpanel);
      viewHolder.tvDelete = (TextView) rowView.findViewById(R.id.deleteaccountlabel);
      
      viewHolder.llTrades = (LinearLayout) rowView.findViewById(R.id.tradespanel);
      viewHolder.tvTrades = (TextView) rowView.findViewById(R.id.tradeslabel);
      viewHolder.tvTradesCount = (TextView) rowView.findViewById(R.id.tradescount);
      
      viewHolder.llHistory = (LinearLayout) rowView.findViewById(R.id.historypanel);
      viewHolder.tvHistory = (TextView) rowView.findViewById(R.id.historylabel);
      
      viewHolder.llLogOnOff = (LinearLayout) rowView.findViewById(R.id.logonoffpanel);
      viewHolder.tvLogOnOff = (TextView) rowView.findViewById(R.id.logonofflabel);
      
      viewHolder.separator1 = (Panel) rowView.findViewById(R.id.separator1);
      viewHolder.separator2 = (Panel) rowView.findViewById(R.id.separator2);
      
      // Storing the holder as the tag lets recycled rows skip every findViewById lookup on later
      // binds.
      rowView.setTag(viewHolder);
    }
    
    // fill data
    ViewHolder holder = (ViewHolder) rowView.getTag();
    if(null != account) {
      
      // The account is stored in the tag so options listeners can read it from the clicked view;
      // the position is passed as well.
      holder.llOptions.setTag(account);
      // Handlers are replaced on every bind because rows are recycled. This keeps the captured
      // position and account tied to the item the row now shows.
      holder.llOptions.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          fireOptionsBtnClicked(v, position);
        }
      });

      holder.llDelete.setTag(account);
      holder.llDelete.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          fireDeleteBtnClicked(v, position);
        }
      });
      
      /** Set up listeners for Trades button */
      holder.llTrades.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          
          // Trades open only for a logged-on account. The panel is also hidden for logged-off
          // rows, so this guards clicks that arrive after the state changes.
          if(account.isDefaultAccount()) {
            PTActiveOrdersView.getInstance().show(account);
            v.refreshDrawableState();
          }
        }
      });
      
      /** Set up listeners for History button */
      holder.llHistory.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          
          if(account.isDefaultAccount()) {
            PTHistoryTradesView.getInstance().show(account);
            v.refreshDrawableState();
          }
        }
      });
      
      // Set up listeners for LogOn/LogOff button
      holder.llLogOnOff.setTag(account);
      holder.llLogOnOff.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          // Reads the flag again at click time and passes its opposite: a logged-off row sends
          // true, asking to log on, and a logged-on row sends false, asking to log off.
          fireStateChanged(v, position, !getItem(position).isDefaultAccount());
        }
      });
      
      /** Set up listeners for account info */
      holder.imgAccInfo.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          // Requires that a PTAccountInfoView has been constructed; otherwise getInstance throws
          // ViewNotCreatedException.
          PTAccountInfoView.getInstance().show(account);
          v.refreshDrawableState();
        }
      });
      
      holder.ivAccountLogonState.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
          
          // The dialog text is chosen from the state at click time, not from the icon drawn at
          // bind time.
          if(account.isDefaultAccount()){
            MainHost.getInstance().showInfoDialog(
                Localizer.getValue("ACCOUNT_LOGGED_ON", "Account is logged on"), 
                Localizer.getValue("INFO", "Info"), null);
          } else {
            MainHost.getInstance().showInfoDialog(
                Localizer.getValue("ACCOUNT_LOGGED_OFF", "Account is logged off"), 
                Localizer.getValue("INFO", "Info"), null);  
          }
        }
      });
     
      if(account.isDefaultAccount())
        holder.ivAccountLogonState.setImageResource(R.drawable.acconlinesmall);
      else {
        holder.ivAccountLogonState.setImageResource(R.drawable.accofflinesmall);
      }
      
      holder.tvName.setText(account.getAccountName());
      holder.tvName.setTextColor(StyleRepository.AppTemplate.getTextColor());
      
      holder.tvBalance.setTextColor(StyleRepository.AppTemplate.getTextColor());
      holder.tvBalance.setText(formatter.format(account.getBalance()));
      
      holder.tvEquity.setTextColor(StyleRepository.AppTemplate.getTextColor());
      holder.tvEquity.setText(formatter.format(account.getEquity()));
      
      // Negative profit is shown in dark red; zero and positive profit are shown in green.
      double dPL = account.getProfit();
      holder.tvPL.setText(formatter.format(dPL));
      if(dPL < 0) {
        holder.tvPL.setTextColor(Color.rgb(140, 0, 0));
      }
      else {
        holder.tvPL.setTextColor(Color.rgb(0, 220, 16));
      }
      
      holder.ppMarginLevel.setBackgroundColor(Color.rgb(211, 211, 211));
      holder.ppMarginLevel.setTextColor(StyleRepository.AppTemplate.getTextColor());
   
      // Both branches set every affected view, because a recycled row may still carry the
      // visibility of the account it showed before.
      if(bIsLoggedOn) {
        holder.llTrades.setVisibility(View.VISIBLE);
        holder.separator1.setVisibility(View.VISIBLE);
        
        holder.llHistory.setVisibility(View.VISIBLE);
        holder.separator2.setVisibility(View.VISIBLE);
        
        holder.ppMarginLevel.setEnabled(true);
        holder.ppMarginLevel.setProgress(account.getMarginLevel());
        holder.ppMarginLevel.setVisibility(View.VISIBLE);
      }
      else {
        holder.llTrades.setVisibility(View.GONE);
        holder.separator1.setVisibility(View.GONE);
        
        holder.llHistory.setVisibility(View.GONE);
        holder.separator2.setVisibility(View.GONE);
        
        holder.ppMarginLevel.setEnabled(false);
        holder.ppMarginLevel.setVisibility(View.GONE);
      }
      
      holder.tvTradesCount.setTextColor(StyleRepository.AppTemplate.getTextColor());
      holder.tvOptions.setTextColor(StyleRepository.AppTemplate.getTextColor());
      holder.tvDelete.setTextColor(StyleRepository.AppTemplate.getTextColor());
      holder.tvTrades.setTextColor(StyleRepository.AppTemplate.getTextColor());
      holder.tvHistory.setTextColor(StyleRepository.AppTemplate.getTextColor());
      holder.tvLogOnOff.setTextColor(StyleRepository.AppTemplate.getTextColor());
      
      holder.tvBalanceLabel.setText(Localizer.getValue("BALANCE", "Balance"));
      holder.tvEquityLabel.setText(Localizer.getValue("EQUITY", "Equity"));
      holder.tvPLLabel.setText(Localizer.getValue("PL", "P/L"));
      holder.tvMarginLevelLabel.setText(Localizer.getValue("MARGIN_LEVEL", "Margin Level"));
      holder.tvTrades.setText(Localizer.getValue("PAPER_TRADES", "Trades"));
      holder.tvHistory.setText(Localizer.getValue("PAPER_HISTORY", "History"));
      holder.tvOptions.setText(Localizer.getValue("OPTIONS", "Options"));
      holder.tvDelete.setText(Localizer.getValue("DELETE", "Delete"));
      
      
      if(bIsLoggedOn) {
        holder.tvLogOnOff.setText(Localizer.getValue("PAPER_LOGOFF", "Logoff"));
        // Shows the number of active positions, so three open positions display as 3. Logged-off
        // rows show three dashes instead.
        holder.tvTradesCount.setText(Localizer.format("%d", account.getPositionManager().getActivePostions().size()));
      }
      else {
        holder.tvLogOnOff.setText(Localizer.getValue("PAPER_LOGON", "Logon"));
        holder.tvTradesCount.setText("---");
      }
      
      // Applied on every bind, so rows recycled after setEditMode also take the current mode.
      if(editmode) {
        holder.modifyPanel.setVisibility(View.VISIBLE);
        holder.actionPanel.setVisibility(View.GONE);
      } else {
        holder.modifyPanel.setVisibility(View.GONE);
        holder.actionPanel.setVisibility(View.VISIBLE);
      }
    }
    
    return rowView;
  }
  
  /**
   * Caches one row's child views. A single instance is created per inflated row and reused for
   * every account that row shows later.
   */
  class ViewHolder {
    
    public ImageView ivAccountLogonState;
    public TextView tvName;
    public ImageView imgAccInfo;
    
    public TextView tvBalanceLabel;
    public TextView tvBalance;
    
    public TextView tvEquityLabel;
    public TextView tvEquity;
    
    public TextView tvPLLabel;
    public TextView tvPL;
    
    public TextView tvMarginLevelLabel;
    public ProgressPanel ppMarginLevel;
    
    public LinearLayout actionPanel;    
    public LinearLayout modifyPanel;
    
    public LinearLayout llOptions;
    
    public TextView tvOptions;
    
    public LinearLayout llDelete;
    
    public TextView tvDelete;
    
    public LinearLayout llTrades;
    
    public TextView tvTrades;
    public TextView tvTradesCount;
    
    public LinearLayout llHistory;
    
    public TextView tvHistory;
    
    public LinearLayout llLogOnOff;
    
    public TextView tvLogOnOff;
    
    public Panel separator1;
    public Panel separator2;
  }
  
  /**
   * Calls each delete listener in the order added; with no listeners, a click does nothing.
   */
  private void fireDeleteBtnClicked(View data, int pos){
    for(DeleteActionListener deletelistener : deleteListeners) {
      deletelistener.buttonClicked(data, pos);
    }
  }
  
  private void fireOptionsBtnClicked(View data, int pos){
    for(ButtonClickedActionListener optionslistener : optionsListeners) {
      optionslistener.buttonClicked(data, pos);
    }
  }
  
  /**
   * logging is true for a logon request and false for a logoff request, as computed in the
   * logon/logoff click handler.
   */
  private void fireStateChanged(View data, int pos, boolean logging){
    for(AccountStateActionListener statelistener : statelisteners) {
      statelistener.buttonClicked(data, pos, logging);
    }
  }
  
  /**
   * Adds to the end of the list, which sets the call order for fireDeleteBtnClicked.
   */
  public void addDeleteListener(DeleteActionListener listener) {
    this.deleteListeners.add(listener);
  }
  
  public void addOptionsListener(ButtonClickedActionListener listener) {
    this.optionsListeners.add(listener);
  }
  
  public void addStateListener(AccountStateActionListener listener) {
    this.statelisteners.add(listener);
  }
}
