/*
 * Resolves a phone number to province, city, postal code and carrier using a binary data file in
 * the app's files directory, and falls back to fixed carrier ranges and a country list.
 * lookupNumber normalises the number and routes it to lookupLandline (area codes), lookupInternal
 * (seven-digit mobile prefixes) or lookupForeign. The two file paths read the trailing section
 * table, binary-search an index section, then binary-search the 38-byte location records by the
 * key they found. Every lookup starts from newUnknownInfo, and its numberPrefix of "-1" is how
 * callers detect failure. prepareDataFile should run first: it replaces the static labels with
 * resource strings and unpacks the data file, and without that file the file-based lookups return
 * unknown results.
 */
package unnamed;

import com.pelvibex.call.R;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Map;

public final class PhoneLocator {
    /**
     * Display labels. loadLabels replaces these literal defaults with resource strings, and
     * newUnknownInfo and carrierLabel read whatever value is current.
     */
    public static String unknownLabel = "未知";
    public static String landlineLabel = "固话";
    public static String mobileLabel = "移动";
    public static String unicomLabel = "联通";
    public static String telecomLabel = "电信";
    /**
     * Asset name opened by prepareDataFile, and the file name getDataFile expects in the files
     * directory.
     */
    public static String dataFileName = "n.data";
    /**
     * Sentinel -1: the default record key, the prefix of an entry whose read failed, and the value
     * an all-ones 16-bit field decodes to.
     */
    static short invalidOffset = -1;
    /**
     * Number of 12-byte entries in the trailing section table, in file order: location records,
     * prefix index, area-code index.
     */
    static int sectionCount = 3;

    /**
     * Not fixed-width padding: 0 gives "0", 3 gives "03", 12 gives "012".
     */
    private static String padWithZero(int value) {
        return value == 0 ? "0" : "0" + String.valueOf(value);
    }

    /**
     * In language mode 0, province and city are joined with a comma for NameFormatter, and an
     * empty province is skipped; other modes concatenate city then province as-is. Both empty
     * gives an empty string.
     */
    public static String formatLocation(String city, String province) {
        String result;
        if(AppLocale.getLanguageMode() != 0) {
            result = city + province;
        }
        else if(province.equals("")) {
            if(city.equals("")) {
                return "";
            }

            CallRecordStore.ensureLoaded();
            result = NameFormatter.format(city);
        }
        else {
            CallRecordStore.ensureLoaded();
            result = NameFormatter.format(province + "," + city);
        }

        return result;
    }

    /**
     * Same rules as the two-string version, with the carrier appended after a colon. Foreign
     * results bypass NameFormatter, and when province and city are both empty only the carrier is
     * returned, as happens for the carrier-range results built in lookupNumber.
     */
    public static String formatLocation(PhoneInfo info) {
        String result;
        if(AppLocale.getLanguageMode() != 0 || info.isForeign) {
            result = info.city + info.province + info.carrier;
        }
        else if(info.province.equals("")) {
            if(info.city.equals("")) {
                return info.carrier;
            }

            CallRecordStore.ensureLoaded();
            result = NameFormatter.format(info.city) + ":" + info.carrier;
        }
        else {
            CallRecordStore.ensureLoaded();
            result = NameFormatter.format(info.province + "," + info.city) + ":" + info.carrier;
        }

        return result;
    }

    /**
     * Maps the file's carrier code to a label: 0 gives landlineLabel, 1 to 3 give mobileLabel,
     * unicomLabel and telecomLabel, and any other value gives unknownLabel.
     */
    private static String carrierLabel(short type) {
        String label;
        switch(type) {
            case 0: {
                label = PhoneLocator.landlineLabel;
                break;
            }
            case 1: {
                label = PhoneLocator.mobileLabel;
                break;
            }
            case 2: {
                label = PhoneLocator.unicomLabel;
                break;
            }
            case 3: {
                label = PhoneLocator.telecomLabel;
                break;
            }
            default: {
                label = PhoneLocator.unknownLabel;
            }
        }

        return label;
    }

