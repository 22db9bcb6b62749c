/*
 * A data object of type ARTICLE_HSEND carrying only an int id, whose setter calls
 * assertConfigurable before storing.
 */
package com.pridevia.rfp.connection.clientsdk;

public class ArticlesEnd extends DataObject {

	private static final long serialVersionUID = 1L;
	private int id;
	public ArticlesEnd() {
		super(DataObjectType.ARTICLE_HSEND);
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		assertConfigurable();
		this.id = id;
	}

}
