package com.pridevia.rfp.alarms.model;

import com.pridevia.rfp.alarms.model.terms.ConstantTerm;
import com.pridevia.rfp.alarms.model.terms.EasyIndicatorDescriptor;
import com.pridevia.rfp.alarms.model.terms.PriceTerm;
import com.pridevia.rfp.alarms.model.terms.Term;

import java.io.Serializable;

/**
 * "left relation right": the alarm fires when the relation between its two terms holds, on every
 * tick or only on closed bars.
 */
public class AlarmCondition implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum AlarmRelation {
		GREATER_THAN_EQ(">="), LESS_THAN_EQ("<="), LESS_THAN("<"), EQUALS("="), CROSSOVER("crosses");

		private final String notation;

		AlarmRelation(String notation) {
			this.notation = notation;
		}

		public String getNotation() {
			return notation;
		}
	}

	private AlarmRelation relation;
	private String relationParameter;
	private boolean closedBar;
	private Term leftTerm;
	private Term rightTerm;

	public AlarmCondition() {
	}

	public AlarmCondition(AlarmRelation relation, Term leftTerm, Term rightTerm) {
		this.relation = relation;
		this.leftTerm = leftTerm;
		this.rightTerm = rightTerm;
	}

	public AlarmRelation getRelation() {
		return relation;
	}

	public void setRelation(AlarmRelation relation) {
		this.relation = relation;
	}

	public String getRelationParameter() {
		return relationParameter;
	}

	public void setRelationParameter(String relationParameter) {
		this.relationParameter = relationParameter;
	}

	public boolean isClosedBar() {
		return closedBar;
	}

	public void setClosedBar(boolean closedBar) {
		this.closedBar = closedBar;
	}

	public DataAccess getLeftTerm() {
		return leftTerm;
	}

	public DataAccess getRightTerm() {
		return rightTerm;
	}

	/**
	 * The left side as read from an alarm's XML.
	 */
	public void setLeftTerm(TermElement element) {
		this.leftTerm = element.term;
	}

	/**
	 * The right side as read from an alarm's XML.
	 */
	public void setRightTerm(TermElement element) {
		this.rightTerm = element.term;
	}

	/**
	 * The leftTerm or rightTerm element of an alarm's XML, holding one price, constant or
	 * indicator element.
	 */
	public static class TermElement {
		Term term;

		public void setPrice(PriceTerm term) {
			this.term = term;
		}

		public void setConstant(ConstantTerm term) {
			this.term = term;
		}

		public void setIndicator(EasyIndicatorDescriptor term) {
			this.term = term;
		}
	}
}
