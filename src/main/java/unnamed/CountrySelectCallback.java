/*
 * Applies a country picked in another screen to the area-code page, using the result's intent
 * extras "num" and "name".
 */
package unnamed;

import android.content.Intent;

final class CountrySelectCallback implements PayCallback {//activity callback

    final AreaCodePage page;

	CountrySelectCallback(AreaCodePage page) {
        this.page = page;
	}
	
    @Override
    public final void onResult(TaskResult result) {
        Intent intent = (Intent)result.data;
        int code = ((Integer)result.value).intValue();
        // Acts only when code is nonzero, value is 10 and the intent exists; unboxing throws if
        // value or code is null.
        if(((Integer)result.code).intValue() != 0) {
            if(code == 10) {
                if(intent != null) {
                    String num = intent.getStringExtra("num");
                    String name = intent.getStringExtra("name");
                    this.page.applyCountry(num, name, false);
                }
            }
        }
    }
}
