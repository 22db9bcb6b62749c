/*
 * Shows an information dialog about trailing stops that stays open until its close button is
 * tapped, because touches outside it are ignored.
 */
package com.pridevia.tradeinterceptormobile.pt;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.pridevia.tradeinterceptormobile.R;

public class TrailingStopInfoDialog 
{
    public static void show(Context ctx)
    {
        final Dialog d = new Dialog(ctx);
        d.setCanceledOnTouchOutside(false);
        d.setContentView(R.layout.trailingstopinfodialog);
        d.setTitle("Trailing Stop");
        // findViewById works only after setContentView has inflated the layout.
        Button closeButton = (Button) d.findViewById(R.id.close);
        closeButton.setOnClickListener(v -> d.dismiss());
        d.show();
    }
}