    // Binary search over the 38-byte location records that start at offset 8.
    private static LocationRecord searchLocationRecord(RandomAccessFile file, int sectionEnd, short key) {
        int low = 0;
        // sectionEnd is 8 + count*38, so 100 records give (3808 - 8) / 38 = 100 as the upper
        // index.
        int high = (sectionEnd - 8) / 38;
        while(low <= high) {
            try {
                int mid = (low + high) / 2;
                // Record mid starts at 8 + mid*38; for example, mid 2 starts at byte 84.
                file.seek(((long)(mid * 38 + 8)));
                byte[] buffer = new byte[2];
                file.read(buffer, 0, 2);
                short current = ByteUtils.readShort(buffer);
                if(key == current) {
                    LocationRecord record = new LocationRecord();
                    record.key = current;
                    buffer = new byte[2];
                    file.read(buffer, 0, 2);
                    record.carrierType = ByteUtils.readShort(buffer);
                    buffer = new byte[16];
                    file.read(buffer, 0, 16);
                    // The text fields are fixed-width UTF-8, with every '!' removed after
                    // decoding.
                    record.province = PhoneLocator.removeBangs(ByteUtils.readUtf8(buffer));
                    buffer = new byte[12];
                    file.read(buffer, 0, 12);
                    record.city = PhoneLocator.removeBangs(ByteUtils.readUtf8(buffer));
                    buffer = new byte[6];
                    file.read(buffer, 0, 6);
                    record.postalCode = PhoneLocator.removeBangs(ByteUtils.readUtf8(buffer));
                    return record;
                }

                if(key > current) {
                    low = mid + 1;
                    continue;
                }

                high = mid - 1;
                continue;
            }
            catch(Exception e) {
            }

            // Reached only when a read in this iteration threw, because both comparison branches
            // continue; the search then gives up and returns null.
            break;
        }

        return null;
    }

    // Binary search over the 8-byte prefix index; without an exact match a neighbouring entry is returned.
    private static OffsetEntry searchIndexEntry(RandomAccessFile file, int start, int end, int prefix) {
        int low = 0;
        int high = (end - start) / 8;
        try {
            while(low <= high) {
                int mid = (low + high) / 2;
                long position = mid * 8 + start;
                file.seek(position);
                byte[] buffer = new byte[4];
                file.read(buffer, 0, 4);
                int current = ByteUtils.readInt(buffer);
                if(prefix == current) {
                    return PhoneLocator.readEntry(file, position);
                }

                long next = position + 8L;
                if(prefix > current) {
                    // Null when no following entry lies inside the section.
                    if(8L + next > end) {
                        break;
                    }

                    buffer = new byte[4];
                    file.seek(next);
                    file.read(buffer, 0, 4);
                    int nextValue = ByteUtils.readInt(buffer);
                    if(nextValue >= prefix) {
                        // An exact match takes the next entry; otherwise the current entry, the
                        // largest prefix below the target, is taken.
                        return nextValue == prefix ? PhoneLocator.readEntry(file, next) : PhoneLocator.readEntry(file, next - 8L);
                    }

                    // No unseen entries remain above, so the next entry is returned even though it
                    // is still below the target.
                    if(mid + 2 > high) {
                        return PhoneLocator.readEntry(file, next);
                    }

                    low = mid + 2;
                }
                else {
                    // next - 16 is the entry before mid; the result is null if mid is the first
                    // entry.
                    if(next - 16L < start) {
                        break;
                    }

                    buffer = new byte[4];
                    long previous = next - 16L;
                    file.seek(previous);
                    file.read(buffer, 0, 4);
                    // A previous entry at or below the target is the floor and is returned.
                    if(ByteUtils.readInt(buffer) <= prefix) {
                        return PhoneLocator.readEntry(file, previous);
                    }

                    // No unseen entries remain below, so the previous entry is returned even
                    // though it is above the target.
                    if(low > mid - 2) {
                        return PhoneLocator.readEntry(file, previous);
                    }

                    high = mid - 2;
                }
            }
        }
        catch(Exception e) {
        }

        // Also reached when a read throws, because the try encloses the whole loop.
        return null;
    }

