/*
 * Represents one news article: id and revision numbers, type and category ids, country, time,
 * headline, body, source and the currencies it concerns. Most setters call assertConfigurable from
 * DataObject before storing. Currencies start as a shared immutable empty list and are handed out
 * only as a read-only view.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Article extends DataObject {

	private static final long serialVersionUID = 1L;
	private int id;
	private int revision;
	private String newsTypeId;
	private String newsCategoryId;
	private String country;
	private Date time;
	private String headline;
	private String body;
	private String source;
	private Collection<NewsCurrency> currencies = Collections.emptyList();
	
	public Article() {
		super(DataObjectType.ARTICLE);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		assertConfigurable();
		this.id = id;
	}

	public int getRevision() {
		return revision;
	}

	public void setRevision(int i) {
		assertConfigurable();
		this.revision = i;
	}

	public String getNewsTypeId() {
		return newsTypeId;
	}

	public void setNewsTypeId(String newsTypeId) {
		assertConfigurable();
		this.newsTypeId = newsTypeId;
	}

	public String getNewsCategoryId() {
		return newsCategoryId;
	}

	public void setNewsCategoryId(String newsCategory) {
		assertConfigurable();
		this.newsCategoryId = newsCategory;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		assertConfigurable();
		this.country = country;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		assertConfigurable();
		this.time = time;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		assertConfigurable();
		this.headline = headline;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public Collection<NewsCurrency> getCurrencies() {
		// Callers get a read-only view, so changes have to go through addCurrencie or
		// setCurrencies.
		return Collections.unmodifiableCollection(currencies);
	}

	public void addCurrencie(NewsCurrency currency){
		// The initial emptyList cannot be added to, so the first add swaps in a new ArrayList. A
		// non-empty list passed to setCurrencies is appended to directly, but an empty one is
		// replaced by a new list.
		if (currencies.size() == 0) {
			this.currencies = new ArrayList<NewsCurrency>();
		}
		this.currencies.add(currency);
	}	
	public void setCurrencies(List<NewsCurrency> currencies){
		this.currencies=currencies;
	}

}
