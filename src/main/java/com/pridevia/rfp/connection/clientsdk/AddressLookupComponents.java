/*
 * Holds the parts of one looked-up address as plain fields with getters and setters. Each setter
 * calls assertConfigurable, inherited from DataObject, before assigning, so every write passes the
 * same check and a failing check leaves the field unchanged. Fields that were never set read as
 * null, false or 0.
 */
package com.pridevia.rfp.connection.clientsdk;

/**
 * The parts of one address chosen from a lookup; poBox is 1 for a post office box, else 0.
 */
public class AddressLookupComponents extends DataObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false until setSuccess runs.
	 */
	private boolean success;
	private String result;
	/**
	 * address1 and address2 are kept apart from street, city and the building fields; nothing here
	 * derives one from the others.
	 */
	private String address1;
	private String address2;
	private String street;
	private String city;
	private String subCity;
	private String stateProvince;
	private String building;
	private String subBuilding;
	private String premise;
	private String zipCode;
	/**
	 * countryCode2 and countryCode3 are separate fields with separate setters, so setting one does
	 * not fill the other.
	 */
	private String countryCode2;
	private String countryCode3;
	private String country;
	/**
	 * Defaults to 0 until setPoBox runs; the setter stores whatever int it gets.
	 */
	private int poBox;

	public AddressLookupComponents() {
		// Tags the object as an address lookup component for the base class.
		super(DataObjectType.ADDRESS_LOOKUP_COMPONENT);
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		// The check comes first, so if it throws, success keeps its old value.
		assertConfigurable();
		this.success = success;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		assertConfigurable();
		this.result = result;
	}

	public String getAddress1() {
		return address1;
	}

	/**
	 * As in every setter here, assertConfigurable runs before the field changes.
	 */
	public void setAddress1(String address1) {
		assertConfigurable();
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		assertConfigurable();
		this.address2 = address2;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		assertConfigurable();
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		assertConfigurable();
		this.city = city;
	}

	public String getSubCity() {
		return subCity;
	}

	public void setSubCity(String subCity) {
		assertConfigurable();
		this.subCity = subCity;
	}

	public String getStateProvince() {
		return stateProvince;
	}

	public void setStateProvince(String stateProvince) {
		assertConfigurable();
		this.stateProvince = stateProvince;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		assertConfigurable();
		this.building = building;
	}

	public String getSubBuilding() {
		return subBuilding;
	}

	public void setSubBuilding(String subBuilding) {
		assertConfigurable();
		this.subBuilding = subBuilding;
	}

	public String getPremise() {
		return premise;
	}

	public void setPremise(String premise) {
		assertConfigurable();
		this.premise = premise;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		assertConfigurable();
		this.zipCode = zipCode;
	}

	public String getCountryCode2() {
		return countryCode2;
	}

	public void setCountryCode2(String countryCode2) {
		assertConfigurable();
		this.countryCode2 = countryCode2;
	}

	public String getCountryCode3() {
		return countryCode3;
	}

	public void setCountryCode3(String countryCode3) {
		assertConfigurable();
		this.countryCode3 = countryCode3;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		assertConfigurable();
		this.country = country;
	}

	public int getPoBox() {
		return poBox;
	}

	public void setPoBox(int poBox) {
		assertConfigurable();
		this.poBox = poBox;
	}
}
