/*
 * Holds fixed bank and branch reference lists for withdrawals. The lists are built once, when the
 * class is initialized, and afterwards are only read through static getters. Each entry is a
 * DataSource carrying an id, a name and a display name, and every list is wrapped unmodifiable.
 * Lists are grouped in one of three ways: per country key in a map, as one flat list, or, for
 * branches, in a map from country key to a map from bank key to that bank's branch list. The JVM
 * runs the static block before any getter can return, so callers need no setup call, and every
 * lookup is an exact, case-sensitive string match.
 */
package com.veldevio.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static-only holder: no method reads instance state. No constructor is declared, so the implicit
 * public one exists, but creating an instance gains nothing. No method in this class writes to the
 * collections after the static block. Class initialization completes before any other thread can
 * read these fields, so concurrent callers all see the finished data without extra locking.
 */
public class WithdrawalBanks {
	/**
	 * Country key to bank list, filled by fifteen put calls: TH, VN, MY, ID, ZA, GH, KE, NG, BI,
	 * TZ, UG, ZM, RW, CM and KR. HashMap gives no defined key order, so a screen that lists
	 * countries from keySet() must sort them itself. The order inside each list is the written
	 * order, which Arrays.asList keeps.
	 */
	private static final Map<String, List<DataSource>> zotaPayBanks = new HashMap<String, List<DataSource>>();
	/**
	 * Country key, then bank key, then that bank's branches. Only GH, TZ and UG are put, so any
	 * other country yields null from get. The inner maps are LinkedHashMaps and keep their bank
	 * keys in insertion order, unlike this outer HashMap. Inner keys follow a different shape per
	 * country. Every GH key equals a bank id in the GH list of zotaPayBanks. The TZ keys are digit
	 * strings such as 003 that match none of the TZ bank ids, so a TZ bank id from that list
	 * cannot be passed straight in here.
	 */
	private static final Map<String, Map<String, List<DataSource>>> zotaPayBranches = new HashMap<String, Map<String, List<DataSource>>>();
	/**
	 * Five country keys: TH, VN, MY, ID and PH; PH is the only one absent from zotaPayBanks.
	 * Several ids here recur in the other two maps with a different name, KTB among them. A label
	 * shown to a user must therefore come from the same map that supplied the id, or the wording
	 * will not match the code that is sent.
	 */
	private static final Map<String, List<DataSource>> fxPayBanks = new HashMap<String, List<DataSource>>();
	/**
	 * Four country keys: TH, VN, ID and MY. Only getxPayAsiaBanks reads this map. That getter
	 * turns an absent key into an empty list rather than the null a direct get would give, so
	 * callers of that one method never need a null check.
	 */
	private static final Map<String, List<DataSource>> xPayAsiaBanks = new HashMap<String, List<DataSource>>();
	/**
	 * This and the ten final lists after it have no initializer, so Java's definite-assignment
	 * rule requires the static block to assign each exactly once. Deleting an assignment or adding
	 * a second one fails compilation instead of surfacing at run time. Each list is stored already
	 * wrapped by Collections.unmodifiableList, and its getter hands out that same instance on
	 * every call.
	 */
	private static final List<DataSource> zotaPayBanks_mPESA;
	/**
	 * Every entry is built with the three-argument DataSource constructor. Here getDisplayName()
	 * therefore returns a separate string in another script, while getName() keeps the English
	 * label. A screen that should show that separate string must read the display name, not the
	 * name.
	 */
	private static final List<DataSource> fastPayBanks;
	/**
	 * Also built entirely with the three-argument constructor. Some ids match fastPayBanks, ICBC
	 * and CCB for instance, but not all. For entries whose names match, fastPayBanks uses BCCB and
	 * PSBC where this list has BOB and POSTGC. An id is therefore only meaningful against the list
	 * that produced it.
	 */
	private static final List<DataSource> transactBanks;
	/**
	 * Each entry's id is the full name itself, so id, name and display name are the same string.
	 * Ids contain spaces and, in one case, a non-ASCII dash. Callers must send and compare the
	 * exact string, and the source file must be compiled with the encoding it was saved in, or
	 * that literal changes.
	 */
	private static final List<DataSource> vietnamBanks;
	/**
	 * Ids are five-digit strings written in ascending order, from 37006 to 90903. Because they are
	 * kept as strings and compared as text, a caller holding an int must convert it with
	 * String.valueOf before searching; comparing an Integer to a stored id with equals is always
	 * false.
	 */
	private static final List<DataSource> mexicoBanks;
	/**
	 * Ids are four-digit zero-padded strings such as 0001. The list runs mostly in ascending id
	 * order, but its last five entries (0121, 0064, 0067, 0062, 0069) come after 0685. A caller
	 * that needs sorted output must sort, and must sort as strings or by parsed value
	 * deliberately, since the two orders agree here only because every id has the same width.
	 */
	private static final List<DataSource> colombiaBanks;
	/**
	 * Eleven entries with ids 0001 through 0011 in sequence. Parsing an id to an integer would
	 * turn 0001 into 1, which no longer matches the stored string. The same string 0001 is also an
	 * id in colombiaBanks, so an id identifies an entry only together with its list.
	 */
	private static final List<DataSource> peruBanks;
	/**
	 * Three-digit ids with leading zeros, such as 001 and 033. The id 237 is carried by two
	 * entries with different names, so choosing by id alone cannot tell them apart. A caller that
	 * needs to know which one was picked has to keep the whole DataSource or its position in the
	 * list.
	 */
	private static final List<DataSource> brasilBanks;
	/**
	 * Three-digit ids like 012 and 001, not in numeric order. The string 001 is also an id in
	 * brasilBanks, one more reason ids are looked up only within their own list.
	 */
	private static final List<DataSource> chileBanks;
	/**
	 * Ids are short codes ending in the suffix -IN, such as AXIS-IN. The suffix is part of the id,
	 * so code that strips it, or splits on the hyphen, no longer matches any stored entry.
	 */
	private static final List<DataSource> transact365Banks;
	/**
	 * Ids are digit strings, most of six characters and one, 39001, of five. The id 462005 is
	 * carried by two entries. The order is the written order, not numeric.
	 */
	private static final List<DataSource> swiffyBanks;

	/**
	 * Immutable record of one bank or branch: all three fields are final and are set only by the
	 * constructors, with no setters. It overrides neither equals, hashCode nor toString, so two
	 * instances with equal fields are not equal. For example, fxPayBanks.get("TH").contains(new
	 * DataSource("BBL", "x")) is false even though BBL is listed, and printing an instance shows
	 * only the class name and a hash code. Compare entries by getId() instead. Because it is
	 * public and static, code outside this class can also construct it.
	 */
	public static class DataSource {
		/**
		 * Opaque code, matched by exact string equality. Its shape varies per list: letters such
		 * as BBL, zero-padded digits such as 0001, mixed case such as BDOe, and whole names in
		 * vietnamBanks. It must not be parsed, trimmed or case-folded. The same id can stand for
		 * different entries: MPS appears under five country keys of zotaPayBanks.
		 */
		private final String id;
		/**
		 * Label as written in the source lists. Capitalization and spelling are not normalized, so
		 * names that look equal in different lists can differ by case or punctuation.
		 */
		private final String name;
		/**
		 * Equals name unless the three-argument constructor supplied a different value; only
		 * fastPayBanks and transactBanks use that constructor.
		 */
		private final String displayName;

		/**
		 * Two-argument form, used by every list except fastPayBanks and transactBanks. displayName
		 * becomes the same reference as name. No argument is checked, so nulls are stored and
		 * later returned as they are.
		 */
		public DataSource(String id, String name) {
			this.id = id;
			this.name = name;
			this.displayName = name;
		}

		/**
		 * Three-argument form, for entries whose shown label differs from name. A null displayName
		 * is stored as null. It does not fall back to name, unlike the two-argument form, which
		 * copies name.
		 */
		public DataSource(String id, String name, String displayName) {
			this.id = id;
			this.name = name;
			this.displayName = displayName;
		}

		/**
		 * Returns the id exactly as written, never normalized; for the first peruBanks entry it is
		 * the string 0001, not the number 1.
		 */
		public String getId() {
			return id;
		}

		/**
		 * Returns the label as written; for vietnamBanks this is the same text as the id.
		 */
		public String getName() {
			return name;
		}

		/**
		 * Returns the separate label given to the three-argument constructor, or the name itself
		 * for entries built with two arguments.
		 */
		public String getDisplayName() {
			return displayName;
		}
	}

