/*
 * Lists wrapped articles with a headline, a formatted time and "new" and "changed" labels, and
 * reuses rows through a holder in each view's tag. The date formatter is built in the constructor
 * and built again by applyLocalization. That call must run after a locale change for dates to
 * follow the new locale. markLastSelectedId stores an article id and redraws the list. On tablets,
 * the row whose article id matches gets the selected background.
 */
package com.veldevio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.StyleRepository;
import com.pridevia.tradeinterceptormobile.utils.ArticleWrap;
import com.pridevia.tradeinterceptormobile.utils.LocalizedAdapter;

import java.text.DateFormat;
import java.util.List;

public class NewsAdapter extends ArrayAdapter<ArticleWrap> implements LocalizedAdapter {

    /**
     * One formatter serves every row. initDateFormat replaces it rather than changing it.
     */
    private DateFormat formatter;
    /**
     * Compared with each article's id in getView. It holds the default 0 until markLastSelectedId
     * is called.
     */
    private int lastSelectedId;

    public NewsAdapter(Context context,
                       List<ArticleWrap> objects) {
        super(context, 0, objects);

        initDateFormat();
    }

    @Override
    public void applyLocalization() {
        initDateFormat();
    }

    private void initDateFormat() {
        // Year first, then month and day, then a 24-hour time to the minute.
        formatter = Localizer.getDateFormat("yyyy/MM/dd HH:mm");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = MainHost.getInstance().getLayoutInflater();
            convertView = inflater.inflate(R.layout.news_row, null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(com.appsflyer.R.id.title);
            holder.tvDate = (TextView) convertView.findViewById(R.id.date);
            holder.tvNew = (TextView) convertView.findViewById(R.id.newlabel);
            holder.tvChanged = (TextView) convertView.findViewById(R.id.changedlabel);
            holder.tvSource = (TextView) convertView.findViewById(R.id.source);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        ArticleWrap article = getItem(position);

        // When getItem returns null, the recycled view is returned without being rebound.
        if (article != null) {
            // Only tablets set the background: the selected template colour for the matching id,
            // transparent otherwise.
            if (MainHost.getInstance().isTablet()) {
                if (article.getArticle().getId() == lastSelectedId) {
                    int color = StyleRepository.isLightTemplate() ? com.pridevia.core.R.color.template_light_item_selected : com.pridevia.core.R.color.template_dark_item_selected;
                    convertView.setBackgroundResource(color);
                } else
                    convertView.setBackgroundColor(Color.TRANSPARENT);
            }

            int color = StyleRepository.AppTemplate.getTextColor();

            holder.tvTitle.setTextColor(color);
            holder.tvTitle.setText(article.getArticle().getHeadline());
            // Long headlines are cut to two lines and end with an ellipsis, so every row keeps a
            // bounded height.
            holder.tvTitle.setMaxLines(2);
            holder.tvTitle.setEllipsize(TextUtils.TruncateAt.END);

            holder.tvDate.setTextColor(StyleRepository.AppTemplate.getSubTextColor());
            holder.tvDate.setText(formatter.format(article.getArticle().getTime()));

            // The labels use GONE so a hidden label takes no space. Both branches are needed
            // because recycled rows keep their earlier visibility.
            if (article.isNew())
                holder.tvNew.setVisibility(View.VISIBLE);
            else
                holder.tvNew.setVisibility(View.GONE);

            if (article.isChanged())
                holder.tvChanged.setVisibility(View.VISIBLE);
            else
                holder.tvChanged.setVisibility(View.GONE);

            holder.tvSource.setText(article.getArticle().getSource());
            holder.tvSource.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The id is stored on every device, but only the tablet branch of getView reads it.
     */
    public void markLastSelectedId(int lastSelectedId) {
        this.lastSelectedId = lastSelectedId;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvChanged;
        TextView tvNew;
        TextView tvSource;
    }
}
