/*
 * Holds the dialing code and the mobile number as observable strings for data binding, along with
 * the selected CountryCode object. It starts with the default locale's code when one is available.
 * selectCountryCode keeps the object and its string in step. getTelephoneNumber joins the two into
 * a single string with no '+' and no leading zeros on the number.
 */
package de.evrirel.onetouch.mobilekey.eligibility;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.mobilekey.util.CheckEligibilityUtil;
import de.evrirel.onetouch.mobilekey.util.CountryCode;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.StringUtil;

public class CheckEligibilityEnterTelephoneNumberViewModel extends DefaultObservableViewModel<CheckEligibilityEnterTelephoneNumberViewModel.Observer> {

    @NonNull
    private final ObservableString countryCode = new ObservableString();
    @NonNull
    private final ObservableString mobileNumber = new ObservableString();

    /**
     * Field initializers run before the constructor body, so the constructor can copy this value
     * into the bound string.
     */
    @Nullable
    private CountryCode selectedCountryCode = CheckEligibilityUtil.getDefaultLocaleCountryCode();

    CheckEligibilityEnterTelephoneNumberViewModel() {
        super();
        if (selectedCountryCode != null) {
            countryCode.set(selectedCountryCode.getCountryCode());
        }
    }

    /**
     * Counts the leading '0' characters and cuts them off, so "00123" becomes "123". An all-zero
     * input such as "000" is returned unchanged because the count equals its length, and an empty
     * string comes back empty.
     */
    @NonNull
    static String getMobilePhoneNumberWithoutLeadingZeros(@NonNull String mobilePhoneNumber) {
        int i;
        for (i = 0; (i < mobilePhoneNumber.length()) && (mobilePhoneNumber.charAt(i) == '0'); i++) {}

        String mobilePhoneNumberWithoutLeadingZeros;
        if (i != 0 && i < mobilePhoneNumber.length()) {
            mobilePhoneNumberWithoutLeadingZeros = mobilePhoneNumber.substring(i);
        } else {
            mobilePhoneNumberWithoutLeadingZeros = mobilePhoneNumber;
        }
        return mobilePhoneNumberWithoutLeadingZeros;
    }

    @NonNull
    public ObservableString getCountryCode() {
        return countryCode;
    }

    @NonNull
    public ObservableString getMobileNumber() {
        return mobileNumber;
    }

    @Nullable
    CountryCode getSelectedCountryCode() {
        return selectedCountryCode;
    }

    void selectCountryCode(@NonNull CountryCode countryCode) {
        selectedCountryCode = countryCode;
        this.countryCode.set(countryCode.getCountryCode());
    }

    @NonNull
    String getTelephoneNumber() {
        // Removes every '+' from the code and the leading zeros from the number before joining
        // them. For example, "+49" and "0170" become "49170".
        return StringUtil.concatStrings(StringUtil.defaultString(getCountryCode().get()).replaceAll("\\+", ""), getMobilePhoneNumberWithoutLeadingZeros(StringUtil.defaultString(getMobileNumber().get())));
    }

    public interface Observer {

    }
}
