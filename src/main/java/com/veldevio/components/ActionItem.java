/*
 * Holds one action item's icon, title, click listener, text gravity, active flag and an untyped
 * parent reference. Once a view is bound with setRelatedView, changeIcon, setActive and
 * updateState push changes into that view's children with the ids icon and title. Before binding,
 * the setters only store values, and binding applies the stored active state.
 */
package com.veldevio.components;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.listeners.ActionItemClickListener;

public class ActionItem
{
    private Drawable icon;
    private ActionItemClickListener listener;
    private String title;
    private View relatedView;
    /**
     * Untyped owner reference, stored and returned without being used by this class.
     */
    private Object parent;
    /**
     * Only stored and returned here; callers read it when laying out the title.
     */
    private int textGravity = Gravity.NO_GRAVITY;
    /**
     * Items start active.
     */
    private boolean isActive = true;

    public ActionItem()
    {
    }

    public ActionItem(Drawable icon)
    {
        this.icon = icon;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }

    /**
     * Unlike setIcon, this also updates a bound view: a non-null icon replaces the drawable, and a
     * null icon hides the image.
     */
    public void changeIcon(Drawable icon)
    {
        this.icon = icon;
        if(relatedView != null)
        {
            ImageView iv = (ImageView) relatedView.findViewById(R.id.icon);
            if(iv != null)
            {
                if(icon != null)
                    iv.setImageDrawable(icon);
                else
                    iv.setVisibility(View.GONE);
            }
        }
    }

    public Drawable getIcon()
    {
        return this.icon;
    }

    public void setOnClickListener(ActionItemClickListener listener)
    {
        this.listener = listener;
    }

    public ActionItemClickListener getListener()
    {
        return this.listener;
    }

    public boolean isActive()
    {
        return isActive;
    }

    public void updateState()
    {
        // Without a bound view nothing happens, and a missing icon or title child is skipped.
        if(relatedView != null)
        {
            ImageView ivIcon = (ImageView) relatedView.findViewById(R.id.icon);
            TextView tvTitle = (TextView) relatedView.findViewById(R.id.title);

            // The icon is tinted with the template text colour on every call, so re-running this
            // picks up template changes.
            if(ivIcon != null)
                ivIcon.setColorFilter(StyleRepository.AppTemplate.getTextColor());

            // Active items are drawn fully opaque and inactive ones at 0.3 alpha; both the icon
            // and the title are dimmed.
            if(isActive)
            {
                if(ivIcon != null)
                    ivIcon.setAlpha(1.0f);

                if(tvTitle != null)
                    tvTitle.setAlpha(1.0f);
            }
            else
            {
                if(ivIcon != null)
                    ivIcon.setAlpha(0.3f);

                if(tvTitle != null)
                    tvTitle.setAlpha(0.3f);
            }
        }
    }

    public void setActive(boolean active)
    {
        isActive = active;

        // Before a view is bound, only the flag is stored; setRelatedView applies it later.
        if(relatedView != null)
            updateState();
    }

    public void setRelatedView(View view)
    {
        relatedView = view;

        // Applies the tint and the stored active state to the new view; passing null just unbinds
        // it.
        updateState();
    }

    public View getRelatedView()
    {
        return relatedView;
    }

    public Object getParent()
    {
        return parent;
    }

    public void setParent(Object parent)
    {
        this.parent = parent;
    }

    public void setTextGravity(int gravity)
    {
        this.textGravity = gravity;
    }

    public int getTextGravity()
    {
        return textGravity;
    }

}
