package com.pridevia.tradeinterceptormobile.utils;

import com.pridevia.rfp.connection.clientsdk.Article;

/**
 * A news article as the news list holds it: whether it came in since the list was last seen
 * (new) and whether a later revision replaced it (changed). The natural order is newest first.
 */
public class ArticleWrap implements Comparable<ArticleWrap> {
    private final Article article;
    private boolean isNew;
    private boolean changed;

    public ArticleWrap(Article article) {
        this.article = article;
    }

    public Article getArticle() {
        return article;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    public int compareTo(ArticleWrap other) {
        return other.article.getTime().compareTo(article.getTime());
    }
}
