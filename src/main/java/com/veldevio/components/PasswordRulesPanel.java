/*
 * Shows a checklist of five password rules (uppercase, lowercase, number, symbol, length), each a
 * status icon beside a caption. Callers set each rule's boolean through its setter, and every
 * setter redraws all five rows through updateView. A met rule gets a check icon in the success
 * color; any other rule gets a minus icon in the error color. initValue draws every row with a
 * neutral minus icon in the sub-text color whatever the flags hold. That look lasts until the next
 * setter or applyTemplate call. The constructor sets no text or colors, so callers need
 * applyLocalization and applyTemplate or initValue before the panel reads correctly.
 */
package com.veldevio.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.LocalizedView;
import com.pridevia.tradeinterceptormobile.utils.Template;
import com.veldevio.utils.UIHelper;

public class PasswordRulesPanel extends LinearLayout implements Template, LocalizedView {


    private ImageView ivLowercase;
    private ImageView ivUppercase;
    private ImageView ivNumber;
    private ImageView ivSymbol;
    private ImageView ivLength;

    private TextView tvLowercase;
    private TextView tvUppercase;
    private TextView tvNumber;
    private TextView tvSymbol;
    private TextView tvLength;
    private TextView title;
    /**
     * Rule flags, all false at construction; updateView reads them and only their setters change
     * them.
     */
    private boolean hasUppercase;
    private boolean hasLowercase;
    private boolean hasNumber;
    private boolean hasSymbol;
    private boolean lengthCompliant;
    private boolean dirtyState;


    public PasswordRulesPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root and no attach flag, the inflated layout is added as children of
        // this panel, which the findViewById calls below rely on.
        inflater.inflate(R.layout.pwd_rules, this);

        // Width fills the parent and height wraps the content, with a 10 dp margin on each side
        // converted to pixels for this device.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginPX = UIHelper.getPXFromDP(getContext(), 10);
        layoutParams.setMargins(marginPX, marginPX, marginPX, marginPX);
        this.setLayoutParams(layoutParams);

        title = (TextView) findViewById(R.id.title);
        ivUppercase = (ImageView) findViewById(R.id.checkUppercase);
        tvUppercase = (TextView) findViewById(R.id.uppercase);

        ivLowercase = (ImageView) findViewById(R.id.checkLowercase);
        tvLowercase = (TextView) findViewById(R.id.lowercase);

        ivNumber = (ImageView) findViewById(R.id.checkNumber);
        tvNumber = (TextView) findViewById(R.id.number);

        ivSymbol = (ImageView) findViewById(R.id.checkSymbol);
        tvSymbol = (TextView) findViewById(R.id.symbol);