    /**
     * Reads the 8-byte entry at position, using only the first byte of the carrier field. A read
     * failure sets prefix to -1, which callers check, so the method doesn't return null.
     */
    private static OffsetEntry readEntry(RandomAccessFile file, long position) {
        OffsetEntry entry = null;
        try {
            entry = new OffsetEntry();
            byte[] buffer = new byte[4];
            file.seek(position);
            file.read(buffer, 0, 4);
            entry.prefix = ByteUtils.readInt(buffer);
            buffer = new byte[2];
            file.read(buffer, 0, 2);
            entry.recordOffset = ByteUtils.readShort(buffer);
            buffer = new byte[2];
            file.read(buffer, 0, 2);
            entry.carrierCode = ByteUtils.readFirstByte(buffer);
        }
        catch(Exception e) {
            entry.prefix = PhoneLocator.invalidOffset;
        }

        return entry;
    }

    public static PhoneInfo lookup(String number) {
        return PhoneLocator.lookupNumber(number);
    }

    /**
     * Finds a mobile number's location through the seven-digit prefix index. With extract false
     * the whole trimmed input is used as the digits. With extract true, an 11-digit mobile number
     * is searched for in the text. If none is found, a landline pattern is tried instead, and
     * inputs starting with '+', or with '00' other than '0086', pass an empty string.
     */
    private static PhoneInfo lookupInternal(String number, Boolean extract) {
        String trimmed = number.trim();
        String digits;
        if(extract.booleanValue()) {
            // Matches an 11-digit mobile whose second digit is 3, 4, 5, 7 or 8.
            digits = PasswordValidator.findMatch("1[34578]\\d{9}", trimmed);
            if(digits == null || digits.equals("") || digits.length() <= 6) {
                trimmed.replace("(", "").replace(")", "");
                return PhoneLocator.lookupLandline(!trimmed.startsWith("+") && (!trimmed.startsWith("00") || trimmed.startsWith("0086"))
                        ? PasswordValidator.findMatch("((0\\d{3}-?)?[1-9]{1}\\d{6}\\d?)|((0\\d{2}-?)?[1-9]{1}\\d{7})", trimmed).replace("-", "")
                        : "");
            }
        }
        else {
            digits = trimmed;
        }

        // The index is keyed on the first seven digits: "13812345678" becomes "1381234", then
        // 1381234.
        if(digits.length() > 7) {
            digits = digits.substring(0, 7);
        }

        PhoneInfo info = PhoneLocator.newUnknownInfo();
        int prefix;
        try {
            // Non-numeric input fails here and returns the unknown result.
            prefix = Integer.valueOf(digits);
        }
        catch(Exception e) {
            return info;
        }

        File dataFile = PhoneLocator.getDataFile();
        if(dataFile == null) {
            return info;
        }

        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(dataFile, "r");
            // Null when the file is too short or unreadable, which leaves the unknown result.
            SectionInfo[] sections = PhoneLocator.readSectionHeaders(file);
            if(sections != null) {
                // Location records end at 8 + count0*38, and the prefix index follows immediately
                // for count1*8 bytes.
                int recordsEnd = sections[0].count * 38 + 8;
                OffsetEntry entry = PhoneLocator.searchIndexEntry(file, recordsEnd, sections[1].count * 8 + recordsEnd, prefix);
                // A prefix of -1 marks an entry whose read failed in readEntry.
                if((entry != null) && (entry.prefix != PhoneLocator.invalidOffset)) {
                    LocationRecord record = PhoneLocator.searchLocationRecord(file, recordsEnd, entry.recordOffset);
                    if((record != null) && (record.key != PhoneLocator.invalidOffset)) {
                        info.province = record.province;
                        // The record's type is stored as text through padWithZero, while the
                        // carrier label set below comes from the index entry's code.
                        info.carrierType = PhoneLocator.padWithZero((int)record.carrierType);
                        info.postalCode = record.postalCode;
                        info.city = record.city;
                        // When city and province are equal, the province is blanked so
                        // formatLocation shows the name only once.
                        if(PhoneLocator.isSameText(info.city, info.province)) {
                            info.province = "";
                        }

                        info.carrier = PhoneLocator.carrierLabel(entry.carrierCode);
                        // numberPrefix becomes the seven-digit prefix in place of "-1", which
                        // marks success for lookupNumber.
                        info.numberPrefix = String.valueOf(prefix);
                    }
                }
            }
        }
        catch(IOException e) {
            Logger.logException(e);
        }
        finally {
            // The file is closed on every path, including failed searches; close errors are only
            // logged.
            if(file != null) {
                try {
                    file.close();
                }
                catch(IOException e) {
                    Logger.logException(e);
                }
            }
        }