	static {
		// Each map value is an Arrays.asList wrapped in Collections.unmodifiableList.
		// Arrays.asList alone is fixed-size but still allows set, so the wrapper is what also
		// stops callers from replacing entries: add, remove and set on any returned list throw
		// UnsupportedOperationException. Puts can run in any order, since nothing reads these maps
		// until initialization has finished. TH holds ten entries. Nine of its ids also make up
		// the zotaPayBanks TH list, and the tenth, PPTP, is found only here.
		fxPayBanks.put("TH", Collections.unmodifiableList(Arrays.asList(new DataSource("BBL", "Bangkok Bank"),
				new DataSource("BOA", "Bank Of Ayudhya"), new DataSource("GSB", "Government Savings Bank"),
				new DataSource("KKR", "KasiKorn Bank"), new DataSource("KTB", "KTB Net Bank"),
				new DataSource("SCB", "Siam Commercial Bank"), new DataSource("TMB", "TMB Bank Public Company Limited"),
				new DataSource("CIMBT", "CIMB Thai"), new DataSource("KNK", "Kiatnakin Bank"),
				new DataSource("PPTP", "Promptpay"))));

		// Fifteen VN entries. All eight ids of the zotaPayBanks VN list are among them, though
		// several names are spelled differently. xPayAsiaBanks VN uses ids not seen here (SCM,
		// VBARD, NAMA, SHCB), so an id chosen from one map must not be sent in the context of
		// another.
		fxPayBanks.put("VN", Collections.unmodifiableList(
				Arrays.asList(new DataSource("ACB", "Asia Commercial Bank"), new DataSource("DAB", "DongAJoint Stock Commercial Bank"),
						new DataSource("SACOM", "Sacom Bank"), new DataSource("TCB", "Techcom Bank"),
						new DataSource("VCB", "Vietcom Bank"), new DataSource("VTB", "Vietin Bank"),
						new DataSource("EXIM", "Eximbank Vietnam"),
						new DataSource("BIDV", "Bank for Investment and Development of Vietnam"),
						new DataSource("SCMB", "SAIGON Bank"), new DataSource("VIB", "Vietnam International Bank"),
						new DataSource("AGB", "Agribank"), new DataSource("MB", "Military Commercial Joint Stock Bank"),
						new DataSource("MTMB", "Maritime Bank"), new DataSource("TPB", "Tien Phong Bank"),
						new DataSource("VPB", "VP Bank"))));

		// Fifteen MY entries; the six ids of the zotaPayBanks MY list are a subset of these. Ids
		// here are upper-case letters only, unlike the PH list, where BDOe mixes cases.
		fxPayBanks.put("MY", Collections.unmodifiableList(
				Arrays.asList(new DataSource("AFF", "Affin Bank"), new DataSource("ALB", "Alliance Bank"),
						new DataSource("AMB", "AM Bank"), new DataSource("BSN", "Bank Simpanan National"),
						new DataSource("CIMB", "CIMB Bank"), new DataSource("CITI", "Citi bank"),
						new DataSource("HLB", "Hong Leong Bank"), new DataSource("HSBC", "HSBC Bank"),
						new DataSource("MBB", "Maybank"), new DataSource("OCBC", "OCBC Bank"),
						new DataSource("PBB", "Public Bank"), new DataSource("RHB", "RHB Bank"),
						new DataSource("UOB", "UOB Bank"), new DataSource("SCTB", "Standard Chartered Bank"),
						new DataSource("BIMB", "Bank Islam Malaysia"))));

		// Five ID entries whose ids are the same five as in the zotaPayBanks ID list, but in a
		// different order: BCA, BNI, MDR, BRI, CIMBN here against BCA, MDR, BRI, BNI, CIMBN there.
		// A list position must never carry a choice from one map to the other; match by id.
		fxPayBanks.put("ID", Collections.unmodifiableList(Arrays.asList(new DataSource("BCA", "Bank Central Asia"),
				new DataSource("BNI", "Bank NegaraIndonesia"), new DataSource("MDR", "Bank Mandiri"),
				new DataSource("BRI", "Bank Rakyat Indonesia"), new DataSource(
				"CIMBN", "CIMB Niaga"))));

		// PH exists only in this map. BDO and BDOe differ only by a trailing lower-case letter. A
		// prefix test such as startsWith("BDO") therefore hits both entries, while equals picks
		// exactly one.
		fxPayBanks.put("PH", Collections.unmodifiableList(Arrays.asList(new DataSource("BDO", "Banco De Oro"),
				new DataSource("BDOe", "Banco De Oro Corporate Account"), new DataSource("MTB", "MetroBank"),
				new DataSource("BPI", "Bank of the Philippine Islands"),
				new DataSource("LBP", "Land Bank of the Philippines"),
				new DataSource("PNB", "Philippine National Bank"),
				new DataSource("RCBC", "Rizal Commercial Banking Corporation"))));

		// Nine TH entries, ordered differently from fxPayBanks TH. Some names for the same id also
		// differ between the two maps.
		zotaPayBanks.put("TH", Collections.unmodifiableList(Arrays.asList(new DataSource("KKR", "Karsikorn Bank (K-Bank)"),
				new DataSource("BBL", "Bangkok Bank"), new DataSource("SCB", "Siam Commercial Bank"),
				new DataSource("KTB", "Krung Thai Bank"), new DataSource("BOA", "Bank of Ayudhya (Krungsri)"),
				new DataSource("GSB", "Government Savings Bank"), new DataSource("CIMBT", "CIMB Thai"),
				new DataSource("KNK", "Kiatnakin Bank"), new DataSource("TMB", "TMB Bank Public Company Limited"))));

		// Eight VN ids, every one also present in fxPayBanks VN.
		zotaPayBanks.put("VN", Collections.unmodifiableList(
				Arrays.asList(new DataSource("TCB", "Techcombank"), new DataSource("SACOM", "SacomBank"),
						new DataSource("VCB", "Vietcombank"), new DataSource("ACB", "Asia Commercial Bank"),
						new DataSource("DAB", "DongA Bank"), new DataSource("VTB", "VietinBank"),
						new DataSource("BIDV", "Bank for Investment and Development of Vietnam"),
						new DataSource("EXIM", "Eximbank Vietnam"))));

		// Six MY entries. AMB is listed last here but third in fxPayBanks MY, which again shows
		// that the two maps are not kept in parallel order.
		zotaPayBanks.put("MY", Collections.unmodifiableList(
				Arrays.asList(new DataSource("CIMB", "CIMB Bank"), new DataSource("HLB", "Hong Leong Bank"),
						new DataSource("MBB", "Maybank"), new DataSource("PBB", "Public Bank"),
						new DataSource("RHB", "RHB Bank"), new DataSource("AMB", "AmBank Group"))));

		// The same five ids as fxPayBanks ID, in a different order; see the note on that list.
		zotaPayBanks.put("ID", Collections.unmodifiableList(Arrays.asList(new DataSource("BCA", "KlikBCA"),
				new DataSource("MDR", "Mandiri Bank"), new DataSource("BRI", "BRI Bank"),
				new DataSource("BNI", "BNI Bank"), new DataSource(
				"CIMBN", "CIMB Niaga"))));

		// Fourteen ZA entries with word-like ids of up to eight characters, such as CAPITEC.
		// swiffyBanks has entries with similar names but digit ids, so ids from this list and that
		// one are not interchangeable.
		zotaPayBanks.put("ZA", Collections.unmodifiableList(Arrays.asList(new DataSource("ABSA", "ABSA"),
				new DataSource("AFB", "African Bank"), new DataSource("BIDVEST", "Bidvest Bank Grow"),
				new DataSource("CAPITEC", "Capitec Bank"), new DataSource("DISCR", "Discovery bank"),
				new DataSource("FNB", "First National Bank"), new DataSource("INVESTEC", "Investec Bank"),
				new DataSource("MRC", "Mercantile bank"), new DataSource("NEDBANK", "Nedbank"),
				new DataSource("OLDM", "Old mutual bank"), new DataSource("SASFIN", "Sasfin Bank"),
				new DataSource("STANDARD", "Standard Bank"), new DataSource("TYME", "TymeBank"),
				new DataSource("WDH", "Windhoek bank"))));

		// Forty GH entries. Thirty-six ids follow the pattern GH plus six digits, and the last
		// four use plain word ids. Fifteen of the thirty-six are keys of the GH branch map built
		// below. For the other twenty-one, such as GH010100, and for the four word ids,
		// zotaPayBranches.get("GH").get(id) returns null, so a branch step must treat null as
		// meaning no branch data.
		zotaPayBanks.put("GH", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH020100", "Standard Chartered Bank"), new DataSource("GH040100", "GCB Bank Ltd"),
				new DataSource("GH050100", "National Investment Bank"),
				new DataSource("GH100100", "Universal Merchant Bank"), new DataSource("GH110100", "HFC Bank"),
				new DataSource("GH120100", "Zenith Bank"), new DataSource("GH130100", "Ecobank"),
				new DataSource("GH140100", "Cal Bank"), new DataSource("GH190100", "Stanbic Bank"),
				new DataSource("GH230100", "Guaranty Trust Bank"), new DataSource("GH060100", "United Bank for Africa"),
				new DataSource("GH280100", "Access Bank"), new DataSource("GH300100", "Royal Bank"),
				new DataSource("GH330100", "First National Bank"), new DataSource("GH010100", "Bank of Ghana"),
				new DataSource("GH030100", "BARCLAYS BANK"), new DataSource("GH070100", "ARB APEX BANK LTD"),
				new DataSource("GH150100", "THE TRUST BANK LTD"), new DataSource("GH160100", "UT BANK"),
				new DataSource("GH170100", "FIRST ATLANTIC MERCHANT"),
				new DataSource("GH180100", "PRUDENTIAL BANK LTD"), new DataSource("GH200100", "FBN BANK GHANA"),
				new DataSource("GH270100", "BSIC GHANA LTD"), new DataSource("GH310100", "FIRST CAPITAL PLUS BANK"),
				new DataSource("GH290100", "Energy Bank"), new DataSource("GH080100", "AGRICULTURAL DEVELOPMENT BANK"),
				new DataSource("GH090100", "SG-SSB LTD"), new DataSource("GH210100", "AMALGAMATED BANK LTD"),
				new DataSource("GH220100", "UNIBANK GHANA LTD"), new DataSource("GH240100", "FIDELITY BANK"),
				new DataSource("GH250100", "INTERCONTINENTAL BANK LTD"), new DataSource("GH260100", "BANK OF BARODA"),
				new DataSource("GH350100", "PREMIUM BANK"), new DataSource("GH360100", "OMNIBANK GHANA LTD"),
				new DataSource("GH320100", "GN BANK LTD"), new DataSource("GH340100", "SOVEREIGN BANK"),
				new DataSource("MTN", "MTN Mobile Money"), new DataSource("TIGO", "Tigo Mobile Money"),
				new DataSource("VODAFONE", "Vodafone Mobile Money"), new DataSource("AIRTEL", "Airtel"))));

		// Thirty-six KE entries ending with MPS. zotaPayBanks_mPESA repeats these ids as an
		// independent list, so an edit to one does not reach the other. Both must be changed
		// together if they are to stay alike.
		zotaPayBanks.put("KE", Collections.unmodifiableList(Arrays.asList(
				new DataSource("ABSAK", "Absa Bank Kenya Plc"), new DataSource("AFBK", "African Banking Corp. Bank Ltd"),
				new DataSource("BAK", "Bank of Africa Kenya Limited"), new DataSource("BCK", "Barclays Bank of Kenya"),
				new DataSource("CBK", "Consolidated Bank of Kenya Limited"),
				new DataSource("CBL", "Chase Bank Limited"), new DataSource("CDB", "Credit Bank Limited"),
				new DataSource("CFCS", "CFC Stanbic Bank Kenya Limited"), new DataSource("CITIK", "Citibank N.A."),
				new DataSource("COBK", "Co-operative Bank of Kenya Limited"),
				new DataSource("DBK", "Dubai Bank Kenya Limited"), new DataSource("DMT", "Diamond Trust Bank Limited"),
				new DataSource("EBK", "EcoBank PLC"), new DataSource("ECB", "Equatorial Commercial Bank Limited"),
				new DataSource("EQB", "Equity Bank Limited"), new DataSource("FCB", "First Community Bank"),
				new DataSource("FMB", "Family Bank Ltd"), new DataSource("GAFB", "Gulf African Bank Ltd"),
				new DataSource("GUDB", "Guardian Bank Limited"), new DataSource("GUT", "Guaranty Trust Bank"),
				new DataSource("HSF", "Housing Finance Bank"), new DataSource("IBL", "Imperial Bank Limited"),
				new DataSource("IVMB", "Investments & Mortgages Bank Limited"),
				new DataSource("JBB", "Jamii Bora Bank"), new DataSource("KCB", "Kenya Commercial Bank Limited"),
				new DataSource("KREP", "K-Rep Bank Limited"), new DataSource("MEK", "Middle East Bank Kenya Limited"),
				new DataSource("NBK", "National Bank of Kenya Limited"), new DataSource("NCBA", "NCBA Bank"),
				new DataSource("OCBK", "Oriental Commercial Bank Limited"), new DataSource("PBL", "Prime Bank Limited"),
				new DataSource("PMU", "Paramount Universal Bank Limited"),
				new DataSource("TNB", "Trans-National Bank Limited"), new DataSource("UBAK", "UBA Kenya Bank Ltd"),
				new DataSource("VTCB", "Victoria Commercial Bank Limited"), new DataSource("MPS", "MPesa"))));

		// Twenty-seven NG entries. Three ids (NG23, NG50, NG58) are letters plus digits, while the
		// rest are letters only, so no single pattern validates the ids in this list.
		zotaPayBanks.put("NG", Collections.unmodifiableList(Arrays.asList(
				new DataSource("ACC", "Access Bank Nigeria"), new DataSource("DMN", "Diamond Bank Plc"),
				new DataSource("EWMF", "Eyowo Microfinance Bank"), new DataSource("FCM", "First City Monument Bank Plc"),
				new DataSource("FDLT", "Fidelity Bank Plc"), new DataSource("FST", "First Bank Plc"),
				new DataSource("FTMF", "FINATRUST MICROFINANCE BANK"), new DataSource("HRB", "Heritage Bank"),
				new DataSource("HSMF", "Highstreet Microfinance Bank"), new DataSource("JAIZ", "Jaiz Bank"),
				new DataSource("KMMF", "Kudimoney MF Bank"), new DataSource("KSTB", "Keystone Bank Plc"),
				new DataSource("NG23", "Citi Bank"), new DataSource("NG50", "EcoBank Nigeria Plc"),
				new DataSource("NG58", "GTBank Plc"), new DataSource("PLB", "Polaris bank"),
				new DataSource("PVD", "Providus Bank"),
				new DataSource("SCTBN", "Standard Chartered Bank Nigeria Limited"),
				new DataSource("STBK", "Stanbic IBTC Bank Plc"), new DataSource("STRL", "Sterling Bank Plc"),
				new DataSource("SUT", "Suntrust Bank"), new DataSource("UBN", "Union Bank of Nigeria Plc"),
				new DataSource("UNBA", "United Bank for Africa Plc"), new DataSource("UNT", "Unity Bank Plc"),
				new DataSource("VFDMF", "VFD Micro Finance Bank"), new DataSource("WEMA", "Wema Bank Plc"),
				new DataSource("ZETH", "Zenith Bank Plc"))));

		// One BI entry. Its id, econet_bi, is the only id in zotaPayBanks with lower-case letters
		// and an underscore, so case-sensitive comparison is required to match it.
		zotaPayBanks.put("BI", Collections.unmodifiableList(Arrays.asList(
				new DataSource("econet_bi", "Econet Ecocash"))));

		// Forty TZ entries ending with MPS. None of these ids is a key of the TZ branch map, which
		// uses digit strings, so a TZ branch lookup needs a key from elsewhere.
		zotaPayBanks.put("TZ", Collections.unmodifiableList(Arrays.asList(
				new DataSource("ABCT", "African Banking Corporation Tanzania Ltd"),
				new DataSource("ABT", "Accessbank Tanzania Ltd"), new DataSource("AKBC", "Akiba Commercial Bank Plc"),
				new DataSource("AMN", "Amana Bank Limited"), new DataSource("AZN", "Azania Bank Limited"),
				new DataSource("BATZ", "BOA Bank Tanzania"), new DataSource("BCTZ", "Barclays Bank Tanzania Ltd"),
				new DataSource("BINT", "Bank of India Limited"), new DataSource("BMTZ", "Bank M Tanzania Plc"),
				new DataSource("BRD", "Bank of Baroda Ltd"), new DataSource("BTZ", "Bank of Tanzania"),
				new DataSource("CBA", "Commercial Bank of Africa Ltd"),
				new DataSource("CBW", "Covenant Bank for Women Limited"),
				new DataSource("CCMT", "China Commercial Bank Limited"),
				new DataSource("CITITZ", "Citibank Tanzania Ltd"), new DataSource("CNR", "Canara Bank Ltd"),
				new DataSource("CRDB", "CRDB Bank Limited"), new DataSource("DMTZ", "Diamond Trust Bank Tanzania Ltd"),
				new DataSource("EBT", "Ecobank Tanzania Limited"), new DataSource("EBTZ", "Eximbank Ltd"),
				new DataSource("EQBT", "Equity Bank Tanzania Limited"),
				new DataSource("FNBT", "First National Bank of Tanzania"), new DataSource("HBA", "Habib African Bank"),
				new DataSource("ICB", "International Commercial Bank Limited"),
				new DataSource("IMB", "I And M Bank (T) Limited"), new DataSource("KCBTZ", "KCB Bank Tanzania Limited"),
				new DataSource("KCOB", "Kilimanjaro Co-Operative Bank Ltd"),
				new DataSource("SCTBTZ", "Standard Chartered Bank Tanzania Ltd"),
				new DataSource("MCB", "Mkombozi Commercial Bank Ltd"), new DataSource("MDL", "Maendeleo Bank Ltd"),
				new DataSource("MWG", "Mwanga Community Bank Ltd"),
				new DataSource("NBC", "The National Bank of Commerce"), new DataSource("NICT", "NIC Bank Limited"),
				new DataSource("NMB", "NMB Bank Plc"), new DataSource("PBZ", "The People's Bank of Zanzibar"),
				new DataSource("SBTZ", "Stanbic Bank Tanzania Limited"), new DataSource("UBL", "UBL Bank Limited"),
				new DataSource("UCB", "Uchumi Commercial Bank Ltd"),
				new DataSource("UNBAT", "United Bank for Africa Limited"), new DataSource("MPS", "Mobile Money"))));

		// UG ids are UG plus digits of differing length (UG01000 has seven characters, UG029000
		// eight), plus UGNEDZAR and MPS. Near-identical ids must be kept apart. UG31000 and
		// UG031000 are both ids, but only UG31000 keys the UG branch map, so choosing UG031000
		// gives null branches while UG31000 gives three. Never pad or strip zeros.
		zotaPayBanks.put("UG", Collections.unmodifiableList(Arrays.asList(
				new DataSource("UG01000", "Barclays Bank of Uganda Limited"), new DataSource("UG029000", "Ecobank (U) LTD"),
				new DataSource("UG031000", "Abc Capital Bank Limited"), new DataSource("UG034000", "Bank of India"),
				new DataSource("UG04000", "Stanbic Bank Limited"), new DataSource("UG05000", "DFCU Bank"),
				new DataSource("UG053000", "Finca Uganda Limited 1"),
				new DataSource("UG06000", "Tropical Bank OF Africa"),
				new DataSource("UG08000", "Standard Chartered Bank"), new DataSource("UG11000", "Orient Bank"),
				new DataSource("UG13000", "Bank of Africa"), new DataSource("UG30000", "Equity Bank"),
				new DataSource("UG31000", "Abc Capital Bank LTD"), new DataSource("UG35000", "Nc Bank Uganda Limited"),
				new DataSource("UG37000", "Finance Trust Bank"), new DataSource("UG53000", "Finca Uganda Limited"),
				new DataSource("UG57000", "Pride Microfinance Limited"),
				new DataSource("UG62000", "Top Finance Bank Limited"), new DataSource("UGNEDZAR", "Nedbank"),
				new DataSource("UG15000", "National Bank of Commerce"),
				new DataSource("UG16000", "CENTENARY Rural Development"), new DataSource("UG17000", "Crane Bank"),
				new DataSource("UG18000", "Cairo International Bank"), new DataSource("UG19000", "Diamond Trust Bank"),
				new DataSource("UG22000", "Citibank N.A"), new DataSource("UG23000", "Housing Finance Bank"),
				new DataSource("UG24000", "Global Trust Bank"), new DataSource("UG25000", "KCB Bank Uganda LTD"),
				new DataSource("UG26000", "United Bank for Africa UG LTD"),
				new DataSource("UG27000", "Guarantee Trust Bank"), new DataSource("UG32000", "Exim Bank"),
				new DataSource("UG36000", "Commercial Bank of Africa Uganda Limited"),
				new DataSource("UG47000", "Bank of Uganda"), new DataSource("UG56000", "Post Bank Uganda Limited"),
				new DataSource("UG61000", "Opportunity Bank Uganda Limited"),
				new DataSource("UG99000", "Bank of Uganda 1"), new DataSource("MPS", "Mobile Money"))));

		// One entry, id MPS, the same id used in KE, TZ, UG and RW. The id names an entry only
		// together with its country key.
		zotaPayBanks.put("ZM", Collections.unmodifiableList(Arrays.asList(new DataSource("MPS", "Mobile Money"))));

		// The same single MPS entry as ZM, built as its own DataSource instance; as DataSource
		// does not override equals, the two are not equal to each other.
		zotaPayBanks.put("RW", Collections.unmodifiableList(Arrays.asList(new DataSource("MPS", "Mobile Money"))));

		// Two CM entries, both with ids that begin with XF.
		zotaPayBanks.put("CM", Collections.unmodifiableList(Arrays.asList(new DataSource("XFMTN", "MTN Mobile Money"),
				new DataSource("XFORG", "Orange Money"))));

		// Twenty-one KR entries with letter ids. KR is the last country put into this map and has
		// no branch data.
		zotaPayBanks.put("KR", Collections.unmodifiableList(Arrays.asList(new DataSource("BSNB", "Busan Bank"),
				new DataSource("CITIKR", "Citibank Korea"), new DataSource("CUK", "Credit Union"),
				new DataSource("DGB", "Daegu Bank"), new DataSource("DMS", "DMS Bank"),
				new DataSource("IDBK", "Industrial Bank of Korea"), new DataSource("JBK", "Jeonbuk Bank"),
				new DataSource("JUB", "Jeju Bank"), new DataSource("KDB", "Korea Development Bank"),
				new DataSource("KEHN", "KEB Hana Bank"),
				new DataSource("KFCC", "KFCC Korean Federation of Community Credit Cooperatives"),
				new DataSource("KJB", "Kwangju Bank"), new DataSource("KKO", "KakaoBank"),
				new DataSource("KMB", "Kookmin Bank"), new DataSource("KNB", "Kyungnam Bank"),
				new DataSource("NHB", "Nonghyup Bank"), new DataSource("PBK", "Post Bank Korea"),
				new DataSource("SCF", "SC First Bank"), new DataSource("SHB", "Shinhan Bank Korea"),
				new DataSource("SHYB", "Suhyup Bank"), new DataSource("WRB", "Woori Bank Korea"))));

		// Local builder for the GH bank-to-branch map. LinkedHashMap keeps put order, so keySet()
		// yields GH020100 first and GH030100 last. Once this block ends, the map is reachable only
		// through zotaPayBranches.
		Map<String, List<DataSource>> ghanaBranches = new LinkedHashMap<String, List<DataSource>>();
		// Every key in this map equals a bank id from the GH list of zotaPayBanks. GH020100 has
		// twenty-two branches, all with ids starting GH020. Their order is the written order, not
		// sorted by id or name.
		ghanaBranches.put(
				"GH020100",
				Collections.unmodifiableList(Arrays.asList(
						new DataSource("GH020101", "STANDARD CHARTERED BANK (GH) HIGH STREET"),
						new DataSource("GH020103", "STANDARD CHARTERED BANK KORLE DUDOR"),
						new DataSource("GH020105", "STANDARD CHARTERED BANK OPEIBEA HOUSE"),
						new DataSource("GH020131", "STANDARD CHARTERED BANK WESTLANDS BRANCH"),
						new DataSource("GH020126", "STANDARD CHARTERED BANK(GH) ABEKA"),
						new DataSource("GH020121", "STANDARD CHARTERED BANK(GH) DANSOMAN"),
						new DataSource("GH020613", "STANDARD CHARTERED BANK(GH) KEJETIA"),
						new DataSource("GH020108", "STANDARD CHARTERED BANK(GH) LEGON"),
						new DataSource("GH020104", "STANDARD CHARTERED BANK(GH) LIBERIA ROAD"),
						new DataSource("GH020617", "STANDARD CHARTERED BANK(GH) OBUASI"),
						new DataSource("GH020112", "STANDARD CHARTERED BANK(GH) OSU"),
						new DataSource("GH020118", "STANDARD CHARTERED BANK(GH) SPINTEX"),
						new DataSource("GH020823", "STANDARD CHARTERED BANK(GH) TAMALE"),
						new DataSource("GH020424", "STANDARD CHARTERED BANK(GH) TARKWA"),
						new DataSource("GH020720", "STANDARD CHARTERED BANK(GH) TECHIMAN"),
						new DataSource("GH020106", "STANDARD CHARTERED BANK(GH) TEMA"),
						new DataSource("GH020107", "STANDARD CHARTERED BANK(GH) TUDU"),
						new DataSource("GH020127", "STANDARD CHARTERED BANK(GH)-ACHIMOTA"),
						new DataSource("GH020128", "STANDARD CHARTERED BANK(GH)-MADINA"),
						new DataSource("GH020615", "STANDARD CHARTERED HARPER ROAD"),
						new DataSource("GH020114", "STANDARD CHARTERED RING ROAD CENTRAL"),
						new DataSource("GH020422", "STANDARD CHARTERED TAKORADI HARBOUR"))));
		// The longest GH branch list. Display names repeat under different ids: one name appears
		// for GH040211, GH040311 and GH040221, so only the id identifies a branch. Most ids start
		// with GH04, but GH050411 also sits here, so the bank cannot be derived from a branch id
		// prefix; use the map key.
		ghanaBranches.put("GH040100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH040624", "GCB 18APRIL HARPER ROAD-KUMASI"),
				new DataSource("GH040163", "GCB BANK LTD-AMASAMAN"),
				new DataSource("GH040128", "GCB INTERNATIONAL TRADE FINANCE"),
				new DataSource("GH040135", "GCB L BANK SAFEBOND (JUBILEE) TEMA"),
				new DataSource("GH040514", "GCB-PEKI BRANCH"),
				new DataSource("GH040302", "GHANA COMM  UNIVERSITY OF CAPE COAST"),
				new DataSource("GH040129", "GHANA COMM-GLOBAL TRANSFER SERVICES"),
				new DataSource("GH040555", "GHANA COMM BANK CENTRAL PROCESSING CENTR"),
				new DataSource("GH040151", "GHANA COMMERCIAL  ACCRA NORTH CIRCLE"),
				new DataSource("GH040127", "GHANA COMMERCIAL  KWAME NKRUMAH CIRCLE"),
				new DataSource("GH040402", "GHANA COMMERCIAL  TAKORADI HARBOUR"),
				new DataSource("GH040110", "GHANA COMMERCIAL  TEMA FISHING HARBOUR"),
				new DataSource("GH040132", "GHANA COMMERCIAL-DOME KWABENYA"),
				new DataSource("GH040109", "GHANA COMMERCIAL-TEMA INDUSTRIAL AREA"),
				new DataSource("GH040124", "GHANA COMMERCIAL 31ST DECEMBER MARKET"),
				new DataSource("GH040149", "GHANA COMMERCIAL BANK  NUNGUA"),
				new DataSource("GH040150", "GHANA COMMERCIAL BANK ABEKA LAPAZ"),
				new DataSource("GH040161", "GHANA COMMERCIAL BANK ABEKA LAPAZ BRANCH"),
				new DataSource("GH040145", "GHANA COMMERCIAL BANK ABLENKPE"),
				new DataSource("GH040515", "GHANA COMMERCIAL BANK ABOR"),
				new DataSource("GH040307", "GHANA COMMERCIAL BANK ABURA DUNKWA"),
				new DataSource("GH040137", "GHANA COMMERCIAL BANK ABURI"),
				new DataSource("GH040118", "GHANA COMMERCIAL BANK ACCRA NEW TOWN"),
				new DataSource("GH040139", "GHANA COMMERCIAL BANK ACCRA NORTH CIRCLE"),
				new DataSource("GH040140", "GHANA COMMERCIAL BANK ADA FOAH"),
				new DataSource("GH040147", "GHANA COMMERCIAL BANK ADENTA MARKET"),
				new DataSource("GH040502", "GHANA COMMERCIAL BANK AFLAO"),
				new DataSource("GH040622", "GHANA COMMERCIAL BANK AGOGO"),
				new DataSource("GH040303", "GHANA COMMERCIAL BANK AGONA SWEDRU"),
				new DataSource("GH040620", "GHANA COMMERCIAL BANK AGONAASHANTI"),
				new DataSource("GH040619", "GHANA COMMERCIAL BANK AHINSANKUMASI"),
				new DataSource("GH040517", "GHANA COMMERCIAL BANK AKATSI"),
				new DataSource("GH040202", "GHANA COMMERCIAL BANK AKIM ODA"),
				new DataSource("GH040218", "GHANA COMMERCIAL BANK AKOSOMBO"),
				new DataSource("GH040209", "GHANA COMMERCIAL BANK AKROPONGAKWAPIM"),
				new DataSource("GH040616", "GHANA COMMERCIAL BANK AKUMADAN"),
				new DataSource("GH040602", "GHANA COMMERCIAL BANK ASAFO MARKET"),
				new DataSource("GH040208", "GHANA COMMERCIAL BANK ASAMANKESE"),
				new DataSource("GH040121", "GHANA COMMERCIAL BANK ASHIAMAN"),
				new DataSource("GH040304", "GHANA COMMERCIAL BANK ASSIN FOSU"),
				new DataSource("GH040408", "GHANA COMMERCIAL BANK AXIM"),
				new DataSource("GH040627", "GHANA COMMERCIAL BANK BANTAMA"),
				new DataSource("GH040903", "GHANA COMMERCIAL BANK BAWKU"),
				new DataSource("GH040702", "GHANA COMMERCIAL BANK BECHEM"),
				new DataSource("GH040609", "GHANA COMMERCIAL BANK BEKWAI"),
				new DataSource("GH040703", "GHANA COMMERCIAL BANK BEREKUM"),
				new DataSource("GH040806", "GHANA COMMERCIAL BANK BIMBILA"),
				new DataSource("GH040414", "GHANA COMMERCIAL BANK BOGOSO"),
				new DataSource("GH041004", "GHANA COMMERCIAL BANK BOLE"),
				new DataSource("GH040004", "GHANA COMMERCIAL BANK BOLE"),
				new DataSource("GH040901", "GHANA COMMERCIAL BANK BOLGATANGA"),
				new DataSource("GH040116", "GHANA COMMERCIAL BANK BOUNDARY ROAD"),
				new DataSource("GH040306", "GHANA COMMERCIAL BANK BREMAN ASIKUMA"),
				new DataSource("GH040301", "GHANA COMMERCIAL BANK CAPE COAST MAIN"),
				new DataSource("GH040125", "GHANA COMMERCIAL BANK CLEARING"),
				new DataSource("GH040413", "GHANA COMMERCIAL BANK DADIESO"),
				new DataSource("GH041108", "GHANA COMMERCIAL BANK DAMBAI"),
				new DataSource("GH040527", "GHANA COMMERCIAL BANK DAMBAI"),
				new DataSource("GH040803", "GHANA COMMERCIAL BANK DAMONGO"),
				new DataSource("GH040115", "GHANA COMMERCIAL BANK DERBY AVENUE"),
				new DataSource("GH040144", "GHANA COMMERCIAL BANK DOME (KWABENYA)"),
				new DataSource("GH040211", "GHANA COMMERCIAL BANK DONKOKROM"),
				new DataSource("GH040311", "GHANA COMMERCIAL BANK DONKOKROM"),
				new DataSource("GH040221", "GHANA COMMERCIAL BANK DONKOKROM"),
				new DataSource("GH040704", "GHANA COMMERCIAL BANK DORMAA AHENKRO"),
				new DataSource("GH040705", "GHANA COMMERCIAL BANK DUAYAWNKWANTA"),
				new DataSource("GH040410", "GHANA COMMERCIAL BANK DUNKWA ON OFFIN"),
				new DataSource("GH040503", "GHANA COMMERCIAL BANK DZODZE"),
				new DataSource("GH040610", "GHANA COMMERCIAL BANK EFFIDUASEASHANTI"),
				new DataSource("GH040612", "GHANA COMMERCIAL BANK EJISU"),
				new DataSource("GH040614", "GHANA COMMERCIAL BANK EJURA"),
				new DataSource("GH040315", "GHANA COMMERCIAL BANK ELMINA"),
				new DataSource("GH040415", "GHANA COMMERCIAL BANK ELUBU"),
				new DataSource("GH040407", "GHANA COMMERCIAL BANK ENCHI"),
				new DataSource("GH040707", "GHANA COMMERCIAL BANK GOASO"),
				new DataSource("GH040409", "GHANA COMMERCIAL BANK HALFASSINI"),
				new DataSource("GH040625", "GHANA COMMERCIAL BANK HARPER RD KUMASI"),
				new DataSource("GH040199", "GHANA COMMERCIAL BANK HEAD OFFICE"),
				new DataSource("GH040501", "GHANA COMMERCIAL BANK HO"),
				new DataSource("GH040526", "GHANA COMMERCIAL BANK HO MARKET"),
				new DataSource("GH040530", "GHANA COMMERCIAL BANK HO POLYTECHNIC"),
				new DataSource("GH041101", "GHANA COMMERCIAL BANK HOHOE"),
				new DataSource("GH050411", "GHANA COMMERCIAL BANK HOHOE"),
				new DataSource("GH040706", "GHANA COMMERCIAL BANK HWIDIEM"),
				new DataSource("GH041102", "GHANA COMMERCIAL BANK JANSIKAN"),
				new DataSource("GH040710", "GHANA COMMERCIAL BANK JAPEKROM"),
				new DataSource("GH040504", "GHANA COMMERCIAL BANK JASIKAN"),
				new DataSource("GH040617", "GHANA COMMERCIAL BANK JUASO"),
				new DataSource("GH040621", "GHANA COMMERCIAL BANK JUBILEE HOUSE"),
				new DataSource("GH040203", "GHANA COMMERCIAL BANK KADE"),
				new DataSource("GH041103", "GHANA COMMERCIAL BANK KADJEBI"),
				new DataSource("GH040506", "GHANA COMMERCIAL BANK KADJEBI"),
				new DataSource("GH040112", "GHANA COMMERCIAL BANK KANESHIE MARKET"),
				new DataSource("GH040131", "GHANA COMMERCIAL BANK KASOA"),
				new DataSource("GH040143", "GHANA COMMERCIAL BANK KASOA"),
				new DataSource("GH040134", "GHANA COMMERCIAL BANK KASOA MAIN"),
				new DataSource("GH040604", "GHANA COMMERCIAL BANK KEJETIA"),
				new DataSource("GH040141", "GHANA COMMERCIAL BANK KETA"),
				new DataSource("GH040507", "GHANA COMMERCIAL BANK KETA"),
				new DataSource("GH041107", "GHANA COMMERCIAL BANK KETEKRACHI"),
				new DataSource("GH040508", "GHANA COMMERCIAL BANK KETEKRACHI"),
				new DataSource("GH040712", "GHANA COMMERCIAL BANK KINTAMPO"),
				new DataSource("GH040136", "GHANA COMMERCIAL BANK KISSEMAN"),
				new DataSource("GH040603", "GHANA COMMERCIAL BANK KNUST KUMASI"),
				new DataSource("GH040201", "GHANA COMMERCIAL BANK KOFORIDUA"),
				new DataSource("GH040605", "GHANA COMMERCIAL BANK KONONGO"),
				new DataSource("GH041104", "GHANA COMMERCIAL BANK KPANDO"),
				new DataSource("GH040509", "GHANA COMMERCIAL BANK KPANDO"),
				new DataSource("GH040601", "GHANA COMMERCIAL BANK KUMASI MAIN"),
				new DataSource("GH041003", "GHANA COMMERCIAL BANK LAWRA"),
				new DataSource("GH040117", "GHANA COMMERCIAL BANK LIBERTY HOUSE"),
				new DataSource("GH040217", "GHANA COMMERCIAL BANK LTD  KIBI"),
				new DataSource("GH040003", "GHANA COMMERCIAL BANK LTD  LAWRA"),
				new DataSource("GH040002", "GHANA COMMERCIAL BANK LTD  TUMU"),
				new DataSource("GH040158", "GHANA COMMERCIAL BANK LTD-DANSOMAN"),
				new DataSource("GH040160", "GHANA COMMERCIAL BANK LTD-NUNGUA"),
				new DataSource("GH040222", "GHANA COMMERCIAL BANK LTD ABURI"),
				new DataSource("GH040213", "GHANA COMMERCIAL BANK LTD ADA FOAH"),
				new DataSource("GH040220", "GHANA COMMERCIAL BANK LTD AKUSE"),
				new DataSource("GH040212", "GHANA COMMERCIAL BANK LTD ANYINAM"),
				new DataSource("GH040214", "GHANA COMMERCIAL BANK LTD-SUHUM"),
				new DataSource("GH040102", "GHANA COMMERCIAL BANK LTD-BURMA CAMP"),
				new DataSource("GH040101", "GHANA COMMERCIAL BANK LTD-HIGH STREET"),
				new DataSource("GH040511", "GHANA COMMERCIAL BANK LTD-HOHOE"),
				new DataSource("GH040113", "GHANA COMMERCIAL BANK LTD-KORLEBU"),
				new DataSource("GH040103", "GHANA COMMERCIAL BANK LTD-LEGON"),
				new DataSource("GH040105", "GHANA COMMERCIAL BANK LTD-MINISTRIES"),
				new DataSource("GH040107", "GHANA COMMERCIAL BANK LTD-TEMA MAIN"),
				new DataSource("GH040108", "GHANA COMMERCIAL BANK LTD-TEMA MARKET"),
				new DataSource("GH040123", "GHANA COMMERCIAL BANK MADINA"),
				new DataSource("GH040210", "GHANA COMMERCIAL BANK MAMPONGAKWAPIM"),
				new DataSource("GH040607", "GHANA COMMERCIAL BANK MAMPONGASHANTI"),
				new DataSource("GH040309", "GHANA COMMERCIAL BANK MANKESSIM"),
				new DataSource("GH040709", "GHANA COMMERCIAL BANK MIM"),
				new DataSource("GH040219", "GHANA COMMERCIAL BANK MPRAESO"),
				new DataSource("GH040902", "GHANA COMMERCIAL BANK NAVRONGO"),
				new DataSource("GH040618", "GHANA COMMERCIAL BANK NEW EDUBIASE"),
				new DataSource("GH040613", "GHANA COMMERCIAL BANK NEW OFFINSO"),
				new DataSource("GH040204", "GHANA COMMERCIAL BANK NEW TAFO"),
				new DataSource("GH040205", "GHANA COMMERCIAL BANK NEW TAFO"),
				new DataSource("GH040148", "GHANA COMMERCIAL BANK NIMA BRANCH"),
				new DataSource("GH040159", "GHANA COMMERCIAL BANK NIMA BRANCH"),
				new DataSource("GH040623", "GHANA COMMERCIAL BANK NKAWIE"),
				new DataSource("GH040206", "GHANA COMMERCIAL BANK NKAWKAW"),
				new DataSource("GH040713", "GHANA COMMERCIAL BANK NKORANZA"),
				new DataSource("GH041106", "GHANA COMMERCIAL BANK NKWANTA"),
				new DataSource("GH040523", "GHANA COMMERCIAL BANK NKWANTA"),
				new DataSource("GH040216", "GHANA COMMERCIAL BANK NSAWAM"),
				new DataSource("GH040611", "GHANA COMMERCIAL BANK OBUASI"),
				new DataSource("GH040114", "GHANA COMMERCIAL BANK OSU"),
				new DataSource("GH041105", "GHANA COMMERCIAL BANK PEKI"),
				new DataSource("GH040411", "GHANA COMMERCIAL BANK PRESTEA"),
				new DataSource("GH040471", "GHANA COMMERCIAL BANK PRESTEA"),
				new DataSource("GH040106", "GHANA COMMERCIAL BANK REPUBLIC HOUSE"),
				new DataSource("GH040111", "GHANA COMMERCIAL BANK RING ROAD WEST"),
				new DataSource("GH040804", "GHANA COMMERCIAL BANK SALAGA"),
				new DataSource("GH040308", "GHANA COMMERCIAL BANK SALTPOND"),
				new DataSource("GH040723", "GHANA COMMERCIAL BANK SAMPA"),
				new DataSource("GH040406", "GHANA COMMERCIAL BANK SAMREBOI"),
				new DataSource("GH040717", "GHANA COMMERCIAL BANK SANKORE"),
				new DataSource("GH040608", "GHANA COMMERCIAL BANK SEFWI WIASO"),
				new DataSource("GH040412", "GHANA COMMERCIAL BANK SEFWI WIAWSO"),
				new DataSource("GH040404", "GHANA COMMERCIAL BANK SEKONDI"),
				new DataSource("GH040142", "GHANA COMMERCIAL BANK SOGAKOPE"),
				new DataSource("GH040512", "GHANA COMMERCIAL BANK SOGAKOPE"),
				new DataSource("GH040207", "GHANA COMMERCIAL BANK SOMANYA"),
				new DataSource("GH040138", "GHANA COMMERCIAL BANK SPINTEX"),
				new DataSource("GH040701", "GHANA COMMERCIAL BANK SUNYANI"),
				new DataSource("GH040725", "GHANA COMMERCIAL BANK SUNYANI MARKET"),
				new DataSource("GH040401", "GHANA COMMERCIAL BANK TAKORADI MAIN"),
				new DataSource("GH040809", "GHANA COMMERCIAL BANK TAMALE HOSPITAL ROAD"),
				new DataSource("GH040801", "GHANA COMMERCIAL BANK TAMALE MAIN"),
				new DataSource("GH040805", "GHANA COMMERCIAL BANK TAMALE MARKET"),
				new DataSource("GH040130", "GHANA COMMERCIAL BANK TANTRA HILL"),
				new DataSource("GH040405", "GHANA COMMERCIAL BANK TARKWA"),
				new DataSource("GH040628", "GHANA COMMERCIAL BANK TECH JUNCTION"),
				new DataSource("GH040715", "GHANA COMMERCIAL BANK TECHIMAN"),
				new DataSource("GH040724", "GHANA COMMERCIAL BANK TECHIMAN MARKET"),
				new DataSource("GH040615", "GHANA COMMERCIAL BANK TEPA"),
				new DataSource("GH040119", "GHANA COMMERCIAL BANK TRADE FAIR SITE"),
				new DataSource("GH041002", "GHANA COMMERCIAL BANK TUMU"),
				new DataSource("GH040310", "GHANA COMMERCIAL BANK TWIFO PRASO"),
				new DataSource("GH041001", "GHANA COMMERCIAL BANK WA"),
				new DataSource("GH040001", "GHANA COMMERCIAL BANK WA"),
				new DataSource("GH040906", "GHANA COMMERCIAL BANK WALEWALE"),
				new DataSource("GH040711", "GHANA COMMERCIAL BANK WENCHI"),
				new DataSource("GH040305", "GHANA COMMERCIAL BANK WINNEBA"),
				new DataSource("GH040606", "GHANA COMMERCIAL BANK YEJI"),
				new DataSource("GH040807", "GHANA COMMERCIAL BANK YEJI"),
				new DataSource("GH040802", "GHANA COMMERCIAL BANK YENDI"),
				new DataSource("GH040120", "GHANA COMMERCIAL KANESHIE IND AREA"),
				new DataSource("GH040403", "GHANA COMMERCIAL TAKORADI MAKET CIRCLE"),
				new DataSource("GH040126", "GHANA COMMERCIAL TETTEH QUARSHIE CIRCLE"),
				new DataSource("GH040133", "GHANA COMMERCIAL-ABLENKPE"),
				new DataSource("GH040146", "GHANA COMMERCIAL-DANSOMAN"))));
		// Branches for GH050100, every id starting with GH05. Names vary in spelling and are
		// stored as written.
		ghanaBranches.put(
				"GH050100",
				Collections.unmodifiableList(Arrays.asList(
						new DataSource("GH050658", "FIRST GHANA BUILDING SOCIETY-AMOKOM KSI"),
						new DataSource("GH051153", "FIRST GHANA BUILDING SOCIETY-NIB HOHOE"),
						new DataSource("GH050758", "FIRST GHANA BUILDING SOCIETY-NIB SUNYANI"),
						new DataSource("GH050857", "FIRST GHANA BUILDING SOCIETY-NIB TAKORAD"),
						new DataSource("GH050150", "FIRST GHANA BUILDING SOCIETY(NIB)"),
						new DataSource("GH050151", "FIRST GHANA BUILDING SOCIETY(NIB) ACCRA"),
						new DataSource("GH050252", "FIRST GHANA BUILDING SOCIETY(NIB) KOFORI"),
						new DataSource("GH050656", "FIRST GHANA BUILDING SOCIETY(NIB) SUAME"),
						new DataSource("GH050454", "FIRST GHANA BUILDING SOCIETY(NIB) TAKORA"),
						new DataSource("GH050159", "FIRST GHANA BUILDING SOCIETY(NIB) TEMA"),
						new DataSource("GH050113", "NATIOAL INVESTMENT-TEMA HABOUR AREA"),
						new DataSource("GH050117", "NATIOAL INVESTMENT BANK-ABEKA"),
						new DataSource("GH050101", "NATIOAL INVESTMENT BANK-ACCRA MAIN"),
						new DataSource("GH050121", "NATIOAL INVESTMENT BANK-ADENTA"),
						new DataSource("GH050218", "NATIOAL INVESTMENT BANK-AKIM ODA"),
						new DataSource("GH050902", "NATIOAL INVESTMENT BANK-BOLGATANGA"),
						new DataSource("GH050310", "NATIOAL INVESTMENT BANK-CAPE COAST"),
						new DataSource("GH050120", "NATIOAL INVESTMENT BANK-CLEARING UNIT"),
						new DataSource("GH050112", "NATIOAL INVESTMENT BANK-FOREIGN"),
						new DataSource("GH050503", "NATIOAL INVESTMENT BANK-HO"),
						new DataSource("GH050204", "NATIOAL INVESTMENT BANK-KOFORIDUA"),
						new DataSource("GH050605", "NATIOAL INVESTMENT BANK-KUMASI"),
						new DataSource("GH050619", "NATIOAL INVESTMENT BANK-KUMASI CENTRAL"),
						new DataSource("GH050116", "NATIOAL INVESTMENT BANK-LOTTERIES"),
						new DataSource("GH050621", "NATIOAL INVESTMENT BANK-OBUASI"),
						new DataSource("GH050111", "NATIOAL INVESTMENT BANK-OSU"),
						new DataSource("GH050122", "NATIOAL INVESTMENT BANK-SPINTEX"),
						new DataSource("GH050706", "NATIOAL INVESTMENT BANK-SUNYANI"),
						new DataSource("GH050407", "NATIOAL INVESTMENT BANK-TAKORADI"),
						new DataSource("GH050808", "NATIOAL INVESTMENT BANK-TAMALE"),
						new DataSource("GH050715", "NATIOAL INVESTMENT BANK-TECHIMAN"),
						new DataSource("GH050109", "NATIOAL INVESTMENT BANK-TEMA"),
						new DataSource("GH051014", "NATIOAL INVESTMENT BANK-WA"),
						new DataSource("GH050124", "NATIOAL INVESTMENT BANK-WINNEBA ROAD"),
						new DataSource("GH050756", "NATIONAL INVESTEMENT BANK"),
						new DataSource("GH050327", "NATIONAL INVESTEMENT BANK-DUNKWA ON-OF"),
						new DataSource("GH050626", "NATIONAL INVESTMENT-DUNKWA-ON-OFFIN"),
						new DataSource("GH050128", "NATIONAL INVESTMENT-NORTH INDL AREA"),
						new DataSource("GH050129", "NATIONAL INVESTMENT-TEMA COMMUNITY 9"),
						new DataSource("GH050134", "NATIONAL INVESTMENT BANK-ASHAIMAN BRAN"),
						new DataSource("GH050632", "NATIONAL INVESTMENT BANK-ASOKWA BRANCH"),
						new DataSource("GH050648", "NATIONAL INVESTMENT BANK-KUMASI CITY"),
						new DataSource("GH050146", "NATIONAL INVESTMENT BANK-MADINA BRANCH"),
						new DataSource("GH050541", "NATIONAL INVESTMENT BANK-NKWANTA BRANC"),
						new DataSource("GH050139", "NATIONAL INVESTMENT BANK-PARLIAMENT HO"),
						new DataSource("GH050840", "NATIONAL INVESTMENT BANK-SAWLA BRANCH"),
						new DataSource("GH050434", "NATIONAL INVESTMENT BANK-TARKWA BRANCH"),
						new DataSource("GH050842", "NATIONAL INVESTMENT BANK-UDS TAMALE B"),
						new DataSource("GH050844", "NATIONAL INVESTMENT BANK-YENDI"),
						new DataSource("GH050131", "NATIONAL INVESTMENT BANK HEAD OFFICE  BR"),
						new DataSource("GH050135", "NATIONAL INVESTMENT BANK-AIRPORT CITY"),
						new DataSource("GH050138", "NATIONAL INVESTMENT BANK-LAW COURT COMP"),
						new DataSource("GH050149", "NATIONAL INVESTMENT BANK-ACCRA NEW TOWN"),
						new DataSource("GH050152", "NATIONAL INVESTMENT BANK-ACHIMOTA BRANCH"),
						new DataSource("GH050132", "NATIONAL INVESTMENT BANK-DANSOMAN"),
						new DataSource("GH050136", "NATIONAL INVESTMENT BANK-EAST LEGON"),
						new DataSource("GH050351", "NATIONAL INVESTMENT BANK-KASOA"),
						new DataSource("GH050726", "NATIONAL INVESTMENT BANK-KITAMPO"),
						new DataSource("GH050147", "NATIONAL INVESTMENT BANK-MAKOLA"),
						new DataSource("GH050730", "NATIONAL INVESTMENT BANK-NTOROSO"),
						new DataSource("GH050123", "NATIONAL INVESTMENT BANK-SPINTEX"),
						new DataSource("GH050337", "NATIONAL INVESTMENT BANK-SWEDRU BRANCH"),
						new DataSource("GH050650", "NATIONAL INVESTMENT BANK-TANOSO"),
						new DataSource("GH050725", "NATIONAL INVESTMENT BANK-WENCHI"))));
		// Twenty-five branches for GH100100, with ids beginning GH10.
		ghanaBranches.put("GH100100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH100606", "MBG-KONONGO BRANCH"),
				new DataSource("GH100106", "MERCHANT BANK (GH) LTD-ABEKA BRANCH"),
				new DataSource("GH100110", "MERCHANT BANK (GH) LTD-ABOSEY OKAI"),
				new DataSource("GH100101", "MERCHANT BANK (GH) LTD-ACCRA"),
				new DataSource("GH100109", "MERCHANT BANK (GH) LTD-ACHIMOTA"),
				new DataSource("GH100104", "MERCHANT BANK (GH) LTD-ADABRAKA"),
				new DataSource("GH100605", "MERCHANT BANK (GH) LTD-ADUM"),
				new DataSource("GH100603", "MERCHANT BANK (GH) LTD-ASAFO"),
				new DataSource("GH100604", "MERCHANT BANK (GH) LTD-BANTAMA"),
				new DataSource("GH100602", "MERCHANT BANK (GH) LTD-BIBIANI"),
				new DataSource("GH100105", "MERCHANT BANK (GH) LTD-KANESHIE"),
				new DataSource("GH100204", "MERCHANT BANK (GH) LTD-KOFORIDUA"),
				new DataSource("GH100601", "MERCHANT BANK (GH) LTD-KUMASI"),
				new DataSource("GH100107", "MERCHANT BANK (GH) LTD-NORTH INDUSTRIAL"),
				new DataSource("GH100112", "MERCHANT BANK (GH) LTD-OSU"),
				new DataSource("GH100103", "MERCHANT BANK (GH) LTD-RIDGE"),
				new DataSource("GH100401", "MERCHANT BANK (GH) LTD-TAKORADI"),
				new DataSource("GH100402", "MERCHANT BANK (GH) LTD-TARKWA"),
				new DataSource("GH100701", "MERCHANT BANK (GH) LTD-TECHIMAN"),
				new DataSource("GH100102", "MERCHANT BANK (GH) LTD-TEMA"),
				new DataSource("GH100108", "MERCHANT BANK (GH) LTD-TEMA EAST"),
				new DataSource("GH100111", "MERCHANT BANK (GH)-SOUTH INDUSTRIAL AREA"),
				new DataSource("GH100114", "MERCHANT BANK GH LTD-AIRPORT CITY"),
				new DataSource("GH100199", "MERCHANT BANK(GH)LTD-FIRST NATIONAL S N"),
				new DataSource("GH100113", "UNIVERSAL MERCHANT BANK-LABONE"))));
		// Thirty-nine branches for GH110100, with ids beginning GH11. Names use several spellings
		// of the same leading words.
		ghanaBranches.put("GH110100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH110303", "HFC BANK (GH) LTD-CAPE COAST"),
				new DataSource("GH110112", "HFC BANK (GH) LTD-AGBOGBLOSHIE"),
				new DataSource("GH110116", "HFC BANK (GH) LTD-BAATSONA"),
				new DataSource("GH110304", "HFC BANK (GH) LTD-WINNEBA"),
				new DataSource("GH110108", "HFC BANK (GH) LTD-ABOSEY OKAI"),
				new DataSource("GH110103", "HFC BANK (GH) LTD-ACCRA CENTRAL"),
				new DataSource("GH110603", "HFC BANK (GH) LTD-ADUM"),
				new DataSource("GH110118", "HFC BANK (GH) LTD-ASHIAMAN"),
				new DataSource("GH110101", "HFC BANK (GH) LTD-EBANKESE"),
				new DataSource("GH110613", "HFC BANK (GH) LTD-KNUST"),
				new DataSource("GH110215", "HFC BANK (GH) LTD-KOFORIDUA"),
				new DataSource("GH110601", "HFC BANK (GH) LTD-KUMASI"),
				new DataSource("GH110604", "HFC BANK (GH) LTD-KUMASI MAGAZINE"),
				new DataSource("GH110107", "HFC BANK (GH) LTD-LEGON"),
				new DataSource("GH110119", "HFC BANK (GH) LTD-POST OFFICE SQUARE"),
				new DataSource("GH110117", "HFC BANK (GH) LTD-PRIVATE BANKING"),
				new DataSource("GH110104", "HFC BANK (GH) LTD-RIDGE"),
				new DataSource("GH110401", "HFC BANK (GH) LTD-TAKORADI"),
				new DataSource("GH110814", "HFC BANK (GH) LTD-TAMALE"),
				new DataSource("GH110710", "HFC BANK (GH) LTD-TECHIMAN"),
				new DataSource("GH110105", "HFC BANK (GH) LTD-TEMA"),
				new DataSource("GH110109", "HFC BANK (GH) LTD-TUDU"),
				new DataSource("GH110302", "HFC BANK GHANA LTD-SWEDRU"),
				new DataSource("GH110402", "HFC BANK(GH) LTD-SEFWI-WIASO"),
				new DataSource("GH110406", "HFC BANK(GH)LTD-ESSAM"),
				new DataSource("GH110216", "HFC BANK(GH)LTD-ASAMANKESE"),
				new DataSource("GH110122", "HFC-ACCRA NEW TOWN"),
				new DataSource("GH110124", "HFC-ACHIMOTA"),
				new DataSource("GH110408", "HFC-ADOBOKROM"),
				new DataSource("GH110405", "HFC-AKONTOMBRA"),
				new DataSource("GH110409", "HFC-ASANHRAGWA"),
				new DataSource("GH110407", "HFC-ASEMPENAYE"),
				new DataSource("GH110605", "HFC-ASOKWA"),
				new DataSource("GH110121", "HFC-DANSOMAN"),
				new DataSource("GH110711", "HFC-GOASO"),
				new DataSource("GH110404", "HFC-JUABESO"),
				new DataSource("GH110301", "HFC-KASOA"),
				new DataSource("GH110123", "HFC-MADINA"),
				new DataSource("GH110403", "HFC-SEFWI BEKWAI"))));
		// Twenty-four branches for GH120100. Names mix title case and upper case and are stored as
		// written, so any sorting or matching on names must choose its own case handling.
		ghanaBranches.put("GH120100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH120602", "Adum"),
				new DataSource("GH120301", "CAPE COAST BRANCH"),
				new DataSource("GH120801", "Tamale"),
				new DataSource("GH120701", "ZENITH BANK  SUNYANI BRANCH"),
				new DataSource("GH120111", "ZENITH BANK-ACHIMOTA"),
				new DataSource("GH120112", "ZENITH BANK (GH) LTD-AKOSOMBO BRANCH"),
				new DataSource("GH120106", "ZENITH BANK (GH) LTD-GRAPHIC ROAD"),
				new DataSource("GH120601", "ZENITH BANK (GH) LTD-KUMASI MAIN"),
				new DataSource("GH120108", "ZENITH BANK (GH) LTD-LABONE"),
				new DataSource("GH120101", "ZENITH BANK (GH) LTD-PREMIER TOWERS"),
				new DataSource("GH120401", "ZENITH BANK (GH) LTD-TAKORADI MAIN"),
				new DataSource("GH120103", "ZENITH BANK (GH) LTD-TEMA"),
				new DataSource("GH120107", "ZENITH BANK (GH)-NORTH INDUSTRIAL AREA"),
				new DataSource("GH120102", "ZENITH BANK (GH)-PATRICE LUMUMBA ROAD"),
				new DataSource("GH120603", "ZENITH BANK (GHANA) LTD-SUAME BRANCH"),
				new DataSource("GH120114", "ZENITH BANK freezone branch"),
				new DataSource("GH120105", "ZENITH BANK GHANA LTD-SPINTEX"),
				new DataSource("GH120109", "ZENITH BANK GHANA LTD-EAST LEGON"),
				new DataSource("GH120104", "ZENITH BANK GHANA-KOJO THOMPSON RD BR"),
				new DataSource("GH120110", "ZENITH BANK LTD TEMA IND AREA"),
				new DataSource("GH120113", "ZENITH BANK-TEMA METRO"),
				new DataSource("GH120402", "ZENITH-TAKORADI HARBOUR"),
				new DataSource("GH120403", "ZENITH-TARKWA"),
				new DataSource("GH120133", "ZENITH-TEMA METRO"))));
		// Branches for GH130100, the largest GH list after GH040100's. Ids begin with GH13, and
		// the final entry's id is GH130998.
		ghanaBranches.put("GH130100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH130616", "ASHTOWN EAST BRANCH"),
				new DataSource("GH130703", "BUI BRANCH"),
				new DataSource("GH130130", "BURMA CAMP BRANCH"),
				new DataSource("GH130159", "ECOBANK (GH) LTD-FIRST ALLIED SAV AND LO"),
				new DataSource("GH130150", "ECOBANK ASHIAMAN BRANCH"),
				new DataSource("GH130613", "ECOBANK BANTAMA GNTC BRANCH"),
				new DataSource("GH130405", "ECOBANK COLLINS STREET BRANCH"),
				new DataSource("GH130138", "ECOBANK COMMUNITY 1 BRANCH"),
				new DataSource("GH130147", "ECOBANK EAST AIRPORT BRANCH"),
				new DataSource("GH130151", "ECOBANK EVANDY HOSTEL BRANCH"),
				new DataSource("GH130605", "ECOBANK GH  ABREPO KSI"),
				new DataSource("GH130107", "ECOBANK GH A AND C"),
				new DataSource("GH130111", "ECOBANK GH ABEKA LAPAZ"),
				new DataSource("GH130609", "ECOBANK GH ABREPO MAIN"),
				new DataSource("GH130101", "ECOBANK GH ACCRA MAIN"),
				new DataSource("GH130118", "ECOBANK GH ACCRA MALL"),
				new DataSource("GH130501", "ECOBANK GH AFLAO BRANCH"),
				new DataSource("GH130607", "ECOBANK GH ASH TOWN"),
				new DataSource("GH130610", "ECOBANK GH BANTAMA"),
				new DataSource("GH130112", "ECOBANK GH DANSOMAN"),
				new DataSource("GH130114", "ECOBANK GH DARKUMAN"),
				new DataSource("GH130404", "ECOBANK GH ELUBO"),
				new DataSource("GH130123", "ECOBANK GH HAATSO"),
				new DataSource("GH130602", "ECOBANK GH JUBILEE HSE"),
				new DataSource("GH130608", "ECOBANK GH KEJETIA"),
				new DataSource("GH130701", "ECOBANK GH KENYASE"),
				new DataSource("GH130124", "ECOBANK GH KISSEIMAN"),
				new DataSource("GH130603", "ECOBANK GH KNUST"),
				new DataSource("GH130127", "ECOBANK GH KOTOBABI"),
				new DataSource("GH130601", "ECOBANK GH KUMASI"),
				new DataSource("GH130604", "ECOBANK GH KUMASI ADUM"),
				new DataSource("GH130129", "ECOBANK GH LABONE BRANCH"),
				new DataSource("GH130115", "ECOBANK GH LEGON"),
				new DataSource("GH130108", "ECOBANK GH LONG ROOM"),
				new DataSource("GH130801", "ECOBANK GH LTD TAMALE"),
				new DataSource("GH130109", "ECOBANK GH MACC HILL"),
				new DataSource("GH130122", "ECOBANK GH MADINA"),
				new DataSource("GH130121", "ECOBANK GH MILE 7 ACHIMOTA"),
				new DataSource("GH130403", "ECOBANK GH MKT CLE TDI"),
				new DataSource("GH130201", "ECOBANK GH NEW ABIREM"),
				new DataSource("GH130110", "ECOBANK GH NIMA"),
				new DataSource("GH130106", "ECOBANK GH OSU"),
				new DataSource("GH130103", "ECOBANK GH RING ROAD"),
				new DataSource("GH130128", "ECOBANK GH SAFE BOND BRANCH"),
				new DataSource("GH130116", "ECOBANK GH SOUTH IND"),
				new DataSource("GH130117", "ECOBANK GH SPINTEX RD"),
				new DataSource("GH130105", "ECOBANK GH SST"),
				new DataSource("GH130611", "ECOBANK GH STADIUM AMAKOM"),
				new DataSource("GH130702", "ECOBANK GH SUNYANI"),
				new DataSource("GH130606", "ECOBANK GH TAFO"),
				new DataSource("GH130401", "ECOBANK GH TAKORADI"),
				new DataSource("GH130612", "ECOBANK GH TANOSO"),
				new DataSource("GH130402", "ECOBANK GH TARKWA"),
				new DataSource("GH130102", "ECOBANK GH TEMA"),
				new DataSource("GH130113", "ECOBANK GH TEMA COMM 6"),
				new DataSource("GH130119", "ECOBANK GH TEMA MALL"),
				new DataSource("GH130104", "ECOBANK GH TUDU"),
				new DataSource("GH130120", "ECOBANK GH WEIJA"), new DataSource("GH130140", "ECOBANK HIGH STREET BRANCH"),
				new DataSource("GH130134", "ECOBANK HOSPITAL ROAD BRANCH"),
				new DataSource("GH130136", "ECOBANK KANTAMANTO BRANCH"),
				new DataSource("GH130135", "ECOBANK KASOA BRANCH"),
				new DataSource("GH130142", "ECOBANK KISSEIMAN BRANCH"),
				new DataSource("GH130148", "ECOBANK KWABENYA BRANCH"),
				new DataSource("GH130141", "ECOBANK KWASHIEMAN BRANCH"),
				new DataSource("GH130137", "ECOBANK MADINA CENTRAL BRANCH"),
				new DataSource("GH130162", "ECOBANK NEW ABEKA"),
				new DataSource("GH130153", "ECOBANK OKOFO HOUSE BRANCH"),
				new DataSource("GH130149", "ECOBANK OKPONGLO BRANCH"),
				new DataSource("GH130152", "ECOBANK PENTAGON LEGON BRANCH"),
				new DataSource("GH130131", "ECOBANK REINSURANCE HOUSE BRANCH"),
				new DataSource("GH130139", "ECOBANK SAKUMONO BRANCH"),
				new DataSource("GH130614", "ECOBANK SSNIT HOUSE BRANCH"),
				new DataSource("GH130126", "ECOBANK ST JOHNS"),
				new DataSource("GH130615", "ECOBANK SUAME BRANCH"),
				new DataSource("GH130125", "ECOBANK TEMA MOTOR WAY ROUNDABOUT"),
				new DataSource("GH130133", "ECOBANK TESANO BRANCH"),
				new DataSource("GH130132", "ECOBANK TRUST TOWERS BRANCH"),
				new DataSource("GH130154", "ECOBANK-ADEHYEMAN SAV AND LOANS"),
				new DataSource("GH130160", "ECOBANK-BEIGE CAPITAL"),
				new DataSource("GH130145", "ECOBANK-ECOBANK ACCION"),
				new DataSource("GH130163", "ECOBANK-GOLDEN PRIDE SAV AND LOANS"),
				new DataSource("GH130161", "ECOBANK-NBFI ADVANS"),
				new DataSource("GH130146", "ECOBANK-OPPORT SAV AND LOANS"),
				new DataSource("GH130164", "ECOBANK-PRIVATE BANKING"),
				new DataSource("GH130157", "ECOBANK-WOMENS WORLD BANK"),
				new DataSource("GH130155", "ECOBANK(GH)LTD-FIRST NAT SAV AND LOANS"),
				new DataSource("GH130156", "ECOBANK(GH)LTD-PROCREDIT SAV AND LOANS"),
				new DataSource("GH130406", "ESIAMA BRANCH"),
				new DataSource("GH130998", "System Branch"))));
		// Twenty-seven branches for GH140100. One branch id, GH140100, equals its own bank key.
		// Keys and branch ids live in different structures, so they never collide, but code must
		// not assume a branch id always differs from its bank id. Two branches share one name,
		// under GH140103 and GH140104.
		ghanaBranches.put("GH140100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH140605", "CAL BANK LTD-ASAFO"),
				new DataSource("GH140108", "CAL BANK LTD-CIRCLE BRANCH"),
				new DataSource("GH140100", "CAL BANK LTD-HEAD OFFICE"),
				new DataSource("GH140199", "CAL BANK LTD-INDEPENDENCE AVENUE"),
				new DataSource("GH140107", "CAL BANK LTD-WEIJA BRANCH"),
				new DataSource("GH140101", "CAL BANK LTD-ACCRA"),
				new DataSource("GH140113", "CAL BANK LTD-COMMUNITY 25"),
				new DataSource("GH140105", "CAL BANK LTD-GRAPHIC ROAD"),
				new DataSource("GH140603", "CAL BANK LTD-KEJETIA"),
				new DataSource("GH140604", "CAL BANK LTD-KNUST"),
				new DataSource("GH140109", "CAL BANK LTD-LEGON"),
				new DataSource("GH140601", "CAL BANK LTD-NHYIEASO"),
				new DataSource("GH140110", "CAL BANK LTD-RING ROAD CENTRAL BRANCH"),
				new DataSource("GH140103", "CAL BANK LTD-SPINTEX ROAD"),
				new DataSource("GH140104", "CAL BANK LTD-SPINTEX ROAD"),
				new DataSource("GH140602", "CAL BANK LTD-SUAME"),
				new DataSource("GH140401", "CAL BANK LTD-TAKORADI"),
				new DataSource("GH140403", "CAL BANK LTD-TAKORADI HARBOUR"),
				new DataSource("GH140402", "CAL BANK LTD-TARKWA"),
				new DataSource("GH140102", "CAL BANK LTD-TEMA"),
				new DataSource("GH140106", "CAL BANK LTD-TEMA HARBOUR"),
				new DataSource("GH140115", "CAL BANK-DANSOMAN"),
				new DataSource("GH140111", "CAL-ACHIMOTA"),
				new DataSource("GH140198", "CAL-FIRST AFRICAN SAV AND LOANS"),
				new DataSource("GH140197", "CAL-MIDLAND SAV AND LOANS"),
				new DataSource("GH140112", "CAL-OSU"),
				new DataSource("GH140114", "CALBANK EAST LEGON"))));
		// Thirty-three branches for GH190100, with ids beginning GH19.
		ghanaBranches.put("GH190100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH190603", "STABIC BANK GHANA LIMITED-ADUM"),
				new DataSource("GH190119", "STANBIC BANK-EAST LEGON"),
				new DataSource("GH190118", "STANBIC BANK-MADINA BRANCH"),
				new DataSource("GH190121", "STANBIC BANK-STANBIC HEIGHTS BRANCH"),
				new DataSource("GH190113", "STANBIC BANK GH LTD-TEMA FISHING HABOUR"),
				new DataSource("GH190105", "STANBIC BANK GHANA-NORTH INDUSTIAL AREA"),
				new DataSource("GH190130", "STANBIC BANK GHANA LTD-LEGON"),
				new DataSource("GH190117", "STANBIC BANK GHANA LTD-ASHIAMAN"),
				new DataSource("GH190101", "STANBIC BANK GHANA LTD-ACCRA MAIN"),
				new DataSource("GH190104", "STANBIC BANK GHANA LTD-ACCRA MALL"),
				new DataSource("GH190110", "STANBIC BANK GHANA LTD-ACHIMOTA"),
				new DataSource("GH190102", "STANBIC BANK GHANA LTD-AIRPORT CITY"),
				new DataSource("GH190901", "STANBIC BANK GHANA LTD-BOLGATANGA"),
				new DataSource("GH190116", "STANBIC BANK GHANA LTD-DANSOMAN"),
				new DataSource("GH190107", "STANBIC BANK GHANA LTD-GRAPHIC ROAD"),
				new DataSource("GH190601", "STANBIC BANK GHANA LTD-HARPER-KUMASI"),
				new DataSource("GH190501", "STANBIC BANK GHANA LTD-HO"),
				new DataSource("GH190112", "STANBIC BANK GHANA LTD-KASOA"),
				new DataSource("GH190120", "STANBIC BANK GHANA LTD-LAPAZ"),
				new DataSource("GH190108", "STANBIC BANK GHANA LTD-MAKOLA"),
				new DataSource("GH190114", "STANBIC BANK GHANA LTD-MOVENPICK"),
				new DataSource("GH190109", "STANBIC BANK GHANA LTD-RIND ROAD"),
				new DataSource("GH190111", "STANBIC BANK GHANA LTD-ROMAN RIDGE"),
				new DataSource("GH190103", "STANBIC BANK GHANA LTD-SPINTEX ROAD"),
				new DataSource("GH190602", "STANBIC BANK GHANA LTD-SUAME"),
				new DataSource("GH190701", "STANBIC BANK GHANA LTD-SUNYANI"),
				new DataSource("GH190401", "STANBIC BANK GHANA LTD-TAKORADI"),
				new DataSource("GH190801", "STANBIC BANK GHANA LTD-TAMALE"),
				new DataSource("GH190402", "STANBIC BANK GHANA LTD-TARKWA"),
				new DataSource("GH191001", "STANBIC BANK GHANA LTD-WA"),
				new DataSource("GH190106", "STANBIC BANK GHANA-TEMA INDUSTRIAL AREA"),
				new DataSource("GH190125", "STANBIC BANK-JUNCTION MALL BRANCH"),
				new DataSource("GH190115", "STANBIC MADINA"))));
		// Thirty branches for GH230100. One name repeats under GH230114 and GH230214, and another
		// under GH230210 and GH230181, so a map keyed by name and built from this list would keep
		// only one entry of each pair.
		ghanaBranches.put("GH230100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH230112", "GAURANTY TRUST  North Industrial Area"),
				new DataSource("GH230117", "GT BANK-DOME BRNACH"),
				new DataSource("GH230116", "GT BANK-EAST LEGON"),
				new DataSource("GH230109", "GT BANK-TUDU BRANCH"),
				new DataSource("GH230111", "GT BANK ACHIMOTA"),
				new DataSource("GH230108", "GT Bank Ashiaman Branch"),
				new DataSource("GH230107", "GT BANK GRAPHIC ROAD"),
				new DataSource("GH230106", "GT BANK LABONE"),
				new DataSource("GH230301", "GT BANK LTD"),
				new DataSource("GH230110", "GT BANK MADINA"),
				new DataSource("GH230113", "GT BANK TEMA COMM 6"),
				new DataSource("GH230119", "GUARANTY TRUST-RING ROAD BRANCH"),
				new DataSource("GH230401", "Guaranty Trust (Gh) Limited Takoradi"),
				new DataSource("GH230801", "GUARANTY TRUST (GH) LTD-TAMALE"),
				new DataSource("GH230501", "GUARANTY TRUST (GH) LTD-AFLAO"),
				new DataSource("GH230102", "GUARANTY TRUST (GH) LTD-AIRPORT"),
				new DataSource("GH230101", "GUARANTY TRUST (GH) LTD-HEAD OFFICE"),
				new DataSource("GH230601", "GUARANTY TRUST (GH) LTD-KUMASI-LAKE  ROAD"),
				new DataSource("GH230115", "GUARANTY TRUST (GH) LTD-LAPAZ"),
				new DataSource("GH230114", "GUARANTY TRUST (GH) LTD-OPERA"),
				new DataSource("GH230214", "GUARANTY TRUST (GH) LTD-OPERA"),
				new DataSource("GH230104", "GUARANTY TRUST (GH) LTD-OSU"),
				new DataSource("GH230105", "GUARANTY TRUST (GH) LTD-SPINTEX ROAD"),
				new DataSource("GH230402", "GUARANTY TRUST (GH) LTD-TARKWA"),
				new DataSource("GH230103", "GUARANTY TRUST (GH) LTD-TEMA"),
				new DataSource("GH230210", "GUARANTY TRUST BANK"),
				new DataSource("GH230181", "GUARANTY TRUST BANK"),
				new DataSource("GH230120", "GUARANTY TRUST BANK-BAATSONA BRANCH"),
				new DataSource("GH230122", "GUARANTY TRUST BANK Tema Main Harbour"),
				new DataSource("GH230701", "Techiman"))));
		// Eighteen branches for GH060100. This key is put after GH230100, so keySet() iteration
		// follows insertion order, not id order.
		ghanaBranches.put("GH060100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH060602", "SUAME BRANCH"),
				new DataSource("GH060125", "UBA AIRPORT BRANCH"),
				new DataSource("GH060124", "UBA BANK ABEKA LAPAZ"),
				new DataSource("GH060127", "UBA NORTH INDUSTRIAL AREA BUSINESS OFFICE"),
				new DataSource("GH060104", "UNITED BANK FOR AFRICA-ABOSSEYOKAI"),
				new DataSource("GH060102", "UNITED BANK FOR AFRICA-ACCRA CENTRAL"),
				new DataSource("GH060109", "UNITED BANK FOR AFRICA-DZORWULU 2"),
				new DataSource("GH060111", "UNITED BANK FOR AFRICA-EAST LEGON 1"),
				new DataSource("GH060112", "UNITED BANK FOR AFRICA-EAST LEGON 2"),
				new DataSource("GH060101", "UNITED BANK FOR AFRICA-HEAD OFFICE-RIDGE"),
				new DataSource("GH060601", "UNITED BANK FOR AFRICA-KUMASI-ADUM"),
				new DataSource("GH060107", "UNITED BANK FOR AFRICA-RING ROAD"),
				new DataSource("GH060114", "UNITED BANK FOR AFRICA-SPINTEX ROAD"),
				new DataSource("GH060402", "UNITED BANK FOR AFRICA-TAKORADI"),
				new DataSource("GH060103", "UNITED BANK FOR AFRICA-TEMA"),
				new DataSource("GH060113", "UNITED BANK FOR AFRICA-TESHIE"),
				new DataSource("GH060110", "UNITED BANK FOR AFRICA(GH) LTD-MADINA"),
				new DataSource("GH060108", "UNITED BK FOR AFRICA-DZORWULU 1MOTORWAY"))));
		// Thirty-four branches for GH280100, with ids beginning GH28.
		ghanaBranches.put("GH280100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH280123", "ACCESS BANK-KASOA BRANCH"),
				new DataSource("GH280107", "ACCESS BANK GH LTD  KANESHIE"),
				new DataSource("GH280104", "ACCESS BANK GH LTD  LASHIBI"),
				new DataSource("GH280109", "ACCESS BANK GH LTD  MADINA"),
				new DataSource("GH280105", "ACCESS BANK GH LTD OSU WATSON"),
				new DataSource("GH280102", "ACCESS BANK GH LTD TEMA MAIN"),
				new DataSource("GH280114", "ACCESS BANK GH LTD ABEKA LAPAZ"),
				new DataSource("GH280118", "ACCESS BANK GH LTD ACHINOTA BRANCH"),
				new DataSource("GH280602", "ACCESS BANK GH LTD ADUM"),
				new DataSource("GH280122", "ACCESS BANK GH LTD AIRPORT"),
				new DataSource("GH280604", "ACCESS BANK GH LTD AMAKOM"),
				new DataSource("GH280116", "ACCESS BANK GH LTD ASHAIMAN"),
				new DataSource("GH280108", "ACCESS BANK GH LTD CASTLE ROAD"),
				new DataSource("GH280404", "ACCESS BANK GH LTD ENCHI"),
				new DataSource("GH280113", "ACCESS BANK GH LTD KANESHIE POST OFFICE"),
				new DataSource("GH280106", "ACCESS BANK GH LTD KANTAMANTO"),
				new DataSource("GH280601", "ACCESS BANK GH LTD KUMASI ASAFO"),
				new DataSource("GH280120", "ACCESS BANK GH LTD NIMA"),
				new DataSource("GH280111", "ACCESS BANK GH LTD NORTH INDUSTRIAL AREA"),
				new DataSource("GH280115", "ACCESS BANK GH LTD OKAISHIE"),
				new DataSource("GH280103", "ACCESS BANK GH LTD OSU BRANCH"),
				new DataSource("GH280112", "ACCESS BANK GH LTD RING ROAD CENTRAL"),
				new DataSource("GH280403", "ACCESS BANK GH LTD SEFWI WIAWSO"),
				new DataSource("GH280110", "ACCESS BANK GH LTD SOUTH INDUDTRIAL AREA"),
				new DataSource("GH280603", "ACCESS BANK GH LTD SUAME"),
				new DataSource("GH280402", "ACCESS BANK GH LTD TAKORADI"),
				new DataSource("GH280801", "ACCESS BANK GH LTD TAMALE"),
				new DataSource("GH280401", "ACCESS BANK GH LTD TARKWA"),
				new DataSource("GH280701", "ACCESS BANK GH LTD TECHIMAN"),
				new DataSource("GH280119", "ACCESS BANK GH LTD TEMA COMM 1"),
				new DataSource("GH280121", "ACCESS BANK GH LTD TEMA INDUSTRIAL AREA"),
				new DataSource("GH280101", "Access Bank Main Branch"),
				new DataSource("GH280125", "ACCESS BANK-NEWTOWN BRANCH"),
				new DataSource("GH280117", "ACCESS BANK GH LTD IPS"))));
		// Sixteen branches for GH300100.
		ghanaBranches.put("GH300100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH300110", "ROYAL BANK-SPINTEX BANK"),
				new DataSource("GH300101", "ROYAL BANK CASTLE ROAD"),
				new DataSource("GH300107", "THE ROYAL BANK-ACHIMOTA"),
				new DataSource("GH300106", "THE ROYAL BANK-ARENA"),
				new DataSource("GH300104", "THE ROYAL BANK-GRAPHIC ROAD"),
				new DataSource("GH300108", "THE ROYAL BANK-MAAMOBI"),
				new DataSource("GH300109", "THE ROYAL BANK-NORTH IND AREA"),
				new DataSource("GH300102", "THE ROYAL BANK-PRIVATE BANKING"),
				new DataSource("GH300411", "THE ROYAL BANK-SEFWI"),
				new DataSource("GH300114", "THE ROYAL BANK-SOUTH LEGON"),
				new DataSource("GH300103", "THE ROYAL BANK-TEMA"),
				new DataSource("GH300116", "THE ROYAL BANK ABENA BRANCH"),
				new DataSource("GH300612", "THE ROYAL BANK ASHTOWN"),
				new DataSource("GH300617", "THE ROYAL BANK-KNUST"),
				new DataSource("GH300721", "THE ROYAL BANK-SUNYANI"),
				new DataSource("GH300105", "THE ROYAL BNK-ACCRA CENTRAL"))));
		// Five branches for GH330100.
		ghanaBranches.put("GH330100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH330102", "FIRST NATIONAL BANK-ACCRA"),
				new DataSource("GH330106", "FIRST NATIONAL BANK-ACCRA MALL"),
				new DataSource("GH330107", "FIRST NATIONAL BANK-ACHIMOTA MALL"),
				new DataSource("GH330101", "FIRST NATIONAL BANK-JUNCTION SHOP CENT"),
				new DataSource("GH330108", "FIRST NATIONAL BANK-WEST HILLS MALL"))));
		// The last GH key holds a single branch. A one-element list still gets the same
		// unmodifiable wrapper, so callers can treat every branch value alike.
		ghanaBranches.put("GH030100", Collections.unmodifiableList(Arrays.asList(
				new DataSource("GH030164", "BARCLAYS BANK HEAD OFFICE BRANCH"))));
		// Registers the GH map under GH. The map object itself is stored, not a copy; no further
		// put into ghanaBranches follows.
		zotaPayBranches.put("GH", ghanaBranches);

		// TZ bank keys are digit strings. Most have three characters with leading zeros (003,
		// 009), two have eight, and one, 0016, has four. Keys are compared as strings, so 16, 016
		// and 0016 are three different keys and only the last is present.
		Map<String, List<DataSource>> tanzaniaBranches = new LinkedHashMap<String, List<DataSource>>();
		// Six branches under 733; the first and last carry the same name with different ids. TZ
		// branch ids are stored ten-character codes, not values derived from anything.
		tanzaniaBranches.put("733",
				Collections.unmodifiableList(Arrays.asList(new DataSource("18120625M0", "African Banking Corp"),
						new DataSource("18120627YT", "Tegeta"), new DataSource("18120629Y7", "Kariakoo"),
						new DataSource("1812062BG3", "Arusha"),
						new DataSource("1812061QPJ", "Quality Centre Branch"),
						new DataSource("181205144Z", "African Banking Corp"))));
		// Single-branch keys such as this one and the next still map to a list, never directly to
		// a DataSource.
		tanzaniaBranches.put("26262682",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812050XW9", "Tanzania Womens Bank Ltd"))));
		tanzaniaBranches.put("27187316",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812050OB5", "Dar Es Salaam Stock Exch"))));
		// Ten branches under 035.
		tanzaniaBranches.put("035", Collections.unmodifiableList(Arrays.asList(new DataSource("1812061YEZ", "Tabora"),
				new DataSource("1812062F57", "Manzese"), new DataSource("1812062CEC", "Mwanza"),
				new DataSource("18120514KO", "Kijitonyama Branch"), new DataSource("18120620O5", "Temeke"),
				new DataSource("18120625UU", "Tabata"), new DataSource("1812061XLL", "Kariakoo"),
				new DataSource("1812062C1I", "Mbagala"), new DataSource("1812062B8J", "Lumumba"),
				new DataSource("1812061SMP", "Kahama"))));
		// Eighteen branches under 012. One name is used for two ids, 18120622B6 and 1812051D7V.
		tanzaniaBranches.put("012", Collections.unmodifiableList(Arrays.asList(
				new DataSource("18120626MH", "Dodoma Branch"), new DataSource("1812061ZFU", "Rwagasore Street"),
				new DataSource("1812061Z1I", "Temeke Branch"), new DataSource("1812061XY8", "Buguruni Branch"),
				new DataSource("1812061PT7", "Kariakoo 1 Branch"), new DataSource("1812062H9N", "Aggrey Branch"),
				new DataSource("1812061XJX", "Tandale Branch"), new DataSource("18120623XE", "Arusha Branch"),
				new DataSource("18120623XI", "Tegeta Branch"), new DataSource("18120622B6", "Akiba Coml Bank PLC"),
				new DataSource("18120622CE", "Kinondoni Branch"), new DataSource("1812062639", "Mbagala Branch"),
				new DataSource("1812062642", "Ilala Branch"), new DataSource("18120625TW", "Ubungo Plaza Branch"),
				new DataSource("1812062668", "Kijitonyama Branch"), new DataSource("18120629A7", "Ukonga Branch"),
				new DataSource("1812061V0F", "Moshi"), new DataSource("1812051D7V", "Akiba Coml Bank PLC"))));
		// Seven branches under 046; one name appears twice.
		tanzaniaBranches.put("046", Collections.unmodifiableList(Arrays.asList(new DataSource("1812062FZH", "Lumumba Branch"),
				new DataSource("1812061ZKW", "Mwanza Branch"), new DataSource("1812062449", "Arusha Branch"),
				new DataSource("1812051FFJ", "Amana Bank Limited"), new DataSource("1812062B6V", "Tandamti"),
				new DataSource("1812061R1S", "Neyere Branch"), new DataSource("1812061UA8", "Amana Bank Limited"))));
		// Eleven branches under 031; two entries share a name but differ by id.
		tanzaniaBranches.put("031", Collections.unmodifiableList(
				Arrays.asList(new DataSource("18120626DU", "Mwenge"), new DataSource("181206267Y", "Rwegasore"),
						new DataSource("1812051J9R", "Azania Bank Limited"),
						new DataSource("1812061RNP", "Shinyanga Branch"), new DataSource("1812062FFX", "Geita"),
						new DataSource("1812062F7U", "Moshi"), new DataSource("18120624DN", "Arusha City"),
						new DataSource("18120621XM", "Tunduma"), new DataSource("18120625TT", "Kariakoo"),
						new DataSource("1812061QPC", "Arusha City"), new DataSource("1812062DX1", "Mwalomi"))));
		// Four branches under 033, two of them under the same name.
		tanzaniaBranches.put("033", Collections.unmodifiableList(Arrays.asList(new DataSource("1812062HOG", "Arusha"),
				new DataSource("1812062COU", "Mwanza"), new DataSource("1812062CQM", "Bank M Tanzania PLC"),
				new DataSource("1812050UKP", "Bank M Tanzania PLC"))));
		// Twenty-eight branches under 009.
		tanzaniaBranches.put("009", Collections.unmodifiableList(Arrays.asList(new DataSource("18120622XQ", "Mwanza"),
				new DataSource("18120622T7", "Kahama"), new DataSource("18120626P2", "Tunduma Branch"),
				new DataSource("1812062FCA", "Mtoni"), new DataSource("1812061ZXA", "Dodoma"),
				new DataSource("1812061YAH", "Airport Branch"), new DataSource("1812061RNZ", "Nyanza"),
				new DataSource("1812062EVI", "Arusha"), new DataSource("1812062FX2", "Kijitonyama Branch"),
				new DataSource("1812062D7S", "Ilala Branch"), new DataSource("1812061VWB", "Mtoni Branch"),
				new DataSource("1812061VPP", "Moshi"), new DataSource("1812061YHB", "Mbezi Branch"),
				new DataSource("18120624T3", "Mbeya Branch"), new DataSource("18120624VS", "Morogoro Branch"),
				new DataSource("18120621H4", "Kurasini"), new DataSource("181206211P", "Sinza Branch"),
				new DataSource("181206298G", "Mbezi Louis"), new DataSource("181206290F", "Mwenge"),
				new DataSource("181206293O", "Bk of Africa Tanzania Lt"), new DataSource("1812061T90", "Mtwara"),
				new DataSource("1812050UU7", "Bk of Africa Tanzania Lt"), new DataSource("18120629GR", "Babati"),
				new DataSource("18120628OI", "Toure Drive"), new DataSource("1812062C7J", "Aggrey Branch"),
				new DataSource("1812062BZ0", "Business Centre"), new DataSource("1812062AT7", "Tandika Branch"),
				new DataSource("1812061RHK", "Morogoro Branch"))));
		// Five branches under 029; the first and third share one name.
		tanzaniaBranches.put("029",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051JGO", "Bk of Baroda (Tanzania)"),
						new DataSource("1812061VMS", "Mwanza branch"),
						new DataSource("18120621R0", "Bk of Baroda (Tanzania)"),
						new DataSource("1812062944", "Kariakoo branch"),
						new DataSource("18120628MV", "Arusha"))));
		// Three branches under 036, two of them under one name.
		tanzaniaBranches.put("036",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812062HWA", "Zanaki Branch"),
						new DataSource("1812050KNY", "Bk Of India (Tanzania) L"),
						new DataSource("1812061X1F", "Bk Of India (Tanzania) L"))));
		// Six branches under 001. Keys are not put in numeric order: 733 came first.
		tanzaniaBranches.put("001",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812050Z5V", "Bk of Tanzania"),
						new DataSource("1812061Q1G", "PO Box 3043"), new DataSource("1812062EMJ", "Mbeya"),
						new DataSource("18120624FI", "Zanzibar"), new DataSource("18120628TZ", "Dodoma"),
						new DataSource("1812062A1G", "Training Institute"))));
		// Thirty-five branches under 020.
		tanzaniaBranches.put("020", Collections.unmodifiableList(Arrays.asList(
				new DataSource("18120622Z4", "Alpha House"), new DataSource("18120622ZI", "Ukonga Branch"),
				new DataSource("18120623P9", "Zanzibar Mwanakwerekwe Branch"),
				new DataSource("18120626UG", "Nkrumah Road Branch"), new DataSource("18120626FW", "Magomeni Branch"),
				new DataSource("18120626GE", "Keko Branch"),
				new DataSource("1812061YM7", "Barclays Bk (Tanzania) L"),
				new DataSource("1812061YCA", "Darcity"), new DataSource("1812061PUX", "Tabora"),
				new DataSource("1812061S6G", "Dodoma"), new DataSource("1812062H8O", "Tanga"),
				new DataSource("1812062H5B", "Morogoro"),
				new DataSource("1812062CUY", "Kariakoor Branch"), new DataSource("1812062HSI", "Mkunguni"),
				new DataSource("1812061WW3", "Slipway"), new DataSource("18120624YF", "Kinondoni Branch"),
				new DataSource("18120623SB", "Arusha Sopa Plaza Branch"),
				new DataSource("18120622KC", "Mbeya Express"), new DataSource("18120621RR", "Iringa"),
				new DataSource("18120621T0", "Arusha - TFA Branch"), new DataSource("181206251U", "Mwanza Fish Market"),
				new DataSource("18120625IG", "Mikocheni Branch"), new DataSource("181206294C", "Mbeya Branch"),
				new DataSource("18120628UA", "Mwenge Branch"), new DataSource("1812061V0D", "Zanzibar Darajani Branch"),
				new DataSource("1812061SSI", "Pugu Road"), new DataSource("1812061XMS", "Zanzibar Branch"),
				new DataSource("1812061XCQ", "Buguruni Branch"), new DataSource("18120629HO", "Kisutu Branch"),
				new DataSource("1812051E9I", "Barclays Bk (Tanzania) L"),
				new DataSource("1812062C9B", "Ubungo Branch"),
				new DataSource("1812062A0W", "Mwanza City Centre Branch"),
				new DataSource("1812061V5K", "Musoma Branch"),
				new DataSource("1812061UCA", "Moshi"), new DataSource("1812061UZG", "Pemba Branch"))));
		// Keys 058, 053 and 008 each hold a single branch.
		tanzaniaBranches.put("058",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051EVH", "Canara Bk (Tanzania) Ltd"))));
		tanzaniaBranches.put("053",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051KWZ", "China Coml Bank Limited"))));
		tanzaniaBranches.put("008",
				Collections.unmodifiableList(Arrays.asList(new DataSource("18120513N3", "Citibank Tanzania Ltd."))));
		// Twelve branches under 023; one name appears for two ids.
		tanzaniaBranches.put("023", Collections.unmodifiableList(Arrays.asList(new DataSource("18120623JQ", "Moshi"),
				new DataSource("18120626PF", "Nyerere Road"), new DataSource("181206271G", "Head Office Branch"),
				new DataSource("1812062HYS", "Ohio"), new DataSource("1812061ZB3", "Mtwara"),
				new DataSource("1812061ZO5", "Arusha"), new DataSource("1812050YVF", "Head Office Branch"),
				new DataSource("1812061OWZ", "Mwanza Branch"), new DataSource("1812062G6W", "Tunduma"),
				new DataSource("1812062D8A", "Kijitonyama"), new DataSource("18120620LW", "Kariakoo"),
				new DataSource("1812062DWQ", "Mbeya"))));
		// One branch under 049.
		tanzaniaBranches.put("049",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051BC9", "Covenant Bk For Women (Tanzania)"))));
		// A long list under 003 in which one display name repeats across many ids. The name alone
		// cannot identify a branch here, so keep the id.
		tanzaniaBranches.put("003", Collections.unmodifiableList(Arrays.asList(new DataSource("18120622NB", "CRDB Bank PLC"),
				new DataSource("18120622ZF", "Sengerema Branch"), new DataSource("18120623DH", "CRDB Bank PLC"),
				new DataSource("18120623FT", "Waterfront"), new DataSource("18120626IZ", "CRDB Bank PLC"),
				new DataSource("18120626UM", "Mbagala"), new DataSource("18120626C1", "CRDB Bank PLC"),
				new DataSource("18120626XH", "CRDB Bank PLC"), new DataSource("18120627D6", "Chamwino"),
				new DataSource("18120626RL", "CRDB Bank PLC"), new DataSource("1812062FBT", "Tabata"),
				new DataSource("1812051FTX", "CRDB Bank PLC"), new DataSource("1812062HO2", "Morogoro - Sc"),
				new DataSource("1812061ZJO", "CRDB Bank PLC"), new DataSource("1812061ZNQ", "Mtwara"),
				new DataSource("181206200H", "CRDB Bank PLC"), new DataSource("1812061XXT", "Geita"),
				new DataSource("1812061YW4", "Mwanza"), new DataSource("1812061Y3Y", "Nzega"),
				new DataSource("1812061PXI", "Vijana"), new DataSource("1812061Q2Y", "Shinyanga Branch"),
				new DataSource("1812061RST", "Buzuruga"), new DataSource("1812061SF2", "CRDB Bank PLC"),
				new DataSource("1812062H9C", "Mlimani City"), new DataSource("1812062GZ8", "CRDB Bank PLC"),
				new DataSource("1812062GPE", "Meru"), new DataSource("1812062H1A", "CRDB Bank PLC"),
				new DataSource("1812062H1F", "Kondoa Branch"), new DataSource("1812062GFT", "Lindi"),
				new DataSource("1812062GFV", "CRDB Bank PLC"), new DataSource("1812062GS8", "Mbeya"),
				new DataSource("1812062H3H", "TFA Arusha"), new DataSource("1812062H68", "Msasani Branch"),
				new DataSource("1812062F59", "Morogoro - Sc"), new DataSource("1812062EWK", "Temeke"),
				new DataSource("1812062FIO", "CRDB Bank PLC"), new DataSource("1812062F8U", "CRDB Bank PLC"),
				new DataSource("1812062FW6", "Kyela Branch"), new DataSource("1812062FAR", "Kijitonyama"),
				new DataSource("1812062DXU", "CRDB Bank PLC"), new DataSource("1812062DND", "Magomeni"),
				new DataSource("1812062EL9", "Zanzibar"), new DataSource("1812062E3P", "Siha Sc"),
				new DataSource("1812062CMO", "TFA Arusha"),
				new DataSource("1812062CN6", "University of Dar Es Salaam"),
				new DataSource("1812062CY0", "Holland House"), new DataSource("1812062CDT", "Babati Branch"),
				new DataSource("1812062CDZ", "Tower"), new DataSource("1812062D1M", "Manyoni Branch"),
				new DataSource("1812062DFC", "Kahama"), new DataSource("1812062D51", "CRDB Bank PLC"),
				new DataSource("1812062D6Q", "CRDB Bank PLC"), new DataSource("1812062CWC", "Sikonge - Sc"),
				new DataSource("1812061XDA", "Mazimbu"), new DataSource("1812061XEZ", "Iringa"),
				new DataSource("1812061WUK", "Arusha"), new DataSource("1812061WW7", "CRDB Bank PLC"),
				new DataSource("1812061X6P", "CRDB Bank PLC"), new DataSource("1812061X8B", "Azikiwe Premier Branch"),
				new DataSource("1812061VU1", "CRDB Bank PLC"), new DataSource("1812061VAV", "CRDB Bank PLC"),
				new DataSource("1812061VXQ", "CRDB Bank PLC"), new DataSource("1812061VYC", "Ifakara"),
				new DataSource("1812061VP6", "Urambo"), new DataSource("1812061W0Y", "Mbezi Beach"),
				new DataSource("1812061W28", "Mwenge"), new DataSource("1812061ZQA", "Mbozi"),
				new DataSource("1812061Y66", "CRDB Bank PLC"), new DataSource("18120625L8", "Mpawapwa Branch"),
				new DataSource("18120625M9", "CRDB Bank PLC"), new DataSource("18120620VV", "Nyerere Branch"),
				new DataSource("18120620AE", "Tanga Branch"), new DataSource("18120620YF", "Mkambako"),
				new DataSource("18120624C0", "CRDB Bank PLC"), new DataSource("18120624NJ", "CRDB Bank PLC"),
				new DataSource("181206241N", "Tunduma"), new DataSource("18120624TD", "CRDB Bank PLC"),
				new DataSource("18120624TI", "Hai"), new DataSource("18120624UU", "Bukoba"),
				new DataSource("18120624B7", "Tabora"), new DataSource("18120622UG", "Ngara SC"),
				new DataSource("18120622IX", "Moshi"), new DataSource("1812062134", "CRDB Bank PLC"),
				new DataSource("181206214E", "Bugando"), new DataSource("18120620T9", "CRDB Bank PLC"),
				new DataSource("18120625EG", "CRDB Bank PLC"), new DataSource("18120625EW", "Mbarali Branch"),
				new DataSource("181206255H", "Marangu"), new DataSource("18120625JJ", "Masasi"),
				new DataSource("18120629US", "Mbezi Luis - Sc (Mbezi Sc)"), new DataSource("18120629LM", "Mandela"),
				new DataSource("18120628ZM", "CRDB Bank PLC"), new DataSource("18120628QZ", "CRDB Bank PLC"),
				new DataSource("1812061UGM", "Pugu Rd"), new DataSource("1812061UGZ", "Karagwe"),
				new DataSource("1812061T52", "CRDB Bank PLC"), new DataSource("1812061TGF", "Kigoma"),
				new DataSource("1812061T6O", "Lumumba"), new DataSource("1812061WOC", "CRDB Bank PLC"),
				new DataSource("181206285C", "Lumumba Branch"), new DataSource("18120627UR", "Njombe"),
				new DataSource("18120627LG", "Gairo"), new DataSource("18120628JW", "Kariakoo"),
				new DataSource("1812062CB0", "CRDB Bank PLC"), new DataSource("1812062B4H", "Tanga Branch"),
				new DataSource("18120629ZM", "Mzumbe"), new DataSource("1812062BF7", "Sokoine University"),
				new DataSource("1812062BSE", "Kilombero"), new DataSource("1812061QW2", "Mbalizi"),
				new DataSource("1812061QLL", "Singida"), new DataSource("1812061V4N", "Sumbawanga"),
				new DataSource("1812061UK6", "Bunda SC"), new DataSource("1812061U10", "Musoma"),
				new DataSource("1812062AFU", "Songea"), new DataSource("1812062A5K", "OysterBay"),
				new DataSource("1812062ASK", "Mbuyuni"), new DataSource("1812061U2F", "Dodoma"))));
		// Twenty-six branches under 011; one name appears for two ids.
		tanzaniaBranches.put("011",
				Collections.unmodifiableList(Arrays.asList(new DataSource("181206259S", "Mbezi"),
						new DataSource("1812051FT1", "Diamond Tr Bk Tanzania L"),
						new DataSource("1812061ZM2", "Masaki Branch"), new DataSource("1812061Y9D", "Sokoine Road"),
						new DataSource("1812062FMA", "Dodoma Branch"), new DataSource("1812062DRK", "Kahama"),
						new DataSource("1812062DGJ", "Tabora"), new DataSource("1812062CXX", "Tanga Branch"),
						new DataSource("1812061VJD", "Nelson Mandela"), new DataSource("1812061VOS", "Zanzibar Branch"),
						new DataSource("1812062431", "Diamond Tr Bk Tanzania L"),
						new DataSource("1812061YU7", "Mwanza Branch"), new DataSource("18120621EY", "Morocco Branch"),
						new DataSource("18120629JC", "Morogoro"), new DataSource("181206294G", "Iringa"),
						new DataSource("1812061TBY", "Moshi"), new DataSource("1812061ST6", "Morogoro Road"),
						new DataSource("1812061SY0", "Uhuru"), new DataSource("1812061TAH", "Mlimani City"),
						new DataSource("1812061T05", "Mbagala Branch"), new DataSource("181206285D", "Upanga Branch"),
						new DataSource("1812062CBT", "Nyerere Road Branch"), new DataSource("1812062BYG", "Kariakoo"),
						new DataSource("1812062BFA", "Mbeya"), new DataSource("1812061RQR", "Mtwara"),
						new DataSource("1812062ASG", "Arusha Branch"))));
		// Eleven branches under 040. Ids are mostly ten characters, but the last, TZ674998, has
		// another shape, so branch ids cannot be validated by a fixed length. Two names here
		// differ only by letter case.
		tanzaniaBranches.put("040", Collections.unmodifiableList(Arrays.asList(new DataSource("18120626G5", "Head Office Branch"),
				new DataSource("1812061PYX", "Kaluta Branch"), new DataSource("1812062GN4", "Quality Centre Branch"),
				new DataSource("1812062DN8", "Arusha"), new DataSource("1812061VV8", "Mtwara"),
				new DataSource("18120620KD", "PSPF BRANCH"), new DataSource("181206218N", "Ecobank Tanzania Limited"),
				new DataSource("18120621PB", "Uhuru Branch"), new DataSource("181206294A", "ecobank tanzania limited"),
				new DataSource("18120627WZ", "Mwenge Branch"), new DataSource("TZ674998", "ACACIA BRANCH"))));
		// Eleven branches under 047; two names each appear twice.
		tanzaniaBranches.put("047", Collections.unmodifiableList(Arrays.asList(new DataSource("1812061ZGS", "Mbagala"),
				new DataSource("1812061Y5M", "Golden Jubilee"),
				new DataSource("18120511H6", "Equity Bank Tanzania Ltd"),
				new DataSource("1812061XHN", "Mwenge"), new DataSource("1812061WVX", "Mwanza"),
				new DataSource("1812061WEO", "Kariakoo"), new DataSource("18120622KR", "Equity Bank Tanzania Ltd"),
				new DataSource("18120621SK", "Arusha"), new DataSource("1812061SV9", "Dodoma"),
				new DataSource("181206289G", "Zanzibar"), new DataSource("1812062AHR", "Golden Jubilee"))));
		// Thirty-two branches under 013.
		tanzaniaBranches.put("013",
				Collections.unmodifiableList(Arrays.asList(new DataSource("181206238W", "Clock Tower Branch"),
						new DataSource("18120626LM", "Dodoma Branch"), new DataSource("181206279O", "Tabora"),
						new DataSource("1812062G0H", "Temeke Branch"), new DataSource("1812061Y8G", "Arusha Corp.Centre"),
						new DataSource("1812061YKW", "Mbeya"), new DataSource("1812061Y06", "Kilimanjaro"),
						new DataSource("1812062GEM", "Karatu Branch"), new DataSource("1812062FT2", "Kariakoo"),
						new DataSource("1812061VEO", "Airport"), new DataSource("1812061VQR", "Samora Branch"),
						new DataSource("1812061ZQK", "Lumumba"), new DataSource("18120620XJ", "Tanga Br"),
						new DataSource("18120620Z9", "Buguruni"), new DataSource("18120621VW", "Usa River"),
						new DataSource("18120621XX", "Nyerereroad Branch"), new DataSource("18120620FP", "Ubungo Branch"),
						new DataSource("18120625FG", "Shinyanga"), new DataSource("18120625TR", "Moshi Branch"),
						new DataSource("1812062915", "Miomboni / Uhindini Street"),
						new DataSource("18120628RK", "Arusha Branch"), new DataSource("1812061U57", "Mount Meru Branch"),
						new DataSource("1812061U63", "Mtwara"),
						new DataSource("18120518F4", "Exim Bank (Tanzania) Ltd"),
						new DataSource("18120628D3", "Masaki"), new DataSource("18120627H1", "Kwality Plaza"),
						new DataSource("18120628J9", "Babati Branch"), new DataSource("1812062C0T", "Mwanza Br"),
						new DataSource("1812061RHQ", "Hill Park"), new DataSource("1812061QNI", "Kisutu"),
						new DataSource("1812061RE9", "Kigoma"), new DataSource("1812061U06", "Morogoro Branch"))));
		// Five branches under 045; one name appears twice.
		tanzaniaBranches.put("045",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812061YD7", "FNB Peninsula Branch"),
						new DataSource("1812062H9I", "1st Natl Bk Tanzania Ltd"),
						new DataSource("1812061VQA", "FNB Industrial Branch"), new DataSource("18120621EN", "Kariakoo Branch"),
						new DataSource("1812062C6D", "1st Natl Bk Tanzania Ltd"))));
		// One branch under 042.
		tanzaniaBranches.put("042",
				Collections.unmodifiableList(Arrays.asList(new DataSource("18120510YO", "Mwanga Cmty Bank Ltd"))));
		// Four branches under 018.
		tanzaniaBranches.put("018",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051HXV", "Habib African Bank Ltd."),
						new DataSource("1812061PSA", "Mwanza Branch"),
						new DataSource("1812061X3G", "Kariakoo Br"), new DataSource("1812061T4T", "Nkrumah Branch"))));
		// Nine branches under 021, three of which share one name.
		tanzaniaBranches.put("021", Collections.unmodifiableList(Arrays.asList(
				new DataSource("1812050ZIS", "I and M Bank Tanzania Ltd"),
				new DataSource("1812061PN4", "I and M Bank Tanzania Ltd"),
				new DataSource("1812061PKD", "Quality Centre branch"),
				new DataSource("1812061RV9", "I and M Bank Tanzania Ltd"),
				new DataSource("18120624BO", "Moshi Branch"), new DataSource("18120625KI", "Mwanza Branch"),
				new DataSource("18120629MR", "Kariakoo Branch"), new DataSource("18120628UP", "Arusha Branch"),
				new DataSource("1812061UR1", "Oysterbay Branch"))));
		// Six branches under 019; the first and last share one name.
		tanzaniaBranches.put("019",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812061PRA", "Intl Coml Bk (Tanzania)"),
						new DataSource("1812061PUQ", "Jamhuri Branch"), new DataSource("1812062CE3", "Haidery Plaza branch"),
						new DataSource("181206242X", "Mikocheni Branch"), new DataSource("1812061XBI", "Ubungo Branch"),
						new DataSource("1812050XHT", "Intl Coml Bk (Tanzania)"))));
		// Twelve branches under 017.
		tanzaniaBranches.put("017",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812061Z4Q", "Msimbazi Branch"),
						new DataSource("1812061ZJY", "Uhuru Branch"), new DataSource("1812061PL4", "Pugu Road"),
						new DataSource("1812061PMO", "Lumumba"), new DataSource("1812062GXE", "Stone Town"),
						new DataSource("1812062HE7", "Morogoro"), new DataSource("1812061XJH", "Mlimani City Mall"),
						new DataSource("1812061VS7", "Arusha Branch"), new DataSource("18120621NK", "Buguruni Branch"),
						new DataSource("1812051CSL", "KCB Bank Tanzania Ltd"),
						new DataSource("1812062AZA", "Moshi"), new DataSource("1812062E67", "Mwanza Br"))));
		// One branch under 014.
		tanzaniaBranches.put("014",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812050R3Y", "Kilimanjaro Coop Bk Ltd"))));
		// Three branches under 051.
		tanzaniaBranches.put("051",
				Collections.unmodifiableList(Arrays.asList(new DataSource("181205173V", "Maendeleo Bank Ltd"),
						new DataSource("18120625LV", "Mwenge Branch"), new DataSource("18120620VR", "Kariakoo Branch"))));
		// Six branches under 039.
		tanzaniaBranches.put("039",
				Collections.unmodifiableList(Arrays.asList(new DataSource("18120623KA", "Moshi Branch"),
						new DataSource("1812061SQ3", "Kariakoo"), new DataSource("1812061T9B", "Mwanza"),
						new DataSource("1812050X5O", "Mkombozi Coml Bank Ltd"), new DataSource("1812062C34", "Msimbazi"),
						new DataSource("1812061R75", "Bukoba Branch"))));
		// A long list under 015 in which one name recurs for many ids.
		tanzaniaBranches.put("015", Collections.unmodifiableList(Arrays.asList(new DataSource("181206231I", "Natl Bk of Commerce Ltd."),
				new DataSource("181206276O", "Moshi Branch"), new DataSource("18120626OP", "Natl Bk of Commerce Ltd."),
				new DataSource("18120626EK", "Natl Bk of Commerce Ltd."),
				new DataSource("181206203J", "Tarime Branch"), new DataSource("1812062HN5", "Morogoro Branch"),
				new DataSource("1812061ZZU", "Kahama Branch"), new DataSource("1812061Z43", "Natl Bk of Commerce Ltd."),
				new DataSource("1812061YL5", "Mlimani City Branch"), new DataSource("1812061YNC", "Tanga Branch"),
				new DataSource("1812061XR8", "Natl Bk of Commerce Ltd."),
				new DataSource("1812061XRX", "Dodoma Branch"), new DataSource("1812061YPW", "Tukuyu Branch"),
				new DataSource("1812061PZK", "Meru Branch"), new DataSource("1812061PGT", "Industrial Branch"),
				new DataSource("1812061Q68", "Shinyanga Branch"), new DataSource("1812061S3C", "Zanzibar Branch"),
				new DataSource("1812061RXT", "Nzega Branch"), new DataSource("1812061RYG", "Corporate Branch"),
				new DataSource("1812061SKC", "Muhimbili Branch"), new DataSource("1812061RZ7", "Sinoni"),
				new DataSource("1812061RZL", "Kichwele Branch"), new DataSource("1812061SAH", "Nyanza Branch"),
				new DataSource("1812062GAC", "Natl Bk of Commerce Ltd."),
				new DataSource("1812062F9M", "Victoria Branch"), new DataSource("1812062EAN", "Mawnza Branch"),
				new DataSource("1812062D1J", "Arusha Br"), new DataSource("1812062D22", "Natl Bk of Commerce Ltd."),
				new DataSource("1812062CU5", "Arusha Branch"), new DataSource("1812062HGF", "Mbagala Branch"),
				new DataSource("1812050N7J", "Natl Bk of Commerce Ltd."),
				new DataSource("1812061XD7", "Dodoma Branch"), new DataSource("1812061XF9", "Igoma Branch"),
				new DataSource("1812061WK8", "Mnazi Mmoja Branch"), new DataSource("1812061VUD", "Iringa Branch"),
				new DataSource("1812061V9P", "Tunduma Branch"), new DataSource("1812061WC7", "Samora"),
				new DataSource("1812061ZQF", "Musoma Branch"), new DataSource("181206242B", "Geita Branch"),
				new DataSource("18120624X7", "Natl Bk of Commerce Ltd."),
				new DataSource("1812062352", "Natl Bk of Commerce Ltd."),
				new DataSource("18120623H4", "Natl Bk of Commerce Ltd."),
				new DataSource("18120622EE", "Samora Ave Branch"), new DataSource("181206224A", "Sumbawanga Br"),
				new DataSource("18120620G4", "Kibaha Branch"), new DataSource("181206252C", "Mwanza Branch"),
				new DataSource("181206261V", "Masasi Branch"), new DataSource("181206267E", "Mbezi Beach Branch"),
				new DataSource("18120629WL", "Natl Bk of Commerce Ltd."),
				new DataSource("18120628PV", "Arusha Branch"), new DataSource("18120629MV", "Mbeya Branch"),
				new DataSource("1812061U5I", "Natl Bk of Commerce Ltd."),
				new DataSource("1812061V2K", "Mwanza Branch"), new DataSource("1812061TNN", "Kinndoni Branch"),
				new DataSource("1812061T4A", "Chang ombe Branch"),
				new DataSource("1812061TT2", "Sea Cliff Branch"), new DataSource("1812061T9U", "Tabora Branch"),
				new DataSource("1812061TX2", "Kariakoo Branch"),
				new DataSource("1812061XAW", "Natl Bk of Commerce Ltd."),
				new DataSource("1812061WQ6", "Muhimbili Branch"), new DataSource("18120627PR", "Mtwara Branch"),
				new DataSource("1812062C76", "Masdo House Branch"),
				new DataSource("1812062BCZ", "Natl Bk of Commerce Ltd."),
				new DataSource("1812062AKT", "Ubungo Branch"), new DataSource("1812062A08", "Tegeta Branch"),
				new DataSource("1812061S1K", "Makambako"), new DataSource("1812061QMI", "Karatu Branch"),
				new DataSource("1812061R42", "Business Centre Morogoro"),
				new DataSource("1812061V5U", "Babati Branch"), new DataSource("1812062ER6", "Zanzibar Branch"))));
		// The key 0016 has four characters where most others have three, so only that exact string
		// reaches it. This is the longest TZ list.
		tanzaniaBranches.put("0016", Collections.unmodifiableList(
				Arrays.asList(new DataSource("18120622YY", "Kilosa"), new DataSource("18120622NS", "Mkalama"),
						new DataSource("18120623NG", "Kenyatta Road"), new DataSource("18120623FR", "Muhenza"),
						new DataSource("18120626KA", "Mbalizi Road"), new DataSource("18120626LH", "Bahi"),
						new DataSource("18120626M7", "Mkuranga"), new DataSource("181206279F", "Tarakea"),
						new DataSource("18120627B1", "Ndanda"), new DataSource("18120626G6", "Mtwara"),
						new DataSource("181206271T", "Mugumu"), new DataSource("1812062681", "Butiama"),
						new DataSource("1812062FY2", "Chunya"), new DataSource("1812061Z5S", "Tegeta"),
						new DataSource("1812062HO6", "Ngudu"), new DataSource("1812061ZTN", "Makole Business Center"),
						new DataSource("1812061ZU4", "Gongo la Mboto"), new DataSource("1812061Z92", "Mafia"),
						new DataSource("1812061ZL0", "Ngara"), new DataSource("1812061ZW6", "Biharamulo"),
						new DataSource("1812061ZBF", "Turiani"), new DataSource("1812061ZN5", "Congo Street"),
						new DataSource("1812061ZNO", "Madaba"), new DataSource("1812061Y9B", "Mlandizi"),
						new DataSource("1812061Y9I", "Kishapu"), new DataSource("1812061YKU", "Rock City"),
						new DataSource("1812061XZQ", "Maswa"), new DataSource("1812061YMP", "Chato"),
						new DataSource("1812061YR0", "Nyamongo"), new DataSource("1812061Q8M", "Katesh"),
						new DataSource("1812061PNU", "Magu"), new DataSource("1812061Q9O", "Sumbawanga"),
						new DataSource("1812061PUZ", "Mkwawa"), new DataSource("1812061S5P", "Namanga"),
						new DataSource("1812061S5R", "Morogoro road"), new DataSource("1812061RLX", "Lushoto"),
						new DataSource("1812061RYH", "Mt. Uluguru"), new DataSource("1812061SA7", "Mazengo"),
						new DataSource("1812062GWS", "Mbarali"), new DataSource("1812062GDN", "Wami"),
						new DataSource("1812062G44", "Igunga"), new DataSource("1812062GQ2", "Makete"),
						new DataSource("1812062GTE", "Manonga"), new DataSource("1812062GIU", "Kasulu"),
						new DataSource("1812062GTR", "Mtwara Business Center"), new DataSource("1812062H4W", "Kakonko"),
						new DataSource("1812062GA7", "Masasi"), new DataSource("1812062FEE", "Mlele"),
						new DataSource("1812062FR8", "Usa River"), new DataSource("1812062F6W", "Mwanga"),
						new DataSource("1812062FWC", "Kibaya"), new DataSource("1812062EKF", "Mwenge"),
						new DataSource("1812062DQS", "Himo"), new DataSource("1812062ENB", "Simanjiro"),
						new DataSource("1812062DSU", "Clock Tower"), new DataSource("1812062CDM", "Korogwe"),
						new DataSource("1812062DD9", "Tunduma"), new DataSource("1812062CFN", "Zanzibar Town"),
						new DataSource("1812062CHQ", "Mwanjelwa"), new DataSource("1812062CK7", "Kurasini"),
						new DataSource("1812062HRE", "Kayanga"), new DataSource("1812062HUJ", "Muleba"),
						new DataSource("1812062D8B", "Arusha palace"), new DataSource("1812061WH1", "Mbezi"),
						new DataSource("1812061X35", "Kongwa"), new DataSource("1812061XDX", "Newala"),
						new DataSource("1812061WRY", "Kahama"), new DataSource("1812061WSZ", "Kilwa"),
						new DataSource("1812061XFL", "Siha"), new DataSource("1812061WIY", "Udom"),
						new DataSource("1812061WWB", "songea"), new DataSource("1812061WNM", "Regional Drive"),
						new DataSource("1812061W2X", "Ifakara"), new DataSource("1812061W36", "Muhimbili"),
						new DataSource("1812061V8E", "Madaraka"), new DataSource("1812061W81", "Dodoma"),
						new DataSource("1812061W98", "Pangani"), new DataSource("1812061VZ4", "Njombe"),
						new DataSource("1812061VD6", "Mwanakwerekwe"), new DataSource("1812061VZP", "Ludewa"),
						new DataSource("1812061ZEN", "Loliondo"), new DataSource("1812061YS1", "Bukombe"),
						new DataSource("1812061XUP", "Biharamulo"), new DataSource("181206268R", "Mafinga"),
						new DataSource("18120625AW", "Mwadui"), new DataSource("18120625B0", "Nkasi"),
						new DataSource("18120620M2", "Nelson Mandela"), new DataSource("18120620X6", "Ngarenaro"),
						new DataSource("1812062196", "Rombo"), new DataSource("18120620YY", "Tandahimba"),
						new DataSource("18120624MU", "Kariakoo"), new DataSource("181206243O", "Kigoma"),
						new DataSource("18120624QB", "Mbagala"), new DataSource("18120623VG", "Tukuyu"),
						new DataSource("18120624T1", "Ilala"), new DataSource("18120624T2", "Wanging'ombe"),
						new DataSource("18120624JC", "Kisarawe"), new DataSource("18120623YL", "Bariadi"),
						new DataSource("18120624WD", "Sengerema"), new DataSource("18120621NO", "Nelson Mandela"),
						new DataSource("18120621EW", "Ohio"), new DataSource("18120621Q0", "Liwale"),
						new DataSource("18120621SJ", "Nansio"), new DataSource("181206223X", "Mpanda"),
						new DataSource("18120621IS", "Nachingwea"), new DataSource("18120620ZJ", "Mount Loleza"),
						new DataSource("18120621BM", "Kahama Business Center"),
						new DataSource("18120620EX", "Mbozi"), new DataSource("1812062080", "Tandika"),
						new DataSource("18120620IO", "Sinza"), new DataSource("181206260L", "Bumbuli"),
						new DataSource("1812062672", "Nanyumbu"), new DataSource("181206298D", "Misungwi"),
						new DataSource("18120629VP", "Kibaha"), new DataSource("181206290V", "Chalinze"),
						new DataSource("18120629N0", "Ikungi"), new DataSource("18120629CD", "Nzega"),
						new DataSource("18120629OM", "Arusha Market"), new DataSource("18120629QV", "Tunduru"),
						new DataSource("18120628U3", "Mvomero"), new DataSource("18120628U8", "Itigi"),
						new DataSource("18120629G6", "Uyole"), new DataSource("1812061UDV", "Hai"),
						new DataSource("1812061U4P", "Geita"), new DataSource("1812061V41", "Mihayo"),
						new DataSource("1812061TN2", "Handeni"), new DataSource("1812061TZB", "Kilindi"),
						new DataSource("1812061TCZ", "Hedaru"), new DataSource("1812061SRK", "Same"),
						new DataSource("1812061TQM", "Natl Microfinance Bk Ltd"), new DataSource("1812061T4P", "Kaliua"),
						new DataSource("1812061T6E", "Monduli"), new DataSource("1812061T6L", "Karatu"),
						new DataSource("1812061TI5", "Rorya"), new DataSource("1812061SZT", "Msasani"),
						new DataSource("1812061TX9", "Mwanhuzi"), new DataSource("1812061WNS", "Mimani City"),
						new DataSource("1812061WPT", "Makambako"), new DataSource("1812061XCU", "Katoro"),
						new DataSource("1812050XN4", "Natl Microfinance Bk Ltd"),
						new DataSource("18120629GK", "Kilombero"), new DataSource("18120628WN", "Bukoba"),
						new DataSource("18120628CH", "Kondoa"), new DataSource("18120628D7", "Haydom"),
						new DataSource("18120628E7", "Mlowo"), new DataSource("18120628ED", "Babati"),
						new DataSource("18120628F2", "Kyela"), new DataSource("18120627TF", "Kiomboi"),
						new DataSource("18120627JL", "Usongwe"), new DataSource("1812062860", "Chakechake"),
						new DataSource("1812062872", "Bagamoyo"), new DataSource("18120627NX", "Ilula"),
						new DataSource("1812062B9O", "Ruangwa"), new DataSource("1812062BLR", "Bunda"),
						new DataSource("1812062BXM", "Mpwapwa"), new DataSource("18120629XR", "Bank House"),
						new DataSource("18120629YL", "Mbinga"), new DataSource("1812062C28", "Singida"),
						new DataSource("1812062B6F", "Mahenge"), new DataSource("1812061S0L", "Kisimani"),
						new DataSource("1812061QVF", "Kibiti"), new DataSource("1812061R6S", "Mawenzi"),
						new DataSource("1812061QXB", "Tarime"), new DataSource("1812061R7Z", "Mombo"),
						new DataSource("1812061RAJ", "Mbulu"), new DataSource("1812061RDU", "Nantumbo"),
						new DataSource("1812061QS7", "Lindi"), new DataSource("1812061R4Z", "Manyoni"),
						new DataSource("1812061RFJ", "Musoma"), new DataSource("1812061R5K", "Kilolo"),
						new DataSource("1812061UIO", "DSM Zonal Office"), new DataSource("1812061UTV", "Ileje"),
						new DataSource("1812061UTZ", "Urambo"), new DataSource("1812061U8T", "NMb house"),
						new DataSource("1812061V5X", "Sikonge"), new DataSource("1812061ULS", "Chamwino"),
						new DataSource("1812062AS9", "Airport"), new DataSource("1812062ASL", "Litembo"),
						new DataSource("1812062ESB", "Buzuruga"), new DataSource("1812062DW3", "Magomeni"))));
		// Seven branches under 026; one name appears twice.
		tanzaniaBranches.put("026",
				Collections.unmodifiableList(Arrays.asList(new DataSource("18120623PI", "Arusha"),
						new DataSource("18120626F1", "Kariakoo"), new DataSource("1812062HNW", "Ohio"),
						new DataSource("1812062EVX", "NIC Bank Tanzania Ltd"), new DataSource("1812061XVK", "Kahama"),
						new DataSource("18120624S4", "Mwanza"), new DataSource("18120518TJ", "NIC Bank Tanzania Ltd"))));
		// Fifteen branches under 006; one name recurs several times.
		tanzaniaBranches.put("006", Collections.unmodifiableList(
				Arrays.asList(new DataSource("18120622O9", "Stanbic Bk Tanzania Ltd"), new DataSource("1812062HCZ", "Mayfair Branch"),
						new DataSource("1812051IMQ", "Stanbic Bk Tanzania Ltd"), new DataSource("1812062H92", "Ohio St"),
						new DataSource("1812062GYL", "Kariako Sokoni Branch"), new DataSource("1812062G3Q", "Ohio St"),
						new DataSource("1812062END", "Industrial"), new DataSource("18120624M9", "Moshi Br"),
						new DataSource("181206210V", "Stanbic Bk Tanzania Ltd"),
						new DataSource("181206206G", "Mwanza Br"), new DataSource("1812061TI7", "Kariakoo Branch"),
						new DataSource("1812062A97", "Stanbic Bk Tanzania Ltd"), new DataSource("1812062A1T", "Mbeya Br"),
						new DataSource("1812062B10", "Bulyanhulu Branch"), new DataSource("1812062DUN", "Arusha Br"))));
		// Ten branches under 005.
		tanzaniaBranches.put("005", Collections.unmodifiableList(
				Arrays.asList(new DataSource("1812051GUE", "Standard Chartered Bk Ta"), new DataSource("1812061PYK", "Moshi Branch"),
						new DataSource("1812062HAA", "Shamo EBU"), new DataSource("1812062EYB", "Shoppers Plaza"),
						new DataSource("18120621IJ", "Kariakoo Branch"), new DataSource("18120625ZA", "Standard Chartered Bk Ta"),
						new DataSource("1812061U5W", "Mwanza"), new DataSource("18120628MJ", "NIC Branch"),
						new DataSource("1812062BTW", "CSC Dar Es Salaam"), new DataSource("1812061UYP", "Arusha Branch"))));
		// Fourteen branches under 004.
		tanzaniaBranches.put("004",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812062381", "Forodhani Gardens"),
						new DataSource("1812061YYF", "Chake Chake"), new DataSource("1812062G6J", "Malindi Branch"),
						new DataSource("1812050IZK", "People's Bk of Zanzibar"),
						new DataSource("1812062FX1", "Islamic Banking Division Kariakoo Branch"),
						new DataSource("1812062CHJ", "Chake Chake Branch"),
						new DataSource("1812061W2D", "Mwanakwerekwe Branch"),
						new DataSource("18120623GK", "Mlandege Branch"), new DataSource("18120620PE", "Kariakoo Branch"),
						new DataSource("181206204S", "People's Bk of Zanzibar"),
						new DataSource("1812061TZR", "Forodhani Gardens"), new DataSource("1812062BMN", "Mwanakwerekwe"),
						new DataSource("1812062A7E", "Islamic Banking Division Chake Chake Bra"),
						new DataSource("1812062B27", "People's Bk of Zanzibar"))));
		// Two branches under 050.
		tanzaniaBranches.put("050",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812062HBW", "Kariakoo"),
						new DataSource("1812050RDN", "UBL Bank (Tanzania) Ltd"))));
		// One branch under 032.
		tanzaniaBranches.put("032",
				Collections.unmodifiableList(Arrays.asList(new DataSource("18120512PB", "Uchumi Commercial Bank"))));
		// Four branches under 038, the last TZ key put.
		tanzaniaBranches.put("038", Collections.unmodifiableList(Arrays.asList(new DataSource("1812061PZN", "Utd Bk For Africa (Tanza"),
				new DataSource("1812062F52", "Kariakoo"), new DataSource("1812050IIB", "Utd Bk For Africa (Tanza"),
				new DataSource("1812062213", "City Centre Branch"))));
		// Registers the TZ map. Because its keys never occur among the TZ bank ids,
		// getZotaPayBranches().get("TZ").get("ABCT") returns null even though ABCT is a TZ bank
		// id.
		zotaPayBranches.put("TZ", tanzaniaBranches);

		// Uganda

		Map<String, List<DataSource>> ugandaBranches = new LinkedHashMap<String, List<DataSource>>();
		// The UG map mixes three kinds of key: twenty-seven that equal UG bank ids such as
		// UG13000, fourteen eight-digit strings such as 20654300, and two ten-character keys. Only
		// the first kind can be reached from a bank chosen in the UG list of zotaPayBanks. This
		// first key holds three branches that share one name.
		ugandaBranches.put("20654300", Collections.unmodifiableList(Arrays
				.asList(new DataSource("1812062FG7", "East African Development Bk"),
						new DataSource("1812062DH5", "East African Development Bk"),
						new DataSource("18120514L4", "East African Development Bk"))));
		// Thirteen branches under 20831200; one name occurs for two ids.
		ugandaBranches.put("20831200", Collections.unmodifiableList(Arrays
				.asList(new DataSource("18120626MY", "Mbarara"), new DataSource("1812061XSE", "Entebbe Branch"),
						new DataSource("1812061RKP", "Lira"),
						new DataSource("1812062CO5", "Bk of Baroda (Uganda)"), new DataSource("1812062CDR", "Mukono"),
						new DataSource("1812062D5N", "Industrial Area Branch"),
						new DataSource("1812062HU6", "Kansanga Branch"), new DataSource("1812061ZF7", "Mbale"),
						new DataSource("18120625LJ", "Lugazi Branch"), new DataSource("181206228S", "Jinja"),
						new DataSource("18120621SM", "Kawempe Branch"),
						new DataSource("18120518IM", "Bk of Baroda (Uganda)"),
						new DataSource("1812062976", "Railway Station"))));
		// This key and the next eleven eight-digit keys, through 98357640, each hold a single
		// entry.
		ugandaBranches
				.put("25020400", Collections.unmodifiableList(Arrays.asList(new DataSource("1812050XSK", "Uganda Institute"))));
		ugandaBranches
				.put("25548564", Collections.unmodifiableList(Arrays.asList(new DataSource("1812050Y36", "Intl Credit Bank Ltd."))));
		ugandaBranches
				.put("25550354", Collections.unmodifiableList(Arrays.asList(new DataSource("1812050QRY", "Trans Africa Bank Ltd"))));
		ugandaBranches
				.put("25676062", Collections.unmodifiableList(Arrays.asList(new DataSource("1812050OMA", "Engiplan Consultants"))));
		ugandaBranches
				.put("26146310", Collections.unmodifiableList(Arrays.asList(new DataSource("1812051JD9", "Mbea Brkg Svcs (U) Ltd"))));
		ugandaBranches.put("26617438",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051G6D", "Co-Operative Bk Ltd.,the"))));
		ugandaBranches
				.put("26852118", Collections.unmodifiableList(Arrays.asList(new DataSource("18120515F2", "Equity Stock Brokers (U)"))));
		ugandaBranches
				.put("27121264", Collections.unmodifiableList(Arrays.asList(new DataSource("1812050L5R", "Sabmiller Uganda"))));
		ugandaBranches.put("27131044",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051ES8", "Crested Stocks and Secur L"))));
		ugandaBranches.put("27235418", Collections.unmodifiableList(Arrays.asList(new DataSource("1812050Z9P", "Alt Xchange Limited."))));
		ugandaBranches.put("97339122",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051KA8", "Mercantile Cr Bank Ltd"))));
		ugandaBranches.put("98357640",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051GUN", "UGANDA SECURITIES EXCHAN"))));
		// Three branches under UG31000. This is why that bank id, and not the similar UG031000,
		// yields branches.
		ugandaBranches.put("UG31000", Collections.unmodifiableList(
				Arrays.asList(new DataSource("1812051JYL", "ABC Cap Bk (Uganda) Ltd"), new DataSource("1812061Z4K", "Arua"),
						new DataSource("18120620D3", "Kikuubo"))));
		// Twenty-eight branches under UG13000. Two entries share one name, under ids 1812062A8A
		// and 1812062ACB.
		ugandaBranches.put("UG13000", Collections.unmodifiableList(
				Arrays.asList(new DataSource("18120623JX", "Park Branch"), new DataSource("181206231S", "Nateete Branch"),
						new DataSource("181206234J", "Masaka Branch"), new DataSource("18120626ZD", "Wandegeya"),
						new DataSource("1812062013", "Business Centre"), new DataSource("1812061XT3", "Oasis Branch"),
						new DataSource("1812061POD", "Hoima Branch"), new DataSource("1812061S5O", "Ntinda"),
						new DataSource("1812062FTQ", "Kawempe Branch"), new DataSource("1812062DEZ", "Nansana Branch"),
						new DataSource("1812062D5S", "Jinja Branch"), new DataSource("1812062I0E", "Mbale"),
						new DataSource("1812061WHP", "Namasuba Branch"), new DataSource("1812061WBF", "Luzira Branch"),
						new DataSource("18120620VS", "Kololo Branch"), new DataSource("181206234O", "Patongo Branch"),
						new DataSource("18120622VN", "Equatoria Branch"), new DataSource("18120620ED", "Bbira Branch"),
						new DataSource("18120628V0", "Ndeeba"), new DataSource("1812061V23", "Mbarara"),
						new DataSource("1812061TMW", "Mukono Branch"), new DataSource("1812061SVA", "Lira"),
						new DataSource("1812061X0Z", "Kabalagala Branch"),
						new DataSource("1812050TW9", "Bk of Africa Uganda Ltd"), new DataSource("1812062A8A", "Kampala Road"),
						new DataSource("1812062ACB", "Kampala Road"), new DataSource("1812061R28", "Awere Road"),
						new DataSource("1812061UJ7", "Kalongo Branch"))));
		// The single branch under UG034000 has the three-character id 036, unlike the
		// ten-character ids elsewhere in this map, so code must not assume a fixed branch-id
		// length.
		ugandaBranches
				.put("UG034000", Collections.unmodifiableList(Arrays.asList(new DataSource("036", "Bk of India (Uganda) Ltd"))));
		// One branch under UG47000.
		ugandaBranches.put("UG47000", Collections.unmodifiableList(Arrays.asList(new DataSource("18120510DQ", "Bk of Uganda"))));
		// Twenty-nine branches under UG01000.
		ugandaBranches.put("UG01000", Collections.unmodifiableList(Arrays.asList(new DataSource("18120623B6", "Arua"),
				new DataSource("1812062734", "Rwenzori Courts Prestige Centre"), new DataSource("18120626PT", "Lugogo Branch"),
				new DataSource("1812062FZF", "Jinja Road, Prime Plaza"), new DataSource("1812061ZBJ", "Masindi"),
				new DataSource("1812061YUK", "Ntinda"), new DataSource("1812061Q1E", "Gulu"),
				new DataSource("1812061OWD", "Jinja Town"), new DataSource("1812061RVR", "Shauri Yako"),
				new DataSource("1812062GDR", "Lubowa"), new DataSource("1812062G4Q", "Tororo"),
				new DataSource("1812062H1V", "Kampala Rd"), new DataSource("1812062GT7", "Hoima"),
				new DataSource("1812062F6R", "Garden City Prestige Centre"), new DataSource("1812062D19", "Kansanga"),
				new DataSource("1812061VRN", "Lugazi"), new DataSource("18120621O7", "Kabale"),
				new DataSource("18120622EO", "Entebbe Branch"), new DataSource("1812061TP7", "Kawempe"),
				new DataSource("1812061TTC", "Luwum Street"), new DataSource("181206296D", "Lira"),
				new DataSource("1812062AIZ", "Mbarara"), new DataSource("1812062AMP", "Kasese"),
				new DataSource("1812062B03", "Masaka"), new DataSource("1812061QVX", "Parliament Ave Branch"),
				new DataSource("1812061QT5", "Tankhill Shopping Parade"), new DataSource("1812061UVP", "Wandegeya"),
				new DataSource("1812050X7K", "Barclays Bk of Uganda"), new DataSource("1812062A5X", "Mbale"))));
		// Seven branches under UG18000; one name appears twice.
		ugandaBranches.put("UG18000",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812061YWO", "Bugolobi"),
						new DataSource("1812050ZJX", "Cairo Intl Bank Limited"), new DataSource("1812061VYA", "Kapeeka Branch"),
						new DataSource("1812061VDJ", "Kikuubo Branch"), new DataSource("1812061VEK", "Bweyogerere Branch"),
						new DataSource("181206298L", "Quality Hill Branch"), new DataSource("1812061QVH", "Bugolobi"))));
		// A long list under UG16000 in which one name repeats for four ids.
		ugandaBranches.put("UG16000", Collections
				.unmodifiableList(Arrays.asList(new DataSource("18120627GA", "Wakiso"), new DataSource("18120626W6", "Kanungu"),
						new DataSource("18120626EV", "Kitgum"), new DataSource("1812061ZB7", "Jinja"),
						new DataSource("1812061Z2H", "Rukunigiri"), new DataSource("1812061YAO", "Kawuku Branch"),
						new DataSource("1812061YBV", "Kapchorwa"), new DataSource("1812061XQC", "Kasese"),
						new DataSource("1812061OKD", "Kyotera"), new DataSource("1812061OMY", "Kabale"),
						new DataSource("1812061OQB", "Mityana"), new DataSource("1812061OWC", "Arua"),
						new DataSource("1812061OWY", "Masaka"), new DataSource("1812061ODR", "Mbarara"),
						new DataSource("1812061ODS", "Hoima"), new DataSource("1812061RK0", "Kawempe Branch"),
						new DataSource("1812062GYQ", "Ishaka"), new DataSource("1812062GQ9", "Nateete"),
						new DataSource("1812061WL5", "Gulu"), new DataSource("1812061WEG", "Fort Portal"),
						new DataSource("1812061V9N", "Kayabwe Branch"), new DataSource("18120620LX", "Kiboga"),
						new DataSource("18120620Z7", "Centenary Rural Dev Bk L"),
						new DataSource("18120623GI", "Wobulenzi"), new DataSource("18120622W6", "Ibanda"),
						new DataSource("1812061YTT", "Nakivubo Road"), new DataSource("181206229B", "Adjumani"),
						new DataSource("1812062605", "Nansana Branch"), new DataSource("181206257Q", "Ntungamo"),
						new DataSource("181206299F", "Nebbi"), new DataSource("1812061UQE", "Bundibugyo"),
						new DataSource("1812061T76", "Bugiri"), new DataSource("18120629I1", "Masindi"),
						new DataSource("18120628EE", "Tororo"), new DataSource("18120628L8", "Namirembe Road Branch"),
						new DataSource("1812062BO8", "Soroti"), new DataSource("1812062BX4", "Pallisa Branch"),
						new DataSource("1812062BBR", "Mbale"), new DataSource("1812062BNE", "Mbarara Corporate"),
						new DataSource("1812062AZO", "Centenary Rural Dev Bk L"),
						new DataSource("1812062CDA", "Centenary Rural Dev Bk L"),
						new DataSource("18120513WL", "Centenary Rural Dev Bk L"),
						new DataSource("1812062EGY", "Lira"), new DataSource("1812062EH9", "Kayunga"))));
		// Two branches under UG22000, both with the same name.
		ugandaBranches.put("UG22000",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812061Q95", "Citibank Uganda Limited"),
						new DataSource("1812050S7V", "Citibank Uganda Limited"))));
		// Two branches under UG36000.
		ugandaBranches.put("UG36000", Collections
				.unmodifiableList(Arrays.asList(new DataSource("1812061RKJ", "Village Mall Branch"),
						new DataSource("1812050W0H", "Coml Bk of Africa Uganda"))));
		// One branch under UG17000.
		ugandaBranches.put("UG17000", Collections
				.unmodifiableList(Arrays.asList(new DataSource("1812051GD2", "Crane Bank Ltd"))));
		// A long list under UG05000; one name recurs for three ids.
		ugandaBranches.put("UG05000", Collections.unmodifiableList(Arrays.asList(new DataSource("18120626UN", "Jinja Road"),
				new DataSource("181206271H", "Kisoro"), new DataSource("1812062HZ9", "Kampala Road"),
				new DataSource("1812061YUL", "Mbale"), new DataSource("1812061YKO", "Kabale Branch"),
				new DataSource("1812061YL7", "Arua"), new DataSource("1812061XQ2", "Tororo Branch"),
				new DataSource("1812061Q91", "Mbarara"), new DataSource("1812061PGN", "Jinja"),
				new DataSource("1812061S2I", "Gulu"), new DataSource("1812061RKE", "Pader"),
				new DataSource("1812061RZY", "Entebbe Road Branch"),
				new DataSource("1812062GKE", "Makerere University"), new DataSource("1812062GVV", "Entebbe"),
				new DataSource("1812062FF3", "Acacia Avenue"), new DataSource("1812062G2C", "Nateete Branch"),
				new DataSource("1812062F4V", "Nsambya"), new DataSource("1812062EUT", "Bwaise Branch"),
				new DataSource("1812062FU3", "Busia Branch"), new DataSource("1812062EXT", "Kitgum"),
				new DataSource("1812062CSQ", "Bugolobi"), new DataSource("1812062CUS", "Rushere"),
				new DataSource("18120511HU", "DFCU Bank Ltd."), new DataSource("1812061WGE", "Lyantonde"),
				new DataSource("1812061WRG", "DFCU Bank Ltd."), new DataSource("1812061WXH", "Paidah"),
				new DataSource("1812061W78", "Elegu Branch"), new DataSource("18120621AC", "Masaka"),
				new DataSource("18120624FK", "DFCU Bank Ltd."), new DataSource("181206226W", "Isingiro"),
				new DataSource("181206223C", "Agago Branch"), new DataSource("18120620D2", "6th Street"),
				new DataSource("18120621CD", "Kyengera"), new DataSource("18120620RH", "Kyambogo University"),
				new DataSource("18120620IS", "Ntinda Branch"), new DataSource("18120625Y2", "Abaita Ababiri"),
				new DataSource("18120625YI", "Luweero Branch"), new DataSource("1812062607", "Mukono"),
				new DataSource("18120625JD", "Nakivubo"), new DataSource("1812062991", "Kawempe Branch"),
				new DataSource("1812061T4Z", "Ntungamo"), new DataSource("1812061SUO", "Iganga"),
				new DataSource("1812061TJ9", "Ishaka Branch"), new DataSource("1812061TJE", "Kireka"),
				new DataSource("1812061TUR", "Pallisa Branch"), new DataSource("1812061TV9", "Ibanda Branch"),
				new DataSource("181206285T", "Abim Branch"), new DataSource("1812062BXX", "Impala House"),
				new DataSource("1812062AIX", "Lira"), new DataSource("1812062A9F", "Naalya Branch"),
				new DataSource("1812062A19", "Dokolo"), new DataSource("1812062A2Q", "Owino Branch"),
				new DataSource("1812061SBQ", "Soroti"), new DataSource("1812062A41", "Ntinda 11"),
				new DataSource("1812062B2C", "Ndeeba"))));
		// Branches under UG19000; one name recurs for three ids.
		ugandaBranches.put("UG19000",
				Collections.unmodifiableList(Arrays.asList(new DataSource("181206272G", "Ndeeba Branch"),
						new DataSource("1812062HAG", "Wandegeya Branch"), new DataSource("1812061ZBZ", "Kitintale"),
						new DataSource("1812061ZZD", "Kamwokya Branch"), new DataSource("1812062DMQ", "Nakivubo Branch"),
						new DataSource("1812062CP5", "Diamond Tr of Uganda"), new DataSource("1812062DDG", "Bwaise Branch"),
						new DataSource("1812061WR0", "Nansana Branch"), new DataSource("1812061WTZ", "Malaba Branch"),
						new DataSource("18120623TD", "Katwe Branch"), new DataSource("18120624J6", "Ntinda"),
						new DataSource("18120622BI", "Owino Branch"), new DataSource("18120621S9", "Kabalagala Branch"),
						new DataSource("181206225E", "Lira"), new DataSource("18120625TN", "Kyengera Branch"),
						new DataSource("18120625KW", "Nakasero Branch"), new DataSource("18120629N5", "Industrial Area Branch"),
						new DataSource("18120627VV", "Namanve Branch"), new DataSource("1812050XWC", "Diamond Tr of Uganda"),
						new DataSource("1812062BU7", "Arua"), new DataSource("1812062BB0", "Jinja"),
						new DataSource("1812062CA8", "Isbat Branch"), new DataSource("1812061SCE", "Diamond Tr of Uganda"),
						new DataSource("1812061QB4", "Busia"), new DataSource("1812061RFS", "Old Kampala Branch"),
						new DataSource("1812061V76", "Nateete Branch"), new DataSource("1812061UXP", "Oasis Mall, Kampala"))));
		// Ten branches under UG029000, including UG029998, whose shape differs from the
		// ten-character ids around it.
		ugandaBranches.put("UG029000",
				Collections.unmodifiableList(Arrays.asList(new DataSource("18120622Q3", "Bombo Road"),
						new DataSource("1812061ZLU", "Bugema Branch"), new DataSource("1812061Q1V", "Entebbe"),
						new DataSource("UG029998", "Ecobank Uganda Limited Head Office"),
						new DataSource("1812062EAY", "Wandegeya Branch"), new DataSource("18120620ID", "Jinja Branch"),
						new DataSource("18120629L5", "Oasis Mall Branch, Kampala"), new DataSource("1812062A81", "Kikuubo"),
						new DataSource("1812062BT4", "Ndeeba"), new DataSource("1812062DUZ", "Mukono"))));
		// A ten-character key that is not a UG bank id. Its single entry's id differs from the
		// key, and only a caller that already holds this exact key can reach it.
		ugandaBranches.put("1910236K50", Collections.unmodifiableList(
				Arrays.asList(new DataSource("1910236K4Z", "Ecobank Burundi BIF"))));
		// Twenty branches under UG30000; one name appears twice.
		ugandaBranches.put("UG30000", Collections.unmodifiableList(
				Arrays.asList(new DataSource("18120623F0", "Lira"), new DataSource("1812062HJZ", "Mubende"),
						new DataSource("1812062GJV", "Kiboga"), new DataSource("1812062CHO", "Venus Plaza"),
						new DataSource("1812062CJX", "Katwe"), new DataSource("1812062HIT", "Arua Park"),
						new DataSource("1812062CXT", "Market Street"), new DataSource("1812061VBS", "Ndeeba"),
						new DataSource("18120624CS", "Kayunga branch"), new DataSource("18120623W7", "Mbarara"),
						new DataSource("18120622J5", "Jinja"), new DataSource("18120621XH", "Busia"),
						new DataSource("181206223I", "Adjumani"), new DataSource("18120620E3", "Kajjansi Trading Centre"),
						new DataSource("1812061T6F", "Kasangati"), new DataSource("1812061SZU", "Kyengera Trading Centre"),
						new DataSource("1812062BXL", "Jinja Road"), new DataSource("1812062AAS", "Luwero"),
						new DataSource("1812061QVA", "Mukono"), new DataSource("1812050WC6", "Katwe"))));
		// Three branches under UG32000.
		ugandaBranches.put("UG32000",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812050MKJ", "Exim Bank (Uganda) Ltd"),
						new DataSource("1812062E90", "Nakivubo Branch"), new DataSource("1812062HGU", "Kikubo Branch"))));
		// Seven branches under UG27000.
		ugandaBranches.put("UG27000", Collections.unmodifiableList(Arrays.asList(
				new DataSource("18120626F0", "Nakivubo Road Branch"), new DataSource("1812061YWH", "Colvile Street Branch"),
				new DataSource("1812051LLO", "Guaranty Tr Bk Uganda Lt"),
				new DataSource("1812062CDO", "Industrial Area"), new DataSource("181206242I", "Kyaliwajala Branch"),
				new DataSource("1812062A0N", "Owino Branch"), new DataSource("1812061QXX", "Mbarara Branch"))));
		// Eleven branches under UG23000.
		ugandaBranches.put("UG23000", Collections.unmodifiableList(
				Arrays.asList(new DataSource("18120627AF", "Mbarara"), new DataSource("1812062680", "Entebbe Road"),
						new DataSource("1812062HY6", "Mbale"), new DataSource("1812061Q6K", "Nakasero"),
						new DataSource("1812062GNL", "Namuwongo Branch"), new DataSource("1812062FJX", "Arua"),
						new DataSource("1812061WXY", "Mbale Road"), new DataSource("1812061WYK", "Ntinda"),
						new DataSource("1812061WO6", "Beamteks Plaza"), new DataSource("1812062BSS", "Mukono"),
						new DataSource("18120517W5", "Housing Finance Bank Ltd"))));
		// Ten branches under UG25000; one name appears for two ids.
		ugandaBranches.put("UG25000", Collections.unmodifiableList(
				Arrays.asList(new DataSource("1812062FOM", "Luwum Street"), new DataSource("1812062HBI", "Lira Branch"),
						new DataSource("1812062HDK", "Mbarara Branch"), new DataSource("1812061XEX", "Oasis Mall Branch"),
						new DataSource("18120624FA", "Gulu Branch"), new DataSource("18120620EF", "Kampala Road"),
						new DataSource("1812061USM", "Hoima Branch"), new DataSource("1812051C7T", "KCB Bank Uganda Limited"),
						new DataSource("18120628NQ", "Fort Portal Branch"),
						new DataSource("1812061UL5", "KCB Bank Uganda Limited"))));
		// Another ten-character key outside the UG bank ids, holding one entry.
		ugandaBranches.put("1908276CF9", Collections.unmodifiableList(
				Arrays.asList(new DataSource("1908276CF8", "MTN"))));
		// One branch under UG35000.
		ugandaBranches
				.put("UG35000", Collections.unmodifiableList(Arrays.asList(new DataSource("1812050PTN", "NC Bank Uganda Limited"))));
		// Thirteen branches under UG11000.
		ugandaBranches.put("UG11000", Collections.unmodifiableList(
				Arrays.asList(new DataSource("1812051H0E", "Orient Bk Ltd"), new DataSource("181206202A", "Entebbe Airport"),
						new DataSource("1812061PY9", "Kikuubo Branch"), new DataSource("1812061PLN", "Ntinda Branch"),
						new DataSource("1812061SF5", "Makerere Branch"), new DataSource("1812062CQN", "William Street"),
						new DataSource("1812062473", "Jinja"), new DataSource("18120620DU", "Acacia Branch"),
						new DataSource("18120625S3", "Entebbe"), new DataSource("18120629IF", "Katwe Branch"),
						new DataSource("1812062BZS", "Nkrumah Road"), new DataSource("1812062BGY", "Kawempe"),
						new DataSource("1812061UBH", "Mbale"))));
		// One branch under UG56000.
		ugandaBranches.put("UG56000",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051HCB", "Post Bank (Uganda) Ltd."))));
		// A long list under UG04000. One name appears under both 1812051BLJ and 18120628I4.
		ugandaBranches.put("UG04000", Collections.unmodifiableList(Arrays.asList(new DataSource("18120626UF", "Moroto"),
				new DataSource("18120626AI", "Kireka"), new DataSource("18120626BD", "Kakira branch"),
				new DataSource("18120626Y7", "Ntungamo"), new DataSource("1812062F10", "Kamuli"),
				new DataSource("1812062HDH", "Lira"), new DataSource("1812061XZE", "Makerere University"),
				new DataSource("1812061YET", "Jinja"), new DataSource("1812061PX2", "Kyambogo"),
				new DataSource("1812061Q0V", "Kitgum"), new DataSource("1812061PVB", "Kapchorwa"),
				new DataSource("1812061S29", "Masindi"), new DataSource("1812061S4A", "Hoima"),
				new DataSource("1812061SL4", "Iganga"), new DataSource("1812062G6L", "Soroti"),
				new DataSource("1812051BLJ", "Stanbic Bk (Uganda)"), new DataSource("1812062FJP", "Kasese"),
				new DataSource("1812062DNX", "Pakwach"), new DataSource("1812062EQ5", "Bugolobi"),
				new DataSource("1812062CF5", "Aura"), new DataSource("1812062CQP", "Mbale"),
				new DataSource("1812062CIQ", "Masaka"), new DataSource("1812062HQB", "Kisoro"),
				new DataSource("1812061WJK", "Entebbe Airport"), new DataSource("1812061WJO", "Kabale"),
				new DataSource("1812061XHX", "Kotido"), new DataSource("1812061XKE", "Nakivubo"),
				new DataSource("1812061VRY", "Moyo"), new DataSource("1812061VMG", "Lyantonde"),
				new DataSource("1812061WBA", "Wandegeya"), new DataSource("1812061VG2", "Entebbe"),
				new DataSource("181206217N", "Mulago"), new DataSource("181206242G", "Fort Portal"),
				new DataSource("18120624E5", "Mityana"), new DataSource("18120624M2", "Mubende"),
				new DataSource("18120621YY", "Ibanda"), new DataSource("18120620T3", "Rukungiri"),
				new DataSource("181206253U", "Mpigi"), new DataSource("18120628RY", "Kalangala"),
				new DataSource("1812061SYV", "Tororo"), new DataSource("1812061XCX", "Nebbi"),
				new DataSource("18120628X7", "Mukono"), new DataSource("181206281C", "Gulu"),
				new DataSource("181206282K", "Lugazi"), new DataSource("18120628I4", "Stanbic Bk (Uganda)"),
				new DataSource("18120627Y5", "Ishaka"), new DataSource("18120628K3", "Apac"),
				new DataSource("18120628KB", "Kyotera"), new DataSource("1812062BEH", "Lugogo"),
				new DataSource("1812062AJM", "Mbarara"), new DataSource("1812061RBA", "Kabalagala Branch"),
				new DataSource("1812061RD7", "Luwero"), new DataSource("1812062EGP", "Busia"),
				new DataSource("1812062DV8", "Kumi Branch"), new DataSource("1812062DWM", "Kiboga"))));
		// Eight branches under UG08000; one name is used for three ids.
		ugandaBranches
				.put(
						"UG08000",
						Collections.unmodifiableList(Arrays.asList(
								new DataSource("18120622PP", "Lugogo"),
								new DataSource("1812061XY7", "Standard Chartered Bk Uganda"),
								new DataSource("1812050MW9", "Standard Chartered Bk Uganda"),
								new DataSource("1812061YI9", "Standard Chartered Bk Uganda"),
								new DataSource("181206266Q", "Ntinda"),
								new DataSource("1812061R8V", "Garden City"),
								new DataSource("1812062B0W", "Jinja"),
								new DataSource("1812062E6N", "Kikuubo Branch"))));
		// One branch under UG62000.
		ugandaBranches.put("UG62000",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051AY0", "Top Finance Bank Limited"))));
		// Nine branches under UG06000.
		ugandaBranches.put(
				"UG06000",
				Collections.unmodifiableList(Arrays.asList(
						new DataSource("1812061YVF", "Mbarara Branch"),
						new DataSource("1812051L7I", "Tropical Bank Limited"),
						new DataSource("1812061OIM", "Masaka Town"),
						new DataSource("1812061OVG", "Jinja"),
						new DataSource("1812062F9T", "Ntinda Branch"),
						new DataSource("18120621E1", "Kansanga Branch"),
						new DataSource("18120621ZR", "Mbale Branch"),
						new DataSource("1812062BBU", "Katwe Branch"),
						new DataSource("1812061QRX", "Nakivubo Branch"))));
		// One branch under UG37000.
		ugandaBranches.put(
				"UG37000",
				Collections.unmodifiableList(Arrays.asList(new DataSource("1812051JGX", "Trust Bank (Uganda) Ltd"))));
		// Eight branches under UG26000, the last UG key put.
		ugandaBranches.put(
				"UG26000",
				Collections.unmodifiableList(Arrays.asList(
						new DataSource("1812061SJE", "Kansanga"), new DataSource("1812062H02", "Masaka Road Branch"),
						new DataSource("1812050NQH", "Utd Bk for Africa Uganda"),
						new DataSource("18120624JY", "Mbarara Branch"), new DataSource("1812062355", "Mbale Branch"),
						new DataSource("18120621TN", "Mukono"), new DataSource("1812061U3N", "William Street"),
						new DataSource("1812062AKY", "Jinja Branch"))));

		// Registers the UG map; from here on zotaPayBranches holds exactly GH, TZ and UG.
		zotaPayBranches.put("UG", ugandaBranches);

		// Flat list with no country key, holding twenty-one entries. Ids are digit strings kept as
		// text, so 051001 keeps the leading zero that an integer would drop.
		swiffyBanks = Collections.unmodifiableList(Arrays.asList(new DataSource("250655", "FNB"),
				new DataSource("632005", "ABSA"), new DataSource("051001", "Standard"), new DataSource("198765", "Nedbank"),
				new DataSource("470010", "Capitec"), new DataSource("580105", "Investec"),
				new DataSource("450105", "Mercantile"), new DataSource("462005", "Bidvest"),
				new DataSource("678910", "Tyme"), new DataSource("483872", "Windhoek"),
				new DataSource("430000", "African Bank"), new DataSource("462005", "Oldmutual"),
				new DataSource("679000", "Discovery"), new DataSource("584000", "Grindrod"),
				new DataSource("431010", "Ubank"), new DataSource("39001", "Imperial"),
				new DataSource("201419", "Firstrand"), new DataSource("587000", "HSBC"), new DataSource("683000", "Sasfin"),
				new DataSource("410506", "Access"), new DataSource("730020", "Stdchartered")));

		// A KE variant list of thirty-seven entries. It holds the thirty-five bank ids of
		// zotaPayBanks KE, then MPS moved from last to just after FMB with a different name, then
		// one extra id, KEART, at the end. As a separate list, it can differ from
		// getZotaPayBanks().get("KE"), so a caller must pick one of the two deliberately.
		zotaPayBanks_mPESA = Collections.unmodifiableList(Arrays.asList(new DataSource("ABSAK", "Absa Bank Kenya Plc"),
				new DataSource("AFBK", "African Banking Corp. Bank Ltd"),
				new DataSource("BAK", "Bank of Africa Kenya Limited"),
				new DataSource("BCK", "Barclays Bank of Kenya"),
				new DataSource("CBK", "Consolidated Bank of Kenya Limited"),
				new DataSource("CBL", "Chase Bank Limited"), new DataSource("CDB", "Credit Bank Limited"),
				new DataSource("CFCS", "CFC Stanbic Bank Kenya Limited"), new DataSource("CITIK", "Citibank N.A."),
				new DataSource("COBK", "Co-operative Bank of Kenya Limited"),
				new DataSource("DBK", "Dubai Bank Kenya Limited"),
				new DataSource("DMT", "Diamond Trust Bank Limited"), new DataSource("EBK", "EcoBank PLC"),
				new DataSource("ECB", "Equatorial Commercial Bank Limited"),
				new DataSource("EQB", "Equity Bank Limited"), new DataSource("FCB", "First Community Bank"),
				new DataSource("FMB", "Family Bank Ltd"), new DataSource("MPS", "M-Pesa Mobile Money Kenya"),
				new DataSource("GAFB", "Gulf African Bank Ltd"), new DataSource("GUDB", "Guardian Bank Limited"),
				new DataSource("GUT", "Guaranty Trust Bank"), new DataSource("HSF", "Housing Finance Bank"),
				new DataSource("IBL", "Imperial Bank Limited"),
				new DataSource("IVMB", "Investments & Mortgages Bank Limited"),
				new DataSource("JBB", "Jamii Bora Bank"), new DataSource("KCB", "Kenya Commercial Bank Limited"),
				new DataSource("KREP", "K-Rep Bank Limited"), new DataSource("MEK", "Middle East Bank Kenya Limited"),
				new DataSource("NBK", "National Bank of Kenya Limited"), new DataSource("NCBA", "NCBA Bank"),
				new DataSource("OCBK", "Oriental Commercial Bank Limited"), new DataSource("PBL", "Prime Bank Limited"),
				new DataSource("PMU", "Paramount Universal Bank Limited"),
				new DataSource("TNB", "Trans-National Bank Limited"), new DataSource("UBAK", "UBA Kenya Bank Ltd"),
				new DataSource("VTCB", "Victoria Commercial Bank Limited"), new DataSource("KEART", "Airtel Mobile Money Kenya")));

		// Twenty-nine entries, each given a separate display string as its third argument. Ids are
		// upper-case letter codes. Some, such as SZPAB and HXB, have no same-id entry in
		// transactBanks, so ids from the two lists cannot be swapped.
		fastPayBanks = Collections.unmodifiableList(Arrays.asList(new DataSource("ABC", "Agricultural Bank of China","农业银行"),
				new DataSource("BCCB", "Bank of Beijing","北京银行"), new DataSource("BJRCB", "Beijing Rural commercial bank","北京农商银行"),
				new DataSource("BOC", "Bank of China","中国银行"), new DataSource("BOS", "Bank of Shanghai","上海银行"),
				new DataSource("CBHB", "China Bohai Bank Co., Ltd","渤海银行"), new DataSource("CCB", "China Construction Bank","建设银行"),
				new DataSource("CEB", "China Everbright Bank","光大银行"), new DataSource("CIB", "Industrial Bank Co.,Ltd","兴业银行"),
				new DataSource("CITIC", "China CITIC Bank","中信银行"), new DataSource("CMB", "China Merchants Bank","招商银行"),
				new DataSource("CMBC", "China Minsheng Banking Co.Ltd","民生银行"),
				new DataSource("COMM", "Bank of Communications","交通银行"), new DataSource("SNXS", "Shenzhen Rural Commercial Bank","深圳农商行"),
				new DataSource("XMBANK", "Xiamen Bank","厦门银行"), new DataSource("GDB", "Guangdong Development Bank","广东发展银行"),
				new DataSource("SHRCB", "Shanggai Rural commercial bank","上海农村商业银行"),
				new DataSource("CZCB", "Zhejiang Chouzhou Commercial Bank","浙江稠州商业银行"),
				new DataSource("HCCB", "Bank of Hangzhou","杭州银行"), new DataSource("SDB", "Shenzhen Development Bank","深圳发展银行"),
				new DataSource("CSCB", "Bank of Changsha","长沙银行"),new DataSource("HXB", "Hua Xia Bank Co., Ltd.","华夏银行"),
				new DataSource("ICBC", "Industrial and Commercial Bank of China","工商银行"), new DataSource("NJCB", "Bank of Nanjing","南京银行"),
				new DataSource("PSBC", "Postal Savings Bank of China","中国邮储银行"), new DataSource("NBCB", "Bank of Ningbo","宁波银行"),
				new DataSource("SPDB", "Shanghai Pudong Development Bank","浦发银行"), new DataSource("CZB", "China ZheShang Bank","浙商银行"),
				new DataSource("SZPAB", "Ping An Bank Co., Ltd.","平安银行")
				)
		);

		// Eighteen entries, all built with the three-argument constructor, in written order rather
		// than alphabetical order.
		transactBanks = Collections.unmodifiableList(Arrays.asList(
				new DataSource("ICBC", "Industrial and Commercial Bank of China","工商银行"),
				new DataSource("CCB", "China Construction Bank","建设银行"),
				new DataSource("SPDB", "Shanghai Pudong Development","上海浦东发展银行"),
				new DataSource("ABC", "Agricultural Bank of China","农业银行"),
				new DataSource("CMSB", "China Minsheng Bank","中国民生银行"),
				new DataSource("CIB", "Industrial Bank","兴业银行"),
				new DataSource("COMM", "Bank of Communications","交通银行"),
				new DataSource("CEB", "China Everbright Bank","光大银行"),
				new DataSource("BOC", "Bank of China","中国银行"),
				new DataSource("BOB", "Bank of Beijing","北京银行"),
				new DataSource("SPABANK", "Ping An Bank","平安银行"),
				new DataSource("GDB", "Guangfa Bank","广发银行"),
				new DataSource("CITIC", "CITIC Bank","中信银行"),
				new DataSource("CMB", "China Merchants Bank","招商银行"),
				new DataSource("POSTGC", "Postal Savings Bank of China","邮政储蓄银行"),
				new DataSource("HXBANK", "Hua Xia Bank Co., Ltd","华夏银行"),
				new DataSource("BOS", "Shanghai Bank","上海银行"),
				new DataSource("CMBC", "China Merchants Bank","招商银行")
				)
		);

		// Thirty-six entries built with the two-argument constructor, using the same string for id
		// and name, so all three getters return one string. Matching against this list needs the
		// full text, spaces included.
		vietnamBanks = Collections.unmodifiableList(Arrays.asList(
				new DataSource("Techcombank","Techcombank"),
				new DataSource("Sacombank","Sacombank"),
				new DataSource("Vietcombank","Vietcombank"),
				new DataSource("Asia Commercial Bank","Asia Commercial Bank"),
				new DataSource("DongA Bank","DongA Bank"),
				new DataSource("Vietin Bank","Vietin Bank"),
				new DataSource("Bank for Investment and Development of Vietnam","Bank for Investment and Development of Vietnam"),
				new DataSource("Eximbank Vietnam","Eximbank Vietnam"),
				new DataSource("Bank Rakyat Indonesia","Bank Rakyat Indonesia"),
				new DataSource("Mandiri Bank","Mandiri Bank"),
				new DataSource("CIMB Niaga","CIMB Niaga"),
				new DataSource("Vietnam Prosperity Joint-Stock Commercial Bank","Vietnam Prosperity Joint-Stock Commercial Bank"),
				new DataSource("Military Commercial Joint Stock Bank","Military Commercial Joint Stock Bank"),
				new DataSource("Tien Phong Commercial","Tien Phong Commercial"),
				new DataSource("AGRI BANK","AGRI BANK"),
				new DataSource("Lien Viet Post Joint Stock Commercial Bank","Lien Viet Post Joint Stock Commercial Bank"),
				new DataSource("Saigon – Hanoi Commercial Joint Stock Bank","Saigon – Hanoi Commercial Joint Stock Bank"),
				new DataSource("Vietnam Public Joint-stock Commercial Bank","Vietnam Public Joint-stock Commercial Bank"),
				new DataSource("SAIGON BANK","SAIGON BANK"),
				new DataSource("Southeast Asia Commercial Joint Stock Bank","Southeast Asia Commercial Joint Stock Bank"),
				new DataSource("An Binh Commercial Join Stock Bank","An Binh Commercial Join Stock Bank"),
				new DataSource("Bac A Bank","Bac A Bank"),
				new DataSource("Viet Capital Bank","Viet Capital Bank"),
				new DataSource("Vietnam Maritime Commercial Joint Stock Bank","Vietnam Maritime Commercial Joint Stock Bank"),
				new DataSource("Kien Long Commercial Joint Stock Bank","Kien Long Commercial Joint Stock Bank"),
				new DataSource("Nam A Commercial Joint Stock Bank","Nam A Commercial Joint Stock Bank"),
				new DataSource("National Citizen Commercial Joint Stock Bank","National Citizen Commercial Joint Stock Bank"),
				new DataSource("HD Bank","HD Bank"),
				new DataSource("Orient Commercial Joint Stock Bank","Orient Commercial Joint Stock Bank"),
				new DataSource("Vietnam International Commercial Joint Stock Bank","Vietnam International Commercial Joint Stock Bank"),
				new DataSource("Sai Gon Joint Stock Commercial Bank","Sai Gon Joint Stock Commercial Bank"),
				new DataSource("Saigon Bank for Industry and Trade","Saigon Bank for Industry and Trade"),
				new DataSource("VietABank","VietABank"),
				new DataSource("BAOVIET Bank","BAOVIET Bank"),
				new DataSource("Vietnam Thuong Tin Commercial Joint Stock Bank","Vietnam Thuong Tin Commercial Joint Stock Bank"),
				new DataSource("Petrolimex Group Commercial Joint Stock Bank","Petrolimex Group Commercial Joint Stock Bank")
				)
		);

		// Eighty-five entries in ascending five-digit id order. Callers receive the written order,
		// so a list shown as-is is sorted by id rather than by name.
		mexicoBanks = Collections.unmodifiableList(Arrays.asList(
				new DataSource("37006","BANCOMEXT"),
				new DataSource("37009","BANOBRAS"),
				new DataSource("37019","BANJERCITO"),
				new DataSource("37135","NAFIN"),
				new DataSource("37166","BANSEFI"),
				new DataSource("37168","HIPOTECARIA FED"),
				new DataSource("40002","BANAMEX"),
				new DataSource("40012","BBVA BANCOMER"),
				new DataSource("40014","SANTANDER"),
				new DataSource("40021","HSBC"),
				new DataSource("40030","BAJIO"),
				new DataSource("40036","INBURSA"),
				new DataSource("40042","MIFEL"),
				new DataSource("40044","SCOTIABANK"),
				new DataSource("40058","BANREGIO"),
				new DataSource("40059","INVEX"),
				new DataSource("40060","BANSI"),
				new DataSource("40062","AFIRME"),
				new DataSource("40072","BANORTE"),
				new DataSource("40102","ACCENDO BANCO"),
				new DataSource("40103","AMERICAN EXPRESS"),
				new DataSource("40106","BANK OF AMERICA"),
				new DataSource("40108","MUFG"),
				new DataSource("40110","JP MORGAN"),
				new DataSource("40112","BMONEX"),
				new DataSource("40113","VE POR MAS"),
				new DataSource("40124","DEUSTCHE"),
				new DataSource("40126","CREDIT SUISSE"),
				new DataSource("40127","AZTECA"),
				new DataSource("40128","AUTOFIN"),
				new DataSource("40129","BARCLAYS"),
				new DataSource("40130","COMPARTAMOS"),
				new DataSource("40131","BANCO FAMSA"),
				new DataSource("40132","MULTIVA BANCO"),
				new DataSource("40133","ACTINVER"),
				new DataSource("40136","INTERCAM BANCO"),
				new DataSource("40137","BANCOPPEL"),
				new DataSource("40138","ABC CAPITAL"),
				new DataSource("40140","CONSUBANCO"),
				new DataSource("40141","VOLKSWAGEN"),
				new DataSource("40143","CIBANCO"),
				new DataSource("40145","BBASE"),
				new DataSource("40147","BANKAOOL"),
				new DataSource("40148","PAGATODO"),
				new DataSource("40150","INMOBILIARIO"),
				new DataSource("40151","DONDE"),
				new DataSource("40152","BANCREA"),
				new DataSource("40154","BANCO FINTERRA"),
				new DataSource("40155","ICBC"),
				new DataSource("40156","SABADELL"),
				new DataSource("40157","SHINHAN"),
				new DataSource("40158","MIZUHO BANK"),
				new DataSource("40160","BANCO S3"),
				new DataSource("90600","MONEXCB"),
				new DataSource("90601","GBM"),
				new DataSource("90602","MASARI"),
				new DataSource("90605","VALUE"),
				new DataSource("90606","ESTRUCTURADORES"),
				new DataSource("90608","VECTOR"),
				new DataSource("90613","CBOLSA"),
				new DataSource("90616","FINAMEX"),
				new DataSource("90617","VALMEX"),
				new DataSource("90620","PROFUTURO"),
				new DataSource("90630","CB INTERCAM"),
				new DataSource("90631","CI BOLSA"),
				new DataSource("90634","FINCOMUN"),
				new DataSource("90636","HDI SEGUROS"),
				new DataSource("90638","AKALA"),
				new DataSource("90642","REFORMA"),
				new DataSource("90646","STP"),
				new DataSource("90648","EVERCORE"),
				new DataSource("90652","CREDICAPITAL"),
				new DataSource("90653","KUSPIT"),
				new DataSource("90656","UNAGRA"),
				new DataSource("90659","ASP INTEGRA OPC"),
				new DataSource("90670","CB LIBERTAD"),
				new DataSource("90677","CAJA POP MEXICA"),
				new DataSource("90680","CRISTOBAL COLON"),
				new DataSource("90683","CAJA TELEFONIST"),
				new DataSource("90684","TRANSFER"),
				new DataSource("90685","FONDO (FIRA)"),
				new DataSource("90686","INVERCAP"),
				new DataSource("90689","FOMPED"),
				new DataSource("90902","INDEVAL"),
				new DataSource("90903","CoDi Valida")
			)
		);

		// Forty entries; see the field note for the five placed out of id order. Ids stay
		// zero-padded strings, so 0001 and 1 are different ids.
		colombiaBanks = Collections.unmodifiableList(Arrays.asList(
				new DataSource("0001","BANCO DE BOGOTA"),
				new DataSource("0002","BANCO POPULAR"),
				new DataSource("0006","BANCO CORPBANCA COLOMBIA SA."),
				new DataSource("0007","BANCOLOMBIA"),
				new DataSource("0009","CITIBANK"),
				new DataSource("0012","BANCO GNB SUDAMERIS"),
				new DataSource("0013","BBVA COLOMBIA"),
				new DataSource("0019","BANCO COLPATRIA"),
				new DataSource("0023","BANCO DE OCCIDENTE"),
				new DataSource("0031","BANCOLDEX"),
				new DataSource("0032","BANCO BCSC SA (Banco Caja Social)"),
				new DataSource("0040","BANCO AGRARIO"),
				new DataSource("0041","JPMORGAN CORPORACION FINANCIERA"),
				new DataSource("0042","BNP PARIBAS"),
				new DataSource("0051","BANCO DAVIVIENDA S.A."),
				new DataSource("0052","BANCO AV VILLAS"),
				new DataSource("0058","BANCO PROCREDIT"),
				new DataSource("0060","BANCO PICHINCHA"),
				new DataSource("0061","BANCOOMEVA"),
				new DataSource("0063","BANCO FINANDINA"),
				new DataSource("0065","BANCO SANTANDER DE NEGOCIOS COLOMBIA SA"),
				new DataSource("0066","BANCO COOPERATIVO COOPCENTRAL"),
				new DataSource("0083","COMPENSAR"),
				new DataSource("0084","GESTION CONTACTO"),
				new DataSource("0086","ASOPAGOS"),
				new DataSource("0087","FEDECAJAS"),
				new DataSource("0088","SIMPLE S.A"),
				new DataSource("0089","ENLACE OPERATIVO"),
				new DataSource("0283","COOPERTIVA FINANCIERA ANTIOQUIA"),
				new DataSource("0289","COTRAFA COOPERATIVA FINANCIERA"),
				new DataSource("0292","CONFIAR"),
				new DataSource("0370","COLTEFINANCIERA S.A"),
				new DataSource("0550","DECEVAL"),
				new DataSource("0683","DGCPTN"),
				new DataSource("0685","DGCPTN * Sistema General de Regalias"),
				new DataSource("0121","FINANCIERA JURISCOP S.A. Compañía de Financiamiento"),
				new DataSource("0064","BANCO MULTIBANK S.A."),
				new DataSource("0067","BANCO COMPARTIR S.A."),
				new DataSource("0062","BANCO FALABELLA S.A."),
				new DataSource("0069","SERFINANSA S.A.")
			)
		);

		// Eleven sequential entries, 0001 to 0011.
		peruBanks = Collections.unmodifiableList(Arrays.asList(
				new DataSource("0001","BANCO INTERNACIONAL DEL PERU (INTERBANK)"),
				new DataSource("0002","BANCO BBVA PERU"),
				new DataSource("0003","BANCO BCP PERU"),
				new DataSource("0004","BANCO SCOTIABANK PERU"),
				new DataSource("0005","BANCO INTERAMERICANO DE FINANZAS"),
				new DataSource("0006","PICHINCHA"),
				new DataSource("0007","MIBANCO"),
				new DataSource("0008","BANCO DE LA NACION"),
				new DataSource("0009","BANCO DE COMERCIO"),
				new DataSource("0010","BANCO SANTANDER"),
				new DataSource("0011","CITIBANK DEL PERU")
			)
		);

		// Seventeen entries with three-digit ids. Some names contain accented letters, so the
		// source encoding must be preserved for those names to reach callers unchanged.
		brasilBanks = Collections.unmodifiableList(Arrays.asList(
				new DataSource("001", "Banco do Brasil S.A."),
				new DataSource("341", "Banco Itaú S.A."),
				new DataSource("033", "Banco Santander (Brasil) S.A."),
				new DataSource("237", "Banco Bradesco S.A."),
				new DataSource("237", "Next Tecnologia e Serviços Digitais"),
				new DataSource("104", "Caixa Econômica Federal"),
				new DataSource("422", "Banco Safra S.A."),
				new DataSource("748", "Banco Cooperativo Sicredi S.A."),
				new DataSource("041", "Banco do Estado do Rio Grande do Sul S.A. BANRISUL"),
				new DataSource("208", "BANCO BTG PACTUAL S.A."),
				new DataSource("655", "Neon Pagamentos"),
				new DataSource("077", "Banco Inter S.A."),
				new DataSource("121", "Banco Agibank S.A."),
				new DataSource("212", "Banco Original S.A."),
				new DataSource("260", "Nubank"),
				new DataSource("336", "Banco C6 S.A."),
				new DataSource("413", "Banco BV (Before Banco Votorantim)")
			)
		);

		// Eighteen entries. Several names join alternative labels with slashes and contain
		// non-ASCII characters, all stored verbatim.
		chileBanks = Collections.unmodifiableList(Arrays.asList(
				new DataSource("012", "Banco Del Estado De Chile"),
				new DataSource("504", "Banco Bbva ( Bilbao Vizcaya Argentaria Chile) / Banco Bhif"),
				new DataSource("028", "Banco Bice"),
				new DataSource("055", "Banco Consorcio"),
				new DataSource("027", "Banco Corpbanca"),
				new DataSource("001", "Banco De Chile / Banco A. Edwards / Credichile / Citybank"),
				new DataSource("016", "Banco De Crédito E Inversiones (BCI) / Tbanc"),
				new DataSource("507", "Banco Del Desarrollo"),
				new DataSource("051", "Banco Falabella"),
				new DataSource("009", "Banco Internacional"),
				new DataSource("039", "Banco Itau Chile / Bank Boston"),
				new DataSource("053", "Banco Ripley"),
				new DataSource("057", "Banco París"),
				new DataSource("037", "Banco Santander – Santiago / Banco Santander / Banefe"),
				new DataSource("049", "Banco Security"),
				new DataSource("672", "Coopeuch"),
				new DataSource("031", "Hsbc Bank (Chile)"),
				new DataSource("014", "Scotiabank / Sud – Americano")
			)
		);
		// Twenty-six entries in written order, each id ending in -IN.
		transact365Banks = Collections.unmodifiableList(Arrays.asList(
				new DataSource("ALHB-IN", "Allahabad Bank"),
				new DataSource("ADH-IN", "Andhra bank"),
				new DataSource("AXIS-IN", "Axis Bank"),
				new DataSource("BOB-IN", "BANK OF BARODA"),
				new DataSource("BDB-IN", "Bandhan Bank"),
				new DataSource("BOI-IN", "Bank of India"),
				new DataSource("CB-IN", "Canara Bank"),
				new DataSource("FBL-IN", "FEDERAL BANK LTD"),
				new DataSource("HDFC-IN", "HDFC Bank"),
				new DataSource("ICICI-IN", "ICICI Bank"),
				new DataSource("IDBIB-IN", "IDBI Bank"),
				new DataSource("IDFC-IN", "IDFC BANK"),
				new DataSource("IPPB-IN", "INDIA POST PAYMENT BANK"),
				new DataSource("INDB-IN", "Indian Bank"),
				new DataSource("INDD-IN", "Indusind Bank"),
				new DataSource("JKBL-IN", "Jammu and Kashmir Bank Limited"),
				new DataSource("KBLB-IN", "Karnataka Bank Limited"),
				new DataSource("KOT-IN", "Kotak Mahindra Bank"),
				new DataSource("LVB-IN", "LAKSHMI VILAS BANK"),
				new DataSource("PPBL-IN", "PAYTM PAYMENTS BANK LTD"),
				new DataSource("PNB-IN", "Punjab national Bank"),
				new DataSource("SIB-IN", "South Indian Bank"),
				new DataSource("SBI-IN", "State bank of India"),
				new DataSource("UJSF-IN", "Ujjivan Small Finance Bank Limited"),
				new DataSource("UBOI-IN", "Union Bank of India"),
				new DataSource("YES-IN", "Yes Bank")
			)
		);

		// Eleven TH entries. Some ids, KBANK, BAY and TTB, appear in neither of the other TH
		// lists, so a TH id chosen from fxPayBanks or zotaPayBanks is not guaranteed to exist
		// here.
		xPayAsiaBanks.put("TH", Collections.unmodifiableList(
			Arrays.asList(
				new DataSource("KTB", "Krung Thai Bank"),
				new DataSource("SCB", "Siam Commercial Bank"),
				new DataSource("BBL", "Bangkok bank"),
				new DataSource("KBANK", "Kasikorn Bank"),
				new DataSource("BAY", "Krungsri Thai bank"),
				new DataSource("UOB", "UOB Bank"),
				new DataSource("SDCB", "Standard Chartered Bank"),
				new DataSource("LHB", "LAND AND HOUSES RETAIL BANK PUBLIC COMPANY LIMITED"),
				new DataSource("GSB", "Government Savings Bank"),
				new DataSource("GHB", "GHB GOVERNMENT HOUSING BANK"),
				new DataSource("TTB", "TMBThanachart Bank")
				)));

		// Eleven VN entries. SCM, VBARD, NAMA and SHCB are ids not found in fxPayBanks VN.
		xPayAsiaBanks.put("VN", Collections.unmodifiableList(
			Arrays.asList(
				new DataSource("VCB", "Vietcombank"),
				new DataSource("VTB", "Vietinbank"),
				new DataSource("ACB", "Asia Commercial Bank"),
				new DataSource("EXIM", "Eximbank"),
				new DataSource("SCM", "Sacombank"),
				new DataSource("TCB", "Techcombank"),
				new DataSource("DAB", "DongA Bank"),
				new DataSource("BIDV", "BIDV Bank"),
				new DataSource("VBARD", "Agribank"),
				new DataSource("NAMA", "Nam A Bank"),
				new DataSource("SHCB", "Saigon - Hanoi Commercial Joint Stock Bank")
				)));
		// Twenty-two ID entries. fxPayBanks and zotaPayBanks each hold five ID entries, and all
		// five of those ids also appear here.
		xPayAsiaBanks.put("ID", Collections.unmodifiableList(
			Arrays.asList(
				new DataSource("BAG", "Bank Artha Graha"),
				new DataSource("BBKP", "Bank Bukopin"),
				new DataSource("BCA", "Bank Central Asia"),
				new DataSource("BCW", "Bank Commonwealth"),
				new DataSource("BDM", "Bank Danamon"),
				new DataSource("BMG", "Bank Mega"),
				new DataSource("BMI", "Maybank Indonesia"),
				new DataSource("BMP", "Bank Maspion"),
				new DataSource("BMTK", "Bank Mestika"),
				new DataSource("BNI", "Bank Negara Indonesia"),
				new DataSource("BPN", "Bank Panin"),
				new DataSource("BRI", "Bank Rakyat Indonesia"),
				new DataSource("BSM", "Bank Sinar Mas"),
				new DataSource("BSMT", "Bank Sumut"),
				new DataSource("BTPN", "Bank Btpn"),
				new DataSource("CIMBN", "CIMB Niaga"),
				new DataSource("HSBCI", "HSBC Indonesia"),
				new DataSource("MDR", "Bank Mandiri"),
				new DataSource("PTB", "Bank Permata"),
				new DataSource("UOBI", "UOB Indonesia"),
				new DataSource("OCBCNP", "Bank OCBC NISP"),
				new DataSource("BROYAL", "Bank Digital BCA (Blu) / Bank Royal")
				)));

		// Sixteen MY entries. One id, UOB MSIA, contains a space, so code that splits or tokenizes
		// ids on whitespace would turn it into two values.
		xPayAsiaBanks.put("MY", Collections.unmodifiableList(
			Arrays.asList(
				new DataSource("AFB", "Affin Bank Berhad"),
				new DataSource("ALB", "Alliance Bank"),
				new DataSource("AMB", "Ambank"),
				new DataSource("BIM", "Bank Islam Malaysia"),
				new DataSource("BKR", "Bank Rakyat"),
				new DataSource("BSN", "Bank Simpanan Nasional"),
				new DataSource("CIMB", "CIMB Bank"),
				new DataSource("CITI", "CITIBANK BERHAD"),
				new DataSource("HLB", "Hong Leong Bank"),
				new DataSource("HSBC", "HSBC BANK MALAYSIA BERHAD"),
				new DataSource("MBB", "Maybank Berhad"),
				new DataSource("OCBC", "OCBC Bank Malaysia"),
				new DataSource("PBB", "Public Bank"),
				new DataSource("RHB", "RHB"),
				new DataSource("SDCBM", "STANDARD CHARTERED BANK"),
				new DataSource("UOB MSIA", "UNITED OVERSEA BANK")
				)));
	}

	/**
	 * Returns a read-only view of the stored map, not a copy. Put or remove on the view throws
	 * UnsupportedOperationException, and each value is itself an unmodifiable list. An absent key
	 * gives null: get("PH") returns seven entries, while get("XX") returns null, not an empty
	 * list.
	 */
	public static Map<String, List<DataSource>> getFxPayBanks() {
		return Collections.unmodifiableMap(fxPayBanks);
	}

	/**
	 * Returns the xPayAsiaBanks list for a country key, or an empty list when the key is absent.
	 * Every stored list is non-empty, so an empty result always means the key was not found. A
	 * null countryIso also yields the empty list, because HashMap.containsKey(null) is false when
	 * no null key was put.
	 */
	public static List<DataSource> getxPayAsiaBanks(String countryIso) {
		if (xPayAsiaBanks.containsKey(countryIso)) {
			// The view is created only to read through it. Its get returns the same stored
			// unmodifiable list, so callers receive the shared instance.
			return Collections.unmodifiableMap(xPayAsiaBanks).get(countryIso);
		} else {
			// Collections.emptyList() is an immutable shared list, so callers cannot add to it
			// either. For example, getxPayAsiaBanks("PH") ends here, because PH exists only in
			// fxPayBanks.
			return Collections.emptyList();
		}
	}

	/**
	 * Returns the same unmodifiable list instance on every call.
	 */
	public static List<DataSource> getSwiffyBanks() {
		return swiffyBanks;
	}

	/**
	 * Read-only view of the fifteen-country map. Unlike getxPayAsiaBanks, an absent country gives
	 * null from get, so each caller decides how to handle a missing key.
	 */
	public static Map<String, List<DataSource>> getZotaPayBanks() {
		return Collections.unmodifiableMap(zotaPayBanks);
	}

	/**
	 * To list branches, a caller chains two gets: getZotaPayBranches().get("GH").get("GH020100")
	 * yields twenty-two entries. Either get can return null: the first for any country other than
	 * GH, TZ and UG, the second for a bank without branch data. The inner maps are the
	 * LinkedHashMaps built in the static block, so their keys keep insertion order.
	 */
	public static Map<String, Map<String, List<DataSource>>> getZotaPayBranches() {
		return Collections.unmodifiableMap(zotaPayBranches);
	}

	/**
	 * Returns the KE variant list described where it is assigned, the same instance on each call.
	 */
	public static List<DataSource> getZotaPayBanks_mPESA() {
		return zotaPayBanks_mPESA;
	}

	/**
	 * Returns the list whose entries carry separate display strings; read getDisplayName() to show
	 * them.
	 */
	public static List<DataSource> getFastPayBanks() {
		return fastPayBanks;
	}

	/**
	 * Returns transactBanks; its ids are meaningful only against this list.
	 */
	public static List<DataSource> getTransactBanks() {
		return transactBanks;
	}

	/**
	 * Returns the list whose ids are the full names.
	 */
	public static List<DataSource> getVietnamBanks() {
		return vietnamBanks;
	}

	/**
	 * Returns mexicoBanks in its written, ascending id order.
	 */
	public static List<DataSource> getMexicoBanks() {
		return mexicoBanks;
	}

	/**
	 * Returns colombiaBanks in written order, with the five appended ids last.
	 */
	public static List<DataSource> getColombiaBanks() {
		return colombiaBanks;
	}

	/**
	 * Returns peruBanks, ids 0001 to 0011.
	 */
	public static List<DataSource> getPeruBanks() {
		return peruBanks;
	}

	/**
	 * Returns brasilBanks, where one id is shared by two entries.
	 */
	public static List<DataSource> getBrasilBanks() {
		return brasilBanks;
	}

	/**
	 * Returns chileBanks in written order.
	 */
	public static List<DataSource> getChileBanks() {
		return chileBanks;
	}

	/**
	 * Returns transact365Banks, ids carrying the -IN suffix.
	 */
	public static List<DataSource> getTransact365Banks() {
		return transact365Banks;
	}
}
