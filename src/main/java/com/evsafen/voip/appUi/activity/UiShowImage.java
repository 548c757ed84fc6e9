/*
 * Declares its own activity type and takes everything from EntityActivity.
 */
package com.evsafen.voip.appUi.activity;

public class UiShowImage extends EntityActivity {
}
