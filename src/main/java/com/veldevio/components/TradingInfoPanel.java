/*
 * Panel that shows a confirmation message for a position, with a title and OK, Cancel and Edit
 * buttons. The constructor inflates and styles the layout, sets default texts and wires each
 * button to a fire method. Each fire method calls whatever listener has been set at click time, so
 * listeners can be set or replaced after construction. show stores the position, builds the
 * message through PositionUtils and makes the panel visible, while hide only makes it GONE.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.PositionUtils;
import com.pridevia.server.trading.model.PositionEntity;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;

public class TradingInfoPanel extends LinearLayout implements LocalizedView,Template  {

    private TextView tvMesage;
    private TextView tvTitle;
    private LinearLayout llBounds;
    private LinearLayout llNav;

    private Button btnCancel;
    private Button btnOK;
    private Button btnEdit;
    private OnClickListener cancelListener;
    private OnClickListener okListener;
    private OnClickListener editListener;
    /**
     * Kept after hide, so getPosition still returns the last shown position until show is called
     * again.
     */
    private PositionEntity position;

    public TradingInfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tm_tradinginfopanel, this);

        tvMesage = findViewById(R.id.msg);
        tvTitle = findViewById(R.id.label);
        llBounds = findViewById(R.id.bounds);
        llNav = findViewById(R.id.nav);
        btnCancel = findViewById(R.id.cancel);
        btnOK = findViewById(R.id.ok);
        btnEdit = findViewById(R.id.edit);

        // Styling and default texts are applied before the listeners are wired, so the buttons are
        // complete before they can react.
        applyTemplate();
        applyLocalization();

        addListeners();
    }

    @Override
    public void applyTemplate() {
        int color = StyleRepository.AppTemplate.getTextColor();
        tvTitle.setTextColor(color);
        tvMesage.setTextColor(color);
        llBounds.setBackgroundResource(StyleRepository.AppTemplate.getMenuBackground());
        tvTitle.setBackgroundResource(StyleRepository.AppTemplate.getTopMenuItemBackground());
        llNav.setBackgroundResource(StyleRepository.AppTemplate.getBottomMenuItemBackground());
        btnOK.setBackground(StyleRepository.AppTemplate.getEmptyButtonBackground());
        btnOK.setTextColor(StyleRepository.AppTemplate.getTextColor());
        btnEdit.setBackground(StyleRepository.AppTemplate.getEmptyButtonBackground());
        btnEdit.setTextColor(StyleRepository.AppTemplate.getTextColor());
        btnCancel.setBackground(StyleRepository.AppTemplate.getEmptyButtonBackground());
        btnCancel.setTextColor(StyleRepository.AppTemplate.getTextColor());
    }

    @Override
    public void applyLocalization() {
        btnOK.setText(Localizer.getValue("OK", "OK"));
        btnCancel.setText(Localizer.getValue("CANCEL", "Cancel"));
        btnEdit.setText(Localizer.getValue("EDIT", "Edit"));
        // This default title is reapplied whenever applyLocalization runs, replacing any title set
        // by setCaption or show(title, position).
        tvTitle.setText(Localizer.getValue("CLIENT_REQUESTS_MARKET", "Client requests"));
    }

    public void setCaption(String title){
        tvTitle.setText(title);
    }

    /**
     * Each button calls a fire method instead of a listener field. The field is read on each
     * click, so a listener set later still receives clicks.
     */
    private void addListeners() {
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireCancelClicked(v);
            }
        });

        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireOkClicked(v);
            }
        });

        btnEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireEditClicked(v);
            }
        });
    }

    /**
     * The message is built before the panel becomes visible, so it never appears with the previous
     * position's text.
     */
    public void show(PositionEntity position){
        this.position = position;
        initData();
        setVisibility(View.VISIBLE);
    }

    /**
     * The title is set first, so show(position) keeps it and only rebuilds the message.
     */
    public void show(String title, PositionEntity position){
        tvTitle.setText(title);
        show(position);
    }

    public void hide(){
        setVisibility(View.GONE);
    }

    public void setCancelListener(OnClickListener l){
        this.cancelListener = l;
    }

    public void setOKListener(OnClickListener l){
        this.okListener = l;
    }

    public void setEditListener(OnClickListener l){
        this.editListener = l;
    }

    /**
     * A click with no listener set is ignored.
     */
    private void fireCancelClicked(View view){
        if (cancelListener != null)
            cancelListener.onClick(view);
    }

    private void fireOkClicked(View view){
        if (okListener != null)
            okListener.onClick(view);
    }

    private void fireEditClicked(View view){
        if (editListener != null)
            editListener.onClick(view);
    }

    public PositionEntity getPosition() {
        return position;
    }

    /**
     * Rebuilds the message from the stored position each time it runs. Call it again after the
     * position's details change to refresh the text without calling show.
     */
    public void initData() {
        String msgText = PositionUtils.composeExecutionMsg(position);
        tvMesage.setText(msgText);
    }
}
