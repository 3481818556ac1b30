package com.calnelio.tsm.common.banking;

/**
 * Class that represent a currency.
 */
public class Currency
{
	/** Constant defining the position of the currency string which is before the amount */
	public static final int BEFORE    = 0;
	
	/** Constant defining the position of the currency string which is after the amount */
	public static final int AFTER     = 1;
	
	/** Numeric Currency code*/
	public int code;
	
	/** Currency symbol */
	public String currencySymbol;
	
	/** Currency conversion rate with reference to the euro */
	public int conversionRate;
	
	/** The position of the currency string before/after the amount */
	public int position;
	
	/**
	 * Currency constructor
	 * 
	 * @param code is the currency numeric code
	 * @param currencySymbol is the currency symbol
	 * @param conversionRate is the currency conversion rate with reference to the euro
	 * @param position is the position of the currency string before/after the amount
	 */
	public Currency(
		int 	code,
		String 	currencySymbol,
		int		conversionRate,
		int		position)
	{
		// Fields are public and not final; changing a table entry changes lookups everywhere.
		this.code = code;
		this.currencySymbol = currencySymbol;
		this.conversionRate = conversionRate;
		this.position = position;
	}
	
	/**
	 * This method returns the financial amount formatted in a string with the correspondent currency.
	 * 
	 * @param currencyCode a 2-byte unique currency identifier
	 * @param amount is the financial amount to display
	 * @return the String representation of the amount
	 */
	public static String getAmountDisplay(final int currencyCode, String amount)
	{
		// An unlisted code returns the amount as given, with no symbol.
		final int index = CurrencyCode.getTableIndex(currencyCode);
		if (index != -1)
		{
			final String symbol = CurrencyCode.CURRENCY_TABLE[index].currencySymbol;

			if (CurrencyCode.CURRENCY_TABLE[index].position == Currency.BEFORE)
			{
				// No space is added. Example: US dollar and "12.50" give "$12.50"; euro gives
				// "12.50€".
				amount = symbol + amount;
			}
			else
			{
				amount = amount + symbol;
			}
		}

		return amount;
	}
}