        return info;
    }

    /**
     * Loads the resource labels first, then returns true if the data file already exists.
     * Otherwise it unpacks the same-named asset into the files directory and returns
     * StreamUtil.unzip's result, or false on an IOException.
     */
    public static boolean prepareDataFile() {
        PhoneLocator.loadLabels();
        File dataFile = new File(AppContext.context.getFilesDir().toString() + "/" + PhoneLocator.dataFileName);
        if((dataFile.exists()) && (dataFile.isFile())) {
            return true;
        }

        boolean copied = false;
        try {
            return StreamUtil.unzip(AppContext.context.getAssets().open(PhoneLocator.dataFileName), AppContext.context.getFilesDir().toString() + "/");
        }
        catch(IOException e) {
            return copied;
        }
    }

    // The section table sits at the end of the file, 12 bytes per section.
    private static SectionInfo[] readSectionHeaders(RandomAccessFile file) {
        SectionInfo[] sections;
        try {
            sections = null;
            int index = 0;
            if(file.length() > PhoneLocator.sectionCount * 12 + 4) {
                file.seek(file.length() - PhoneLocator.sectionCount * 12);
                sections = new SectionInfo[PhoneLocator.sectionCount];
                for(; index < PhoneLocator.sectionCount; index++) {
                    sections[index] = new SectionInfo();
                    byte[] buffer = new byte[8];
                    file.read(buffer, 0, 8);
                    sections[index].name = ByteUtils.readName(buffer);
                    buffer = new byte[4];
                    file.read(buffer, 0, 4);
                    sections[index].count = ByteUtils.readInt(buffer);
                }
            }
        }
        catch(Exception e) {
            sections = null;
        }

        return sections;
    }

    /**
     * Binary search with exact matches only over 4-byte area-code entries (a 2-byte code and a
     * 2-byte location key) between start and end. Returns null when the code is absent or a read
     * fails; for example, area code 755 matches the entry whose first two bytes decode to 755.
     */
    private static PrefixIndexEntry searchPrefixRecord(RandomAccessFile file, int start, int end, int areaCode) {
        int low = 0;
        int high = (end - start) / 4;
        while(low <= high) {
            try {
                int mid = (low + high) / 2;
                file.seek(((long)((mid * 4) + start)));
                byte[] buffer = new byte[2];
                file.read(buffer, 0, 2);
                short current = ByteUtils.readShort(buffer);
                if(areaCode == current) {
                    PrefixIndexEntry entry = new PrefixIndexEntry();
                    entry.key = current;
                    buffer = new byte[2];
                    file.read(buffer, 0, 2);
                    entry.offset = ByteUtils.readShort(buffer);
                    return entry;
                }

                if(areaCode > current) {
                    low = mid + 1;
                    continue;
                }

                high = mid - 1;
                continue;
            }
            catch(Exception e) {
            }

            // As in searchLocationRecord, only a read that threw reaches this break.
            break;
        }

        return null;
    }

    /**
     * Main entry point. It strips a country prefix, then tries in turn the landline index for
     * numbers with a single leading 0, the mobile prefix index, fixed three-digit carrier ranges,
     * and finally the country list using the unmodified input. Null input gives the unknown
     * result.
     */
    public static PhoneInfo lookupNumber(String number) {
        PhoneInfo info;
        if(number == null) {
            info = PhoneLocator.newUnknownInfo();
        }
        else {
            info = null;
            String local;
            // Any input beginning with 86 loses those two digits, so "8613812345678" becomes
            // "13812345678".
            if(number.startsWith("86")) {
                local = number.substring(2);
            }
            else if(number.startsWith("+86")) {
                local = number.substring(3);
            }
            else if(number.startsWith("0086")) {
                local = number.substring(4);
            }
            else if(number.startsWith("+0086")) {
                local = number.substring(5);
            }
            else if(number.startsWith("+")) {
                local = number.substring(1);
            }
            else {
                local = number;
            }

            // A single leading 0 marks a landline such as "0755..."; "00" starts an international
            // number and skips this step.
            if((local.startsWith("0")) && !(local.startsWith("00"))) {
                info = PhoneLocator.lookupLandline(local);
                if(!info.numberPrefix.equals("-1")) {
                    return info;
                }

                // After a landline miss, "013812345678" drops its 0 so the mobile checks below see
                // "13812345678".
                if(local.startsWith("01")) {
                    local = local.substring(1);
                }
            }

            if(local.startsWith("1")) {
                // Inputs shorter than 11 characters only need the seven-digit pattern, so
                // "1381234" can match; longer ones need a full 11-digit mobile number.
                String mobile = local.length() < 11 ? PasswordValidator.findMatch("1[34578]\\d{5}", local) : PasswordValidator.findMatch("1[34578]\\d{9}", local);
                if(!StringUtil.isEmpty(mobile)) {
                    // The match is passed as given, and lookupInternal keeps its first seven
                    // digits.
                    info = PhoneLocator.lookupInternal(mobile, Boolean.valueOf(false));
                }
                else if(local.length() >= 3) {
                    String carrierName;
                    if(local.length() >= 3) {
                        int head = StringUtil.parseInt(local.substring(0, 3), Integer.valueOf(0));
                        if(head >= 134 && head <= 139) {
                            carrierName = ResourceUtils.getString(R.string.counry_china_mobile);
                        }
                        else if(head >= 130 && head <= 132) {
                            carrierName = ResourceUtils.getString(R.string.counry_china_unice);
                        }
                        else {
                            switch(head) {
                                case 133: 
                                case 142: 
                                case 144: 
                                case 146: 
                                case 148: 
                                case 149: 
                                case 153: 
                                case 177: 
                                case 180: 
                                case 181: 
                                case 189: {
                                    carrierName = ResourceUtils.getString(R.string.counry_china_tel);
                                    break;
                                }
                                case 140: 
                                case 147: 
                                case 150: 
                                case 151: 
                                case 152: 
                                case 157: 
                                case 158: 
                                case 159: 
                                case 178: 
                                case 182: 
                                case 183: 
                                case 184: 
                                case 187: 
                                case 188: {
                                    carrierName = ResourceUtils.getString(R.string.counry_china_mobile);
                                    break;
                                }
                                case 141: 
                                case 143: 
                                case 145: 
                                case 155: 
                                case 156: 
                                case 176: 
                                case 185: 
                                case 186: {
                                    carrierName = ResourceUtils.getString(R.string.counry_china_unice);
                                    break;
                                }
                                // 170 numbers are split on four digits: 1700, 1705 and 1709 map to
                                // three different carrier strings, and any other value or a
                                // missing fourth digit maps to the counry_china_virtual string.
                                case 170: {
                                    if(local.length() < 4) {
                                        carrierName = ResourceUtils.getString(R.string.counry_china_virtual);
                                        break;
                                    }

                                    switch(StringUtil.parseInt(local.substring(0, 4), Integer.valueOf(0))) {
                                        case 1700: {
                                            carrierName = ResourceUtils.getString(R.string.counry_china_tel);
                                            break;
                                        }
                                        case 1705: {
                                            carrierName = ResourceUtils.getString(R.string.counry_china_mobile);
                                            break;
                                        }
                                        case 1709: {
                                            carrierName = ResourceUtils.getString(R.string.counry_china_unice);
                                            break;
                                        }
                                        default: {
                                            carrierName = ResourceUtils.getString(R.string.counry_china_virtual);
                                        }
                                    }

                                    break;
                                }
                                default: {
                                    carrierName = "";
                                }
                            }
                        }
                    }
                    else {
                        carrierName = "";
                    }

                    // A recognised range returns at once with empty city and province and the
                    // whole input as numberPrefix, so formatLocation shows only the carrier.
                    if(!"".equals(carrierName)) {
                        info = PhoneLocator.newUnknownInfo();
                        info.numberPrefix = number;
                        info.city = "";
                        info.province = "";
                        info.carrier = carrierName;
                        return info;
                    }
                }
            }

            // Any remaining failure, shown by a null info or a "-1" numberPrefix, is retried as an
            // international number using the original input rather than the stripped one.
            info = (info == null) || (info.numberPrefix.equals("-1")) ? PhoneLocator.lookupForeign(number) : info;
        }

        return info;
    }

    /**
     * Replaces the literal default labels with resource strings; PhoneInfo objects built earlier
     * keep the labels they already hold.
     */
    public static void loadLabels() {
        PhoneLocator.unknownLabel = ResourceUtils.getString(R.string.numberlist_phone_no);
        PhoneLocator.landlineLabel = ResourceUtils.getString(R.string.beenname_tel);
        PhoneLocator.mobileLabel = ResourceUtils.getString(R.string.beenname_mobile);
        PhoneLocator.unicomLabel = ResourceUtils.getString(R.string.beenname_un);
        PhoneLocator.telecomLabel = ResourceUtils.getString(R.string.beenname_telecom);
    }

    private static boolean isSameText(String first, String second) {
        return first.equals(second);
    }

    /**
     * Returns 3 when the leading digits read as 10 or 20–28 and 4 otherwise. Null, empty,
     * too-short or non-numeric input gives 0.
     */
    public static int getNumberLength(String number) {
        int length = 0;
        try {
            if((number == null) || (number.equals(""))) {
                return length;
            }

            number = number.trim();
            // The leading 0 stays in the three-character slice, and Integer.valueOf drops it:
            // "021..." gives 21 and so 3, while "075..." gives 75 and so 4. Without a leading 0
            // only two characters are read.
            number = number.startsWith("0") ? number.substring(0, 3) : number.substring(0, 2);
            switch(Integer.valueOf(number)) {
                case 10: 
                case 20: 
                case 21: 
                case 22: 
                case 23: 
                case 24: 
                case 25: 
                case 26: 
                case 27: 
                case 28: {
                    length = 3;
                    break;
                }
                default: {
                    length = 4;
                }
            }

            return length;
        }
        catch(Exception e) {
        }

        return 0;
    }

    /**
     * Null when the unpacked data file is missing or isn't a regular file; both file lookups then
     * return the unknown result.
     */
    private static File getDataFile() {
        File dataFile = new File(AppContext.context.getFilesDir().toString() + "/" + PhoneLocator.dataFileName);
        return (!dataFile.exists()) || (!dataFile.isFile()) ? null : dataFile;
    }

    /**
     * Rewrites the input into a 00-prefixed form: "+44..." and "+0044..." both become "0044...",
     * and "86..." becomes "0086...". It then takes the first country key, in the map's iteration
     * order, that follows the 00. An empty number, a missing country list, or input that can't be
     * put in this form gives the unknown result.
     */
    public static PhoneInfo lookupForeign(String number) {
        PhoneInfo info = PhoneLocator.newUnknownInfo();
        AppInfoList countryList = DataManager.loadCountries();
        if((StringUtil.isEmpty(number)) || (countryList == null)) {
            return info;
        }

        if(number.startsWith("+")) {
            if(number.startsWith("00", 1)) {
                number = number.substring(1);
            }
            else {
                number = "00" + number.substring(1);
            }
        }
        else if(number.startsWith("86")) {
            number = "00" + number;
        }

        if(!number.startsWith("00")) {
            return info;
        }

        Iterator iterator = countryList.map.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Keys are compared from index 2, after the 00, so "0044..." matches the key "44".
            if(!number.startsWith((String)entry.getKey(), 2)) {
                continue;
            }

            info.numberPrefix = (String)entry.getKey();
            info.city = "";
            info.province = "";
            info.carrier = ((CountryEntry)entry.getValue()).name;
            // isForeign makes formatLocation print the carrier, here the country name, without
            // NameFormatter.
            info.isForeign = true;
            break;
        }

        return info;
    }

    /**
     * A numberPrefix of "-1" is the failure marker checked by lookupNumber; the text fields take
     * the unknown label current at the time of the call.
     */
    private static PhoneInfo newUnknownInfo() {
        PhoneInfo info = new PhoneInfo();
        info.numberPrefix = "-1";
        info.carrierType = "-1";
        info.postalCode = "-1";
        info.city = PhoneLocator.unknownLabel;
        info.province = PhoneLocator.unknownLabel;
        info.carrier = PhoneLocator.unknownLabel;
        return info;
    }

    /**
     * Finds a landline by area code through the third section, then reads the location record it
     * points to. The carrier is always the landline label and numberPrefix is the whole input, so
     * a hit no longer carries "-1".
     */
    private static PhoneInfo lookupLandline(String number) {
        PhoneInfo info = PhoneLocator.newUnknownInfo();
        int areaCode = PhoneLocator.parseAreaCode(number);
        if(areaCode <= 0) {
            return info;
        }

        File dataFile = PhoneLocator.getDataFile();
        if(dataFile == null) {
            return info;
        }

        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(dataFile, "r");
            SectionInfo[] sections = PhoneLocator.readSectionHeaders(file);
            if(sections != null) {
                int recordsEnd = sections[0].count * 38 + 8;
                int indexSize = sections[1].count * 8;
                // The area-code section starts at recordsEnd + indexSize and runs count2*4 bytes;
                // counts of 100, 50 and 20 give 3808 + 400 = 4208 through 4288.
                PrefixIndexEntry entry = PhoneLocator.searchPrefixRecord(file, recordsEnd + indexSize, sections[2].count * 4 + (indexSize + recordsEnd), areaCode);
                if((entry != null) && (entry.offset != PhoneLocator.invalidOffset)) {
                    LocationRecord record = PhoneLocator.searchLocationRecord(file, recordsEnd, entry.offset);
                    if((record != null) && (record.key != PhoneLocator.invalidOffset)) {
                        info.province = record.province;
                        info.carrierType = PhoneLocator.padWithZero((int)record.carrierType);
                        info.postalCode = record.postalCode;
                        info.city = record.city;
                        if(PhoneLocator.isSameText(info.city, info.province)) {
                            info.province = "";
                        }

                        info.carrier = PhoneLocator.carrierLabel(((short)0));
                        info.numberPrefix = number;
                    }
                }
            }
        }
        catch(IOException e) {
            Logger.logException(e);
        }
        finally {
            if(file != null) {
                try {
                    file.close();
                }
                catch(IOException e) {
                    Logger.logException(e);
                }
            }
        }

        return info;
    }

    private static String removeBangs(String text) {
        return text.replace("!", "");
    }

    /**
     * Reads the area code as a number without its leading 0. If the first three characters give 10
     * or 20–28 that value is used, so "010..." gives 10; otherwise four characters are read, so
     * "0755..." gives 755. A three-character input with no such code is parsed whole, and null,
     * fewer than three characters or non-digits give 0.
     */
    private static int parseAreaCode(String number) {
        int code = 0;
        try {
            if(((number == null) || (number.equals("")) || number.length() < 3)) {
                return code;
            }

            number = number.trim();
            switch(Integer.valueOf(number.substring(0, 3))) {
                case 10: {
                    return 10;
                }
                case 20: {
                    return 20;
                }
                case 21: {
                    return 21;
                }
                case 22: {
                    return 22;
                }
                case 23: {
                    return 23;
                }
                case 24: {
                    return 24;
                }
                case 25: {
                    return 25;
                }
                case 26: {
                    return 26;
                }
                case 27: {
                    return 27;
                }
                case 28: {
                    return 28;
                }
            }

            if(number.length() >= 4) {
                return Integer.valueOf(number.substring(0, 4));
            }

            code = Integer.valueOf(number);
        }
        catch(Exception e) {
        }

        return code;
    }
}
