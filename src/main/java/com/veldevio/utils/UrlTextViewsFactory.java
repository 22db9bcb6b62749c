/*
 * Turns a TextView into one underlined link whose text is a localized document label and whose tap
 * opens the matching document URL through an ACTION_VIEW intent. Both createSpannableTextView
 * overloads look up the label and URL for the enum value, wrap the whole label in a single
 * ClickableSpan and set it on the view; they differ only in whether the host or a given Context
 * starts the activity. The URL is chosen by organization id and, for one organization, by the
 * current app language.
 */
package com.veldevio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.veldevio.model.OrganizationSettings;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.StyleRepository;

public class UrlTextViewsFactory {

    private final MainHost host;
    private final OrganizationSettings settings;

    public UrlTextViewsFactory(MainHost host, OrganizationSettings organizationSettings) {
        this.host = host;
        this.settings = organizationSettings;
    }

    /**
     * Taps reach the span only if the caller gives the TextView a movement method such as
     * LinkMovementMethod; setting the span alone draws the link but does not route touches to it.
     */
    public void createSpannableTextView(TextView textView, UrlType type) {
        String label = getLabel(type);

        // The span covers the whole label, from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge outside it.
        final Spannable sp = Spannable.Factory.getInstance().newSpannable(label);

        // Resolved once here; the click handler opens this captured value.
        final String url = getUrl(type);

        sp.setSpan(new ClickableSpan() {
                       @Override
                       public void onClick(View widget) {
                           Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                           host.startActivity(intent);
                       }

                       @Override
                       public void updateDrawState(TextPaint ds) {
                           // Calling super first keeps the default link styling, then underline
                           // and the template's component colour override it.
                           super.updateDrawState(ds);
                           ds.setUnderlineText(true);
                           ds.setColor(StyleRepository.AppTemplate.getComponentColor());
                       }
                   }

                , 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sp);
    }

    /**
     * Builds the same link as the two-argument form, except that the supplied Context, not the
     * host, starts the activity.
     */
    public void createSpannableTextView(TextView textView, UrlType type, Context context) {
        String label = getLabel(type);

        final Spannable sp = Spannable.Factory.getInstance().newSpannable(label);

        final String url = getUrl(type);

        sp.setSpan(new ClickableSpan() {
                       @Override
                       public void onClick(View widget) {
                           Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                           context.startActivity(intent);
                       }

                       @Override
                       public void updateDrawState(TextPaint ds) {
                           super.updateDrawState(ds);
                           ds.setUnderlineText(true);
                           ds.setColor(StyleRepository.AppTemplate.getComponentColor());
                       }
                   }

                , 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sp);
    }


    /**
     * Each label uses a localization key with an English fallback; the default branch returns an
     * empty string, which no current enum value reaches.
     */
    private String getLabel(UrlType type) {
        switch (type) {
            case RiskWarranty: {
                return Localizer.getValue("TMCY_FULL_RISK_WARNING", "FULL RISK WARNING");
            }
            case CostAndChanges: {
                return Localizer.getValue("TMCY_COSTS_CHARGES", "Costs and Charges");
            }

            case KeyInformation: {
                return Localizer.getValue("TMCY_KEY_INFORMATION_DOCUMENT", "Key Information Document");
            }

            default:
                return "";

        }
    }

    /**
     * Every current UrlType value returns inside the switch; the trailing null covers any value
     * without a case.
     */
    private String getUrl(UrlType type) {
        switch (type) {
            case RiskWarranty: {
                String urlTemplate = "https://broker.example/downloads/full-risk-warning.pdf";
                return getLocalizedUrl(urlTemplate);
            }
            case CostAndChanges: {
                String urlTemplate = "https://broker.example/downloads/costs-and-charges.pdf";
                return getLocalizedUrl(urlTemplate);
            }

            case KeyInformation: {
                String urlTemplate = "https://broker.example/legal-documents";
                return getLocalizedUrl(urlTemplate);
            }
        }

        return null;
    }

    /**
     * String.format puts the chosen code in place of a %s in the template, if it has one.
     * Organization "8" checks Greek, Polish, German, Italian, Czech and Spanish in that order and
     * takes the first match. Portuguese, any other language, and any organization other than "8"
     * and "4" get "eu", while "4" always gets "uk". Example: organization "8" with German active
     * formats the template with "de".
     */
    private String getLocalizedUrl(String url) {
        if (isOrganzation("8")) {
            if (LanguageHelper.isGr()) {
                return String.format(url, "gr");
            }
            if (LanguageHelper.isPl()) {
                return String.format(url, "pl");
            }
            if (LanguageHelper.isDe()) {
                return String.format(url, "de");
            }
            if (LanguageHelper.isIt()) {
                return String.format(url, "it");
            }
            if (LanguageHelper.isCz()) {
                return String.format(url, "cz");
            }
            if (LanguageHelper.isEs()) {
                return String.format(url, "es");
            }

            if (LanguageHelper.isPt()) {
                return String.format(url, "eu");
            }
        } else if (isOrganzation("4")){
            return  String.format(url,"uk");
        }

        return String.format(url, "eu");
    }


    /**
     * Compares the id from the settings with equals, so only an exact, case-sensitive match
     * counts.
     */
    private boolean isOrganzation(String id)
    {
       return settings.getOrganizationId().equals(id);
    }


    /**
     * Selects both the label and the URL, so each constant needs a case in getLabel and in getUrl.
     */
    public enum UrlType {
        RiskWarranty,
        CostAndChanges,
        KeyInformation
    }

}
