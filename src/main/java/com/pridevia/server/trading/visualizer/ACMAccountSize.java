/*
 * Enumerates fixed account sizes in USD, each carrying a display label for toString and a numeric
 * value parsed from its own constant name.
 */
package com.pridevia.server.trading.visualizer;

public enum ACMAccountSize {
	$5000  ("5'000 USD"),
	$20000 ("20'000 USD"),
	$50000 ("50'000 USD"),
	$100000("100'000 USD"),
	$200000("200'000 USD"),
	$500000("500'000 USD"),
	$1000000("1'000'000 USD"),
	$2000000("2'000'000 USD"),
	$3000000("3'000'000 USD"),
	$4000000("4'000'000 USD"),
	$5000000("5'000'000 USD");
	
	private final String label;
	
	ACMAccountSize(String label){
		this.label = label;
	}	
	
	/**
	 * Returns a String object representing this Enum constant.
	 */
	@Override
	public String toString(){
		return label;
	}	
	
	/**
	 * Drops the leading '$' from the constant name and parses the rest, so $5000 yields 5000.
	 */
	public int getValue(){
		String name = name().substring(1);
		return Integer.parseInt(name);
	}
}
