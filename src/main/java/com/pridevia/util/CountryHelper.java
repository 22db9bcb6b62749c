/*
 * Holds a fixed list of countries, each with a two-letter code, a name, a three-letter code and a
 * phone code, and offers lookups over it. Every static method builds a new CountryHelper, so the
 * list is rebuilt, and the Japan check rerun, on each call. Lookups scan the list in the order the
 * constructor adds entries, and getAllCountries keeps that same order. Country equality and
 * hashing use only the two-letter code.
 */
package com.pridevia.util;

import com.pridevia.util.cls.ObjectCopy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CountryHelper {

	/**
	 * Every field is a single space. Since equals compares only iso, any Country from
	 * createEmptyCountry equals this constant while being a separate instance.
	 */
	public static final Country EMPTY_COUNTRY = createEmptyCountry();
	/**
	 * Filled only by the constructor. GetAllCountries hands out this same list, so a caller's
	 * changes to it show in this helper's later use.
	 */
	private final ArrayList<Country> countries;

	/**
	 * Generates list of available/supported countries.
	 */
	public CountryHelper() {
		// 180 is only the initial capacity; the ArrayList grows if more entries are added.
		this.countries = new ArrayList<Country>(180);

		// The order of these adds is the order findByIso, findByName, listCountries and
		// getAllCountries see. Phone codes are not unique: "358" appears here and again for
		// Finland.
		this.countries.add(new Country("AX", "Aland Islands", "ALA", "358"));
		this.countries.add(new Country("AL", "Albania", "ALB", "355"));
		this.countries.add(new Country("DZ", "Algeria", "DZA", "213"));
		this.countries.add(new Country("AD", "Andorra", "AND", "376"));
		this.countries.add(new Country("AO", "Angola", "AGO", "244"));
		// "672" is shared with Norfolk Island further down.
		this.countries.add(new Country("AQ", "Antarctica", "ATA", "672"));
		// Phone codes are digit text with no plus sign, from one character ("7") to four ("1264"),
		// and are compared as strings.
		this.countries.add(new Country("AI", "Antguilla", "AIA", "1264"));
		this.countries.add(new Country("AG", "Antigua Barbuda", "ATG", "1268"));
		this.countries.add(new Country("AR", "Argentina", "ARG", "54"));
		this.countries.add(new Country("AW", "Aruba", "ABW", "297"));
		// "61" is shared with Christmas Island and Cocos (Keeling) Islands.
		this.countries.add(new Country("AU", "Australia", "AUS", "61"));
		this.countries.add(new Country("AT", "Austria", "AUT", "43"));
		this.countries.add(new Country("BS", "Bahamas", "BHS", "1242"));
		this.countries.add(new Country("BH", "Bahrain", "BHR", "973"));
		this.countries.add(new Country("BD", "Bangladesh", "BGD", "880"));
		this.countries.add(new Country("BB", "Barbados", "BRB", "1246"));
		this.countries.add(new Country("BZ", "Belize", "BLZ", "501"));
		this.countries.add(new Country("BJ", "Benin", "BEN", "229"));
		this.countries.add(new Country("BM", "Bermuda", "BMU", "1441"));
		this.countries.add(new Country("BT", "Bhutan", "BTN", "975"));
		this.countries.add(new Country("BO", "Bolivia", "BOL", "591"));
		this.countries.add(new Country("BR", "Brazil", "BRA", "55"));
		// "0" is stored as a phone code here and for Jersey, Svalbard and Jan Mayen, and Western
		// Sahara, so these four compare equal on phone code.
		this.countries.add(new Country("IO", "British Indian Ocean Territory", "IOT", "0"));
		this.countries.add(new Country("VG", "British Virgin Islands", "VGB", "1284"));
		this.countries.add(new Country("BN", "Brunei", "BRN", "673"));
		this.countries.add(new Country("BG", "Bulgaria", "BGR", "359"));
		this.countries.add(new Country("BF", "Burkina Faso", "BFA", "226"));
		this.countries.add(new Country("KH", "Cambodia", "KHM", "855"));
		this.countries.add(new Country("CM", "Cameroon", "CMR", "237"));
		this.countries.add(new Country("KY", "Cayman Islands", "CYM", "1345"));
		this.countries.add(new Country("CL", "Chile", "CHL", "56"));
		this.countries.add(new Country("CN", "China", "CHN", "86"));
		this.countries.add(new Country("CX", "Christmas Island", "CXR", "61"));
		this.countries.add(new Country("CC", "Cocos (Keeling) Islands", "CCK", "61"));
		this.countries.add(new Country("CO", "Colombia", "COL", "57"));
		this.countries.add(new Country("KM", "Comoros", "COM", "269"));
		this.countries.add(new Country("CK", "Cook Islands", "COK", "682"));
		this.countries.add(new Country("CR", "Costa Rica", "CRC", "506"));
		this.countries.add(new Country("HR", "Croatia", "HRV", "385"));
		this.countries.add(new Country("CY", "Cyprus", "CYP", "357"));
		this.countries.add(new Country("CZ", "Czech Republic", "CZE", "420"));
		this.countries.add(new Country("DK", "Denmark", "DNK", "45"));
		this.countries.add(new Country("DJ", "Djibouti", "DJI", "253"));
		this.countries.add(new Country("DO", "Dominican Republic", "DOM", "1809"));
		this.countries.add(new Country("EC", "Ecuador", "ECU", "593"));
		this.countries.add(new Country("EG", "Egypt", "EGY", "20"));
		this.countries.add(new Country("SV", "El Salvador", "SLV", "503"));
		this.countries.add(new Country("GQ", "Equatorial Guinea", "GNQ", "240"));
		this.countries.add(new Country("EE", "Estonia", "EST", "372"));
		this.countries.add(new Country("ET", "Ethiopia", "ETH", "251"));
		this.countries.add(new Country("FK", "Falkland Islands", "FLK", "500"));
		this.countries.add(new Country("FO", "Faroe Islands", "FRO", "298"));
		this.countries.add(new Country("FJ", "Fiji", "FJI", "679"));
		this.countries.add(new Country("FI", "Finland", "FIN", "358"));
		this.countries.add(new Country("FR", "France", "FRA", "33"));
		this.countries.add(new Country("PF", "French Polynesia", "PYF", "689"));
		this.countries.add(new Country("GA", "Gabon", "GAB", "241"));
		this.countries.add(new Country("GE", "Georgia", "GEO", "995"));
		this.countries.add(new Country("DE", "Germany", "DEU", "49"));
		this.countries.add(new Country("GH", "Ghana", "GHA", "233"));
		this.countries.add(new Country("GI", "Gibraltar", "GIB", "350"));
		this.countries.add(new Country("GR", "Greece", "GRC", "30"));
		this.countries.add(new Country("GL", "Greenland", "GRL", "299"));
		this.countries.add(new Country("GD", "Grenada", "GRD", "1473"));
		this.countries.add(new Country("GT", "Guatemala", "GTM", "502"));
		// "44" is shared by Guernsey, Isle of Man and United Kingdom.
		this.countries.add(new Country("GG", "Guernsey", "GGY", "44"));
		this.countries.add(new Country("HN", "Honduras", "HND", "504"));
		this.countries.add(new Country("HK", "Hong Kong", "HKG", "852"));
		this.countries.add(new Country("HU", "Hungary", "HUN", "36"));
		this.countries.add(new Country("IS", "Iceland", "ISL", "354"));
		this.countries.add(new Country("IN", "India", "IND", "91"));
		this.countries.add(new Country("ID", "Indonesia", "IDN", "62"));
		this.countries.add(new Country("IQ", "Iraq", "IRQ", "964"));
		this.countries.add(new Country("IE", "Ireland", "IRL", "353"));
		this.countries.add(new Country("IM", "Isle of Man", "IMN", "44"));
		this.countries.add(new Country("IL", "Israel", "ISR", "972"));
		// "39" is shared with Vatican City State.
		this.countries.add(new Country("IT", "Italy", "ITA", "39"));
		this.countries.add(new Country("JM", "Jamaica", "JAM", "1876"));
		// Japan is present only when ApplicationHost.isJapanEnabled() is true at construction
		// time. When it is false, findByIso("JP") returns null, the map from getAllCountries has
		// no "JP" key, and later entries simply shift up one place in the list.
		if (ApplicationHost.isJapanEnabled()) {
			this.countries.add(new Country("JP", "Japan", "JPN", "81"));
		}
		this.countries.add(new Country("JE", "Jersey", "JEY", "0"));
		this.countries.add(new Country("JO", "Jordan", "JOR", "962"));
		// A single-character phone code; no length rule is applied to any field.
		this.countries.add(new Country("KZ", "Kazakhstan", "KAZ", "7"));
		this.countries.add(new Country("KE", "Kenya", "KEN", "254"));
		this.countries.add(new Country("KI", "Kiribati", "KIR", "686"));
		this.countries.add(new Country("KR", "Korea, Republic of", "KOR", "82"));
		this.countries.add(new Country("XK", "Kosovo", "XKX", "383"));
		this.countries.add(new Country("KW", "Kuwait", "KWT", "965"));
		this.countries.add(new Country("LV", "Latvia", "LVA", "371"));
		this.countries.add(new Country("LB", "Lebanon", "LBN", "961"));
		this.countries.add(new Country("LS", "Lesotho", "LSO", "266"));
		this.countries.add(new Country("LI", "Liechtenstein", "LIE", "423"));
		this.countries.add(new Country("LT", "Lithuania", "LTU", "370"));
		this.countries.add(new Country("LU", "Luxembourg", "LUX", "352"));
		this.countries.add(new Country("MO", "Macau", "MAC", "853"));
		this.countries.add(new Country("MK", "Macedonia", "MKD", "389"));
		this.countries.add(new Country("MG", "Madagascar", "MDG", "261"));
		this.countries.add(new Country("MW", "Malawi", "MWI", "265"));
		this.countries.add(new Country("MV", "Maldives", "MDV", "960"));
		this.countries.add(new Country("MT", "Malta", "MLT", "356"));
		this.countries.add(new Country("MH", "Marshall Islands", "MHL", "692"));
		this.countries.add(new Country("MQ", "Martinique (Fr.)", "MTQ", "596"));
		this.countries.add(new Country("MR", "Mauritania", "MRT", "222"));
		this.countries.add(new Country("MU", "Mauritius", "MUS", "230"));
		// "262" is shared with Reunion.
		this.countries.add(new Country("YT", "Mayotte", "MYT", "262"));
		this.countries.add(new Country("MX", "Mexico", "MEX", "52"));
		this.countries.add(new Country("FM", "Micronesia", "FSM", "691"));
		this.countries.add(new Country("MD", "Moldova, Republic Of", "MDA", "373"));
		this.countries.add(new Country("MC", "Monaco", "MCO", "377"));
		this.countries.add(new Country("MN", "Mongolia", "MNG", "976"));
		this.countries.add(new Country("ME", "Montenegro", "MNE", "382"));
		this.countries.add(new Country("MS", "Montserrat", "MSR", "1664"));
		this.countries.add(new Country("MA", "Morocco", "MAR", "212"));
		this.countries.add(new Country("NP", "Nepal", "NPL", "977"));
		this.countries.add(new Country("NL", "Netherlands", "NLD", "31"));
		this.countries.add(new Country("AN", "Netherlands Antilles", "ANT", "599"));
		this.countries.add(new Country("NZ", "New Zealand", "NZL", "64"));
		this.countries.add(new Country("NG", "Nigeria", "NGA", "234"));
		this.countries.add(new Country("NF", "Norfolk Island", "NFK", "672"));
		this.countries.add(new Country("NO", "Norway", "NOR", "47"));
		this.countries.add(new Country("OM", "Oman", "OMN", "968"));
		this.countries.add(new Country("PK", "Pakistan", "PAK", "92"));
		this.countries.add(new Country("PW", "Palau", "PLW", "680"));
		this.countries.add(new Country("PA", "Panama", "PAN", "507"));
		this.countries.add(new Country("PG", "Papua New Guinea", "PNG", "675"));
		this.countries.add(new Country("PY", "Paraguay", "PRY", "595"));
		this.countries.add(new Country("PE", "Peru", "PER", "51"));
		this.countries.add(new Country("PH", "Philippines", "PHL", "63"));
		this.countries.add(new Country("PN", "Pitcairn Island", "PCN", "870"));
		this.countries.add(new Country("PL", "Poland", "POL", "48"));
		this.countries.add(new Country("PT", "Portugal", "PRT", "351"));
		this.countries.add(new Country("QA", "Qatar", "QAT", "974"));
		this.countries.add(new Country("RE", "Reunion", "REU", "262"));
		this.countries.add(new Country("RO", "Romania", "ROU", "40"));
		this.countries.add(new Country("RW", "Rwanda", "RWA", "250"));
		this.countries.add(new Country("BL", "Saint Barthelemy", "BLM", "590"));
		this.countries.add(new Country("MF", "Saint Martin", "MAF", "1599"));
		this.countries.add(new Country("PM", "Saint Pierre and Miquelon", "SPM", "508"));
		this.countries.add(new Country("VC", "Saint Vincent and the Grenadines", "VCT", "1784"));
		this.countries.add(new Country("WS", "Samoa", "WSM", "685"));
		this.countries.add(new Country("SM", "San Marino", "SMR", "378"));
		this.countries.add(new Country("ST", "Sao Tome and Principe", "STP", "239"));
		this.countries.add(new Country("SA", "Saudi Arabia", "SAU", "966"));
		this.countries.add(new Country("SN", "Senegal", "SEN", "221"));
		this.countries.add(new Country("RS", "Serbia", "SRB", "381"));
		this.countries.add(new Country("SC", "Seychelles", "SYC", "248"));
		this.countries.add(new Country("SG", "Singapore", "SGP", "65"));
		this.countries.add(new Country("SK", "Slovakia", "SVK", "421"));
		this.countries.add(new Country("SI", "Slovenia", "SVN", "386"));
		this.countries.add(new Country("SB", "Solomon Islands", "SLB", "677"));
		this.countries.add(new Country("ZA", "South Africa", "ZAF", "27"));
		this.countries.add(new Country("ES", "Spain", "ESP", "34"));
		this.countries.add(new Country("LK", "Sri Lanka", "LKA", "94"));
		// Entries follow the written name, so "St Helena" comes after "Sri Lanka" and "The Gambia"
		// earlier sits under T.
		this.countries.add(new Country("SH", "St Helena", "SHN", "290"));
		this.countries.add(new Country("KN", "St Kitts Nevis", "KNA", "1869"));
		this.countries.add(new Country("LC", "St Lucia", "LCA", "1758"));
		this.countries.add(new Country("SR", "Suriname", "SUR", "597"));
		this.countries.add(new Country("SJ", "Svalbard and Jan Mayen", "SJM", "0"));
		this.countries.add(new Country("SZ", "Swaziland", "SWZ", "268"));
		this.countries.add(new Country("SE", "Sweden", "SWE", "46"));
		this.countries.add(new Country("CH", "Switzerland", "CHE", "41"));
		this.countries.add(new Country("TW", "Taiwan", "TWN", "886"));
		this.countries.add(new Country("TZ", "Tanzania", "TZA", "255"));
		this.countries.add(new Country("TH", "Thailand", "THA", "66"));
		this.countries.add(new Country("GM", "The Gambia", "GMB", "220"));
		this.countries.add(new Country("TL", "Timor-Leste", "TLS", "670"));
		this.countries.add(new Country("TO", "Tonga", "TON", "676"));
		this.countries.add(new Country("TT", "Trinidad and Tobago", "TTO", "1868"));
		this.countries.add(new Country("TN", "Tunisia", "TUN", "216"));
		this.countries.add(new Country("TR", "Turkey", "TUR", "90"));
		this.countries.add(new Country("TC", "Turks and Caicos Islands", "TCA", "1649"));
		this.countries.add(new Country("TV", "Tuvalu", "TUV", "688"));
		this.countries.add(new Country("AE", "United Arab Emirates", "ARE", "971"));
		this.countries.add(new Country("GB", "United Kingdom", "GBR", "44"));
		this.countries.add(new Country("UY", "Uruguay", "URY", "598"));
		this.countries.add(new Country("UZ", "Uzbekistan", "UZB", "998"));
		this.countries.add(new Country("VA", "Vatican City State", "VAT", "39"));
		this.countries.add(new Country("VE", "Venezuela", "VEN", "58"));
		this.countries.add(new Country("VN", "Vietnam", "VNM", "84"));
		this.countries.add(new Country("WF", "Wallis and Futuna", "WLF", "681"));
		this.countries.add(new Country("EH", "Western Sahara", "ESH", "0"));
		// Last entry. No check for repeated iso codes is made; in getAllCountries a repeated code
		// would replace the earlier value but keep the earlier position, as LinkedHashMap does on
		// put of an existing key.
		this.countries.add(new Country("ZM", "Zambia", "ZMB", "260"));
	}

	/**
	 * Keys are the two-letter codes exactly as written, and map lookup is case-sensitive, unlike
	 * findByIso: result.get("gb") returns null while findByIso("gb") finds United Kingdom.
	 */
	public static Map<String, Country> getAllCountries() {
		final CountryHelper helper = new CountryHelper();

		// The capacity comes from ObjectCopy.getFittingHashMapSize given the number of entries in
		// the fresh helper.
		final Map<String, Country> result = new LinkedHashMap<String, Country>(ObjectCopy.getFittingHashMapSize(helper.countries.size()));
		for (final Country country : helper.countries) {
			result.put(country.iso, country);
		}
		return result;
	}

	/**
	 * Returns the fresh helper's own list. Each call builds a new one, so a caller who changes it
	 * does not affect other callers.
	 */
	public static ArrayList<Country> listCountries() {
		final CountryHelper helper = new CountryHelper();
		return helper.GetAllCountries();
	}

	/**
	 * Returns the field itself, not a copy.
	 */
	public ArrayList<Country> GetAllCountries() {
		return this.countries;
	}

	/**
	 * Linear, case-insensitive scan returning the first match. A null iso makes equalsIgnoreCase
	 * return false for every entry, so the result is null. Each call rebuilds the whole list.
	 */
	public static Country findByIso(String iso) {
		final CountryHelper helper = new CountryHelper();
		for (final Country tc : helper.countries) {
			if (tc.iso.equalsIgnoreCase(iso)) {
				return tc;
			}
		}
		return null;
	}

	/**
	 * Exact, case-sensitive comparison against the name as written: "united kingdom" returns null,
	 * and names must match text such as "Korea, Republic of" in full. A null name matches nothing
	 * and returns null.
	 */
	public static Country findByName(String name) {
		final CountryHelper helper = new CountryHelper();
		for (final Country tc : helper.countries) {
			if (tc.name.equals(name)) {
				return tc;
			}
		}
		return null;
	}

	/**
	 * Returns a new instance on each call; it also initialises EMPTY_COUNTRY.
	 */
	public static Country createEmptyCountry() {
		return new Country(" ", " ", " ", " ");
	}

	// country entry with ISO codes and phone code
	public static final class Country {

		/**
		 * The only field used by equals and hashCode; a null here would make hashCode throw
		 * NullPointerException.
		 */
		private final String iso;
		private final String name;
		private final String iso3Code;
		private final String phoneCode;

		// <editor-fold defaultstate="collapsed" desc="constructor">
		/**
		 * Generates new country object instance.
		 */
		public Country(String iso, String name, String iso3Code, String phoneCode) {
			// No checks: any value, including null, is stored as given.
			this.iso = iso;
			this.name = name;
			this.iso3Code = iso3Code;
			this.phoneCode = phoneCode;
		}
		// </editor-fold>
		// <editor-fold defaultstate="collapsed" desc="properties & accessors">

		public String getIso() {
			return this.iso;
		}

		public String getName() {
			return this.name;
		}

		public String getIso3Code() {
			return this.iso3Code;
		}

		public String getPhoneCode() {
			return this.phoneCode;
		}
		// </editor-fold>
		// <editor-fold defaultstate="collapsed" desc="public other methods">

		@Override
		public String toString() {
			// String conversion shows only the name, not the codes.
			return this.name;
		}

		@Override
		public int hashCode() {
			// Consistent with equals, since both use only iso: two entries with the same code but
			// different names are equal and hash alike.
			return this.iso.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			// instanceof is false for null, so equals(null) returns false; the class is final, so
			// the check is symmetric.
			if (obj instanceof Country) {
				final Country c = (Country) obj;
				return this.iso.equals(c.iso);
			}
			return false;
		}
		// </editor-fold>
	}
}
