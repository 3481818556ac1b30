package com.calnelio.tsm.common.banking;

/**
 * Class that represent a currency code.
 */
public class CurrencyCode
{
	/** Bulgarian currency */
	public static final int CC_LEV_BULGARIA	           = 2421;
	
	/** Chinese currency */
	public static final int CC_YUAN_RENMINBI_CHINA	   = 342;
	
	/** Japanese currency */
	public static final int CC_YEN_JAPAN	           = 914;
	
	/** Polish currency */
	public static final int CC_ZLOTY_POLAND            = 2437;

	/** Hungarian currency */
	public static final int CC_FORINT_HUNGARY          = 840;
	
	/** British pound sterling currency */
	public static final int CC_POUND_STERLING          = 2086;
	
	/** Swiss currency */
	public static final int CC_FRANC_SWITZERLAND       = 1878;

	/** Czech currency */
	public static final int CC_KORUNY_CZECH_REPUBLIC   = 515;
	
	/** Swedish currency */
	public static final int CC_KRONA_SWEDEN            = 1874;
	
	/** Danish currency */
	public static final int CC_KRONE_DENMARK           = 520;
	
	/** Norvegian currency */
	public static final int CC_KRONE_NORWAY            = 1400;
	
	/** Thai currency */
	public static final int CC_BAHT                    = 1892;
	
	/** Estonian currency */
	public static final int CC_KROON_ESTONIA           = 563;

	/** Canadian dollar currency */
	public static final int CC_DOLLAR_CANADA           = 292;
	
	/** US dollar currency */
	public static final int CC_DOLLAR_US               = 2112;
	
	/** Australian dollar currency */
	public static final int CC_DOLLAR_AUSTRALIA        = 54;
	
	/** Hong Kong dollar currency */
	public static final int CC_DOLLAR_HONG_KONG        = 836;

	/** New Zealand dollar currency */
	public static final int CC_DOLLAR_NEW_ZEALAND      = 1364;
	
	/** Singapore dollar currency */
	public static final int CC_DOLLAR_SINGAPORE        = 1794;
	
	/** Euro currency */
	public static final int CC_EURO                    = 2424;

	/** Latvian currency */
	public static final int CC_LATS_LATVIA             = 1064;
	
	/** Lithuanian currency */
	public static final int CC_LITAS_LITHUANIA         = 1088;
	
	/** Romanian currency */
	public static final int CC_NEW_LEU_ROMANIA         = 2374;
	
	/** Malaysian currency */
	public static final int CC_RINGGIT_MALAYSIA        = 1112;

	/** Turkish currency */
	public static final int CC_LIRA_TURKEY             = 2377;

	/** United Arab Emirates currency */
	public static final int CC_DIRHAM                  = 1924;

	/** Korean currency */
	public static final int CC_WON_SOUTH_KOREA         = 1040;

	/** Taiwanese currency */
	public static final int CC_NEW_DOLLAR_TAIWAN       = 2305;

	/** Israeli currency */
	public static final int CC_SHEQEL_ISRAEL           = 886;