        ivLength = (ImageView) findViewById(R.id.checkLength);
        tvLength = (TextView) findViewById(R.id.length);
    }

    public boolean isHasUppercase() {
        return hasUppercase;
    }

    /**
     * Every setter follows the same steps: store the flag, set dirtyState, then redraw all rows,
     * not only the changed one. Example: setHasNumber(true) with the other flags false puts a
     * check in the success color on the number row and minus icons in the error color on the other
     * four.
     */
    public void setHasUppercase(boolean hasUppercase) {
        this.hasUppercase = hasUppercase;
        dirtyState = true;
        updateView();
    }

    public boolean isHasLowercase() {
        return hasLowercase;
    }

    public void setHasLowercase(boolean hasLowercase) {
        this.hasLowercase = hasLowercase;
        dirtyState = true;
        updateView();
    }

    public boolean isHasNumber() {
        return hasNumber;
    }

    public void setHasNumber(boolean hasNumber) {
        this.hasNumber = hasNumber;
        dirtyState = true;
        updateView();
    }

    public boolean isHasSymbol() {
        return hasSymbol;
    }
    /**
     * The length rule's flag is shown on the length row, whose caption comes from
     * applyLocalization.
     */
    public void setLengthCompliant(boolean lengthCompliant) {
        this.lengthCompliant = lengthCompliant;
        dirtyState = true;
        updateView();
    }

    public boolean isLengthCompliant() {
        return lengthCompliant;
    }

    public void setHasSymbol(boolean hasSymbol) {
        this.hasSymbol = hasSymbol;
        dirtyState = true;
        updateView();
    }

    /**
     * Besides coloring the title, this redraws the rule rows from the flags, so it also ends the
     * neutral look left by initValue.
     */
    @Override
    public void applyTemplate() {
        int colorSecundaryText = StyleRepository.AppTemplate.getSubTextColor();
        title.setTextColor(colorSecundaryText);
        updateView();
    }

    /**
     * Only text is set here; colors come from applyTemplate, initValue or the setters, whichever
     * runs.
     */
    @Override
    public void applyLocalization() {
        title.setText(Localizer.getValue("PWD_TITLE", "Must contain the following:"));
        tvUppercase .setText(Localizer.getValue("PWD_UPPERCASE", "Uppercase letter (A-Z)"));
        tvLowercase.setText(Localizer.getValue("PWD_LOWERCASE", "Lowercase letter (a-z)"));
        tvNumber.setText(Localizer.getValue("PWD_NUMBER", "Number (0-9)"));
        tvSymbol.setText(Localizer.getValue("PWD_SYMBOL", "Special character (!, %, @, etc.)"));
        tvLength.setText(Localizer.getValue("PWD_LENGTH", "8 to 30 characters"));
    }

    /**
     * The check drawable comes from the core module's R and the minus from this app's R; both the
     * icon and its tint follow the same flag.
     */
    private void updateImageViewState(ImageView img, boolean state){
        img.setImageResource(state ? com.pridevia.core.R.drawable.check : R.drawable.minus);
        img.setColorFilter(state ? StyleRepository.AppTemplate.getSuccessActionColor() : StyleRepository.AppTemplate.getErrorActionColor());
    }

    private void updateTextViewState(TextView tv, boolean state){
        tv.setTextColor(state ? StyleRepository.AppTemplate.getSuccessActionColor() : StyleRepository.AppTemplate.getErrorActionColor());
    }

    /**
     * Gives every row the minus icon and sub-text color without reading or changing the flags, so
     * a later updateView call redraws from whatever they hold.
     */
    public void initValue() {
        ivUppercase.setImageResource(R.drawable.minus);
        ivUppercase.setColorFilter(StyleRepository.AppTemplate.getSubTextColor());
        ivLowercase.setImageResource(R.drawable.minus);
        ivLowercase.setColorFilter(StyleRepository.AppTemplate.getSubTextColor());
        ivNumber.setImageResource(R.drawable.minus);
        ivNumber.setColorFilter(StyleRepository.AppTemplate.getSubTextColor());
        ivSymbol.setImageResource(R.drawable.minus);
        ivSymbol.setColorFilter(StyleRepository.AppTemplate.getSubTextColor());
        ivLength.setImageResource(R.drawable.minus);
        ivLength.setColorFilter(StyleRepository.AppTemplate.getSubTextColor());

        tvUppercase.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        tvLowercase.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        tvNumber.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        tvSymbol.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
        tvLength.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
    }

    /**
     * Redraws all five rows from the current flags, icons first and then captions, each row using
     * the same flag for both.
     */
    private void updateView(){
        updateImageViewState(ivUppercase, hasUppercase);
        updateImageViewState(ivLowercase, hasLowercase);
        updateImageViewState(ivNumber, hasNumber);
        updateImageViewState(ivSymbol, hasSymbol);
        updateImageViewState(ivLength, lengthCompliant);


        updateTextViewState(tvUppercase, hasUppercase);
        updateTextViewState(tvLowercase, hasLowercase);
        updateTextViewState(tvNumber, hasNumber);
        updateTextViewState(tvSymbol, hasSymbol);
        updateTextViewState(tvLength, lengthCompliant);
    }
}
