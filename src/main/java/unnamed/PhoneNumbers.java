/*
 * Turns dial URIs and typed strings into plain dialable digit strings and recognises Chinese
 * mobile numbers. parseNumber reads the URI's scheme-specific part, maps keypad letters to digits
 * and drops separators. If that leaves nothing, it falls back to getNumberFromUri, which decodes
 * the raw text and keeps only digits and a leading '+'. formatNumber rewrites non-local numbers
 * into a "00" plus country-code international form; the other helpers strip or normalise prefixes
 * such as +, 00, 86 and 0086.
 */
package unnamed;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * 电话工具类
 *
 */
public final class PhoneNumbers {

	/**URI解析出号码 */
    public static String getNumberFromUri(Uri contactRef) {
        try {
            String schemeString = contactRef.toString();
            // Drops "scheme:" by its length. For example, "sip:%2B86%20138" becomes "%2B86%20138",
            // which decodes to "+86 138" and is stripped to "+86138". If this throws, the whole
            // URI text is returned.
            schemeString = schemeString.substring((contactRef.getScheme() + ":").length());
            return stripNonDigits(Uri.decode(schemeString), true);
        } catch (Exception e) {
        }
        return contactRef.toString();
    }
    
    /**解析号码 */
    public static String parseNumber(String uri) {
        String getNumber = "";
        try {
            Uri phoneUri = Uri.parse(uri);
            getNumber = phoneUri.getSchemeSpecificPart();            
            try {
				if (!StringUtil.isEmpty(getNumber)) {
					// For example, "tel:1-800-ABC" gives "1-800-222" and then "1800222".
					getNumber = PhoneNumberUtils.convertKeypadLettersToDigits(getNumber);
					if (getNumber != null) {
						getNumber = PhoneNumberUtils.stripSeparators(getNumber);
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
            if (StringUtil.isEmpty(getNumber)) {
                getNumber = getNumberFromUri(phoneUri);
            }
        } catch (Exception e) {
            // Any failure, including a parse failure, yields "" rather than null.
            getNumber = "";
        }
        return getNumber;
    }
    /**
     * 格式化号码：国内码 直接呼出；国际码增加 00前缀 进行呼出；
     */
    public static String formatNumber(String countryPrefix, String number) {
    	String newNumber = number.trim();
		// A local account is returned only trimmed.
		if (!CallSession2.isLocalAccount(newNumber)) {
			if (newNumber.startsWith("+")) {
				newNumber = "00" + newNumber.substring(1);
			}
			newNumber = stripNonDigits(newNumber, false);
			// Numbers already in "00" international form are left as they are.
			if (!newNumber.startsWith("00")) {
				if (StringUtil.isEmpty(countryPrefix)) {
					countryPrefix = DataManager.getUsCountryNum();
					// "?" and "0" count as unknown here, so the code falls back to 86.
					if (StringUtil.isEmpty(countryPrefix) || "?".equals(countryPrefix) || "0".equals(countryPrefix)) {
						countryPrefix = "86";
					}
				}
				if (!StringUtil.isEmpty(countryPrefix)) {
					String prefix = countryPrefix.replace("+", "00");
					if (!newNumber.startsWith(prefix)) {
						// Adds "00" unless the prefix already has it, and drops one leading trunk
						// '0'. For example, prefix "86" and "013812345678" give "008613812345678".
						newNumber = new StringBuilder().append(!prefix.startsWith("00") ? "00" : "")
								.append(prefix).append((newNumber.startsWith("0") ? newNumber.substring(1) : newNumber)).toString();
					}
				}
			}
		}
		return newNumber;
    }

	public static String stripNonDigits(String number, boolean isSip){
	    // A leading '+' survives only in SIP mode; other non-digits always go. A null number comes
	    // back null, because each exception is swallowed.
	    if(isSip) {
	        try {
	            number = number.trim();
	            if (number.startsWith("+")) {
	                return "+" + number.replaceAll("\\D", "");
	            }
	        } catch (Exception e) {
	        }
	    }
	    try {
	        number = number.replaceAll("\\D", "");
	    } catch (Exception e) {
	    }
	    return number;
	}

	/**过滤掉国家代码 */
	public static String stripCountryPrefix(String phoneNum) {
		String newPhoneNum = null;
		if (phoneNum == null) {
			newPhoneNum = null;
		} else {
			// Removes only the first matching marker, checked longest first: "+0086138" gives
			// "86138" and "0138" gives "138". The country code itself stays.
			if (phoneNum.startsWith("+00")) {
				newPhoneNum = phoneNum.substring(3);
			} else if (phoneNum.startsWith("00")) {
				newPhoneNum = phoneNum.substring(2);
			} else if (phoneNum.startsWith("+")) {
				newPhoneNum = phoneNum.substring(1);
			} else if (phoneNum.startsWith("0")) {
				newPhoneNum = phoneNum.substring(1);
			}else{
				newPhoneNum = phoneNum;
			}
		}
		return newPhoneNum;
	}

	/**是否为：中国手机号码 */
	public static boolean isChinaMobile(String phoneNum, boolean checkIfNotLocal){
		boolean isChinaMobile =false;
		if(phoneNum != null && !"".equals(phoneNum) && ResourceUtils.isNumeric(phoneNum, false)
				&& (phoneNum.startsWith("13") || phoneNum.startsWith("15") || phoneNum.startsWith("18")|| (phoneNum.startsWith("14")) || (phoneNum.startsWith("17"))) ){
			// With checkIfNotLocal, the number also needs at least 11 characters; otherwise the
			// 13/14/15/17/18 prefix and the numeric test are enough.
			if(checkIfNotLocal){
				if(phoneNum.length()>=11){
					isChinaMobile=true;
				}
			}else{
				isChinaMobile=true;
			}
		}
		return isChinaMobile;
	}
	
	/**规范化：中国手机号码*/
	public static String normalizeMobile(String phoneNum){
		String normalizeMobile_phone =null;
		if(phoneNum==null || "".equals(phoneNum)){
			normalizeMobile_phone="";
		}else if(phoneNum.length()<11 || phoneNum.length()==11){
			normalizeMobile_phone=phoneNum;
		}else if(phoneNum.length()==12 && (phoneNum.substring(0, 3).equals("013") || phoneNum.substring(0, 3).equals("015") || phoneNum.substring(0, 3).equals("014") || phoneNum.substring(0, 3).equals("018") ||  (phoneNum.substring(0, 3).equals("017")))){
			normalizeMobile_phone=phoneNum.substring(1);
		}else if(phoneNum.length()==12 && phoneNum.substring(0, 3).startsWith("0")){
			normalizeMobile_phone=phoneNum;
		}else{
			normalizeMobile_phone = phoneNum;
			// The steps run in order, so "+8613812345678" loses "+86" and "008613812345678" loses
			// "0086". A result with non-digits becomes "".
			if(normalizeMobile_phone.startsWith("+86")){
				normalizeMobile_phone= normalizeMobile_phone.substring(3);
			}
			if(normalizeMobile_phone.startsWith("+")){
				normalizeMobile_phone=normalizeMobile_phone.substring(1);
			}
			if( normalizeMobile_phone.startsWith("86")){
				normalizeMobile_phone=normalizeMobile_phone.substring(2);
			}
			if(normalizeMobile_phone.startsWith("0086")){
				normalizeMobile_phone=normalizeMobile_phone.substring(4);
			}
			if(!ResourceUtils.isNumeric(normalizeMobile_phone, false)){
				normalizeMobile_phone="";
			}
		}
		return normalizeMobile_phone;
	}
	
	/**判断是否为移动电话号码 */
	public static boolean isMobileNumber(String number) {
	    if(number != null){
	        number=number.trim();
	        String phoneNum = StringUtil.replace(number,"-","");
	        phoneNum=StringUtil.replace(phoneNum,"+","");
	        // For example, "+86-138-1234-5678" becomes "8613812345678" and then "13812345678",
	        // which passes the 11-digit and prefix test.
	        if( phoneNum.startsWith("86")){
	            phoneNum=phoneNum.substring(2);
            }else if(phoneNum.startsWith("0086")){
    			phoneNum=phoneNum.substring(4);
    		}
	        return (phoneNum.length() == 11)&&(phoneNum.startsWith("13") || phoneNum.startsWith("15") || phoneNum.startsWith("18")|| (phoneNum.startsWith("14")) || (phoneNum.startsWith("17")));
	    }
	    return false;
	}

}