	/** List of financial currencies */
	public static final Currency CURRENCY_TABLE[] =
		{
    // CODE                  SYMBOL TXN     = > EURO   POSITION
		new Currency( CC_BAHT,                   "\u0e3f",  1000, Currency.AFTER ),
		// UAE dirham (AED)
		new Currency( CC_DIRHAM,                 "AED",    1000,     Currency.AFTER ),
		// Australian dollar
		new Currency( CC_DOLLAR_AUSTRALIA,       "$",    1000,     Currency.AFTER ),
		// Canadian dollar
		new Currency( CC_DOLLAR_CANADA,          "$",    1000,     Currency.AFTER ),
		// Hong Kong dollar
		new Currency( CC_DOLLAR_HONG_KONG,       "$",    1000,     Currency.AFTER ),
		// New Zealand dollar
		new Currency( CC_DOLLAR_NEW_ZEALAND,     "$",    1000,     Currency.AFTER ),
		// Singapore dollar
		new Currency( CC_DOLLAR_SINGAPORE,       "$",    1000,     Currency.AFTER ),
		// US Dollar
		new Currency( CC_DOLLAR_US,              "$",    798,      Currency.BEFORE ),
		new Currency( CC_EURO,                   "\u20ac",  1000,     Currency.AFTER ),
		// Swiss franc
		new Currency( CC_FRANC_SWITZERLAND,      "CHF",    1000,     Currency.AFTER ),
		new Currency( CC_KORUNY_CZECH_REPUBLIC,  "K\u010d",    1000,     Currency.AFTER ),
		// Swedish krona
		new Currency( CC_KRONA_SWEDEN,           "kr",     1000,     Currency.AFTER ),
		// Danish krone
		new Currency( CC_KRONE_DENMARK,          "kr",     1000,     Currency.AFTER ),
		// Norwegian krone
		new Currency( CC_KRONE_NORWAY,           "kr",     1000,     Currency.AFTER ),
		// Estonian kroon (EEK)
		new Currency( CC_KROON_ESTONIA,          "kr",     1000,     Currency.AFTER ),
		new Currency( CC_FORINT_HUNGARY,         "Ft",     1000,     Currency.AFTER ),
		// Latvian lats (LVL)
		new Currency( CC_LATS_LATVIA,            "Ls",     1000,     Currency.AFTER ),
		// New Lei (RON)
		new Currency( CC_NEW_LEU_ROMANIA,        "lei",    1000,     Currency.AFTER ),
		new Currency( CC_LEV_BULGARIA,           "\u043b\u0432",     1000,     Currency.AFTER ),
		// Turkish lira
		new Currency( CC_LIRA_TURKEY,            "TL",     1000,     Currency.AFTER ),
		// Lithuanian litas (LTL)
		new Currency( CC_LITAS_LITHUANIA,        "Lt",     1000,     Currency.AFTER ),
		// NewTaiwan dollar (TWD)
		new Currency( CC_NEW_DOLLAR_TAIWAN,      "NT$",    1000,     Currency.AFTER ),
		// Israeli new shekel (ILS)
		new Currency( CC_SHEQEL_ISRAEL,          "\u20aa",    1000,     Currency.AFTER ),
		new Currency( CC_POUND_STERLING,         "\u00a3",  1214,     Currency.BEFORE ),
		new Currency( CC_RINGGIT_MALAYSIA,       "RM",     1000,     Currency.AFTER ),
		// Korean won (KRW)
		new Currency( CC_WON_SOUTH_KOREA,        "\u20a9",    1000,     Currency.AFTER  ),
		// Yuan renminbi (CNY)
		new Currency( CC_YUAN_RENMINBI_CHINA,    "\u00a5",    1000,     Currency.AFTER  ),
		// Japanese yen
		new Currency( CC_YEN_JAPAN,              "\u00a5",    1000,     Currency.AFTER  ),
		new Currency( CC_ZLOTY_POLAND,           "z\u0142",     1000,     Currency.AFTER  )
		};

	/**
	 * Fixed conversion between currencies
	 * 
	 * @param value is the financial amount to convert
	 * @param originCurrencyCode is the numeric identifier of the source currency
	 * @param destCurrencyCode is the numeric identifier of the destination currency
	 * @return the conversion result, or 0 if a currency is not listed
	 */
	public static final int convert(
		int value,
		int originCurrencyCode,
		int destCurrencyCode)
	{
		// Integer arithmetic: the result is truncated and 0 also stands for an unknown currency.
		int result=0;

		int indice1 = CurrencyCode.getTableIndex(originCurrencyCode);
		int indice2 = CurrencyCode.getTableIndex(destCurrencyCode);

		if (indice1 != -1 && indice2 != -1)
		{
			// Rates are per 1000 of the euro. Example: 1000 in pound sterling to US dollar gives
			// 1214*1000/798 = 1521.
			result = (int) (((long) CurrencyCode.CURRENCY_TABLE[indice1].conversionRate * value) 
			/ 
			(CurrencyCode.CURRENCY_TABLE[indice2].conversionRate));
		}
		return result;
	}

	/**
	 * This method checks if the currency code is in the currency table.
	 * 
	 * @param currencyCode is the numeric identifier of the currency
	 * @return true if the currency is listed, false otherwise.
	 */
	public static boolean isListed(int currencyCode)
	{
		// True only when the code is in CURRENCY_TABLE; other currencies are not recognised.
		return getTableIndex(currencyCode) != -1;
	}

	/**
	 * Currency table getter
	 * 
	 * @param currencyCode is the currency identifier
	 * @return the index of the currency in the table, or -1 if it is not listed
	 */
	public static int getTableIndex(int currencyCode)
	{
		boolean codeFound = false;

		int index = 0;

		// Linear scan that returns the first match, so with duplicate codes the later entry is
		// never used.
		while ((!codeFound) && (index < CurrencyCode.CURRENCY_TABLE.length))
		{
			if (CurrencyCode.CURRENCY_TABLE[index].code == currencyCode)
			{
				codeFound = true;
			}
			else
			{
				index++;
			}
		}

		return (codeFound) ? index : -1;
	}
}
