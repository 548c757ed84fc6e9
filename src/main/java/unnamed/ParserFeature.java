/*
 * Enumerates parser options as bit flags: each constant's mask is 1 shifted by its ordinal, and
 * isEnabled tests a combined int for one flag.
 */
package unnamed;

public enum ParserFeature {
    AutoCloseSource,
    AllowComment,
    AllowUnQuotedFieldNames,
    AllowSingleQuotes,
    InternFieldNames,
    AllowISO8601DateFormat,
    AllowArbitraryCommas,
    UseBigDecimal,
    IgnoreNotMatch,
    SortFeidFastMatch,
    DisableASM,
    DisableCircularReferenceDetect,
    InitStringFieldAsEmpty,
    ;

    private ParserFeature() {
        // AutoCloseSource gets 1, AllowComment 2, AllowUnQuotedFieldNames 4, and the thirteenth
        // constant 4096; inserting a constant shifts every later mask.
        mask = (1 << ordinal());
    }

    public final int mask;

    public static boolean isEnabled(int features, ParserFeature feature) {
        // For features 6, AllowComment (2) gives 6 & 2 = 2, so true; AutoCloseSource (1) gives 0,
        // so false.
        return (features & feature.mask) != 0;
    }
}
