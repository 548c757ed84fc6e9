/*
 * buttonIndex and styleIndex are indexed by a constant minus one and hold the case number, with 0
 * in any slot not assigned. Each assignment has its own NoSuchFieldError catch, so a missing
 * constant leaves only its own slot at 0.
 */
package unnamed;

// Maps button and icon style constants to the positions used by ConfirmDialog's switches.
final class DialogSwitchMap
{
  static final int[] buttonIndex = new int[DialogButton.values().length];
  static final int[] styleIndex;

  static {
    try {
      buttonIndex[DialogButton.OK_CANCEL - 1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      buttonIndex[DialogButton.OK - 1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      buttonIndex[DialogButton.CANCEL - 1] = 3;
    } catch (NoSuchFieldError e) {}
    styleIndex = new int[DialogStyle.values().length];
    try {
      styleIndex[DialogStyle.ICON_PRIMARY - 1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      styleIndex[DialogStyle.ICON_TERTIARY - 1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      styleIndex[DialogStyle.ICON_SECONDARY - 1] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      styleIndex[DialogStyle.ICON_DEFAULT - 1] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
