/*
 * A compound row view that inflates its own layout into itself, keeps references to a label, an
 * account badge, a main text, a description and a down-arrow icon, and colours them from the
 * app-wide template. Callers fill the three texts through the setters and control the badge
 * separately: updateBadge loads it from account statistics, while showBadge, hideBadge and
 * clearBadge change only its visibility or reset it.
 */
package com.veldevio.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.veldevio.model.AccountStatsResult;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.components.AccountBadge;

public class BadgedSelector extends LinearLayout implements Template {

    private TextView tvLabel;
    private AccountBadge badge;
    private TextView tvText;
    private TextView tvDesc;
    private ImageView ivDown;

    public BadgedSelector(Context context) {
        this(context, null);
    }

    public BadgedSelector(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // the findViewById lookups below resolve against them, and every setter relies on those
        // references.
        inflate(context, R.layout.badgedselector, this);

        tvLabel = (TextView) findViewById(R.id.label);
        badge = (AccountBadge) findViewById(R.id.badge);
        tvText = (TextView) findViewById(R.id.text);
        tvDesc = (TextView) findViewById(R.id.description);
        ivDown = (ImageView) findViewById(R.id.down);

        // Colours are applied once at construction, and calling applyTemplate again repaints with
        // whatever the template getters return at that moment.
        applyTemplate();
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }

    public void setText(String text) {
        tvText.setText(text);
    }

    public void setDescription(String label) {
        tvDesc.setText(label);
    }

    @Override
    public void applyTemplate() {
        tvLabel.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        tvText.setTextColor(StyleRepository.AppTemplate.getTextColor());
        tvDesc.setTextColor(StyleRepository.AppTemplate.getTextColor());
        ivDown.setColorFilter(StyleRepository.AppTemplate.getTextColor());
    }

    /**
     * The badge type is always set to LIVE, and its text and flag come from the result's display
     * type and currency. Visibility is not touched, so showBadge is still needed if the badge was
     * hidden.
     */
    public void updateBadge(AccountStatsResult accountStatsResult) {
        badge.setType(AccountBadge.Type.LIVE);
        badge.setText(accountStatsResult.getAccountTypeDisplay());
        badge.setFlag(accountStatsResult.getCurrency());
    }

    public void showBadge(){
        badge.setVisibility(VISIBLE);
    }

    public void hideBadge(){
        badge.setVisibility(GONE);
    }

    public void clearBadge(){
        badge.setToDefault();
    }

}
