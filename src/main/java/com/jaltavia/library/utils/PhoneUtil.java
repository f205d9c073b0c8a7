/*
 * Cleans and validates phone number strings, using the libphonenumber utility held in a shared
 * static field for validation and international formatting. The two cleanup methods only edit
 * text. The format and validity checks instead build a number object from a numeric country code
 * and the digits of the phone string.
 */
package com.jaltavia.library.utils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jaltavia.library.tool.AppTool;

public class PhoneUtil {

    public static PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    public static String getPhoneNumber(String phoneNum) {
        if (AppTool.isEmpty(phoneNum)) {
            return "";
        }
        // Each prefix is removed wherever it occurs, then all whitespace: +886 912 345 678 becomes
        // 912345678.
        return phoneNum.replace("+886", "").replace("+66", "").replace("+84", "").replaceAll("\\s*", "");
    }

    public static String getALLPhoneNumber(String phoneNum) {
        if (AppTool.isEmpty(phoneNum)) {
            return "";
        }
        // The country digits are kept: +886 912 345 678 becomes 886912345678.
        return phoneNum.replaceAll("\\s*", "").replace("+", "");
    }

    public static String getFormatedPhoneNumber(String phone, String countryCode) {
        if (EmptyUtils.isEmpty(phone) || EmptyUtils.isEmpty(countryCode)) {
            return "";
        }
        try {
            int parsedCode = Integer.parseInt(countryCode);
            // Every non-digit is dropped. If no digits are left, the code is not numeric, or the
            // value is too long for a long, parsing throws and the catch returns an empty string.
            long parsedPhone = Long.parseLong(phone.replaceAll("\\D", ""));
            Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber();
            phoneNumber.setCountryCode(parsedCode);
            phoneNumber.setNationalNumber(parsedPhone);
            boolean phoneNumberValid = phoneNumberUtil.isValidNumber(phoneNumber);
            // Only numbers valid for that country are formatted; others give an empty string.
            if (phoneNumberValid) {
                return phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isPhoneNumberValid(String phone, String countryCode) {
        try {
            int parsedCode = Integer.parseInt(countryCode);
            // The country code digits are removed only from the start of the number. A null phone
            // or code falls into the catch and gives false.
            long parsedPhone = Long.parseLong(phone.replaceAll("\\D", "").replaceFirst("^" + countryCode, ""));
            Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber();
            phoneNumber.setCountryCode(parsedCode);
            phoneNumber.setNationalNumber(parsedPhone);
            return phoneNumberUtil.isValidNumber(phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
